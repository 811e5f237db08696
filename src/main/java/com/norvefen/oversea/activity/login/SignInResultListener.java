/*
 * Serves SignInActivity in two roles. As an RxJava Consumer it receives a BaseResponse from a
 * server call, and as an ActivityResultCallback it runs when another screen returns. A response
 * with code 200 clears any warning dialog and opens SignGuideActivity with type 1 and the email
 * typed on the sign-in screen. Any other code shows warning dialog 34 instead.
 */
package com.norvefen.oversea.activity.login;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.callback.WarnDialogClickListener;
import app.core.AppLogger;
import io.reactivex.functions.Consumer;

import com.quanerix.cgmblelib.network.entity.BaseResponse;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;

/**
 * 登录页结果监听器
 * accept: 处理服务器返回的结果
 * onActivityResult: 从其他页面返回时勾选同意框
 */
public final class SignInResultListener implements Consumer, ActivityResultCallback {

    private final SignInActivity activity;

    public SignInResultListener(SignInActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object result) {
        Object response = result;
        BaseResponse baseResponse = (BaseResponse) response;
        int i = SignInActivity.DEFAULT_VALUE;
        SignInActivity activity = this.activity;
        AppLogger.printDebug(baseResponse.toString());
        if (baseResponse.getCode() == 200) {
            WarnDialogUtils.getInstance().dismissWarnDialog();
            activity.startActivity(new Intent(activity, SignGuideActivity.class)
                    .putExtra("type", 1)
                    .putExtra("email", activity.emailEdit.getText().toString()));
            return;
        }
        WarnDialogUtils.getInstance().showWarnDialog(activity, 34, new WarnDialogClickListener(1));
    }

    @Override
    public void onActivityResult(Object result) {
        // The returned result and its code are not examined: any return checks the agreement box,
        // as long as the activity has one.
        ActivityResult activityResult = (ActivityResult) result;
        if (this.activity.agreeCheckBox != null) {
            this.activity.agreeCheckBox.setChecked(true);
        }
    }
}
