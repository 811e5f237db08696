/*
 * Makes text on the sign-up screen clickable. Kind 0 opens HelpActivity with type 3 and any other
 * kind opens it with type 2, both through the activity's resultLauncher. Both kinds draw bold,
 * non-underlined text in colorAccent, so kind only changes which help page opens.
 */
package com.norvefen.oversea.activity.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.HelpActivity;

/**
 * 注册页可点击文字：按 kind 打开对应类型的帮助页
 */
public final class SignUpClickableSpan extends ClickableSpan {
    public final int kind;
    public final SignUpActivity activity;

    public SignUpClickableSpan(SignUpActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final SignUpActivity activity = this.activity;
                final Intent intent = new Intent(activity, HelpActivity.class)
                        .putExtra("type", 3);
                // Because the page opens through resultLauncher, its return goes to the callback
                // registered on SignUpActivity. When that callback is SignUpResponseHandler,
                // returning ticks agreeCheckBox.
                activity.resultLauncher.launch(intent);
            }
            break;
            default: {
                final SignUpActivity activity = this.activity;
                final Intent intent = new Intent(activity, HelpActivity.class)
                        .putExtra("type", 2);
                activity.resultLauncher.launch(intent);
            }
            break;
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        switch (kind) {
            case 0: {
                // super first applies the default link color and underline, and the next calls
                // override the underline and color.
                super.updateDrawState(ds);
                ds.setFakeBoldText(true);
                ds.setColor(activity.getColor(R.color.colorAccent));
                ds.setUnderlineText(false);
            }
            break;
            default: {
                super.updateDrawState(ds);
                ds.setFakeBoldText(true);
                ds.setColor(activity.getColor(R.color.colorAccent));
                ds.setUnderlineText(false);
            }
            break;
        }
    }
}
