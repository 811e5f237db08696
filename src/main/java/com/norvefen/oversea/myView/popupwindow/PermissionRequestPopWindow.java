/*
 * Popup that shows a permission hint and up to two buttons, chosen at show time from the listeners
 * set on it. Cancel closes the popup through the PopupWindowManagement singleton and reports to
 * the select listener. Confirm only reports and leaves closing to the listeners.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norvefen.oversea.myView.rippleview.ButtonRipple;

public class PermissionRequestPopWindow extends BPopupWindow {

    private TextView mTextView;

    private ButtonRipple cancel;

    private ButtonRipple ok;

    public PermissionRequestPopWindow(Activity activity, int layoutId,String permissionHint) {
        super(activity, layoutId);
        // Not focusable and not outside-touchable, so a tap outside does not close it.
        setFocusable(false);
        setOutsideTouchable(false);
        mTextView = mView.findViewById(2131297022);
        mTextView.setText(permissionHint);
        cancel = mView.findViewById(2131297021);
        cancel.setOnClickListener(this::onCancelClick);
        ok = mView.findViewById(2131297023);
        ok.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Listeners must be set before showing. A select listener gives both buttons, a confirm
        // listener gives only OK, and neither hides both, leaving a hint-only popup.
        if(mOnSelectListener!=null){
            ok.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
        }else if(mOnConfirmListener!=null){
            ok.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
        }else{
            ok.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        }
    }

    void onCancelClick(View view) {
        PopupWindowManagement.getInstance().dismiss();
        if (mOnSelectListener != null) {
            mOnSelectListener.cancel(view);
        }
    }

    void onConfirmClick(View view) {
        if (mOnSelectListener != null) {
            mOnSelectListener.confirm(view);
        }
        if (mOnConfirmListener != null) {
            mOnConfirmListener.confirm(view);
        }
    }
}
