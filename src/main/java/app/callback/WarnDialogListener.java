package app.callback;

import android.content.DialogInterface;

import com.norvefen.oversea.activity.mainbar.UserInfoActivity;
import com.norvefen.oversea.myView.dialog.WarnDialog;

/**
 * @UserInfoActivity 中警告对话框点击事件
 */
public final class WarnDialogListener implements WarnDialog.OnSelectListener {

    public final UserInfoActivity activity;

    public WarnDialogListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm(DialogInterface dialog) {
        // The dialog closes before the app settings open (to grant what was denied). Cancel only closes it.
        dialog.dismiss();
        activity.openAppSettings();
    }

    @Override
    public void cancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
