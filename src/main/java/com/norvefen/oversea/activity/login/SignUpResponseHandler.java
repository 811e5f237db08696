/*
 * Acts both as an Rx Consumer for server replies and as an activity-result callback. As a
 * Consumer, kind 0 expects a LoginResponse2 and any other kind a Registered2Response. Code 200
 * shows a type 54 dialog whose SignUpDialogClickListener opens SignGuideActivity, and other codes
 * show a type 30 error dialog. As a result callback, it ticks agreeCheckBox whatever result comes
 * back.
 */
package com.norvefen.oversea.activity.login;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quanerix.cgmblelib.network.entity.signIn2.LoginResponse2;
import com.quanerix.cgmblelib.network.entity.signUp2.Registered2Response;
import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

import io.reactivex.functions.Consumer;
import app.core.AppLogger;

/**
 * 注册页：处理登录/注册响应，以及协议页返回后勾选同意框
 */
public final class SignUpResponseHandler implements Consumer, ActivityResultCallback {
    public final int kind;
    public final SignUpActivity activity;

    public SignUpResponseHandler(SignUpActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 0: {
                final LoginResponse2 response = (LoginResponse2) result;
                final int unsupported = SignUpActivity.mode;
                AppLogger.info(response.toString());
                final String message = response.getMessage();
                // Only exactly 200 counts as success, and the server message is shown unchanged in
                // either outcome.
                if (response.getCode() == 200) {
                    /*登录成功，提示后跳转至引导页*/
                    WarnDialogUtils.getInstance().showWarnDialog(activity, 54,
                            message, new SignUpDialogClickListener(activity, 0), null, null);
                } else {
                    WarnDialogUtils.getInstance().showWarnDialog(activity, 30,
                            message, null, new SignUpErrorWarnListener(), null);
                }
            }
            break;
            default: {
                final Registered2Response response = (Registered2Response) result;
                final int unsupported = SignUpActivity.mode;
                AppLogger.info(response.toString());
                final String message = response.getMessage();
                if (response.getCode() == 200) {
                    /*注册成功，提示后跳转至引导页*/
                    WarnDialogUtils.getInstance().showWarnDialog(activity, 54,
                            message, new SignUpDialogClickListener(activity, 1), null, null);
                } else {
                    String display = message;
                    // For 208 or 209 the email_register string replaces the server text. Other
                    // failing codes show the server message unchanged; for example, 500 with
                    // "busy" shows "busy".
                    if (response.getCode() == 208 || response.getCode() == 209) {
                        display = activity.getString(R.string.email_register);
                    }
                    WarnDialogUtils.getInstance().showWarnDialog(activity, 30,
                            display, null, new SignUpFailWarnListener(), null);
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // The result code is not inspected, so even a cancelled return from the help page marks
        // the agreement checked.
        ActivityResult o = (ActivityResult) result;
        if (activity.agreeCheckBox != null) {
            activity.agreeCheckBox.setChecked(true);
        }
    }
}
