/*
 * Popup for picking an alert interval from an hour wheel with 0 to 2 and a minute wheel in steps
 * of 3. Minute 0 is listed only when the hour is above 0, so the shortest choice is 3 minutes.
 * onHourSelected and setCheckedId add or remove that leading 0 to keep the minute list in step
 * with the wheel. setCheckedId relies on the lists and wheels created in initView. Confirm updates
 * the interval label of the hosting GlucoseAlertActivity, sends the total minutes through
 * GlucoseAlertClickListener on the single scheduler and closes the popup.
 */
package com.norvefen.oversea.myView.popupwindow;

import app.rx.schedulers.RxSchedulers;

import app.callback.GeneralCallback;
import app.callback.GlucoseAlertClickListener;
import app.core.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.GlucoseAlertActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class IntervalPop extends BPopupWindow {
    private WheelPicker hour;
    private WheelPicker minute;

    private List<Integer> hourList;

    private List<Integer> minuteList;

    public IntervalPop(Activity activity, int layoutId) {
        super(activity, layoutId);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public static void onCloseClick(IntervalPop This, View v) {
        This.dismiss();
    }


    /**
     * The selected minute is read by value before the list changes, because adding or removing the
     * leading 0 shifts every position by one. After the rebuild it is found again. If minute 0 is
     * gone because the hour is now 0, it falls back to position 0, which is 3 minutes.
     */
    public static void onHourSelected(IntervalPop This, WheelPicker picker, Object data, int position) {
        Integer selectedMinute = This.minuteList.get(This.minute.getCurrentItemPosition());
        if (position == 0) {
            if(This.minuteList.get(0)==0) {
                This.minuteList.remove(0);
            }
        } else {
            if(This.minuteList.get(0)!=0){
                This.minuteList.add(0, 0);
            }
        }
        This.minute.setData(This.minuteList);
        This.minute.setSelectedItemPosition(Math.max(This.minuteList.indexOf(selectedMinute), 0));
    }

    public static void onConfirmClick(IntervalPop This, View v) {
        // mActivity is cast to GlucoseAlertActivity, so this popup has to be shown from that
        // screen.
        GlucoseAlertActivity activity = (GlucoseAlertActivity) This.mActivity;
        int indexHour = This.hour.getCurrentItemPosition();
        // indexHour is the wheel position, which equals the hour because the list is 0, 1, 2.
        // indexMinute is the minute value itself, not a position.
        int indexMinute = This.minuteList.get(This.minute.getCurrentItemPosition());

        if(activity.alertType!=6) {
            // The label has three forms: 1 h 30 min shows both parts, 2 h 0 min shows only hours,
            // and 0 h 9 min shows only minutes. When alertType is 6 the label is left unchanged.
            if (indexHour > 0 && indexMinute > 0) {
                activity.rangeList.setValueText(indexHour + activity.getString(R.string.unit_hour) + indexMinute + activity.getString(R.string.unit_minute), -1);
            } else if (indexMinute == 0) {
                activity.rangeList.setValueText(indexHour + activity.getString(R.string.unit_hour), -1);
            } else {
                activity.rangeList.setValueText(indexMinute + activity.getString(R.string.unit_minute), -1);
            }

        }

        AppLogger.debug("currentType"+activity.alertType);
        // The total in minutes goes to GlucoseAlertClickListener with index 1; for example, 1 h 30
        // min gives 90. The popup closes right away without waiting for the result.
        Observable.just(indexHour * 60 + indexMinute)
                .subscribeOn(RxSchedulers.singleScheduler)
                .map(new GlucoseAlertClickListener(activity, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralCallback(6), new GeneralCallback(7));
        This.dismiss();
    }

    @Override
    public void initView() {
        super.initView();
        mView.findViewById(R.id.rl_interval_close).setOnClickListener(new IntervalPopClickListener(this, 0));
        hour = mView.findViewById(R.id.wp_glucose_range_hour);
        minute = mView.findViewById(R.id.wp_glucose_range_minute);
        hourList = new ArrayList<>();
        hourList.add(0);
        hourList.add(1);
        hourList.add(2);

        hour.setData(hourList);

        minuteList = new ArrayList<>();
        // Minute values run 3, 6, up to 57, giving 19 entries. There is no 0 at first because the
        // hour wheel starts at 0.
        for (int i = 3; i < 60; i = i + 3) {
            minuteList.add(i);
        }
        minute.setData(minuteList);

        hour.setOnItemSelectedListener(new CallbackAdapter(2, this));
        mView.findViewById(R.id.btn_interval_confirm).setOnClickListener(new IntervalPopClickListener(this, 1));
    }


    /**
     * Preselects from a total in minutes. 90 selects hour 1, adds 0 to the list and selects minute
     * 30. 9 removes the 0 and selects minute 9 but leaves the hour wheel as it was. 0 selects no
     * minute. For a value not in the lists, such as 100, whose remainder 40 is not a multiple of
     * 3, indexOf gives -1, and that -1 is passed to the wheel as is.
     */
    public IntervalPop setCheckedId(int checkedId) {
        if (checkedId / 60 > 0) {
            hour.setSelectedItemPosition(hourList.indexOf(checkedId / 60));
            if(minuteList.get(0)!=0){
                minuteList.add(0, 0);
            }
            minute.setData(minuteList);
            minute.setSelectedItemPosition(minuteList.indexOf((checkedId % 60)));
        } else {
            if(minuteList.get(0)==0) {
                minuteList.remove(0);
            }
            minute.setData(minuteList);
            if (checkedId % 60 > 0) {
                minute.setSelectedItemPosition(minuteList.indexOf((checkedId % 60)));
            }
        }

        // Returns the popup so the call can be chained.
        return this;
    }

}
