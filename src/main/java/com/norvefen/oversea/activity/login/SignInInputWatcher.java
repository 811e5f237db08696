/*
 * Validates sign-in fields as the user types: kind 0 checks the email field and any other kind
 * checks the password field. After each change it swaps the field's background between a blue and
 * a gray drawable and writes emailValid or passwordValid on the activity, where other code can
 * read it. The drawables load through the context in activity.activityRef, so that reference must
 * be set while the watcher is attached.
 */
package com.norvefen.oversea.activity.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.norvefen.oversea.R;

/**
 * 登录页输入监听：kind 为 0 校验邮箱，否则校验密码
 */
public final class SignInInputWatcher implements TextWatcher {
    public final int kind;
    public final SignInActivity activity;

    public SignInInputWatcher(SignInActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private void notifyBeforeChange(int start, int end, int cursor, CharSequence text) {

    }

    private void notifyChange(int start, int end, int cursor, CharSequence text) {

    }

    private void notifyAfterChange(int start, int end, int cursor, CharSequence text) {

    }

    private void notifyEmpty(int start, int end, int cursor, CharSequence text) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 0: {
                // The only email test is whether the text contains "@": "a@" passes, "abc" fails,
                // and empty text fails.
                if (s != null && s.length() > 0 && s.toString().contains("@")) {
                    activity.emailEdit.setBackground(((Context) activity.activityRef.get()).getDrawable(R.drawable.bg_blue_radio_button_fed8));
                    activity.emailValid = true;
                } else {
                    activity.emailEdit.setBackground(((Context) activity.activityRef.get()).getDrawable(R.drawable.bg_gray_radio_button_bee5));
                    activity.emailValid = false;
                }
            }
            break;
            default: {
                // Whitespace-only passwords fail because "   " trims to length 0, which sets
                // passwordValid to false. The length check before trim is already covered by the
                // trim check.
                if (s != null && s.length() > 0 && s.toString().trim().length() > 0) {
                    activity.passwordEdit.setBackground(((Context) activity.activityRef.get()).getDrawable(R.drawable.bg_blue_radio_button_fed8));
                    activity.passwordValid = true;
                } else {
                    activity.passwordEdit.setBackground(((Context) activity.activityRef.get()).getDrawable(R.drawable.bg_gray_radio_button_bee5));
                    activity.passwordValid = false;
                }
            }
            break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0: {

            }
            break;
            default: {

            }
            break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0: {

            }
            break;
            default: {

            }
            break;
        }
    }
}
