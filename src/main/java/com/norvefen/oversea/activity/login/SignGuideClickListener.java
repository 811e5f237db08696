/*
 * Handles the sign-guide screen's buttons by action code: 0 opens SignInActivity, and any other
 * value finishes the activity.
 */
package com.norvefen.oversea.activity.login;

import android.content.Intent;
import android.view.View;

/**
 * 注册引导页按钮点击监听器
 * action: 0=跳转登录, 其他=关闭页面
 */
public final class SignGuideClickListener implements View.OnClickListener {

    private final SignGuideActivity activity;
    private final byte action;

    public SignGuideClickListener(SignGuideActivity activity, int action) {
        this.action = (byte) action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SignGuideActivity activity = this.activity;
        switch (action) {
            case 0:  // 跳转登录
                int i = SignGuideActivity.DEFAULT_VALUE;
                // FLAG_ACTIVITY_CLEAR_TOP means that if SignInActivity is already in the task, the
                // activities above it, this one included, are closed instead of a second copy
                // being stacked. This activity is not finished here otherwise.
                Intent intent = new Intent(activity, SignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return;
            case 1:  // 关闭
                int iClose = SignGuideActivity.DEFAULT_VALUE;
                activity.finish();
                return;
            default: // 关闭
                int iSkip = SignGuideActivity.DEFAULT_VALUE;
                activity.finish();
        }
    }
}
