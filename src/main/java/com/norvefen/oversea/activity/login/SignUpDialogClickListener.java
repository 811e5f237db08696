/*
 * Handles dialog buttons, with kind choosing the action. Kinds 0 and 1 treat activity as a
 * SignUpActivity, close the WarnDialogUtils dialog and open SignGuideActivity with
 * SignUpActivity.mode as "type" plus the typed email. Any other kind treats activity as a
 * DataDownloadActivity and restarts the app. The field is typed BaseBleActivity, so the cast in
 * each branch throws ClassCastException if kind and activity type disagree.
 */
package com.norvefen.oversea.activity.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.norvefen.oversea.activity.mainbar.DataDownloadActivity;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import analytics.AppRestarter;

/**
 * 对话框点击：跳转至引导页，或重新启动应用
 */
public final class SignUpDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseBleActivity activity;

    public SignUpDialogClickListener(BaseBleActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                final SignUpActivity activity = (SignUpActivity) this.activity;
                final int unsupported = SignUpActivity.mode;
                WarnDialogUtils.getInstance().dismissWarnDialog();
                // The email is read from the field when the button is pressed, not when the dialog
                // was built.
                activity.startActivity(new Intent(activity, SignGuideActivity.class)
                        .putExtra("type", SignUpActivity.mode)
                        .putExtra("email", activity.emailEdit.getText().toString()));
            }
            break;
            case 1: {
                final SignUpActivity activity = (SignUpActivity) this.activity;
                final int unsupported = SignUpActivity.mode;
                WarnDialogUtils.getInstance().dismissWarnDialog();
                activity.startActivity(new Intent(activity, SignGuideActivity.class)
                        .putExtra("type", SignUpActivity.mode)
                        .putExtra("email", activity.emailEdit.getText().toString()));
            }
            break;
            default: {
                final DataDownloadActivity activity = (DataDownloadActivity) this.activity;
                final int unsupported = DataDownloadActivity.DEFAULT_VALUE;
                final String packageName = activity.getPackageName();
                WarnDialogUtils.getInstance().dismissWarnDialog();
                // After AppRestarter.restart(), the launcher intent is started with
                // FLAG_ACTIVITY_CLEAR_TOP. getLaunchIntentForPackage returns null when the package
                // has no launcher activity, and in that case nothing is started.
                AppRestarter.restart();
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
            }
            break;
        }
    }
}
