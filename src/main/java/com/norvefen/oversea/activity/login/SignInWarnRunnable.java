/*
 * Ends the login button's loading state and shows one of three warnings in a type 30 dialog:
 * login_fail for kind 0, sign_in_fail for kind 1, and network_message for any other kind. Each
 * branch pairs its message with its own listener, and each listener only dismisses the
 * WarnDialogUtils dialog on confirm. As a Runnable, it can be posted to the UI thread from
 * callbacks that arrive on other threads.
 */
package com.norvefen.oversea.activity.login;

import android.content.res.Resources;

import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

/**
 * 登录页：结束按钮加载状态，并按 kind 弹出对应的提示框
 */
public final class SignInWarnRunnable implements Runnable {
    public final int kind;
    public final SignInActivity activity;

    public SignInWarnRunnable(SignInActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Because of this null check, the warning still shows when loginButton is unset;
                // the same check repeats in every branch.
                if (activity.loginButton != null) {
                    activity.loginButton.dismissLoading();
                }
                final Resources resource = activity.getResources();
                final String message = resource.getString(R.string.login_fail);
                WarnDialogUtils.getInstance().showWarnDialog(activity, 30,
                        message, null, new SignInDismissWarnListener(), null);
            }
            break;
            case 1: {
                if (activity.loginButton != null) {
                    activity.loginButton.dismissLoading();
                }
                WarnDialogUtils.getInstance().showWarnDialog(activity, 30,
                        activity.getResources().getString(R.string.sign_in_fail),
                        null, new SignInRetryWarnListener(), null);
            }
            break;
            default: {
                if (activity.loginButton != null) {
                    activity.loginButton.dismissLoading();
                }
                final Resources resource = activity.getResources();
                final String message = resource.getString(R.string.network_message);
                WarnDialogUtils.getInstance().showWarnDialog(activity, 30,
                        message, null, new SignInMessageWarnListener(), null);
            }
            break;
        }
    }
}
