/*
 * Confirmation popup gated by an agreement checkbox: the checkbox listener keeps isConfirm in step
 * and recolors the confirm text, and the confirm and cancel buttons report to mOnSelectListener
 * before dismissing. Both buttons first check network availability; without it they show a toast
 * and leave the popup open.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.core.AppUtils;
import app.ui.widgets.PopupClickListener;

import com.norvefen.oversea.R;

public class THConfirmPop extends BPopupWindow{

    private boolean isConfirm;

    public THConfirmPop(Activity mActivity, int layoutId) {
        super(mActivity,layoutId);
        this.mActivity = mActivity;
        // Starts unchecked, so confirm does nothing until the checkbox has been ticked.
        this.isConfirm = false;
        maskView.setOnClickListener(new PopupClickListener(2));
    }

    // The mask swallows taps instead of dismissing (the base behaviour): only the buttons answer.
    public static void onViewClicked(View view) { }

    class THConfirmClickListener implements View.OnClickListener {
        private int type;

        public THConfirmClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            switch (type) {
                case 0:
                    onConfirmClick(view);
                    break;
                case 1:
                    onCancelClick(view);
                    break;
            }
        }
    }

    void onConfirmClick(View view){
        if(!AppUtils.isNetworkAvailable(mActivity)){
            Toast.makeText(mActivity,R.string.connect_server_fail,Toast.LENGTH_SHORT).show();
            return;
        }
        // With the box unchecked the tap is ignored silently, with no callback and no dismiss.
        if(isConfirm){
            mOnSelectListener.confirm(view);
            dismiss();
        }
    }

    void onCancelClick(View view){
        if(!AppUtils.isNetworkAvailable(mActivity)){
            Toast.makeText(mActivity,R.string.connect_server_fail,Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike confirm, cancel does not look at the checkbox.
        mOnSelectListener.cancel(view);
        dismiss();
    }

    @Override
    public void initView() {
        super.initView();
        //界面数据初始化
        TextView textView = (TextView) mView.findViewById(R.id.btn_confirm);
        CheckBox checkBox = (CheckBox) mView.findViewById(R.id.chk_agree);
        // The lambda captures textView, which is the same btn_confirm view that gets the click
        // listener below.
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            THConfirmPop.this.isConfirm = b;
            // The confirm text switches to colorPrimaryDyna when checked and back to mainTextColor
            // when unchecked.
            textView.setTextColor(mActivity.getResources().getColor(b?R.color.colorPrimaryDyna:R.color.mainTextColor,null));
        });

        //确定
        mView.findViewById(R.id.btn_confirm).setOnClickListener(new THConfirmClickListener(0));
        //取消
        mView.findViewById(R.id.btn_cancel).setOnClickListener(new THConfirmClickListener(1));
    }
}
