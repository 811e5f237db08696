/*
 * Closes the shared warning dialog through the WarnDialogUtils singleton when the user confirms;
 * cancelling does nothing here.
 */
package app.callback;

import android.content.DialogInterface;

import com.norvefen.oversea.myView.dialog.WarnDialog;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

/**
 * 警告点击事件处理
 */
public final class DismissWarnDialogListener implements WarnDialog.OnSelectListener {

    public DismissWarnDialogListener() {

    }

    @Override
    public void confirm(DialogInterface dialog) {
        // Dismisses through the singleton rather than the dialog passed in, so whichever warning
        // dialog it currently holds is the one closed.
        WarnDialogUtils.getInstance().dismissWarnDialog();
    }

    @Override
    public void cancel(DialogInterface dialog) {

    }
}
