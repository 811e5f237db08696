/*
 * Shows one day's glucose curve full-screen in landscape, with a horizontal list of day labels.
 * init builds the chart wrapper and the list, then loads records for the "deviceId" extra through
 * CallbackAdapter on singleScheduler and delivers them to CallbackObserver on the main thread. It
 * closes the screen when the id is empty. The static updateRecords takes the activity explicitly:
 * it rebuilds the labels, selects the last day and draws that day's glucose list. Landscape is
 * requested in both onCreate and initData, and onWindowFocusChanged applies full-screen window
 * settings again each time focus returns.
 */
package com.norvefen.oversea.activity.mainbar.report;

import app.callbacks.CallbackObserver;
import app.core.EveryDayGlucose;
import app.dispatch.CallbackAdapter;
import app.report.chart.DayChartAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.rx.schedulers.RxSchedulers;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.FullScreenChart;
import com.norvefen.oversea.myView.ZoomInEventView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

public class EverydayChartActivity extends BaseBleActivity {

    public ZoomInEventView zoomView;
    public FullScreenChart fullScreenChart;
    public RecyclerView recyclerView;
    public DayChartAdapter adapter;
    /**
     * One "Month day" label per EveryDayGlucose record, kept in the same order, so a label's index
     * is also its record's index.
     */
    public final ArrayList<String> itemLabels = new ArrayList<>();
    public List<EveryDayGlucose> glucoseRecords = new ArrayList<>();
    /**
     * Stays -1 until records arrive; after that it is the index of the selected label.
     */
    public int selectedIndex = -1;

    public static final int INITIAL_VALUE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_everydaychart;
    }

    @Override
    public final void initData() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public final void init() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        LineChartView chartView = findViewById(R.id.lineChartView);
        fullScreenChart = new FullScreenChart(this, chartView, true);
        zoomView = findViewById(R.id.eventView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the day labels scroll sideways beneath the chart.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView = findViewById(R.id.recordList);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new DayChartAdapter(this);
        recyclerView.setAdapter(adapter);

        String deviceId = getIntent().getStringExtra("deviceId");
        if (!TextUtils.isEmpty(deviceId)) {
            Observable.just(deviceId).subscribeOn(RxSchedulers.singleScheduler)
                    .map(new CallbackAdapter(INITIAL_VALUE + 9, this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CallbackObserver(INITIAL_VALUE + 7, this));
        }
        else {finish();}
    }

    /**
     * A null or empty list closes the screen and shows a toast. Otherwise each record's month,
     * counted from 1, indexes the months array: month 3, day 14 becomes months[2] + " 14". Each
     * month must lie between 1 and the array length, or the lookup throws.
     */
    public static void updateRecords(EverydayChartActivity activity, List<EveryDayGlucose> everyDayGlucoses){
        if (everyDayGlucoses == null || everyDayGlucoses.isEmpty()){
            activity.finish();
            Toast.makeText(activity, activity.getString(R.string.toast_year_glu), Toast.LENGTH_SHORT).show();
        }
        else {
            activity.itemLabels.clear();
            String[] months = activity.getResources().getStringArray(R.array.months);
            for (EveryDayGlucose record : everyDayGlucoses){
                activity.itemLabels.add(months[record.month - 1] + " " + record.day);
            }
            // The last label is selected and scrolled into view, and the chart draws the last
            // record's glucoseList. The final argument is true only when exactly one record
            // exists: with 5 records selectedIndex is 4 and the flag is false, with 1 record it is
            // 0 and the flag is true.
            activity.selectedIndex = activity.itemLabels.size() - 1;
            activity.adapter.notifyDataSetChanged();
            activity.recyclerView.scrollToPosition(activity.itemLabels.size() - 1);
            // device and setting are fields inherited from BaseBleActivity, read here through the
            // activity reference.
            activity.fullScreenChart.refreshGlucoseList(activity.device, activity.setting,
                    everyDayGlucoses.get(everyDayGlucoses.size() - 1).glucoseList, activity.selectedIndex == 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public final void onPermissionDenied() {

    }

    @Override
    public final void onPermissionRationale() {

    }

    @Override
    public final void onAllPermissionsGranted() {

    }

    @Override
    public final String[][] getRequiredPermissions() {
        return new String[0][];
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is requested here as soon as the activity is created, ahead of the same check
        // in initData.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The window is reconfigured only when focus is gained, so the full-screen flags and zero
        // padding are applied again after each dialog or app switch.
        if (hasFocus){
            Window window = getWindow();
            if (window != null){
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;

                // On API 28 and above, content may extend into the display cutout on the short
                // edges and lay out behind the system bars.
                if (Build.VERSION.SDK_INT >= 28) {
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(layoutParams);
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                // The full-size width and height are applied after the cutout settings.
                window.setAttributes(params);
            }
        }
    }
}
