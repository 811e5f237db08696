/*
 * Answers the warning dialog on the welcome screen. Cancel only dismisses it, while confirm
 * dismisses it and then finishes WelcomeActivity, closing the welcome screen.
 */
package com.norvefen.oversea.activity.login;

import android.content.DialogInterface;

import com.norvefen.oversea.myView.dialog.WarnDialog;

public final class WelcomeWarnDialogListener implements WarnDialog.OnSelectListener {
    public final WelcomeActivity activity;

    public WelcomeWarnDialogListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void cancel(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public final void confirm(DialogInterface dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
