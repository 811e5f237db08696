/*
 * Watches the code field of InputCodeActivity and, on each text change, resets its border to blue
 * and colours a separate indicator view by whether the trimmed text is complete. Only
 * onTextChanged does any work; the before and after hooks are empty.
 */
package com.norvefen.oversea.activity.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.norvefen.oversea.R;

import java.util.Objects;

/**
 * 验证码输入框文本监听器
 * 实时更新边框颜色和提示块颜色，输入完整时收起键盘
 */
public final class CodeInputTextWatcher implements TextWatcher {

    private final InputCodeActivity activity;
    private final TextView indicatorView;

    public CodeInputTextWatcher(InputCodeActivity activity, TextView indicatorView) {
        this.activity = activity;
        this.indicatorView = indicatorView;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        activity.codeView.setBorderColor(activity.getColor(R.color.blue));
        Editable text = activity.codeView.getText();
        Objects.requireNonNull(text);
        // Complete means exactly 7 characters after trimming. At 7 the soft keyboard is hidden and
        // the indicator turns green; at 6 or 8 the indicator stays gray. The keyboard is only ever
        // hidden here, never shown again.
        if (text.toString().trim().length() == 7) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.codeView.getWindowToken(), 0);
            indicatorView.setBackgroundColor(activity.getColor(R.color.green_move_like_takeoff));
        } else {
            indicatorView.setBackgroundColor(activity.getColor(R.color.gray_range_pd));
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
