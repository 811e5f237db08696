/*
 * Hour and minute picker popup for EventAddActivity. initView fills the two wheels and presets
 * them to the current time, and setTime can override that from an "hour_minute" string. Confirm
 * writes the chosen values into the activity's dateArr and asks it to refresh. The host must be an
 * EventAddActivity, since confirm casts mActivity to it.
 */
package com.norvefen.oversea.myView.popupwindow;

import android.app.Activity;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.event.EventAddActivity;

import app.core.AppUtils;

public class TimeSelectPop extends BPopupWindow {

    private WheelPicker pickerHour;
    private WheelPicker pickerMinute;


    public TimeSelectPop(Activity activity, int layoutInt) {
        super(activity,layoutInt);
        setFocusable(true);
        setOutsideTouchable(false);
    }

    /**
     * The wheels hold 24 and 60 entries from AppUtils.buildNumberList, and the current hour and
     * minute are then used directly as positions.
     */
    private void initWheelData() {
        pickerHour = mView.findViewById(R.id.time_select_hour);
        pickerMinute = mView.findViewById(R.id.time_select_minute);

        pickerHour.setData(AppUtils.buildNumberList(24));
        pickerMinute.setData(AppUtils.buildNumberList(60));

        pickerHour.setSelectedItemPosition(0);
        pickerMinute.setSelectedItemPosition(0);

        //设置为当前时间
        pickerHour.setSelectedItemPosition(AppUtils.getHourOfDay(System.currentTimeMillis()));
        pickerMinute.setSelectedItemPosition(AppUtils.getMinute(System.currentTimeMillis()));
    }

    class TimePopClickListener implements View.OnClickListener {
        private int type;

        public TimePopClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            switch (type) {
                case 0:
                    onTimeCancelClick(view);
                    break;
                case 1:
                    onTimeConfirmClick(view);
                    break;
            }
        }
    }

    void onTimeCancelClick(View view) {
        dismiss();
    }

    void onTimeConfirmClick(View v){
        if (pickerHour.getData() == null || pickerMinute.getData() == null) {
            return;
        }

        int hourIndex = pickerHour.getCurrentItemPosition();
        // Clamps the position into the list: for the 24-entry hour list, 25 becomes 23 and -1
        // becomes 0.
        hourIndex = Math.max(0, Math.min(hourIndex, pickerHour.getData().size() - 1));
        int minuteIndex = pickerMinute.getCurrentItemPosition();
        minuteIndex = Math.max(0, Math.min(minuteIndex, pickerMinute.getData().size() - 1));

        String hour = String.valueOf(pickerHour.getData().get(hourIndex)).trim();
        String minute = String.valueOf(pickerMinute.getData().get(minuteIndex)).trim();
        // The entry text itself is parsed, so every wheel entry must be a numeric string or
        // parseInt throws NumberFormatException.
        int hours = Integer.parseInt(hour);
        int minutes = Integer.parseInt(minute);

        EventAddActivity activity = (EventAddActivity) mActivity;
        // Slots 3 and 4 of dateArr receive the hour and minute, and initTime is called only after
        // both are written.
        activity.dateArr[3] = hours;
        activity.dateArr[4] = minutes;
        activity.initTime();

        dismiss();
    }
    @Override
    public void initView() {
        super.initView();

        initWheelData();

        //取消
        mView.findViewById(R.id.btn_time_cancel_select).setOnClickListener(new TimePopClickListener(0));
        //确定
        mView.findViewById(R.id.btn_time_sure_select).setOnClickListener(new TimePopClickListener(1));
    }

    /**
     * Expects "H_M": for example, "8_30" selects hour position 8 and minute position 30. Null,
     * fewer than two parts or a non-numeric part leaves the wheels unchanged. The pickers must
     * already be assigned, which happens in initWheelData via initView.
     */
    public TimeSelectPop setTime(String time) {
        if (time != null) {
            String[] values = time.split("_");
            if (values.length >=2) {
                    try {
                        int hour = Integer.parseInt(values[0].trim());
                        int minute = Integer.parseInt(values[1].trim());

                        pickerHour.setSelectedItemPosition(hour);
                        pickerMinute.setSelectedItemPosition(minute);
                    } catch (NumberFormatException ignore) {

                    }
            }
        }
        return this;
    }
}
