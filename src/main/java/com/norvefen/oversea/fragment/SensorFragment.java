/*
 * Displays the sensor's glucose chart, current value and trend, rapid-change alarms and sensor-end
 * reminders. observeData clears the glucose widget, then ties SensorObserver instances to
 * connection state, settings, device, all glucose, events and latest glucose under the view
 * lifecycle. refreshData redraws the chart and widget from the inherited items, device, setting
 * and glucose fields, raises rise/drop notifications and sounds, and chooses between a calibrating
 * message and an RxJava job. updateReminder and the close button share the LEFT_TIME and
 * SHOW_REMINDER values in AnalyticsTracker.store preferences. onResume selects the 3h button, and
 * onCheckedChanged reacts to that selection by rezooming the chart and resetting its window.
 */
package com.norvefen.oversea.fragment;

import app.core.AppLogger;
import app.core.DefaultSettings;
import app.core.Prefs;
import app.core.SoundAlarmPlayer;

import app.callback.GeneralCallback;


import analytics.AnalyticsTracker;

import glucose.ui.SensorCallback;
import glucose.ui.SensorObserver;
import glucose.ui.SensorViewUpdater;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.glucose.sync.DateUtils;

import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumSound;
import com.quanerix.cgmblelib.Enum.enumTrend;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.custom.livedata.connect.OperationConnectLiveData;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.ZoomInActivity;
import com.norvefen.oversea.activity.event.EventActivity;
import com.norvefen.oversea.base.BaseFragment;
import com.norvefen.oversea.myView.chart.ZoomChart;
import com.norvefen.oversea.myView.popupwindow.ErrorInfoPop;
import com.norvefen.oversea.myView.widget.SensorGlucoseShow;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;

public class SensorFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public ZoomChart zoomChart;

    public RadioGroup zoomRadioGroup;
    public ConstraintLayout reminderLayout;
    public ConstraintLayout loadingLayout;
    public TextView reminderText;
    public ImageView reminderClose;
    public ImageView eventButton;
    public TextView loadingText;
    public ImageView loadingIcon;
    /**
     * When true, showLoading resets it and runs hideLoading first.
     */
    public boolean loading = false;

    public TextView glucoseValueText;
    public ImageView bleIcon;
    public ImageView errorIcon;
    /**
     * Bound to the main looper; hideLoading removes any pending hideRunnable from it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SensorViewUpdater hideRunnable;
    public ErrorInfoPop errorPopup;
    public SensorGlucoseShow glucoseShow;
    /**
     * Holds the latest value job from refreshData; the previous one is disposed before each new
     * subscribe.
     */
    public Disposable glucoseDisposable;
    /**
     * Replaced on each updateBleConnectStatus call and disposed in onDestroyView.
     */
    public Disposable connectDisposable;
    public TextView trendText;
    public String errorMessage;

    @Override
    public final void observeData() {
        // Clears the widget before any observer can deliver data.
        glucoseShow.refreshClear();
        // Observers use getViewLifecycleOwner, so they stop when the view is destroyed, not the
        // fragment.
        OperationConnectLiveData.get().observe(getViewLifecycleOwner(), new SensorObserver(this, 2));
        viewModel.getSetting().observe(getViewLifecycleOwner(), new SensorObserver(this, 0));
        viewModel.getDevice().observe(getViewLifecycleOwner(), new SensorObserver(this, 3));
        viewModel.getAllGlucose().observe(getViewLifecycleOwner(), new SensorObserver(this, 1));
        viewModel.getEventList().observe(getViewLifecycleOwner(), new SensorObserver(this, 5));
        viewModel.getLatestGlucose().observe(getViewLifecycleOwner(), new SensorObserver(this, 4));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_sensor;
    }

    @Override
    public final void initView(View view) {
        glucoseShow = view.findViewById(R.id.glucose_show);
        zoomRadioGroup = view.findViewById(R.id.radio_group);
        zoomChart = view.findViewById(R.id.zoom_chart);

        bleIcon = view.findViewById(R.id.ble_icon);

        zoomRadioGroup.setOnCheckedChangeListener(this);

        glucoseValueText = view.findViewById(R.id.tv_glucose);
        errorIcon = view.findViewById(R.id.tv_error);
        errorIcon.setOnClickListener(this);
        trendText = view.findViewById(R.id.tv_trend);

        eventButton = view.findViewById(R.id.iv_event);
        reminderLayout = view.findViewById(R.id.layout_reminder);
        reminderText = view.findViewById(R.id.tv_reminder);
        reminderClose = view.findViewById(R.id.iv_close);
        loadingLayout = view.findViewById(R.id.layout_loading);
        loadingIcon = view.findViewById(R.id.iv_loading);
        loadingText = view.findViewById(R.id.tv_loading);

        zoomChart.setXMin(1260L);
        zoomChart.setScene(0);
        // Hands the chart the separate marker view for its newest point.
        zoomChart.setLatestPoint(view.findViewById(R.id.zoom_point));

        reminderClose.setOnClickListener(this);
        eventButton.setOnClickListener(this);
        view.findViewById(R.id.iv_zoom_in).setOnClickListener(this);
        // At this point glucose may not have arrived, so the window ends at a rounded current
        // time. With no button checked, getCheckedRadioButtonId gives -1 and the half-hour
        // rounding branch is used.
        updateDateRange(false);
    }

    public final void refreshData() {
        // A non-empty history redraws the whole multi-day curve; otherwise only the latest reading
        // is pushed to the chart.
        if (zoomChart != null && items != null && !items.isEmpty()) {
            updateDateRange(false);
            zoomChart.refreshData(items);//所有血糖绘图用的数据，多日回溯曲线
        }else if (zoomChart != null) {
            zoomChart.refreshLatestData(glucose);
        }
        if (glucoseShow != null) {
            glucoseShow.refreshAll(device, setting, glucose);
        }
        // Alarms, reminders and the error check all need a reading and a bound device.
        if (glucose != null && device != null && device.isBound()) {
            if (setting == null) {
                AppLogger.debug("mPocSetting is null");
            } else if (isAdded() && getActivity() != null) {
                if (glucose.getTrend() == enumTrend.RISE_RAPIDLY && setting.isRiseRapidSwitch()) {
                    DefaultSettings.settings.showTryConnectNotification(mainActivity, mainActivity.getString(R.string.rise_fast));
                    // Do-not-disturb silences the sound, but the notification is still shown.
                    if (!setting.isDndSwitch()) {
                        SoundAlarmPlayer.getInstance(BApplication.getAppContext()).playAlarm(enumSound.MEDIUM, setting.getAlarmType());
                    }
                }
                if (glucose.getTrend() == enumTrend.DROP_RAPIDLY && setting.isDropRapidSwitch()) {
                    DefaultSettings.settings.showTryConnectNotification(mainActivity, mainActivity.getString(R.string.rapid_decline));
                    if (!setting.isDndSwitch()) {
                        SoundAlarmPlayer.getInstance(BApplication.getAppContext()).playAlarm(enumSound.MEDIUM, setting.getAlarmType());
                    }
                }
            }
            updateReminder();
            // Error ids 11 to 16, and the small-current and large-current errors, replace the
            // value with the calibrating text and show the error icon.
            if ((glucose.getErrorCode().errorId > 10 && glucose.getErrorCode().errorId < 17) || glucose.getErrorCode() == enumError.ERROR_CURRENT_SMALL
                    || glucose.getErrorCode() == enumError.ERROR_CURRENT_LARGE) {
                errorMessage = getString(R.string.txt_calibrating);//ERROR
                glucoseValueText.setText(errorMessage);
                errorIcon.setVisibility(View.VISIBLE);
            } else {
                // Disposing the earlier job keeps only one value job in flight when readings
                // arrive quickly.
                if (glucoseDisposable != null && !glucoseDisposable.isDisposed()) {
                    glucoseDisposable.dispose();
                    glucoseDisposable = null;
                }
                // The map step runs on the io scheduler, and its result and any error are
                // delivered on the main thread.
                glucoseDisposable = Observable.just(true).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(new SensorCallback(this, 0))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SensorCallback(this, 1), new SensorCallback(SensorFragment.this, 2));
                errorIcon.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Safe to call repeatedly: it cancels any pending hide callback, hides a visible layout and
     * stops the icon animation.
     */
    public final void hideLoading() {
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (loadingIcon != null) {
            loadingIcon.clearAnimation();
        }
    }

    public final void updateDateRange(boolean force) {
        Date getDate = new Date();
        // A reading's own time is used only when it has a positive BGI count and a non-null time;
        // otherwise the window is anchored on now.
        if (glucose != null && glucose.getBGICount() > 0) {
            Date glucoseTime = glucose.getGlucoseTime();
            if (glucoseTime != null) {
                getDate = glucoseTime;
            }
        }
        int i = 0;
        // If no child matches the checked id, the index stays 0.
        int checkedId = zoomRadioGroup.getCheckedRadioButtonId();
        for (int j = 0; j < zoomRadioGroup.getChildCount(); j++) {
            if (zoomRadioGroup.getChildAt(j).getId() == checkedId) {
                i = j;
                break;
            }
        }
        // The first zoom button rounds up to the next half hour, for example 10:12 → 10:30 and
        // 10:42 → 11:00; other buttons use DateUtils.roundUpToNextHour.
        if (i == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getDate);
            if (calendar.get(Calendar.MINUTE) >= 30) {
                // 如果分钟已经过了30分钟，则将小时加1，分钟设为0
                calendar.add(Calendar.HOUR, 1);
                calendar.set(Calendar.MINUTE, 0);
            } else {
                // 如果分钟还没到30分钟，则直接将分钟设为30
                calendar.set(Calendar.MINUTE, 30);
            }
            // 设置秒和毫秒为0，以确保是整点或半点
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            getDate = calendar.getTime();
        } else {
            getDate = DateUtils.roundUpToNextHour(getDate);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate);
        // The window always starts one calendar day before its end, for example 11:00 today back
        // to 11:00 yesterday.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        Date pastDate = calendar.getTime();

        // force comes from the caller: false from initView and refreshData, true after a zoom
        // change.
        zoomChart.setDateRange(pastDate, getDate, force);
    }

    public final void showLoading() {
        if (loading) {
            loading = false;
            hideLoading();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // The icon is cleared of animation and left invisible, while the layout and the searching
        // text are shown.
        if (loadingIcon != null) {
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.INVISIBLE);
        }
        if (loadingText != null) {
            loadingText.setText(R.string.txt_searching);
        }
    }

    public final void updateReminder() {
        Type type = Prefs.stringListType;
        AnalyticsTracker store = AnalyticsTracker.store;
        int leftTime;
        // An absent LEFT_TIME counts as 0, which hides the reminder; a stored value is read with a
        // default of -1.
        if (((SharedPreferences) store.preferences).contains("LEFT_TIME")) {
            leftTime = ((SharedPreferences) store.preferences).getInt("LEFT_TIME", -1);
        } else {
            leftTime = 0;
        }
        // The stored value is read before this check, so a destroyed view returns without touching
        // any view.
        if (reminderLayout == null) {
            return;
        }
        // 剩余时间（分钟）需在一天之内
        if (leftTime <= 0 || leftTime >= 1441) {
            reminderLayout.setVisibility(View.GONE);
            return;
        }
        // Bands: 1–20 minutes is band 1, 21–480 is band 2, 481–960 is band 3, and 961–1440 is
        // always hidden. Each band shows its text unless SHOW_REMINDER equals its band number. For
        // example, with leftTime 300 and SHOW_REMINDER 1, the 480-minute text shows because 1 ≠ 2.
        if (leftTime < 21) {//若已显示过提醒，则不再显示
            AnalyticsTracker reminderStore = AnalyticsTracker.store;
            if ((((SharedPreferences) reminderStore.preferences).contains("SHOW_REMINDER")
                    ? ((SharedPreferences) reminderStore.preferences).getInt("SHOW_REMINDER", -1) : 0) != 1) {
                reminderLayout.setVisibility(View.VISIBLE);
                reminderText.setText(R.string.txt_reminder_20);
            } else {
                reminderLayout.setVisibility(View.GONE);
            }
        } else if (leftTime < 481) {
            AnalyticsTracker reminderStore = AnalyticsTracker.store;
            if ((((SharedPreferences) reminderStore.preferences).contains("SHOW_REMINDER")
                    ? ((SharedPreferences) reminderStore.preferences).getInt("SHOW_REMINDER", -1) : 0) != 2) {
                reminderLayout.setVisibility(View.VISIBLE);
                reminderText.setText(R.string.txt_reminder_480);
            } else {
                reminderLayout.setVisibility(View.GONE);
            }
        } else if (leftTime < 961) {
            AnalyticsTracker reminderStore = AnalyticsTracker.store;
            if ((((SharedPreferences) reminderStore.preferences).contains("SHOW_REMINDER")
                    ? ((SharedPreferences) reminderStore.preferences).getInt("SHOW_REMINDER", -1) : 0) != 3) {
                reminderLayout.setVisibility(View.VISIBLE);
                reminderText.setText(R.string.txt_reminder_960);
            } else {
                reminderLayout.setVisibility(View.GONE);
            }
        } else {
            reminderLayout.setVisibility(View.GONE);
        }
    }

    public final void updateBleConnectStatus() {
        AppLogger.info("updateBleConnectStatus");
        // Disposes the previous status job so that only the newest result reaches the view.
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        // The map and filter run on io; a value that passes the filter goes to SensorCallback on
        // the main thread, and errors go to GeneralCallback 22.
        connectDisposable = Observable.just(true).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new GeneralCallback(20))
                .filter(new GeneralCallback(21))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SensorCallback(this, 3)
                        , new GeneralCallback(22));
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = 0;
        // Maps the checked id to its child index, the same way updateDateRange does, so the zoom
        // level and window rounding agree.
        for (int i = 0; i < zoomRadioGroup.getChildCount(); i++) {
            if (zoomRadioGroup.getChildAt(i).getId() == checkedId) {
                index = i;
                break;
            }
        }
        zoomChart.refreshZoomLevel(index);
        AppLogger.printInfo(String.format("011_%d", index));
        // Forced, because the zoom level changed even when the end time did not.
        updateDateRange(true);
    }

    @Override
    public final void onClick(View v) {
        // All clicks are ignored while the activity is missing or refreshing.
        if (mainActivity == null || mainActivity.refreshing) {
            return;
        }
        if (v.getId() == R.id.iv_zoom_in) {
            startActivity(new Intent(mainActivity, ZoomInActivity.class));
        } else if (v.getId() == R.id.iv_event) {
            startActivity(new Intent(mainActivity, EventActivity.class));
        } else if (v.getId() == R.id.tv_error) {
            // The popup is created once and reused, and placed centred horizontally with a
            // 10-pixel y offset in the window of glucoseValueText.
            if (errorPopup == null) {
                errorPopup = new ErrorInfoPop(getActivity());
            }
            errorPopup.showAtLocation(glucoseValueText, Gravity.CENTER_HORIZONTAL, 0, 10);
        } else if (v.getId() == R.id.iv_close) {
            //每个提醒分开计数
            reminderLayout.setVisibility(View.GONE);
            Type type = Prefs.stringListType;
            AnalyticsTracker store = AnalyticsTracker.store;
            int leftTime = 0;
            if (((SharedPreferences) store.preferences).contains("LEFT_TIME")) {
                leftTime = ((SharedPreferences) store.preferences).getInt("LEFT_TIME", -1);
            }
            // The band written here matches the one updateReminder shows, so the closed reminder
            // stays hidden until leftTime moves into another band. Values from 961 to 1440 also
            // store 3.
            if (leftTime > 0 && leftTime < 1441) {
                if (leftTime < 21) {
                    AnalyticsTracker.store.put(1, "SHOW_REMINDER");
                } else if (leftTime < 481) {
                    AnalyticsTracker.store.put(2, "SHOW_REMINDER");
                } else {
                    AnalyticsTracker.store.put(3, "SHOW_REMINDER");
                }
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Chart, connection-job, popup and view-reference teardown all sit inside this check.
        if (zoomChart != null) {
            zoomChart.clear();
            zoomChart = null;
            // Stops the status job so its main-thread callback does not reach views that are being
            // released.
            if (connectDisposable != null && !connectDisposable.isDisposed()) {
                connectDisposable.dispose();
                connectDisposable = null;
            }
            // 移除图表内容
            if (zoomChart != null) {
                zoomChart.clear();
                zoomChart.removeAllViews();
                zoomChart.setData(null);
                zoomChart = null;
            }
            // A showing popup is dismissed before its reference is dropped.
            if (errorPopup != null && errorPopup.isShowing()) {
                errorPopup.dismiss();
            }
            errorPopup = null;
            reminderLayout = null;
            eventButton = null;
            errorIcon = null;
            glucoseValueText = null;
            bleIcon = null;
            zoomRadioGroup = null;
            reminderText = null;
            reminderClose = null;
            trendText = null;
            super.onDestroyView();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume switches back to the 3h range, firing onCheckedChanged when that changes the
        // selection. The reminder and connection status are then refreshed.
        zoomRadioGroup.check(R.id.radio_3h);
        updateReminder();
        updateBleConnectStatus();
    }
}
