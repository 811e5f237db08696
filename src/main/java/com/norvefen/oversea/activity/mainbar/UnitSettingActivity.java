/*
 * Lets the user choose between metric and imperial units in a radio group, with a check icon
 * beside the chosen option. onCreate creates the shared MainActivityModel, and init observes its
 * setting and device data through UnitSettingObserver. Radio changes go through UnitRadioListener.
 * checkMetricOption and checkImperialOption mirror each other. saveUnit stores the chosen unit on
 * the inherited setting at once and then runs a follow-up step off the main thread, returning to
 * it afterwards.
 */
package com.norvefen.oversea.activity.mainbar;

import app.dispatch.CallbackAdapter;

import app.rx.schedulers.RxSchedulers;

import app.core.AppLogger;

import app.callbacks.CallbackObserver;

import app.callback.UnitSettingObserver;
import app.callback.UnitRadioListener;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.model.MainActivityModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

public class UnitSettingActivity extends BaseBleActivity {

    public MainActivityModel viewModel;
    public enumUnit unit;
    public boolean isDarkMode;
    public RadioGroup unitGroup;
    public RadioButton metricButton;
    public RadioButton imperialButton;

    //region override
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(MainActivityModel.class);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.unit_setting_activity;
    }

    @Override
    public final void initData() {
        final TextView tvViewTitle = (TextView) findViewById(R.id.tv_view_title);
        tvViewTitle.setText(getString(R.string.units));
        findViewById(R.id.imgbtn_back).setOnClickListener(this);
        unitGroup = findViewById(R.id.unit_group);
        metricButton = findViewById(R.id.metric_option);
        imperialButton = findViewById(R.id.imperial_option);
        unitGroup.setOnCheckedChangeListener(new UnitRadioListener(this));
    }

    @Override
    public final String[][] getRequiredPermissions() {
        // An empty array means there are no permission groups, and the permission callbacks below
        // are left empty.
        return new String[0][];
    }

    @Override
    public final void onPermissionDenied() {

    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void onPermissionRationale() {

    }

    @Override
    public final void init() {
        // One observer class serves both streams, told apart only by its second argument: 0 for
        // the setting and 1 for the device.
        viewModel.getSetting().observe(this, new UnitSettingObserver(this, 0));
        viewModel.getDevice().observe(this, new UnitSettingObserver(this, 1));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtn_back) {
            finish();
        }
    }
    //endregion

    //region helper
    public final void checkMetricOption() {
        unitGroup.check(R.id.metric_option);
        // The other button's drawables are cleared first so only one check icon shows at a time.
        imperialButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        Drawable drawable = getDrawable(isDarkMode ? R.drawable.done_blue_small : R.drawable.done_black_small);
        // The blue icon is used when isDarkMode is true and the black one otherwise. The arguments
        // are left, top, right, bottom, so for Arabic or Persian the icon goes in the left slot
        // and otherwise in the right.
        if (AppLogger.isArabic() || AppLogger.isPersian()) {
            metricButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            metricButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public final void checkImperialOption() {
        // Mirrors checkMetricOption with the two buttons swapped, so any change to icon placement
        // has to be made in both.
        unitGroup.check(R.id.imperial_option);
        metricButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        Drawable drawable = getDrawable(isDarkMode ? R.drawable.done_blue_small : R.drawable.done_black_small);
        if (AppLogger.isArabic() || AppLogger.isPersian()) {
            imperialButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            imperialButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public static void saveUnit(UnitSettingActivity activity, enumUnit unit) {
        // The in-memory setting gets the new unit before the background step is queued.
        activity.setting.setUnit(unit);
        // The activity is mapped through CallbackAdapter on the single scheduler, and the result
        // is delivered on the main thread to a CallbackObserver that holds the chosen unit.
        Observable.just(activity)
                .subscribeOn(RxSchedulers.singleScheduler)
                .map(new CallbackAdapter(8, activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver(5, unit));
    }

}
