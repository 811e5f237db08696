/*
 * Shows the low and high glucose alert settings and saves switch changes. The intent extra "type"
 * picks which alert the screen edits. init observes the view model's setting and latest glucose
 * through GlucoseAlertObserver indices 0 and 1. updateSwitch writes the chosen flag into the
 * inherited setting and then uploads it, and formatDuration turns a minute count into display
 * text.
 */
package com.norvefen.oversea.activity.mainbar;

import app.net.auth.UploadObserver;

import app.callback.GlucoseAlertObserver;
import app.callback.GlucoseAlertClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.model.MainActivityModel;
import com.norvefen.oversea.myView.widget.SettingsList;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.rx.schedulers.RxSchedulers;

import io.reactivex.Observable;

public class GlucoseAlertActivity extends BaseBleActivity {
    public MainActivityModel viewModel;
    public SettingsList lowAlertList;
    public SettingsList highAlertList;
    public SettingsList rangeList;
    public TextView lowLabel;
    public TextView highLabel;
    /**
     * Stays -1 when the intent has no "type"; only the values 3 and 4 change a switch in
     * updateSwitch.
     */
    public int alertType = -1;
    public TextView toolbarTitle;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_glucose_alert;
    }


    @Override
    public final void initData() {
        toolbarTitle = findViewById(R.id.text_view_toolbar_title);
        findViewById(R.id.img_view_toolbar_back).setOnClickListener(this);

        lowAlertList = findViewById(R.id.low_alert_list);
        highAlertList = findViewById(R.id.high_alert_list);
        rangeList = findViewById(R.id.range_list);
        rangeList.setClickListener(new GlucoseAlertClickListener(this, 0));

        lowLabel = findViewById(R.id.low_alert_value);
        highLabel = findViewById(R.id.high_alert_value);

        alertType = getIntent().getIntExtra("type", -1);

    }

    /**
     * Returns an empty string for 0, the whole count in minutes when it is under an hour, and
     * hours plus the leftover minutes otherwise, using the hour and minutes strings. For example,
     * 45 gives 45 minutes, 90 gives 1 hour 30 minutes, and 120 gives 2 hour 0 minutes. A negative
     * count under an hour, such as -30, is also printed as minutes.
     */
    public final String formatDuration(int minutes) {
        int hours = minutes / 60;
        int mins = minutes % 60;
        if (hours == 0 && mins == 0) {
            return "";
        }
        if (hours == 0) {
            return minutes + " " + getString(R.string.minutes);
        }
        return hours + " " + getString(R.string.hour) + " " + mins + " " + getString(R.string.minutes);
    }

    /**
     * For any alertType other than 3 or 4 no flag changes, but the setting is still uploaded.
     */
    public final void updateSwitch(boolean on) {
        if (alertType == 3) {
            setting.setGluLimitLowSwitch(on);
        } else if (alertType == 4) {
            setting.setGluLimitHighSwitch(on);
        }
        // The setting is copied into a local variable before the upload starts.
        // GlucoseAlertClickListener index 5 processes it on the single scheduler, and
        // UploadObserver(11) receives the result on the main thread. The lock covers only building
        // the subscription, not the work itself.
        PocSetting setting = this.setting;
        synchronized (this) {
            Observable.just(setting).subscribeOn(RxSchedulers.singleScheduler)
                    .map(new GlucoseAlertClickListener(this, 5))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UploadObserver(11));
        }
    }

    @Override
    public final String[][] getRequiredPermissions() {
        return new String[0][];
    }

    @Override
    public final void onPermissionRationale() {

    }

    @Override
    public final void onPermissionDenied() {

    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void init() {
        viewModel.getSetting().observe(this, new GlucoseAlertObserver(this, 0));
        viewModel.getLatestGlucose().observe(this, new GlucoseAlertObserver(this, 1));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_view_toolbar_back) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(MainActivityModel.class);
    }
}
