/*
 * A landscape, full-screen activity shows a chart whose visible window is picked from a radio
 * group: 3, 6, 12 or 24 hours. init finds the views, wraps the preview chart view in a
 * FullScreenChart and starts a one-shot 500 ms timer. That timer's tick reaches a ZoomInDataLoader
 * built with this activity, on the main thread. The timer's Disposable is kept in subscription so
 * that onDestroy can cancel a tick that has not fired yet. onCreate switches a portrait start to
 * landscape, and onWindowFocusChanged reapplies the full-screen window settings.
 */
package com.norvefen.oversea.activity;

import app.camera.ClickHandler;

import app.callbacks.ZoomInDataLoader;


import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.FullScreenChart;
import com.norvefen.oversea.myView.ZoomInEventView;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.view.LineChartView;

public class ZoomInActivity extends BaseBleActivity implements RadioGroup.OnCheckedChangeListener {

    public static final int ZERO = 0;
    public FullScreenChart chart;
    public ZoomInEventView eventView;
    public Disposable subscription;
    public List events;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_zoom_in;
    }

    @NonNull
    @Override
    public final String[][] getRequiredPermissions(){
        // An empty array means this screen asks for no runtime permissions.
        String[][] permissions = new String[ZERO][];
        return permissions;
    }

    @Override
    public final void onPermissionRationale(){

    }

    @Override
    public final void init() {
        RadioGroup radio = this.findViewById(R.id.radio);
        radio.setOnCheckedChangeListener(this);
        LineChartView preview = this.findViewById(R.id.preview_chart);
        // chart must be assigned before a radio change arrives, because onCheckedChanged calls it
        // without a null check.
        chart = new FullScreenChart(this, preview, false);
        eventView = this.findViewById(R.id.event_view);
        findViewById(R.id.zoom_out).setOnClickListener(new ClickHandler(4, this));

        // Load the chart data shortly after the layout is set up
        ZoomInDataLoader loader = new ZoomInDataLoader(this);
        // The timer emits a single value after 500 ms on RxJava's computation scheduler. observeOn
        // moves that emission to the main thread before the loader receives it.
        Observable<Long> obb = Observable.timer(500, TimeUnit.MILLISECONDS);
        subscription = obb.observeOn(AndroidSchedulers.mainThread())
                .subscribe(loader);
    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final void onPermissionDenied(){

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a portrait start is switched. Landscape or an undefined orientation leaves the
        // requested orientation as it is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Disposing a timer that has not fired keeps the loader from running after the activity is
        // destroyed. Setting the field to null drops the reference.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Three hours is the fallback for any id not matched below, including -1 when the group is
        // cleared. For example, checking twelve_hour passes 12 to refreshZoomLevel.
        int hour = 3;
        if (checkedId == R.id.six_hour) {
            hour = 6;
        } else if (checkedId == R.id.twelve_hour) {
            hour = 12;
        } else if (checkedId == R.id.twenty_four_hour) {
            hour = 24;
        }
        chart.refreshZoomLevel(hour);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // These settings are applied on every focus gain, not once at creation. Losing focus
        // changes nothing.
        if (hasFocus) {
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                // The width and height written to lp only take effect when setAttributes(lp) runs
                // at the end, after the cutout branch.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // layoutInDisplayCutoutMode exists from API 28. Short-edges mode lets the window
                // extend into a display cutout, and the layout flags let content lay out as though
                // the status bar were hidden.
                if (android.os.Build.VERSION.SDK_INT >= 28) {
                    WindowManager.LayoutParams cutoutLp = window.getAttributes();
                    cutoutLp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(cutoutLp);
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

}
