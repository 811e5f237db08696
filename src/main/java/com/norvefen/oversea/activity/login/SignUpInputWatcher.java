/*
 * Tracks sign-up field validity as the user types: kind 0 checks the email field and any other
 * kind checks the password field. Each result sets emailValid or passwordValid on the activity and
 * recolors submitButton. The button turns to the active color only when this field is valid and
 * the other flag is already true, so it reflects both fields whichever one changed last.
 */
package com.norvefen.oversea.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.norvefen.oversea.R;

/**
 * 注册页输入监听：邮箱与密码都有效时提交按钮变为可点击颜色
 */
public final class SignUpInputWatcher implements TextWatcher {
    public final int kind;
    public final SignUpActivity activity;

    public SignUpInputWatcher(SignUpActivity activity, int kind) {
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
                // The email passes if it contains "@", so even "@" alone passes. Unlike the
                // password branch, a failing email keeps its current background, and only the flag
                // and the button change.
                if (s != null && s.toString().contains("@")) {
                    activity.emailEdit.setBackground(((Context) activity.activityRef.get()).getDrawable(R.drawable.bg_blue_radio_button_f828));
                    activity.emailValid = true;
                    if (activity.passwordValid) {
                        // Example: a valid password typed first sets passwordValid, and when the
                        // email then gains "@" this line switches the button to #7BCB0C. If the
                        // email becomes valid first, the password branch does the same.
                        activity.submitButton.setClickColor(Color.parseColor("#7BCB0C"), Color.parseColor("#689F38"));
                    }
                } else {
                    activity.emailValid = false;
                    activity.submitButton.setClickColor(Color.parseColor("#8089C602"), Color.parseColor("#689F38"));
                }
            }
            break;
            default: {
                if (s != null && s.length() > 0 && s.toString().trim().length() > 0) {
                    activity.passwordEdit.setBackground(((Context) activity.activityRef.get()).getDrawable(R.drawable.bg_blue_radio_button_f828));
                    activity.passwordValid = true;
                    if (activity.emailValid) {
                        activity.submitButton.setClickColor(Color.parseColor("#7BCB0C"), Color.parseColor("#689F38"));
                    }
                } else {
                    // A blank or whitespace-only password gets the red background, and the button
                    // returns to #8089C602 even when the email is valid.
                    activity.passwordEdit.setBackground(((Context) activity.activityRef.get()).getDrawable(R.drawable.bg_red_radio_button_f828));
                    activity.passwordValid = false;
                    activity.submitButton.setClickColor(Color.parseColor("#8089C602"), Color.parseColor("#689F38"));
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
