/*
 * Shows a forecast warning for high or low glucose with a fixed threshold text, whose value and
 * string resource depend on unitId, plus a confirm button that forwards to the listener held by
 * BPopupWindow.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norvefen.oversea.R;

public class AlarmPrePop extends BPopupWindow  {

    private int unitId;
    private TextView showGlu;
    private TextView showTime;
    private Activity activity;
    private boolean isHighForecast;
    public AlarmPrePop(Activity activity, int layoutId,int unitId,boolean isHighForecast) {
        super(activity, layoutId);
        setFocusable(true);
        setOutsideTouchable(false);
        this.activity = activity;
        this.unitId = unitId;
        this.isHighForecast = isHighForecast;
        // initData must follow the field assignments: the base constructor's initView has already
        // found the views, but unitId and isHighForecast are only set here.
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        showGlu = mView.findViewById(R.id.show_glu);
        showTime = mView.findViewById(R.id.show_time);

        mView.findViewById(R.id.btn_confirm).setOnClickListener(this::handleConfirm);
    }

    private void initData() {
        String high = isHighForecast ? mActivity.getString(R.string.str_ahead_hyper) : mActivity.getString(R.string.str_ahead_hypo);
        showTime.setText(high);
        showGlu.setTextColor(mActivity.getColor(isHighForecast ? R.color.color_setting_red : R.color.color_setting_yellow));
        // unitId 1 shows 22.0 for high or 3.1 for low through str_ahead_glu; any other unitId
        // shows 396 or 55 through str_ahead_mmol_glu.
        if (unitId == 1) {
            double gluValue = isHighForecast ? 22.0 : 3.1;
            String url = String.valueOf(gluValue);
            String glu = mActivity.getString(R.string.str_ahead_glu, url);
            showGlu.setText(glu);
        }else{
            int gluValue = isHighForecast ? 396 : 55;
            String url = String.valueOf(gluValue);
            String mmolGlu = mActivity.getString(R.string.str_ahead_mmol_glu, url);
            showGlu.setText(mmolGlu);
        }
    }

    /**
     * 点击确定
     */
    void handleConfirm(View v) {
        // Without a confirm listener the click does nothing and the popup stays open.
        if (mOnConfirmListener != null) {
            mOnConfirmListener.confirm(v);
            dismiss();
        }
    }
}
