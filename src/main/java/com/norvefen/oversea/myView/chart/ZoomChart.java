/*
 * Draws glucose readings, calibrations and events as a line chart over a date range, which
 * defaults to the 24 hours ending at construction, with the x axis in minutes from the range
 * start. Callers hand over readings, settings, device and events through the public refresh
 * methods, which store them and call ioUpdata. That debounces the calls with a 100 ms timer and
 * then, on the main thread, rebuilds both axes, the y maximum, the glucose and event entries, and
 * finally reapplies the stored zoom level. Three entry lists back the chart's datasets and are
 * cleared and refilled in place. An optional ImageView overlay marks the newest reading; it is
 * placed from the renderer, blinks while shown, and its visibility changes are posted to the main
 * looper.
 */
package com.norvefen.oversea.myView.chart;

import app.rx.schedulers.RxSchedulers;

import app.core.AppLogger;
import app.core.AppUtils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.glucose.sync.DateUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.entity.DialogBean;

import app.callbacks.GlucoseMarkerView;
import app.glucose.sync.PocFieldExtractor;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class ZoomChart extends NestedLineChart {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Written by refreshAllData and refreshSetting and read during every rebuild; while null,
     * glucose entries are not rebuilt and the unit falls back to MM.
     */
    private volatile PocSetting mPocSetting = null;
    /**
     * Only ever null-checked, as a gate for refreshing and for the latest-point marker; none of
     * its contents are read here.
     */
    private PocDevice mPovDevice;

    /**
     * Level n shows the last 2^(n-3) of the range: 3 shows all of it, 2 half, 1 a quarter, 0 an
     * eighth, so with the default 24 hour range level 0 keeps the last 180 minutes.
     */
    private int zoomLevel = 0;
    /**
     * 18 when the unit is MG and 1 otherwise, so y axis limits given on the MM scale (12, step 3)
     * become 216 and 54 for MG.
     */
    private int mRatio = 1;
    private long mXMin;
    /**
     * X values are minutes from mDataStart, and 1440 is one day; both bounds are applied only in
     * initXAxis.
     */
    private long mXMax = 1440L;
    /**
     * Scene 1 makes the final label, at minute 1440, read "24:00".
     */
    private int mScene = 0;
    /**
     * Every entry's x value is measured in minutes from this start date via
     * DateUtils.minutesBetween.
     */
    private Date mDataStart;
    private Date mDateEnd;
    /**
     * Holds three datasets in a fixed order: glucose at index 0, calibration at 1 and event at 2.
     */
    private LineData mLineData;
    /**
     * These lists are handed to the datasets in initData, so they are refilled in place and never
     * reassigned, followed by notifyDataSetChanged.
     */
    private List<Entry> mEntryCalibration = new ArrayList<>();
    private List<Entry> mEntryGlucose = new ArrayList<>();
    private List<Entry> mEntryEvent = new ArrayList<>();

    /**
     * Its shape slots are used as 0 for the latest reading's icon, 1 for calibrations and 2 for
     * event icons.
     */
    private CGMLineChartRender mCGMLineChartRender;
    /**
     * The latest lists passed in are kept so that every debounced refresh can rebuild the entries
     * from them.
     */
    private List<PocGlucose> mPocGlucoseList;
    private List<PocEvent> mEventList;

    private ImageView mImageViewLastPoint;

    private ObjectAnimator mObjectAnimatorLastPoint;

    /**
     * Height of "0" at text size 12, divided by screen density and used as the extra top offset,
     * so limit value labels have room above the content.
     */
    private float mLimitValueHeigh;
    private static final float LIMIT_VIEW_TEXT_SIZE = 12f;
    /**
     * Lets overlay visibility changes run on the UI thread whichever thread triggers them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The pending debounced refresh; ioUpdata disposes it before scheduling the next one.
     */
    private Disposable subscribe;

    public ZoomChart(Context context) {
        this(context, null);
    }

    public ZoomChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initData must run before initView, because initChart installs the renderer and the top
     * offset that initData creates.
     */
    public ZoomChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        initView();
    }

    private void initView() {
        initChart();
        setMarkerView();
    }

    private void initChart() {
        getAxisLeft().setDrawAxisLine(false);
        getAxisRight().setDrawAxisLine(false);
        getXAxis().setDrawAxisLine(false);
        setRenderer(mCGMLineChartRender);
        setNestedScrollingEnabled(true);
        setOnChartGestureListener(this);
        setClipDataToContent(true);
        setTouchEnabled(true);
        getDescription().setEnabled(false);
        getLegend().setEnabled(false);
        setDragEnabled(true);
        setDoubleTapToZoomEnabled(true);
        setScaleEnabled(true);
        setPinchZoom(true);
        setNoDataText("");
        setExtraTopOffset(mLimitValueHeigh);
    }

    private void initData() {
        Paint paint = new Paint();
        paint.setTextSize(LIMIT_VIEW_TEXT_SIZE);
        // Text bounds are in pixels, so dividing by density converts them to the dp value that
        // setExtraTopOffset expects.
        mLimitValueHeigh = getTextHeight("0", paint) / getContext().getResources().getDisplayMetrics().density;

        // The default range ends now and starts one calendar day earlier.
        mDateEnd = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDateEnd);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        mDataStart = calendar.getTime();

        mLineData = new LineData();
        mLineData.setDrawValues(false);

        mCGMLineChartRender = new CGMLineChartRender(this, getAnimator(), getViewPortHandler());
        // Calibration points are drawn as icons through shape slot 1, which is why their dataset
        // line is transparent.
        mCGMLineChartRender.setShapeRender(1, new CalibrationShapeRender(getContext(), R.drawable.ic_calibration));
        mCGMLineChartRender.setClipExtraAreaToContent(true);
        mCGMLineChartRender.showLimitValue(true);
        mCGMLineChartRender.lineZero(false);
        mCGMLineChartRender.setLimitValueTextSize(LIMIT_VIEW_TEXT_SIZE);

        // Glucose is the only visible line: black, 2 wide, smoothed as a cubic curve, with
        // transparent circles.
        LineDataSet lineDataGlucose = new LineDataSet(mEntryGlucose, "Glucose");
        lineDataGlucose.setHighLightColor(Color.parseColor("#999999"));
        lineDataGlucose.setCircleColor(Color.TRANSPARENT);
        lineDataGlucose.setDrawValues(false);
        lineDataGlucose.setColor(Color.BLACK);
        lineDataGlucose.setLineWidth(2);
        lineDataGlucose.setDrawCircleHole(false);
        lineDataGlucose.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // Stepped mode and a transparent colour keep calibration points unjoined; only their icons
        // show.
        LineDataSet lineDataCalibration = new LineDataSet(mEntryCalibration, "Calibration");
        lineDataCalibration.setHighLightColor(Color.parseColor("#999999"));
        lineDataCalibration.setDrawValues(false);
        lineDataCalibration.setColor(Color.TRANSPARENT);
        lineDataCalibration.setDrawCircleHole(false);
        lineDataCalibration.setMode(LineDataSet.Mode.STEPPED);

        // Event entries exist only to position icons, so the line stays transparent and draws no
        // highlight.
        LineDataSet lineDataEvent = new LineDataSet(mEntryEvent, "Event");
        lineDataEvent.setDrawHighlightIndicators(false);
        lineDataEvent.setDrawValues(false);
        lineDataEvent.setColor(Color.TRANSPARENT);

        mLineData.addDataSet(lineDataGlucose);
        mLineData.addDataSet(lineDataCalibration);
        mLineData.addDataSet(lineDataEvent);
        setData(mLineData);
    }

    /**
     * A null view is ignored and keeps any earlier overlay; the animator fades alpha 1 to 0 to 1
     * each second, repeating forever, but only starts once the point is shown.
     */
    public void setLatestPoint(ImageView imageView) {
        if (imageView != null) {
            mImageViewLastPoint = imageView;

            mObjectAnimatorLastPoint = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f, 1f);
            mObjectAnimatorLastPoint.setDuration(1000);
            mObjectAnimatorLastPoint.setRepeatCount(ObjectAnimator.INFINITE);
        }
    }

    private void initXAxis() {
        XAxis xAxis = getXAxis();
        xAxis.setDrawAxisLine(true);
        // The gap is 10000 pixels, so each vertical grid line shows just a single 3 dp dash.
        float dashLength = AppLogger.dpToPx(getContext(), 3);
        float space = 10000f;
        xAxis.setGridDashedLine(new DashPathEffect(new float[]{dashLength, space}, 0));
        xAxis.setGridColor(Color.parseColor("#666666"));
        xAxis.setGridLineWidth(0.5f);
        // With the default bounds 0 to 1440, seven forced labels fall every 240 minutes: 00:00,
        // 04:00 and so on for a range starting at midnight.
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(mXMin);
        xAxis.setAxisMaximum(mXMax);
        xAxis.setLabelCount(7, true);
        xAxis.setTextColor(Color.parseColor("#666666"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        HashMap<Integer, String> xAxisLabelArray = new HashMap<>();
        // Falls back to the next full hour and the day before it, for when setDateRange was given
        // null dates.
        mDateEnd = mDateEnd != null ? mDateEnd : DateUtils.roundUpToNextHour(new Date());
        if (mDataStart == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mDateEnd);
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            mDataStart = calendar.getTime();
        }
        // The map holds 1441 keys, 0 through 1440 inclusive, one per minute offset.
        int minute = 1440;
        // One label per minute of the day, keyed by the minute offset from the range start
        for (int time = 0; time <= minute; time++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mDataStart);
            calendar.add(Calendar.MINUTE, time);
            Date date = calendar.getTime();
            if (mScene == 1) {
                // Formatted normally, minute 1440 of a range starting at midnight would read
                // 00:00, so scene 1 writes the end of the day explicitly.
                if (time == minute) {
                    xAxisLabelArray.put(time, "24:00");
                } else {
                    xAxisLabelArray.put(time, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
                }
            } else {
                xAxisLabelArray.put(time, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
            }
        }
        // The formatter looks labels up by integer minute, so offsets outside the map produce
        // empty labels.
        xAxis.setValueFormatter((value, axis) -> formatXAxisLabel(xAxisLabelArray, value, axis));
    }

    /**
     * Sets the default scale of 0 to 12 in steps of 3 (0 to 216 in steps of 54 for MG);
     * adaptDataChart may raise the maximum later in the same refresh.
     */
    private void initYAxis() {
        YAxis yAxis = getAxisLeft();
        yAxis.setGridLineWidth(0.5f);
        yAxis.setGridColor(Color.parseColor("#19353F67"));
        yAxis.setAxisMaximum(12 * mRatio);
        yAxis.setAxisMinimum(0);
        yAxis.setGranularity(1 * 3 * mRatio);
        yAxis.setTextColor(Color.parseColor("#999999"));
        yAxis.setValueFormatter(ZoomChart::formatYAxisLabel);
    }

    /**
     * Each call cancels the pending timer, so several calls within 100 ms collapse into a single
     * rebuild. Because map comes after observeOn, both callRefresh and applyZoomRefresh run on the
     * Android main thread. Errors are logged by message only.
     */
    private void ioUpdata() {

        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }

        subscribe = Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.singleScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::callRefresh)
                .subscribe(this::applyZoomRefresh, ZoomChart::logUpdateError);
    }

    /**
     * The float value is truncated to a key, so 239.7 reads the label for minute 239; a missing
     * key yields an empty string.
     */
    public static String formatXAxisLabel(Map<Integer, String> labelMap, float value, AxisBase axis) {
        int key = (int) value;
        return labelMap.getOrDefault(key, "");
    }

    /**
     * Negative values get no label; after rounding, any ".0" is stripped, so 6.0 prints as 6 while
     * 5.5 stays as it is.
     */
    private static String formatYAxisLabel(float value, AxisBase axis) {
        String formattedValue = value < 0 ? "" : String.valueOf(AppUtils.roundToOneDecimal(value));
        return formattedValue.replace(".0", "");
    }

    /**
     * Ignores the timer's tick and always returns true, so the zoom reapply always follows the
     * rebuild.
     */
    Boolean callRefresh(Long aLong) throws Exception {
        refresh();
        return true;
    }

    /**
     * The rebuild resets the x axis minimum to mXMin, so the stored zoom level has to be applied
     * again afterwards.
     */
    void applyZoomRefresh(Boolean result) throws Exception {
        if (result) {
            refreshZoomLevels(zoomLevel);
        }
    }

    private static void logUpdateError(Throwable error) throws Exception {
        AppLogger.error(error.getMessage());
    }

    /**
     * Both range bounds are exclusive. For a calibration with a reading known, one before that
     * reading's time counts only with calibration type 1 and one at or after it only with type 0;
     * without a reading, every calibration in range counts. Other events count only for the listed
     * kinds.
     */
    boolean isEventVisible(PocGlucose glucose, PocEvent event) {
        if (event.getTime().after(mDataStart) && event.getTime().before(mDateEnd)) {
            if (event.getEventId() == enumEvent.CALIBRATION) {
                if (glucose != null) {
                    return event.getTime().before(glucose.getGlucoseTime())
                            ? event.getCalibrationType() == 1
                            : event.getCalibrationType() == 0;
                } else {
                    return true;
                }
            } else {
                return event.getEventId() == enumEvent.DIET
                        || event.getEventId() == enumEvent.MEDICINE
                        || event.getEventId() == enumEvent.DIET_INSULIN
                        || event.getEventId() == enumEvent.INSULIN
                        || event.getEventId() == enumEvent.SPORT
                        || event.getEventId() == enumEvent.GLP
                        || event.getEventId() == enumEvent.BLOOD;
            }
        }
        return false;
    }

    /**
     * A calibration's dose is divided by 18 in MM units and rounded half up to one decimal, so 108
     * becomes 6.0; a dose of zero or less stays 0. If the value is above the current y maximum,
     * the axis is widened using the MM-scale value, so in MG 270 is passed as 15, which gives a
     * 270 maximum. Other events sit at 0.3 × ratio (0.3 or 5.4), near the bottom edge.
     */
    void applyRefreshEvent(List calibration, List event, PocEvent e) {
        if (e.getEventId() == enumEvent.CALIBRATION) {
            enumUnit unit = mPocSetting == null ? enumUnit.MM : mPocSetting.getUnit();
            float calValue = 0.0f;
            if (e.getTypeDose() > 0) {
                float dose = unit == enumUnit.MM
                        ? e.getTypeDose() / 18.0f
                        : e.getTypeDose();
                try {
                    calValue = BigDecimal.valueOf(dose).setScale(1, RoundingMode.HALF_UP).floatValue();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Passing the value on the MM scale matters because adaptDataChart multiplies its
            // result by mRatio.
            if (calValue > getAxisLeft().getAxisMaximum()) {
                adaptDataChart(mPocSetting, unit == enumUnit.MM ? calValue : calValue / 18.0f);
            }
            mEntryCalibration.add(new Entry(DateUtils.minutesBetween(mDataStart, e.getTime()), calValue, new DialogBean(e.getTime(), String.valueOf(calValue), unit)));
            calibration.add(e.getEventId().widgetIconId);
        } else {
            mEntryEvent.add(new Entry(DateUtils.minutesBetween(mDataStart, e.getTime()), 0.3f * mRatio));
            event.add(e.getEventId().widgetIconId);
        }
    }

    /**
     * Both bounds are exclusive, with the lower bound being the zoomed window start instead of
     * mDataStart.
     */
    boolean isGlucoseInRange(Date rangeStart, PocGlucose record) {
        return record.getGlucoseTime().after(rangeStart) && record.getGlucoseTime().before(mDateEnd);
    }

    /**
     * The DialogBean carries the time and formatted value that the marker bubble shows for the
     * point.
     */
    void addGlucoseEntry(enumUnit unit, ArrayList list, PocGlucose record) {
        float value = record.getGlucoseByUnit(unit);
        String stringValue = AppUtils.formatValue(value, unit);
        list.add(new Entry(DateUtils.minutesBetween(mDataStart, record.getGlucoseTime()), value, new DialogBean(record.getGlucoseTime(), stringValue, unit)));
    }

    /**
     * The ratio must be set before the axes are built, because both depend on it. If no setting is
     * known yet, the previous ratio stays. The entries are then rebuilt from the stored lists, and
     * the order matters: the y maximum is recomputed before calibrations can raise it further.
     */
    private void refresh() {
        if (mPocSetting != null) {
            this.mRatio = mPocSetting.getUnit() == enumUnit.MG ? 18 : 1;
        }
        initXAxis();
        initYAxis();
        adapterDataChart();
        if (mPocGlucoseList != null && !mPocGlucoseList.isEmpty()) {
            setGlucose(mPocGlucoseList);
        }
        if (mEventList != null && !mEventList.isEmpty()) {
            refreshEvent(mEventList);
        }
    }

    /**
     * Works on the MM scale: it takes the larger of the high limit and the given value, raises it
     * to at least 12, and rounds it up to a multiple of 3. For example, a limit of 10 and a value
     * of 13.2 give (13/3+1)*3 = 15, with 6 labels (0, 3, ..., 15), and then 270 for MG. A null
     * setting changes nothing.
     */
    private void adaptDataChart(PocSetting setting, float glucose) {
        if (setting != null) {
            float adjustedMaxValue = Math.max(setting.getLimit_hyperglycemia_mm(), glucose);
            if (adjustedMaxValue < 12.0f) {
                adjustedMaxValue = 12;
            }
            if (adjustedMaxValue % 3 > 0) {
                adjustedMaxValue = ((int) adjustedMaxValue / 3 + 1) * 3;
            }
            YAxis yAxis = getAxisLeft();
            yAxis.setAxisMaximum(adjustedMaxValue * mRatio);
            yAxis.setLabelCount((int) (adjustedMaxValue / 3 + 1), true);
        }
    }

    /**
     * With no readings only the high limit and the floor of 12 count; otherwise the record
     * selected as maximum by PocFieldExtractor(1) supplies the value. The list is non-empty there,
     * so orElse(null) is never what gets dereferenced.
     */
    private void adapterDataChart() {
        if (mPocGlucoseList == null || mPocGlucoseList.isEmpty()) {
            adaptDataChart(mPocSetting, 0);
        } else {
            PocGlucose glycalue = (PocGlucose) mPocGlucoseList.stream().max(Comparator.comparing(new PocFieldExtractor(1))).orElse(null);
            adaptDataChart(mPocSetting, glycalue.getShowGlucose());
        }
    }

    /**
     * Without a setting it returns early and keeps the old entries. Otherwise only readings inside
     * the zoomed window are kept, and peek adds an entry for each as the stream collects, so the
     * entries and filteredRecords stay in step. The last kept record, in list order, drives the
     * latest-point marker; when none is kept, the marker is hidden.
     */
    private void setGlucose(List<PocGlucose> glucoseRecords) {
        if (mPocSetting == null) {
            return;
        }

        if (glucoseRecords == null || glucoseRecords.isEmpty()) {
            mEntryGlucose.clear();
            notifyDataSetChanged();
            return;
        }

        mEntryGlucose.clear();
        ArrayList<Entry> tempEntries = new ArrayList<>();
        enumUnit unit = mPocSetting.getUnit();
        double startTime = mDataStart.getTime();
        double endTime = mDateEnd.getTime();
        double duration = endTime - startTime;
        // Only the latest part of the range is shown, its length depends on the zoom level
        long calculatedTime = (long) (startTime + duration * (1 - Math.pow(2, zoomLevel - 3)));
        Date rangeStart = new Date(calculatedTime);

        List<PocGlucose> filteredRecords = glucoseRecords.stream()
                .filter(record -> isGlucoseInRange(rangeStart, record))
                .peek(record -> addGlucoseEntry(unit, tempEntries, record))
                .collect(Collectors.toList());

        if (tempEntries.isEmpty()) {
            dismissLastPoint();
        } else {
            mEntryGlucose.addAll(tempEntries);
            PocGlucose lastRecord = filteredRecords.get(filteredRecords.size() - 1);
            refreshLatestData(lastRecord);
        }
        notifyDataSetChanged();
    }

    /**
     * The marker's child views are looked up here and stored in its fields before it is attached
     * to this chart.
     */
    private void setMarkerView() {
        GlucoseMarkerView markerView = new GlucoseMarkerView(getContext(), R.layout.layout_marker_view);
        markerView.offset = new int[2];
        markerView.bubble = (ConstraintLayout) markerView.findViewById(R.id.bubble);
        markerView.arrow = (ImageView) markerView.findViewById(R.id.arrow);
        markerView.timeText = (TextView) markerView.findViewById(R.id.time);
        markerView.glucoseText = (TextView) markerView.findViewById(R.id.glucose);
        markerView.unitText = (TextView) markerView.findViewById(R.id.unit);
        markerView.setChartView(this);
        setMarker(markerView, markerView, null);
    }

    /**
     * Starts the blink only if it is not already running, so repeated shows do not restart it.
     */
    private void startLastPointAnimator() {
        if (mObjectAnimatorLastPoint != null && !mObjectAnimatorLastPoint.isStarted()) {
            mObjectAnimatorLastPoint.start();
        }
    }

    private void stopLastPointAnimator() {
        if (mObjectAnimatorLastPoint != null && mObjectAnimatorLastPoint.isStarted()) {
            mObjectAnimatorLastPoint.cancel();
        }
    }

    /**
     * The new minimum is the axis maximum × (1 − 2^(level−3)), which assumes the axis starts at 0;
     * at level 1 with a maximum of 1440 it is 1080, showing the last 6 hours. resetZoom drops any
     * pinch zoom, and the view then moves to the right edge.
     */
    private void refreshZoomLevels(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        float initialScale = (float) Math.pow(2, zoomLevel - 3);
        XAxis xAxis = getXAxis();
        float minValue = getXChartMax();
        float newMinimum = minValue * (1 - initialScale);
        xAxis.setAxisMinimum(newMinimum);
        resetZoom();
        moveViewToX(xAxis.getAxisMaximum());
        notifyDataSetChanged();
    }

    /**
     * Moves the overlay's top-left corner to the rect's corner and shifts the opposite margin by
     * the same amount, keeping the sums of the horizontal and vertical margins unchanged. For
     * example, with a leftMargin of 100 and rect.left at 130, leftMargin becomes 130 and
     * rightMargin grows by 30. In right-to-left layout the two horizontal margins swap roles.
     */
    void showLastPoint(RectF rect, Bitmap iconBitmap) {
        if (mImageViewLastPoint != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mImageViewLastPoint.getLayoutParams();
            int deltaX = (int) (rect.left - params.leftMargin);
            int deltaY = (int) (rect.top - params.topMargin);
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                params.leftMargin = (int) rect.left;
                params.rightMargin += deltaX;
            } else {
                params.rightMargin = (int) rect.left;
                params.leftMargin += deltaX;
            }
            params.topMargin = (int) rect.top;
            params.bottomMargin += deltaY;
            mImageViewLastPoint.setImageBitmap(iconBitmap);
            mImageViewLastPoint.setLayoutParams(params);
            showLastPoint();
        }
    }

    /**
     * Posted to the main looper, so the overlay becomes visible and starts blinking on the UI
     * thread.
     */
    private void showLastPoint() {
        if (mImageViewLastPoint != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mImageViewLastPoint.setVisibility(VISIBLE);
                    startLastPointAnimator();
                }
            });
        }
    }

    /**
     * Clears shape slot 0 so the renderer stops drawing the latest icon, then hides the overlay
     * and stops its blink on the UI thread.
     */
    private void dismissLastPoint() {
        if (mCGMLineChartRender != null) {
            mCGMLineChartRender.setShapeRender(0, null);
        }
        if (mImageViewLastPoint != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mImageViewLastPoint.setVisibility(GONE);
                    stopLastPointAnimator();
                }
            });
        }
    }

    @Override
    public void clear() {
        // Besides clearing the chart data, it also hides the overlay, posted to the main looper.
        super.clear();
        if (mImageViewLastPoint != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mImageViewLastPoint.setVisibility(GONE);
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the endless blink before the view leaves the window.
        stopLastPointAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        super.onChartScale(me, scaleX, scaleY);
        if (mImageViewLastPoint != null && mImageViewLastPoint.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mImageViewLastPoint.getLayoutParams();
            float centerX = me != null ? me.getX() : getWidth() / 2f, centerY = me != null ? me.getY() : getHeight() / 2f;
            float currentCenterX = params.leftMargin + mImageViewLastPoint.getWidth() / 2f;
            float currentCenterY = params.topMargin + mImageViewLastPoint.getHeight() / 2f;
            float newCenterX = centerX + (currentCenterX - centerX) * scaleX;
            float newCenterY = centerY + (currentCenterY - centerY) * scaleY;
            int newLeftMargin = (int) (newCenterX - mImageViewLastPoint.getWidth() / 2f);
            int newTopMargin = (int) (newCenterY - mImageViewLastPoint.getHeight() / 2f);
            int deltaX = newLeftMargin - params.leftMargin;
            int deltaY = newTopMargin - params.topMargin;
            params.leftMargin = newLeftMargin;
            params.rightMargin = params.rightMargin - deltaX;
            params.topMargin = newTopMargin;
            params.bottomMargin = params.bottomMargin - deltaY;
            mImageViewLastPoint.setLayoutParams(params);
            RectF rectF = getContentRect();
            if (rectF != null) {
                if (newCenterX < rectF.left || newCenterX > rectF.right || newCenterY < rectF.top || newCenterY > rectF.bottom) {
                    if (mImageViewLastPoint.getVisibility() == View.VISIBLE) {
                        dismissLastPoint();
                    }
                } else {
                    if (mImageViewLastPoint.getVisibility() != View.VISIBLE) {
                        showLastPoint();
                    }
                }
            }
        }
    }

    /**
     * With refresh false, the dates are only stored and take effect at the next debounced rebuild.
     */
    public void setDateRange(Date start, Date end, boolean refresh) {
        mDataStart = start;
        mDateEnd = end;
        if (refresh) {
            ioUpdata();
        }
    }

    /**
     * An empty or null list clears the entries at once, without the debounce; a non-empty list
     * triggers a rebuild only once both the setting and the device are known.
     */
    public void refreshData(List<PocGlucose> data) {
        if (data == null || data.isEmpty()) {
            mPocGlucoseList = data;
            clearDataOnly();
        } else {
            mPocGlucoseList = data;
            if (mPocSetting != null && mPovDevice != null) {
                ioUpdata();
            }
        }
    }

    /**
     * The setting's limits are read immediately, so poc must not be null. All prior extra areas
     * are cleared before the new limits and the limit band colour are applied.
     */
    public void refreshAllData(List<PocGlucose> data, PocSetting poc, PocDevice povDevice) {
        mPocGlucoseList = data;
        mPocSetting = poc;
        mPovDevice = povDevice;
        mCGMLineChartRender.clearAllExtraArea();
        mCGMLineChartRender.setLimit(mPocSetting.getLimit_hypoglycemia(), mPocSetting.getLimit_hyperglycemia());
        mCGMLineChartRender.setLimitAreaColor(Color.parseColor("#f7f8fa"));
        mCGMLineChartRender.drawOriginalCircle(true);
        if (mPocSetting != null || mPovDevice != null || mPocGlucoseList != null) {
            ioUpdata();
        }
    }

    /**
     * Only the chart entries and the marker are cleared; the stored lists stay, so the next
     * rebuild repopulates from them.
     */
    public void clearDataOnly() {
        mEntryGlucose.clear();
        mEntryEvent.clear();
        mEntryCalibration.clear();
        dismissLastPoint();
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * A null setting is ignored. Otherwise the renderer's limit band is reset exactly as in
     * refreshAllData before the rebuild.
     */
    public void refreshSetting(PocSetting data) {
        if (data == null) {
            return;
        }
        mPocSetting = data;
        mCGMLineChartRender.clearAllExtraArea();
        mCGMLineChartRender.setLimit(mPocSetting.getLimit_hypoglycemia(), mPocSetting.getLimit_hyperglycemia());
        mCGMLineChartRender.setLimitAreaColor(Color.parseColor("#f7f8fa"));
        mCGMLineChartRender.drawOriginalCircle(true);
        if (mPocSetting != null) {
            ioUpdata();
        }
    }

    /**
     * A null device is ignored, and the rebuild waits until a setting is known.
     */
    public void refreshDevice(PocDevice data) {
        if (data == null) {
            return;
        }
        mPovDevice = data;
        if (mPocSetting != null) {
            ioUpdata();
        }
    }

    /**
     * Sorts the caller's list in place by PocFieldExtractor(2), then refills both event entry
     * lists. Only event icons go to shape slot 2, while calibration icons are drawn by the slot 1
     * renderer set in initData.
     */
    public void refreshEvent(List<PocEvent> data) {
        mEventList = data;
        mEntryCalibration.clear();
        mEntryEvent.clear();
        if (mEventList != null && !mEventList.isEmpty()) {
            mEventList.sort(Comparator.comparing(new PocFieldExtractor(2)));
            ArrayList<Integer> icoCal = new ArrayList<>(), icoEvent = new ArrayList<>();
            // The last reading in the stored list decides which calibration type is visible in
            // isEventVisible.
            PocGlucose record = mPocGlucoseList == null || mPocGlucoseList.isEmpty()
                    ? null
                    : mPocGlucoseList.get(mPocGlucoseList.size() - 1);
            mEventList.stream().filter(event -> isEventVisible(record, event))
                    .forEach(event -> applyRefreshEvent(icoCal, icoEvent, event));
            CGMEventShapeRender shapeRender = new CGMEventShapeRender(getContext());
            shapeRender.setData(icoEvent);
            mCGMLineChartRender.setShapeRender(2, shapeRender);
        }
        notifyDataSetChanged();
    }

    /**
     * Runs only when an overlay, a setting and a device are all present. A reading inside the
     * zoomed window picks an icon by MM-scale limits, with a value equal to a limit falling into
     * the lower band: with limits 3.9 and 10, a value of 10.0 is normal and 3.9 is hypoglycemia.
     * The listener shows the overlay once the renderer has drawn the icon.
     */
    public void refreshLatestData(PocGlucose glucose) {
        if (mImageViewLastPoint != null && mPocSetting != null && mPovDevice != null) {
            if (glucose == null || glucose.getShowGlucose() <= 0) {
                dismissLastPoint();
            } else {
                double startTime = mDataStart.getTime();
                double endTime = mDateEnd.getTime();
                double duration = endTime - startTime;
                // Same window start as in setGlucose, so the marker and the plotted line agree on
                // what is visible.
                long calculatedTime = (long) (startTime + duration * (1 - Math.pow(2, zoomLevel - 3)));
                Date rangeStart = new Date(calculatedTime);
                if (glucose.getGlucoseTime().after(rangeStart) && glucose.getGlucoseTime().before(mDateEnd)) {
                    CGMShapeRender shapeRender;
                    if (glucose.getShowGlucose() > mPocSetting.getLimit_hyperglycemia_mm()) {
                        shapeRender = new CGMShapeRender(getContext(), R.drawable.ic_glucose_hyperglycemia);
                    } else if (glucose.getShowGlucose() > mPocSetting.getLimit_hypoglycemia_mm()) {
                        shapeRender = new CGMShapeRender(getContext(), R.drawable.ic_glucose_normal);
                    } else {
                        shapeRender = new CGMShapeRender(getContext(), R.drawable.ic_glucose_hypoglycemia);
                    }

                    shapeRender.setOnLastRenderListener(this::showLastPoint);
                    mCGMLineChartRender.setShapeRender(0, shapeRender);
                } else {
                    dismissLastPoint();
                    mCGMLineChartRender.setShapeRender(0, null);
                }
            }
        }
    }

    /**
     * Takes effect only when initXAxis runs during the next rebuild.
     */
    public void setXMin(long xMin) {
        this.mXMin = xMin;
    }

    public void setXMax(long xMax) {
        this.mXMax = xMax;
    }

    /**
     * Negative levels are ignored; other levels are applied immediately, without a rebuild.
     */
    public void refreshZoomLevel(int zoomLevel) {
        if (zoomLevel < 0) {
            return;
        }
        refreshZoomLevels(zoomLevel);
    }

    /**
     * Only stores the level; it is used by the next rebuild or the next call to refreshLatestData.
     */
    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setScene(int scene) {
        this.mScene = scene;
    }

    /**
     * Returns the pixel height of the text's tight bounds, which for "0" excludes any descent.
     */
    public int getTextHeight(String text, Paint paint) {
        Rect rect = getTextRect(text, paint);
        return rect.height();
    }

    public float getTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    public Rect getTextRect(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }
}
