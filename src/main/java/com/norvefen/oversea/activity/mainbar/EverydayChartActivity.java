/*
 * Shows a landscape, full-screen chart of one device's glucose readings for a single day, with a
 * horizontal strip of dates for switching days. init reads the device id from the intent, and
 * ObserveGlucoses loads the setting, the device and the per-day reading groups on an IO thread.
 * setChartData turns each group into a month and day label, selects the latest day and draws it.
 * The labels in monthDay and the groups in everyDayGlucoses share indices, so a tapped row selects
 * the group at the same index for FullScreenChart.
 */
package com.norvefen.oversea.activity.mainbar;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.cgmblelib.custom.livedata.scan.PocDeviceAndRssi;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.repository.RepositoryDevice;
import com.quanerix.cgmblelib.database.repository.RepositoryGlucose;
import com.quanerix.cgmblelib.database.repository.RepositorySetting;
import com.quanerix.cgmblelib.utils.EveryDayGlucose;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.FullScreenChart;
import com.norvefen.oversea.myView.ZoomInEventView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.view.LineChartView;

public class EverydayChartActivity extends BaseBleActivity {

    private TimeSelectAdapter adapter;
    private RecyclerView timeSelect;

    private List<String> monthDay = new ArrayList<>();
    private List<EveryDayGlucose> everyDayGlucoses = new ArrayList<>();
    /**
     * Index of the highlighted day in both lists; -1 until data arrives.
     */
    private int currentPositon = -1;
    /**
     * Draws onto the chart view and is given the device and setting loaded in ObserveGlucoses on
     * every refresh.
     */
    private FullScreenChart myChart;
    private ZoomInEventView eventView;
    private LineChartView chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the orientation request recreates the activity, the check fails once it is in
        // landscape, so the request is not repeated.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen settings are applied again each time the window regains focus, for example
        // after a dialog closes.
        if (hasFocus) {
            hide();
        }
    }

    private void hide() {
        // Makes the window full screen with no decor padding and match-parent size; on Android 9
        // and later the content may also extend into short-edge display cutouts and lay out under
        // the system bars.
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.setAttributes(lp);
        }
    }

    @Override
    protected int setView() {
        return R.layout.activity_everyday_chart;
    }

    @Override
    protected void initViews() {
        // Repeats the portrait check from onCreate, so the landscape request is also made during
        // view setup.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
        }
    }

    @Override
    protected void init() {
        findViewById(R.id.everyday_back).setOnClickListener(this);
        chart = findViewById(R.id.everyday_chart);
        myChart = new FullScreenChart(this, chart, true);
        eventView = findViewById(R.id.everyday_event);

        timeSelect = (RecyclerView) findViewById(R.id.everyday_rv);
        // Horizontal day strip bound to monthDay through TimeSelectAdapter.
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        timeSelect.setLayoutManager(manager);
        adapter = new TimeSelectAdapter();
        timeSelect.setAdapter(adapter);

        // A missing extra yields -1 and any negative id closes the screen, while zero is accepted.
        int deviceId = getIntent().getIntExtra("deviceId", -1);
        if (deviceId > -1) {
            ObserveGlucoses(deviceId);
        } else {
            finish();
        }
    }

    /**
     * Passes the index, glucose map, Y range and events on to the event view, and does nothing if
     * that view is absent.
     */
    public void refreshEventView(int index, Map<Integer, PocGlucose> glucoseMap, float min, float max, List<PocEvent> mAllPocEvent, boolean hasLinesOfGoodGlu) {
        if (eventView != null) {
            eventView.fresh(index, glucoseMap, min, max, mAllPocEvent, true);
        }
    }

    // 读取设置、设备及按天分组的血糖数据
    private void ObserveGlucoses(int deviceId) {
        // Setting and device are stored in base-class fields before the list is emitted, so they
        // are in place when setChartData runs on the main thread and hands them to the chart. An
        // exception while reading goes to onError, which calls setChartData with null: the screen
        // closes with the no-available toast, followed by the not-enough-data toast.
        Observable.just(deviceId)
                .subscribeOn(Schedulers.io())
                .map(param -> {
                    mPocSetting = RepositorySetting.getInstance(EverydayChartActivity.this).getSettingIoThread();
                    mPocDevice = RepositoryDevice.getInstance(EverydayChartActivity.this).getDeviceByIdIoThread(param);
                    return RepositoryGlucose.getInstance(EverydayChartActivity.this).getEveryDayGlucoseList(param);
                })
                .observeOn(AndroidSchedulers.mainThread())//主要是为适配下面的一系列ui操作
                .subscribe(new Observer<List<EveryDayGlucose>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull List<EveryDayGlucose> everyDayGlucoses) {
                        // Keeps the loaded list in the field so that later taps index into the
                        // same groups that built the labels.
                        EverydayChartActivity.this.everyDayGlucoses = everyDayGlucoses;
                        setChartData(EverydayChartActivity.this.everyDayGlucoses);
                        if (EverydayChartActivity.this.everyDayGlucoses == null) {
                            showShortToast(R.string.data_not_enough);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        setChartData(null);
                        showShortToast(R.string.data_not_enough);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setChartData(List<EveryDayGlucose> everyDayGlucoses) {
        // Null and empty lists are handled the same way: the screen closes and a toast is shown
        // through the application context, since the activity is already finishing.
        if (everyDayGlucoses != null && everyDayGlucoses.size() > 0) {
            monthDay.clear();
            String[] mMonths = getResources().getStringArray(R.array.month_string_array);
            for (EveryDayGlucose everyDayGlucose : everyDayGlucoses) {
                // Months are 1-based, hence the minus one: a group with month 3 and day 7 gives
                // the third array entry, a space and 7.
                String sb = mMonths[everyDayGlucose.getMonth() - 1] + " " + everyDayGlucose.getDay();
                monthDay.add(sb);
            }

            // The latest day, last in the list, is selected by default; the flag passed to the
            // chart is true only when that is index 0. Three groups give position 2 and false,
            // while a single group gives position 0 and true.
            currentPositon = monthDay.size() - 1;
            adapter.notifyDataSetChanged();
            timeSelect.smoothScrollToPosition(monthDay.size() - 1);
            myChart.refreshGlucoseList(mPocDevice, mPocSetting, everyDayGlucoses.get(everyDayGlucoses.size() - 1).getGlucoseList(),currentPositon==0);
        } else {
            finish();
            Toast.makeText(EverydayChartActivity.this.getApplicationContext(), EverydayChartActivity.this.getString(R.string.no_available), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.everyday_back) {
            finish();
        }
    }

    /**
     * Binds monthDay labels; the selected row uses pdf_star text with a black underline, the
     * others pdf_end text with a transparent underline.
     */
    private class TimeSelectAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public EverydayChartActivity.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_time_select_itme, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.time.setText(monthDay.get(position));
            holder.time.setTextColor(ContextCompat.getColor(getApplicationContext(), position == currentPositon ? R.color.pdf_star : R.color.pdf_end));
            holder.line.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), position == currentPositon ? R.color.black : R.color.transparent));
            holder.itemView.setOnClickListener(v -> {
                // getAdapterPosition returns -1 when the holder has no bound position, hence the
                // guard before the chart refresh; notifyDataSetChanged rebinds every row so that
                // the highlight moves to the tapped day.
                currentPositon = holder.getAdapterPosition();
                timeSelect.scrollToPosition(currentPositon);
                notifyDataSetChanged();
                //刷新图表中的数据
                if (currentPositon != -1) {
                    myChart.refreshGlucoseList(mPocDevice, mPocSetting,everyDayGlucoses.get(currentPositon).getGlucoseList(),currentPositon==0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return monthDay.size();
        }

    }

    /**
     * Holds the date label and underline view of one row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.history_time);
            line = itemView.findViewById(R.id.history_time_line);
        }
    }

    /**
     * Permission callbacks have no effect on this screen.
     */
    @Override
    public void onPermissionRequestSuccess() {

    }

    @Override
    public void onPermissionRequestFail(String... permission) {

    }

    @Override
    public void onPermissionRequestFailForever(String... permission) {

    }

    @Override
    public String[][] getPermission() {
        // An empty array means no permission groups are handed to the base class.
        return new String[0][];
    }

    /**
     * Bluetooth, sync and unbind callbacks required by the base class do nothing on this screen.
     */
    @Override
    public void onlineLost() {

    }

    @Override
    public void pullStart() {

    }

    @Override
    public void pullIn() {

    }

    @Override
    public void pullEnd() {

    }

    @Override
    public void scanStart() {

    }

    @Override
    public void scanEnd() {

    }

    @Override
    public void scanIn(PocDeviceAndRssi deviceAndRssi) {

    }

    @Override
    public void connectStart() {

    }

    @Override
    public void connectSuccess() {

    }

    @Override
    public void disconnectForTimeout() {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void bindFail() {

    }

    @Override
    public void unbindReset() {

    }

    @Override
    public void unbindStart() {

    }

    @Override
    public void unbindCommand() {

    }

    @Override
    public void unbindG12() {

    }

    @Override
    public void unbindCurrentContinueInit() {

    }

    @Override
    public void unbindVolatility() {

    }

    /**
     * Bluetooth state and check-failure callbacks are likewise left empty.
     */
    @Override
    public void bluetoothStateON() {

    }

    @Override
    public void bluetoothStateOFF() {

    }

    @Override
    public void checkFailForLowPower() {

    }

    @Override
    public void failLocal() {

    }

    @Override
    public void checkFailErrorTemperature() {

    }

    @Override
    public void failGPS() {

    }
}
