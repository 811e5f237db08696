/*
 * Confirm closes the dialog WarnDialogUtils currently holds and does not use the dialog argument.
 * Cancel takes no action, so only the confirm button dismisses through this listener.
 */
package com.norvefen.oversea.activity.login;

import android.content.DialogInterface;

import com.norvefen.oversea.myView.dialog.WarnDialog;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

/**
 * 确认后关闭提示框
 */
public final class SignUpWarnListener implements WarnDialog.OnSelectListener {

    @Override
    public final void confirm(DialogInterface dialog) {
        WarnDialogUtils.getInstance().dismissWarnDialog();
    }

    @Override
    public final void cancel(DialogInterface dialog) {

    }
}
