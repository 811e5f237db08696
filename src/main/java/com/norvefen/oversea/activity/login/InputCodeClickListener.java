/*
 * One click handler for the code entry screen, with the mode given at construction deciding its
 * role. Mode 0 submits the code, mode 1 cancels, and any other value focuses the input. Submitting
 * returns the code under the extra inputCode with RESULT_OK; cancelling returns RESULT_CANCELED.
 * Both close InputCodeActivity.
 */
package com.norvefen.oversea.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norvefen.oversea.R;

import java.util.Objects;

public final class InputCodeClickListener implements View.OnClickListener {
    private final byte mode;
    private final InputCodeActivity activity;
    public InputCodeClickListener(InputCodeActivity activity, int mode) {
        this.mode = (byte) mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        InputCodeActivity activity = this.activity;
        switch (this.mode) {
            case 0:  // 校验并返回输入的验证码
                CharSequence text = activity.codeView.getText();
                Objects.requireNonNull(text);
                // Nothing happens unless the raw, untrimmed text is exactly 7 characters, and
                // shorter input gets no message. The trimmed text must then match codePattern;
                // otherwise a toast shows the error and the screen stays open.
                if (text.length() == 7) {
                    String code = activity.codeView.getText().toString().trim();
                    if (activity.codePattern.matcher(code).matches()) {
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("inputCode", code));
                        activity.finish();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.code_error), Toast.LENGTH_LONG).show();
                    }
                }
                return;

            case 1:  // 取消
                int onBack = InputCodeActivity.DEFAULT_VALUE;
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            default: // 聚焦输入框
                activity.codeView.setCodeFocused(true);
                activity.codeView.setBorderColor(activity.getColor(R.color.blue));
        }
    }
}
