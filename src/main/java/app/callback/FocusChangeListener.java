/*
 * Reacts to focus changes on text fields in two screens, with the mode deciding which one. In mode
 * 0 it clears the nickname field whenever that field gains focus. In any other mode it checks the
 * email field each time the field loses focus, sets its border and the activity's emailValid flag,
 * and gives the submit button its active background once the password is valid too.
 */
package app.callback;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.login.SignUpActivity;
import com.norvefen.oversea.activity.mainbar.UserInfoActivity;
import com.norvefen.oversea.base.BaseBleActivity;

/**
 * @UserInfoActivity 与 SignUpActivity 中输入框焦点改变时回调函数
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {

    /**
     * 0 casts the activity to UserInfoActivity and any other value casts it to SignUpActivity, so
     * mode must match the activity passed in or the cast throws ClassCastException.
     */
    public final int mode;
    public final BaseBleActivity activity;

    public FocusChangeListener(BaseBleActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0:
                UserInfoActivity activity1 = (UserInfoActivity) activity;
                if (hasFocus) {
                    activity1.nicknameInput.setText("");
                }
                break;
            default:
                SignUpActivity activity2 = (SignUpActivity) activity;
                // Email is checked only when focus leaves the field.
                if (!hasFocus) {
                    EditText emailInput = (EditText) v;
                    // An email counts as valid only when it is non-empty and contains '@'; e.g.
                    // "a@b" passes, while "ab" and "" fail.
                    if (v == null || emailInput.getText().toString().length() == 0 || !emailInput.getText().toString().contains("@")) {
                        activity2.emailEdit.setBackground(((Context) activity2.activityRef.get()).getDrawable(R.drawable.shape_stroke_black_30));
                        activity2.emailValid = false;
                    } else {
                        activity2.emailEdit.setBackground(((Context) activity2.activityRef.get()).getDrawable(R.drawable.shape_stroke_black_50));
                        activity2.emailValid = true;
                        // The submit button gets its active background only when both the email
                        // and password checks pass.
                        if (activity2.passwordValid)
                            activity2.submitButton.setBackgroundResource(R.drawable.btn_blue75);
                    }
                }
                break;
        }
    }
}
