/*
 * Dismisses the dialog passed in on either button, closing the instance the dialog framework
 * reports rather than going through WarnDialogUtils.
 */
package com.norvefen.oversea.activity.login;

import android.content.DialogInterface;

import com.norvefen.oversea.myView.dialog.WarnDialog;

/**
 * 确认或取消时都直接关闭对话框
 */
public final class SignInDismissDialogListener implements WarnDialog.OnSelectListener {
    @Override
    public final void confirm(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public final void cancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
