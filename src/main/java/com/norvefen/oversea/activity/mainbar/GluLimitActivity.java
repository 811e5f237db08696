/*
 * Lets the user pick a glucose limit with two wheel pickers and save it. initData finds the views
 * and starts two separate background loads of this activity: GeneralCallback(2) feeds
 * CallbackObserver index 2, and GeneralCallback(3) feeds GluLimitListener index 2, with
 * GeneralCallback(1) as the error handler; both deliver on the main thread. Saving maps the
 * activity through GluLimitListener index 0 off the main thread, and GluLimitListener index 1 then
 * handles the result. The public lists, pickers and labels are the state these callbacks share
 * with the activity.
 */
package com.norvefen.oversea.activity.mainbar;

import app.rx.schedulers.RxSchedulers;

import app.callbacks.CallbackObserver;

import app.callback.GeneralCallback;
import app.callback.GluLimitListener;

import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.rippleview.ButtonRipple;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import java.util.ArrayList;

public class GluLimitActivity extends BaseBleActivity {
    /**
     * All four value lists start as null and have no content until something assigns them.
     */
    public ArrayList<Float> integerValues = null;
    public ArrayList<Float> decimalValues = null;
    public ArrayList<Integer> unitValues = null;
    public ArrayList<Integer> pickerOptions = null;

    public WheelPicker valuePicker;
    public WheelPicker unitPicker;
    public TextView unitLabel;
    public TextView valueLabel;
    public ButtonRipple saveButton;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_glu_alert;
    }

    @Override
    public final String[][] getRequiredPermissions() {
        // An empty outer array means no permission groups are requested; the permission callbacks
        // below do nothing.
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

    }

    @Override
    public final void initData() {
        ((TextView) findViewById(R.id.text_view_toolbar_title)).setText(getString(R.string.set_glu_limit));
        findViewById(R.id.img_view_toolbar_back).setOnClickListener(this);

        saveButton = findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);
        valuePicker = findViewById(R.id.value_picker);
        unitPicker = findViewById(R.id.unit_picker);
        unitLabel = findViewById(R.id.unit_text);
        valueLabel = findViewById(R.id.limit_value_text);

        Observable.just(this).subscribeOn(RxSchedulers.singleScheduler)
                .map(new GeneralCallback(2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver(2, this));
        Observable.just(this).subscribeOn(RxSchedulers.singleScheduler)
                .map(new GeneralCallback(3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GluLimitListener(this, 2), new GeneralCallback(1));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_button) {
            // Each click starts a new save; the work runs on the single scheduler, and errors go
            // to GeneralCallback(1), as they do for the loads.
            Observable.just(this).subscribeOn(RxSchedulers.singleScheduler)
                    .map(new GluLimitListener(this, 0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GluLimitListener(this, 1), new GeneralCallback(1));
        } else if (v.getId() == R.id.img_view_toolbar_back) {
            finish();
        }
    }
}
