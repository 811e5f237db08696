/*
 * Two-button popup whose texts depend on a type string. Each button reports to the select
 * listener, if one is set, and then dismisses.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class PopHealth extends BPopupWindow {

    /**
     * type must be non-null. "1" picks the first string of each pair for the two text views, and
     * any other value, such as "2", picks the second.
     */
    public PopHealth(Activity activity, int layoutId,String type) {
        super(activity, layoutId);
        ((TextView)mView.findViewById(2131296395)).setText(type.equals("1")?2131755111:2131755102);
        ((TextView)mView.findViewById(2131296799)).setText(type.equals("1")?2131755371:2131755372);
        mView.findViewById(2131296749).setOnClickListener(this::onCancelClick);
        mView.findViewById(2131296750).setOnClickListener(this::onConfirmClick);
    }

    void onCancelClick(View v) {
        if (mOnSelectListener != null) {
            mOnSelectListener.cancel(v);
        }
        dismiss();
    }

    void onConfirmClick(View v) {
        if (mOnSelectListener != null) {
            mOnSelectListener.confirm(v);
        }
        dismiss();
    }
}
