/*
 * Reports a failed sign-in on the activity. Only kind 0 does anything; other kinds pass through
 * the switch with no effect. It first stops the login button's loading state, then chooses a
 * dialog by code.
 */
package com.norvefen.oversea.activity.login;

import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

/**
 * 按 kind 执行的任务：登录错误提示
 */
public final class SignInTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;
    public final Object payload;

    public SignInTaskRunnable(Object target, int code, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    /**
     * Kind 0 needs a SignInActivity and a String payload; a mismatch throws ClassCastException.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final SignInActivity activity = (SignInActivity) target;
                if (activity.loginButton != null) {
                    activity.loginButton.dismissLoading();
                }
                // Code 208 shows the consent_nopass string with SignInLogoutDialogListener, whose
                // cancel button asks the server to log out the entered email. The return skips the
                // generic error dialog below.
                if (code == 208) {
                    final String message = activity.getResources().getString(R.string.consent_nopass);
                    WarnDialogUtils.getInstance().showWarnDialog(activity, 57,
                            message, null, new SignInLogoutDialogListener(activity), null);
                    return;
                }
                // Any other code shows the payload text unchanged; for example, code 500 with
                // payload "x" shows "x" in a type 30 dialog.
                final String message = (String) payload;
                WarnDialogUtils.getInstance().showWarnDialog(activity, 30,
                        message, null, new SignInErrorWarnListener(), null);
            }
            break;
        }
    }
}
