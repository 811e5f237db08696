/*
 * Serves as the WarnDialog listener for missing permissions. Confirm either asks again for the
 * ungranted permissions or, when none are missing, requests that Bluetooth be turned on.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.core.AppUtils;

import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.myView.dialog.WarnDialog;

/**
 * 权限缺失弹窗监听器。
 */
public final class PermissionDialogListener implements WarnDialog.OnSelectListener {

    private final MainActivity activity;

    public PermissionDialogListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void cancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public final void confirm(DialogInterface dialog) {
        // A null result stands for nothing ungranted, so only then does Bluetooth become the next
        // step.
        if (activity.getUngrantedPermissions() != null){
            activity.checkPermissions();
        }else {
            AppUtils.requestBluetoothEnable(activity);
        }
        // Dismissal comes after the request call in both branches.
        dialog.dismiss();
    }
}
