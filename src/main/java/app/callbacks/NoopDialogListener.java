/*
 * Serves as a WarnDialog listener whose two buttons both just dismiss the dialog, with no other
 * side effect.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.norvefen.oversea.myView.dialog.WarnDialog;

/**
 * 空操作弹窗监听器：取消和确认都只关闭弹窗。
 */
public final class NoopDialogListener implements WarnDialog.OnSelectListener {

    @Override
    public final void cancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public final void confirm(DialogInterface dialog) {
        dialog.dismiss();
    }
}
