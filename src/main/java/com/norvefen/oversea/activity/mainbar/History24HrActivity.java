/*
 * Shows one day of glucose readings for the device passed in the launching intent as a line chart
 * with statistics, and offers a calendar to pick the day. initData starts a background read for a
 * bound device and wires the views. onCalendarSelect maps a clicked day to an entry of records,
 * then calls loadRecord, which clears the statistic fields and recomputes them off the main
 * thread, and then showChartData and setupChartViewport. The chart's x axis runs from 0 to 480,
 * one unit per 3-minute slot of a 24-hour day, and its y range comes from rulerTicks. records,
 * selectedIndex, previousData and the statistic fields are the state these methods and the Rx
 * callbacks share.
 */
package com.norvefen.oversea.activity.mainbar;

import app.callback.History24HrListener;
import app.callback.HistoryDataObserver;
import app.core.AppLogger;
import app.core.AppUtils;
import app.core.EveryDayGlucose;
import app.rx.schedulers.RxSchedulers;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.HistoryItem;
import com.norvefen.oversea.myView.calendarview.Calendar;
import com.norvefen.oversea.myView.calendarview.CalendarLayout;
import com.norvefen.oversea.myView.calendarview.CalendarView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class History24HrActivity extends BaseBleActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnViewChangeListener {

    public float standardDeviation;
    public ImageView expandIcon;
    /**
     * hyperLimit and the hypoLimit below bound the shaded band on the chart's right axis; they are
     * read only when showChartData builds the axes.
     */
    public float hyperLimit = 200;
    public float hypoLimit = 70;
    public LineChartView chartView;
    public final ArrayList xLabels = new ArrayList();
    public HistoryItem statItem1;
    public CalendarView calendarView;
    public HistoryItem statItem2;
    public CalendarLayout calendarLayout;
    public HistoryItem statItem3;
    public String maxGlucoseTime;
    public HistoryItem statItem4;
    public float hyperPercent;
    public float hypoPercent;
    public String minGlucoseTime;
    public EveryDayGlucose previousData;
    public float averageGlucose;
    /**
     * Position in records of the selected day, or -1 when no record matches; showChartData treats
     * index 0 specially when placing the first reading.
     */
    public int selectedIndex = -1;
    public float previousAverage = 0;
    public float averageChange = 0;
    public float deviationChange = 0;
    public float maxGlucose = 0;
    public float minGlucose = 0;
    /**
     * Left-axis tick values; setupChartViewport takes the last entry as the viewport top, and with
     * an empty array that index fails and its catch leaves the viewport unset.
     */
    public float[] rulerTicks = {0, 90, 180, 270, 360, 450};
    public static final int MAX_INDEX_UNUSED = 0;
    public List<EveryDayGlucose> records = new ArrayList();


    /**
     * 布局文件ID
     */
    @Override
    public final int getLayoutId() {
        return R.layout.acticity_24hrhistory;
    }

    @Override
    public final String[][] getRequiredPermissions() {
        return null;
    }

    @Override
    public final void init() {
    }

    @Override
    public final void onPermissionRationale() {
    }

    @Override
    public final void initData() {
        // finish() does not return from this method, so the view setup below still runs for a
        // screen that is closing.
        PocDevice pocDevice = getIntent().getParcelableExtra("device");
        if (pocDevice != null && pocDevice.isBound()) {
            // Reading runs on RxSchedulers.singleScheduler and the result is delivered through
            // HistoryDataObserver. If the device is missing or not bound, the screen closes at
            // once.
            Observable.just(pocDevice).subscribeOn(RxSchedulers.singleScheduler).map(new History24HrListener(this, 2))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new HistoryDataObserver(this, 0));
        } else {
            finish();
        }

        findViewById(R.id.backBtn).setOnClickListener(this);
        TextView titleText = findViewById(R.id.tv_title);     //设置标题文字
        titleText.setText(this.getResources().getString(R.string.mg24HrReport));

        chartView = findViewById(R.id.chartView);
        calendarLayout = findViewById(R.id.calendarLayout);
        calendarView = findViewById(R.id.calendarView);
        calendarView.setFixMode();
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnViewChangeListener(this);

        statItem1 = findViewById(R.id.statItem1);
        statItem2 = findViewById(R.id.statItem2);
        statItem3 = findViewById(R.id.statItem3);
        statItem4 = findViewById(R.id.statItem4);

        expandIcon = findViewById(R.id.expandIcon);
        expandIcon.setOnClickListener(this);
        calendarView.setOnViewChangeListener(new History24HrListener(this, 1));
    }


    @Override
    public final void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public final void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only user clicks with loaded records are handled. If no record matches the clicked day,
        // selectedIndex is -1, the statistics show "-" and the chart is drawn empty.
        if (isClick && records != null && records.size() > 0) {
            // Counting up from -1 leaves selectedIndex at the matching record when the loop
            // breaks; only the day of the month is compared, so records for days 3, 4, 5 and a
            // click on day 4 stop with selectedIndex 1.
            selectedIndex = -1;
            boolean found = false;
            for (EveryDayGlucose day : records) {
                selectedIndex++;
                if (calendar.getDay() == day.day) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                selectedIndex = -1;
                previousData = null;
                // Chained assignments zero the same statistics loadRecord clears, so the stat
                // views keep nothing from the earlier day.
                averageGlucose = averageChange = standardDeviation = deviationChange = 0;
                maxGlucose = minGlucose = hyperPercent = hypoPercent = 0;
                maxGlucoseTime = minGlucoseTime = "";
                // The observer is called directly on this thread with the zeroed fields instead of
                // through an Rx chain, since there is nothing to compute.
                new HistoryDataObserver(this, 1).onNext(Boolean.TRUE);
                showChartData(null);
                setupChartViewport();
                return;
            }
            // loadRecord only schedules the statistics work, so the chart below is drawn from the
            // raw glucoseList before those results arrive.
            loadRecord(selectedIndex);
            showChartData(records.get(selectedIndex).glucoseList);
            setupChartViewport();
        }
    }

    @Override
    public final void onViewChange(boolean isMonthView) {
    }

    /**
     * Clears every statistic first so values from the previously selected day cannot show while
     * the new ones are computed. previousData is the list entry before the selected one, and
     * null for index 0.
     */
    public final void loadRecord(int index) {
        previousData = null;
        averageGlucose = 0;
        averageChange = 0;
        standardDeviation = 0;
        deviationChange = 0;
        maxGlucose = 0;
        hyperPercent = 0;
        maxGlucoseTime = "";
        minGlucose = 0;
        hypoPercent = 0;
        minGlucoseTime = "";
        EveryDayGlucose selectedData = records.get(index);
        if (index > 0) {
            previousData = records.get(index - 1);
        }
        Observable.just(selectedData).subscribeOn(RxSchedulers.singleScheduler).map(new History24HrListener(this, 0))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HistoryDataObserver(this, 1));
    }

    /**
     * Builds the whole chart model: one cubic line from the given PocGlucose readings, or no line
     * when list is null or empty, plus three axes, and hands it to chartView. Readings are
     * expected in time order, because each point's position is derived from the gap to the
     * previous reading.
     */
    public final void showChartData(ArrayList list) {
        ArrayList<Line> lines;
        if (list != null && !list.isEmpty()) {
            ArrayList<PointValue> pointValues = new ArrayList<>();
            int position;
            // 20 points per hour, one every 3 minutes
            if (selectedIndex == 0 && list.size() != 480) {
                PocGlucose firstGlucose = (PocGlucose) list.get(0);
                int hourPosition = firstGlucose.getHour() * 20;
                position = firstGlucose.getMinute() / 3 + hourPosition;
            } else {
                position = 1;
            }
            for (int j = 0; j < list.size(); j++) {
                enumUnit unit = setting.getUnit();
                if (j > 0) {
                    // Example: readings 6 minutes (360000 ms) apart give 360000 / 180000 = 2, so
                    // the second point sits two slots after the first; intValue drops any
                    // fractional slot.
                    long previousTime = ((PocGlucose) list.get(j - 1)).getGlucoseTime().getTime();
                    // Advance by the number of 3-minute intervals since the previous reading
                    position = AppUtils.divideDecimal(((PocGlucose) list.get(j)).getGlucoseTime().getTime() - previousTime, 180000.0F).intValue() + position;
                }
                float glucoseByUnit = ((PocGlucose) list.get(j)).getGlucoseByUnit(unit);
                // The value label's format string depends on the unit, with one resource for MG
                // and another for the other unit; the point's y value is the reading converted to
                // that unit.
                String format = getString(2131755648);
                if (unit == enumUnit.MG) {
                    format = getString(2131755646);
                }
                String[] labels = new String[2];
                labels[0] = String.format(format, AppUtils.formatValue(glucoseByUnit, setting.getUnit()));
                PointValue value = new PointValue(position, glucoseByUnit);
                // The second label line is the creation-time prefix followed by the reading's
                // date-of-day text.
                labels[1] = String.format(getString(R.string.label_create_time) + "%s", ((PocGlucose) list.get(j)).getDateOfDay());
                value.setLabels(labels);
                value.setColor(Color.BLACK);
                pointValues.add(value);
            }
            lines = new ArrayList<>();
            Line line = new Line(pointValues);
            line.setColor(getResources().getColor(2131099683, null));
            line.setShape(ValueShape.CIRCLE);
            line.setStrokeWidth(2);
            line.setHasLabels(true);
            line.setFilled(false);
            // Labels appear only for the point the user selects, which relies on value selection
            // being enabled in setupChartViewport.
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setCubic(true);
            line.setHasPoints(false);
            // The hellocharts formatter is given one decimal digit for values it formats itself.
            line.setFormatter(new SimpleLineChartValueFormatter(1));
            line.setLabelBackgroundColor(Color.parseColor("#cc1e2433"));
            lines.add(line);
        } else {
            // A null line list still gets the axes below and leaves an empty plot, which is how an
            // unmatched day is shown.
            lines = null;
        }
        LineChartData data = new LineChartData(lines);
        ArrayList<AxisValue> xAxisValues = new ArrayList<>();
        // Labels every 60 slots, i.e. every 3 hours: i / 20 turns slots into hours, so 0, 60, ...,
        // 480 give 00:00, 03:00, ..., 24:00, nine labels in all.
        for (int i = 0; i <= 480; i += 60) {
            xAxisValues.add(new AxisValue(i).setLabel(AppUtils.padTwoDigits(i / 20) + ":00"));
        }
        Axis xAxis = new Axis();
        xAxis.setValues(xAxisValues);
        xAxis.setHasLines(true);
        xAxis.setMaxLabelChars(1);
        xAxis.setHasSeparationLine(true);
        xAxis.setTextColor(getResources().getColor(2131099938, null));
        data.setAxisXBottom(xAxis);
        ArrayList<AxisValue> limitValues = new ArrayList<>();
        // The right axis draws the filled band between hypoLimit and hyperLimit with no text.
        // Changing either limit only takes effect on the next showChartData call.
        limitValues.add(new AxisValue(hyperLimit).setLabel(""));
        limitValues.add(new AxisValue(hypoLimit).setLabel(""));
        Axis limitAxis = new Axis();
        limitAxis.setValues(limitValues);
        limitAxis.setFillColor(Color.parseColor("#EBF2EA"));
        limitAxis.setHasFilled(true);
        limitAxis.setHasLines(true);
        limitAxis.setLineInside(true);
        limitAxis.setMixSide(false);
        limitAxis.setHasSeparationLine(false);
        limitAxis.setLineColor(Color.parseColor("#F5F5F5"));
        data.setAxisYRight(limitAxis);
        ArrayList<AxisValue> yAxisValues = new ArrayList<>();
        // Left-axis ticks come from rulerTicks. Its last entry, 450, also sets the top of the
        // viewport.
        for (float axisValue : rulerTicks) {
            yAxisValues.add(new AxisValue(axisValue));
        }
        Axis yAxis = new Axis();
        yAxis.setValues(yAxisValues);
        yAxis.setHasLines(true);
        yAxis.setHasFilled(true);
        yAxis.setHasSeparationLine(false);
        yAxis.setLineColor(Color.parseColor("#CCCCCC"));
        yAxis.setTextColor(getResources().getColor(2131099699, null));
        data.setAxisYLeft(yAxis);
        chartView.setLineChartData(data);
    }

    public final void setupChartViewport() {
        try {
            // Viewport arguments are left, top, right, bottom: x from 0 to 480 slots and y from 0
            // up to the last ruler tick, 450 by default. Both viewports are equal, so the whole
            // day is visible and there is nothing to scroll.
            Viewport maximumViewport = new Viewport(0, rulerTicks[rulerTicks.length - 1], 480, 0);
            Viewport currentViewport = new Viewport(0, rulerTicks[rulerTicks.length - 1], 480, 0);
            chartView.setMaximumViewport(maximumViewport);
            chartView.setCurrentViewport(currentViewport);
            chartView.setValueSelectionEnabled(true);
            // Zoom is off, so the horizontal zoom type and the zoom limit only take effect if zoom
            // is enabled later.
            chartView.setZoomEnabled(false);
            chartView.setZoomType(ZoomType.HORIZONTAL);
            chartView.setMaxZoom(48);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAllPermissionsGranted() {
    }

    @Override
    public final void onPermissionDenied() {
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.expandIcon) {
            // The arrow icon is swapped to the opposite direction as the calendar is collapsed or
            // expanded.
            if (calendarLayout.isExpand()) {
                expandIcon.setImageResource(R.drawable.ic_arrow_bottom);
                calendarLayout.shrink();
            } else {
                expandIcon.setImageResource(R.drawable.ic_arrow_top);
                calendarLayout.expand();
            }
        } else if (v.getId() == R.id.backBtn) {
            finish();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLogger.printInfo("026_2");
    }
}
