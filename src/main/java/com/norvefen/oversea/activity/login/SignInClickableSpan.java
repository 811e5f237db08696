/*
 * A ClickableSpan whose kind selects both the click action and the text style. Kinds 0 and 1 treat
 * target as a SignInActivity and launch HelpActivity through its signUpLauncher with help type 3
 * or 2. Any other kind treats target as a CountDownFragment and starts HelpActivity with type 1.
 * Kinds 0 and 1 draw bold text with no underline, while other kinds underline the text and pick
 * colors from the fragment's device name.
 */
package com.norvefen.oversea.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.norvefen.oversea.activity.mainbar.HelpActivity;
import com.norvefen.oversea.fragment.CountDownFragment;

import app.core.AppLogger;

/**
 * 可点击文字：按 kind 打开对应类型的帮助页
 */
public final class SignInClickableSpan extends ClickableSpan {
    public final int kind;
    /**
     * The runtime type of target must match kind, because the casts in onClick and updateDrawState
     * throw ClassCastException when they disagree.
     */
    public final Object target;

    public SignInClickableSpan(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final SignInActivity activity = (SignInActivity) target;
                final Intent intent = new Intent(activity, HelpActivity.class)
                        .putExtra("type", 3);
                // Launching through the activity's result launcher lets SignInActivity handle the
                // return from the help page; the fragment branch uses plain startActivity and gets
                // no result.
                activity.signUpLauncher.launch(intent);
            }
            break;
            case 1: {
                final SignInActivity activity = (SignInActivity) target;
                final Intent intent = new Intent(activity, HelpActivity.class)
                        .putExtra("type", 2);
                activity.signUpLauncher.launch(intent);
            }
            break;
            default: {
                final CountDownFragment fragment = (CountDownFragment) target;
                final FragmentActivity activity = fragment.getActivity();
                final Intent intent = new Intent(activity, HelpActivity.class)
                        .putExtra("type", 1);
                fragment.startActivity(intent);
            }
            break;
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        switch (kind) {
            case 0: {
                super.updateDrawState(ds);
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
            break;
            case 1: {
                super.updateDrawState(ds);
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
            break;
            default: {
                super.updateDrawState(ds);
                final PocDevice device = ((CountDownFragment) target).pocDevice;
                // A null device and a device with a null name both reach the else branch and get
                // the default colors.
                final String sn = device != null ? device.getName() : null;
                if (sn != null) {
                    // Example: name "SN98" with AppLogger.isSupportedLanguage() true gives #00205B
                    // for both the text and link color. Any other name gives #89C602 text and a
                    // #1677FF link color, the same as the null-name case.
                    boolean isDifProduct = "SN98".equals(sn)
                            && AppLogger.isSupportedLanguage();
                    ds.setColor(isDifProduct ? Color.parseColor("#00205B") : Color.parseColor("#89C602"));
                    ds.linkColor = isDifProduct ? Color.parseColor("#00205B") : Color.parseColor("#1677FF");
                    ds.setUnderlineText(true);
                } else {
                    ds.setColor(Color.parseColor("#89C602"));
                    ds.linkColor = Color.parseColor("#1677FF");
                    ds.setUnderlineText(true);
                }
            }
            break;
        }
    }
}
