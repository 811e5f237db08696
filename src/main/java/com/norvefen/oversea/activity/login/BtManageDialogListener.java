/*
 * Handles the two buttons of a WarnDialog on the Bluetooth management screen. Confirm asks
 * AppUtils to request Bluetooth enabling for the activity, cancel does nothing more, and both
 * close the dialog.
 */
package com.norvefen.oversea.activity.login;

import android.content.DialogInterface;

import app.core.AppUtils;

import com.norvefen.oversea.myView.dialog.WarnDialog;

/**
 * 警告对话框监听器
 * 确认时交由 AppUtils 处理后关闭对话框，取消时直接关闭对话框
 */
public final class BtManageDialogListener implements WarnDialog.OnSelectListener {
    private final BtManageActivity activity;
    public BtManageDialogListener(BtManageActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void confirm(DialogInterface dialog) {
        AppUtils.requestBluetoothEnable(activity);
        dialog.dismiss();
    }
    @Override
    public final void cancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
