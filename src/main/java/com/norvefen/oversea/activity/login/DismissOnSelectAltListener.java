/*
 * Confirm and cancel both just dismiss the WarnDialog, so either button closes it with no other
 * effect. With no state, one instance can serve any dialog.
 */
package com.norvefen.oversea.activity.login;

import android.content.DialogInterface;

import com.norvefen.oversea.myView.dialog.WarnDialog;

/**
 * 对话框选择监听器
 * 点击确认或取消时直接关闭对话框
 */
public final class DismissOnSelectAltListener implements WarnDialog.OnSelectListener {
    @Override
    public final void confirm(DialogInterface mDialog) {
        mDialog.dismiss();
    }
    @Override
    public final void cancel(DialogInterface mDialog) {
        mDialog.dismiss();
    }
}
