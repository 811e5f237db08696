/*
 * Draws continuous-glucose readings on a hellocharts LineChartView, either as one whole day of 480
 * three-minute slots or as a page of mZoomLevel hours. refreshGlucoseList and refreshZoomLevel
 * start refreshData. On an io thread it splits the filtered readings into numbered pages keyed by
 * slot index and loads the device's events. On the main thread it then builds the line, the time
 * axis and two Y axes, and fixes the viewport. In a ZoomInActivity a horizontal fling moves
 * between pages, and after each chart load the host activity's event view is redrawn with the
 * page, the chart's right edge and the events.
 */
package com.norvefen.oversea.myView;

import app.core.AppLogger;
import app.core.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.ZoomInActivity;
import com.norvefen.oversea.activity.mainbar.report.EverydayChartActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ViewLoadFinishListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import app.repository.EventRepository;

public class FullScreenChart {

    private final Context context;
    // 表格显示的单位时间的个数
    private int maxSize = 60;

    /**
     * Y tick values. setChartData may swap in the 15 or 20 scale, and refreshChartSize replaces
     * them with the unit's ruler ticks; the last tick always sets the viewport top.
     */
    private float[] AxisY = {0, 108, 216, 324, 432, 540};
    //新国际单位 15mmol/l
    private float[] tempAxisY_15 = {0, 5, 10, 15};
    //新国际单位 20mmol/l
    private float[] tempAxisY_20 = {0, 5, 10, 15, 20};

    //日线图最多480个点，或者放在设定时当前小时周边3个小时，即60个点
    private boolean isAllDay = false;

    //当前数据中最高血糖值
    private float maxGlu = 0f;

    private PocDevice mPocDevice;
    private PocSetting mPocSetting = null;
    private List<PocGlucose> mGlucoseList;
    /**
     * Upper and lower alert limits, copied from the setting on each refresh. They become the two
     * labelled values of the left axis and also take part in choosing the Y scale.
     */
    private float limit_hyperglycemia = 0.0f;
    private float limit_hypoglycemia = 0.0f;

    /**
     * Subscription of the running refresh. It is disposed before a new refresh starts, so an older
     * result is not delivered after a newer refresh begins.
     */
    private Disposable mDisposable;
    public LineChartView chart;

    /**
     * Page currently drawn, mapping each slot index within the page to its reading, or null when
     * no page matches the shown page number.
     */
    private Map<Integer, PocGlucose> showGlucoseData;

    //整理后的血糖值数据源
    private final Map<Integer/*图表的页数*/, Map<Integer, PocGlucose>> mMap = new Hashtable<>();
    // 当前显示的界面位置
    private int showPage = 0;
    /**
     * Hours per page. 3, 6 and 12 get their own label steps and any other value gets the 4-hour
     * step; the page size maxSize is this value times 20.
     */
    private int mZoomLevel = 3;

    /**
     * Pixel width of the event name for event id 5 at 12sp, used as axis padding. It stays -1
     * until the constructor measures it.
     */
    private int starX = -1;

    /**
     * Right x edge last reported by the chart's load listener. It is passed to the event view both
     * after a load and after each fling.
     */
    public float chartRight;
    /**
     * Events for the current device, loaded on the io thread. When no device is set, the previous
     * list is kept.
     */
    private List<PocEvent> allEvents;
    /**
     * When true and the day holds other than 480 readings, the whole-day line starts at the first
     * reading's time-of-day slot instead of slot 1.
     */
    private boolean isFirstDay = false;

    @SuppressLint("ClickableViewAccessibility")
    public FullScreenChart(final Context context, final LineChartView chart, boolean isAllDay) {
        super();
        this.context = context;
        this.chart = chart;
        this.isAllDay = isAllDay;

        final Paint paint = new Paint();
        paint.setTextSize(ChartUtils.sp2px(context.getResources().getDisplayMetrics().scaledDensity, 12));
        paint.setStrokeWidth(2);

        // The width of this event name is measured once, so the axis padding in setChartData can
        // leave that much room.
        String evenString = context.getResources().getString(enumEvent.fromEventId(5).nameId);
        starX = (int) paint.measureText(evenString);

        // viewport计算功能
        chart.setViewportCalculationEnabled(false);
        // 检测手势
        if (context instanceof ZoomInActivity) {
            // Only a fling is acted on; the other callbacks return false or do nothing.
            GestureDetector mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {

                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // With no pages there is nothing to flip, and Collections.max below would
                    // throw on an empty key set.
                    if (mMap == null || mMap.isEmpty()) {
                        return false;
                    }

                    // A rightward fling goes to an earlier page but never below page 1. A leftward
                    // fling goes to a later page, up to the highest stored page number. If no page has
                    // the new number, the chart shows no readings.
                    if (velocityX > 0) {
                        if (showPage > 1) {
                            showPage--;
                        }
                    }

                    if (velocityX < 0) {
                        if (showPage < Collections.max(mMap.keySet())) {
                            showPage++;
                        }
                    }

                    // A page number can lie inside the range yet have no entry, when a gap in the
                    // readings skipped a whole page.
                    if (mMap.containsKey(showPage)) {
                        showGlucoseData = mMap.get(showPage);
                    } else {
                        showGlucoseData = null;
                    }

                    // changeChart redraws the line and axes for the new page. The event view is
                    // then refreshed with the same page and the last known right edge.
                    changeChart();

                    ZoomInEventView eventView = ((ZoomInActivity) context).eventView;
                    if (eventView != null) {
                        eventView.fresh(maxSize, showGlucoseData, 0, chartRight, allEvents, false);
                    }
                    return false;
                }
            });
            // The detector's result becomes the listener's result. When it is false, View dispatch
            // still calls the chart's own onTouchEvent, so the chart keeps its touch handling;
            // onDown returning false ensures this for every press.
            chart.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
        }
        // 图表加载监控, 主要用于加载事件
        chart.setLoadFinishListener(new ViewLoadFinishListener() {
            @Override
            public void loadFinish(final float leftX, final float rightX) {
                // The edge is stored even when it is not positive, but the event view is only
                // refreshed once a positive right edge is reported.
                chartRight = rightX;
                if (rightX > 0) {
                    if (context instanceof ZoomInActivity) {
                        ZoomInEventView eventView = ((ZoomInActivity) context).eventView;
                        if (eventView != null) {
                            eventView.fresh(maxSize, showGlucoseData, 0, chartRight, allEvents, false);
                        }
                    } else if (context instanceof EverydayChartActivity) {
                        ZoomInEventView eventView = ((EverydayChartActivity) context).zoomView;
                        if (eventView != null) {
                            // The daily report view gets the chart's left edge and true, while the
                            // zoom screen passes 0 and false; ZoomInEventView decides what that
                            // flag does.
                            eventView.fresh(maxSize, showGlucoseData, leftX, chartRight, allEvents, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread after a fling. It redraws the already paged data without re-running
     * the io-thread paging.
     */
    private synchronized void changeChart() {
        if (showGlucoseData != null) {
            AppLogger.printInfo("显示的界面 " + showPage + "界面数据 " + showGlucoseData.size());
        }

        // 刷新最大值
        maxGlu = 0f;
        // maxGlu was zeroed just before this call, so setChartData picks the Y scale from this
        // page's readings alone.
        setChartData(this.showGlucoseData);
        // 更改当前视图的大小
        setChartSize(AxisY, maxSize);
    }

    /**
     * 创建 Y1 上坐标轴数据
     */
    private Axis createLevelAxisY() {
        // One axis value is added per current tick, so this right axis follows whichever scale
        // setChartData chose.
        List<AxisValue> yAxisValues = new ArrayList<>();

        for (int k = 0; k < AxisY.length; k++) {
            yAxisValues.add(new AxisValue(AxisY[k]));
        }
        Axis axisY = new Axis();
        axisY.setValues(yAxisValues);
        axisY.setHasLines(true); // 是否显示刻度线
        axisY.setHasFilled(false); // 设置坐标轴填充颜色
        axisY.setTextInside(false); // 是否显示坐标轴刻度值于线的内侧
        axisY.setLineInside(false); // 坐标轴线是否位于内侧
        axisY.setLimitUpLine(true);
        axisY.setMaxLabelChars(2); // 最多几个 label 刻度， 比如“198”，“96”，则 MaxLabelChars 为 3
        axisY.setSameSide(true); // 是否轴线和刻度在一侧
        axisY.setHasSeparationLine(false); // 是否有刻度分隔线
        axisY.setLineColor(context.getColor(R.color.black)); // 轴线颜色
        axisY.setTextColor(context.getColor(R.color.black)); // 刻度颜色

        return axisY;
    }

    /**
     * 创建 Y3 上限坐标轴数据
     */
    private Axis createLimitAxisY_R() {
        // 这个作为显示备注使用
        List<AxisValue> yAxisValues = new ArrayList<>();
        // Only the high and low limits appear, labelled with their float text; for example, a
        // limit of 10 shows as "10.0".
        yAxisValues.add(new AxisValue((limit_hyperglycemia)).setLabel(String.valueOf(limit_hyperglycemia)));
        yAxisValues.add(new AxisValue((limit_hypoglycemia)).setLabel(String.valueOf(limit_hypoglycemia)));

        Axis axisY_R = new Axis();
        axisY_R.setValues(yAxisValues);
        axisY_R.setFillColor(Color.parseColor("#EBF2EA"));
        axisY_R.setHasFilled(false); // 设置坐标轴填充颜色
        axisY_R.setHasLines(true); // 是否显示刻度线
        axisY_R.setTextInside(false); // 是否显示坐标轴刻度值于线的内侧
        axisY_R.setLineInside(false); // 坐标轴线是否位于内侧
        axisY_R.setLimitUpLine(false);
        axisY_R.setSameSide(true); // 是否轴线和刻度在一侧
        axisY_R.setHasSeparationLine(false); // 是否有刻度分隔线

        axisY_R.setTextColor(context.getColor(R.color.black));
        axisY_R.setLineColor(context.getColor(R.color.black));
        return axisY_R;
    }

    /**
     * 创建 X 时间坐标轴数据
     *
     * @param map 血糖点的列表
     */
    private Axis createTimeAxisX(Map<Integer, PocGlucose> map) {
        // Any exception yields null, and setChartData then leaves the bottom axis unset.
        try {
            PocGlucose pocGlucose;
            List<AxisValue> xAxisValues = new ArrayList<>();
            if (isAllDay) {
                // 20个点一个小时
                // 日线图最多480个点
                for (int i = 0; i <= 480; i = i + 60) {
                    // Whole-day labels fall every 60 slots, that is 3 hours at 20 slots an hour:
                    // slot 0 is 00:00, slot 60 is 03:00, and so on up to slot 480 as 24:00, nine
                    // labels in all.
                    xAxisValues.add(new AxisValue(i).setLabel(AppUtils.padTwoDigits(i / 20) + ":00"));
                }
            } else {
                if (map != null && !map.isEmpty()) {
                    // The tail is the last reading put into the page. The paging fills each page
                    // as a LinkedHashMap in time order, so this is the newest reading on the page.
                    Map.Entry<Integer, PocGlucose> entry = getTail(map);
                    int index = entry.getKey();
                    pocGlucose = entry.getValue();
                    float hour = (float) pocGlucose.getHour();
                    // This steps back to the slot at the top of that reading's hour: minute/3
                    // slots, plus one more when the minute's remainder is 2. Example: key 59 at
                    // 14:44 gives 59-14=45, the remainder is 2, so slot 44 is labelled 14:00.
                    index = index - pocGlucose.getMinute() / 3;
                    if (pocGlucose.getMinute() % 3 > 1) {
                        index--;
                    }

                    float time = hour;
                    //如果是3小时，10个点一次
                    int count1 = 10;
                    //如果是6小时，20个点
                    if (mZoomLevel == 6) {
                        // count1 is the number of slots between labels: 10 (30 minutes) at 3
                        // hours, 20 (1 hour) at 6, 40 (2 hours) at 12, otherwise 80 (4 hours). The
                        // time steps in both loops below match these.
                        count1 = 20;
                        //如果是12小时，40个点
                    } else if (mZoomLevel == 12) {
                        count1 = 40;
                        //其余（24小时），80个点
                    } else if (mZoomLevel != 3) {
                        count1 = 80;
                    }

                    // Walk forward from the anchor to the first label slot at or past maxSize,
                    // advancing the clock in step and wrapping at 24. Continuing the example with
                    // maxSize 60: 44 becomes 54 (14:30), then 64 (15:00).
                    while (index < maxSize) {
                        index += count1;
                        if (mZoomLevel == 3) {
                            time += 0.5;
                        } else if (mZoomLevel == 6) {
                            time += 1;
                        } else if (mZoomLevel == 12) {
                            time += 2;
                        } else {
                            time += 4;
                        }
                        if (time >= 24) {
                            time -= 24;
                        }
                    }
                    // Then walk back, adding a label at each step while the slot is above 0, so
                    // labels line up with whole or half hours, starting at or beyond the page end.
                    // Example: 64 is 15:00, 54 is 14:30, 44 is 14:00, down to 4 as 12:00.
                    while (index > 0) {
                        int hour3 = (int) time;
                        String nex = "00";
                        float timeT = time - hour3;
                        // Only the half-hour steps leave a fraction, so any fraction is shown as
                        // :30. The hour is not zero-padded.
                        if (timeT > 0) {
                            nex = "30";
                        }
                        xAxisValues.add(new AxisValue(index).setLabel(hour3 + ":" + nex));
                        if (mZoomLevel == 3) {
                            time -= 0.5;
                        } else if (mZoomLevel == 6) {
                            time -= 1;
                        } else if (mZoomLevel == 12) {
                            time -= 2;
                        } else {
                            time -= 4;
                        }
                        if (time < 0) {
                            time += 24;
                        }
                        index -= count1;
                    }
                } else {
                    // With no readings, the labels are laid out from the next full hour of the
                    // current clock.
                    int count1 = 10;
                    if (mZoomLevel == 6) {
                        count1 = 20;
                    } else if (mZoomLevel == 12) {
                        count1 = 40;
                    } else if (mZoomLevel != 3) {
                        count1 = 80;
                    }
                    float time = AppUtils.getHourOfDay(System.currentTimeMillis()) + 1;

                    // Slot of the next full hour when the current three-minute slot is counted as
                    // 0. At 10:21, 20-7=13 is labelled 11:00, and further labels follow every
                    // count1 slots while below maxSize.
                    int count = 20 - AppUtils.getMinute(System.currentTimeMillis()) / 3;
                    while (count < maxSize) {
                        int hour3 = (int) time;
                        String nex = "00";
                        float timeT = time - hour3;
                        if (timeT > 0) {
                            nex = "30";
                        }
                        xAxisValues.add(new AxisValue(count).setLabel(hour3 + ":" + nex));
                        if (mZoomLevel == 3) {
                            time += 0.5;
                        } else if (mZoomLevel == 6) {
                            time += 1;
                        } else if (mZoomLevel == 12) {
                            time += 2;
                        } else {
                            time += 4;
                        }
                        if (time >= 24) {
                            time -= 24;
                        }
                        count += count1;
                    }
                }
            }

            Axis axisX = new Axis();
            axisX.setValues(xAxisValues);
            axisX.setHasLines(true); // x 轴分割线
            axisX.setHasSeparationLine(true);
            axisX.setTextColor(context.getResources().getColor(R.color.golden_gray, null));
            return axisX;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 创建图的数据
     *
     * @param map
     * @return
     */
    private LineChartData createLineChartData(Map<Integer, PocGlucose> map) {
        // 这个是设置数据点, 有几个点就循环几遍
        int i = 1;
        // 折线的点
        List<PointValue> values = new ArrayList<>();
        // The whole-day line ignores the page map. It plots every reading of mGlucoseList, placing
        // each one by its time gap from the previous reading.
        if (isAllDay) {
            if (mGlucoseList != null && mGlucoseList.size() > 0) {
                // A full day of 480 readings, or any day that is not the first, starts at slot 1.
                // Otherwise the first reading is placed at its own time of day.
                if (isFirstDay && mGlucoseList.size() != 480) {
                    //3分钟一个点，一个小时20个点
                    PocGlucose firstG = mGlucoseList.get(0);
                    // 20 slots per hour plus one per 3 minutes: a first reading at 06:10 lands on
                    // 6*20+10/3 = 123.
                    int firstHour = firstG.getHour() * 20;
                    i = firstHour + firstG.getMinute() / 3;
                }
                for (int j = 0; j < mGlucoseList.size(); j++) {
                    enumUnit unit = mPocSetting.getUnit();
                    if (j > 0) {
                        //相邻两个点之间相隔的点数
                        long time = mGlucoseList.get(j - 1).getGlucoseTime().getTime();
                        // The gap is counted in whole 3-minute slots and truncated. A reading 7
                        // minutes after the previous one advances 2 slots, and readings under 3
                        // minutes apart share an x.
                        int momoy = (int) ((mGlucoseList.get(j).getGlucoseTime().getTime() - time) / (3 * 60 * 1000));
                        i = i + momoy;
                    }
                    // The value in the setting's unit is both the y coordinate and the running
                    // maximum used to choose the Y scale.
                    float target = mGlucoseList.get(j).getGlucoseByUnit(unit);
                    if (target > maxGlu) {
                        maxGlu = target;
                    }
                    String s = context.getString(R.string.app_report_mmol_format);
                    if (unit == enumUnit.MG) {
                        s = context.getString(R.string.app_report_mg_format);
                    }
                    // target就是 Y 轴坐标
                    PointValue pointValue = new PointValue(i, target);
                    pointValue.setLabels(new String[]{String.format(s, AppUtils.formatValue(target, mPocSetting.getUnit())), "时间 " + mGlucoseList.get(j).getDateOfDay()});
                    pointValue.setColor(Color.BLACK);
                    values.add(pointValue);
                }
            }
        } else {
            // Nothing is plotted without a setting, since the unit comes from it; the line then
            // has no points.
            if (map != null && !map.isEmpty() && mPocSetting != null) {
                for (Map.Entry<Integer, PocGlucose> entry : map.entrySet()) {
                    PocGlucose pocGlucose = entry.getValue();
                    enumUnit unit = mPocSetting.getUnit();
                    // 这个是Y轴坐标, 就是血糖值
                    float target = pocGlucose.getGlucoseByUnit(unit);
                    if (target > maxGlu) {
                        maxGlu = target;
                    }
                    String s = context.getString(R.string.app_report_mmol_format);
                    if (unit == enumUnit.MG) {
                        s = context.getString(R.string.app_report_mg_format);
                    }
                    // target就是 Y 轴坐标
                    PointValue pointValue = new PointValue(entry.getKey(), target);
                    // Here x is the slot key from the paging, 0 to maxSize-1. The second label is
                    // the reading's date-of-day text, without the prefix used in the whole-day
                    // branch.
                    pointValue.setLabels(new String[]{String.format(s, AppUtils.formatValue(target, mPocSetting.getUnit())), pocGlucose.getDateOfDay()});
                    pointValue.setColor(Color.parseColor("#333333")); //就是点的颜色
                    values.add(pointValue);
                }
            }
        }

        List<Line> lines = new ArrayList<>();
        Line line1 = new Line(values);

        //图表曲线的颜色
        line1.setColor(context.getResources().getColor(R.color.black, null));
        line1.setShape(ValueShape.CIRCLE); // 点的形状 DIAMOND ⬥ ,□,cycle⚪
        line1.setStrokeWidth(2); //曲线宽度设置
        line1.setHasLabels(true); //是否显示文字， 单独使用无效
        line1.setFilled(false);
        // Labels appear only for the selected value, which works with the value selection enabled
        // in setChartSize. With points hidden, the readings show as a smooth cubic curve.
        line1.setHasLabelsOnlyForSelected(true);
        line1.setHasLines(true);
        line1.setCubic(true);//曲线是否平滑
        line1.setHasPoints(false);
        line1.setPointRadius(2);
        line1.setFormatter(new SimpleLineChartValueFormatter(1));
        line1.setLabelBackgroundColor(Color.parseColor("#EBF2EA"));
        lines.add(line1);
        //设置图表的数据集合，将图表数据以类的形式展示出来
        return new LineChartData(lines);
    }

    /**
     * 获取map的最后一个元素
     *
     * @param map 图表的数据集合
     * @return Map.Entry<Integer, PocGlucose>
     */
    public Map.Entry<Integer, PocGlucose> getTail(Map<Integer, PocGlucose> map) {
        // Walks the whole entry set and keeps the last entry, so it costs one full pass. It
        // returns null for an empty map, and its caller checks emptiness first.
        Iterator<Map.Entry<Integer, PocGlucose>> iterator = map.entrySet().iterator();
        Map.Entry<Integer, PocGlucose> tail = null;
        while (iterator.hasNext()) {
            tail = iterator.next();
        }
        return tail;
    }

    /**
     * 刷新chartSize，主要是viewport
     *
     */
    private synchronized void setChartSize(float[] yAxisValue, int maxSize) {
        try {
            // The maximum and current viewports are identical, spanning x from 0 to maxSize and y
            // from 0 to the top tick, so exactly one whole page is in view.
            Viewport v = new Viewport(0,
                    yAxisValue[yAxisValue.length - 1],
                    maxSize,
                    0);

            Viewport initV = new Viewport(0,
                    yAxisValue[yAxisValue.length - 1],
                    maxSize,
                    0);

            chart.setMaximumViewport(v);
            chart.setCurrentViewport(initV);
            chart.setValueSelectionEnabled(true);
            chart.setZoomEnabled(false);
            chart.setZoomType(ZoomType.HORIZONTAL);

            if (context instanceof ZoomInActivity) {
                chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
            }

            // Max zoom grows with page size: 480 slots give (480/120)*12 = 48 and 240 give 24,
            // while pages under 120 slots, such as 60, fall back to 6.
            int maxZ = (maxSize / 120) * 12;
            if (maxZ < 6) {
                maxZ = 6;
            }
            chart.setMaxZoom(maxZ);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新后台的血糖值
     */
    private synchronized void refreshData() {
        // Any refresh still running is cancelled first, so its result is not delivered after this
        // one.
        refreshDataStop();
        // The zoom level is captured when the chain is built. Paging and event loading run on the
        // io thread, and the chart data and viewport are set on the main thread.
        mDisposable = Observable.just(mZoomLevel)
                .subscribeOn(Schedulers.io())
                .map(integer -> {
                    // Pages the readings with the zoom level captured above. It sets maxSize, the
                    // pages, showPage and showGlucoseData, which the main-thread step then reads.
                    initDataIoThread(mGlucoseList, mPocDevice, mPocSetting, integer);
                    // Events are loaded only when a device is set; otherwise allEvents keeps its
                    // previous list.
                    if (mPocDevice != null) {
                        allEvents = EventRepository.getInstance(context).getEvents(mPocDevice.getDeviceUUID());
                    }
                    return Boolean.TRUE;
                })
                //完成后在主线程更新 UI
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isComplete -> {
                    // maxGlu is reset so the Y scale follows the refreshed page. The data is set
                    // before the viewport, whose top then comes from the unit's ruler ticks.
                    maxGlu = 0f;
                    setChartData(showGlucoseData);
                    refreshChartSize(isComplete);
                }, throwable -> {
                    onRefreshError(throwable);
                });
    }

    public synchronized void refreshZoomLevel(final int level) {
        // Changing the zoom re-pages the same readings with a new page size.
        mZoomLevel = level;
        refreshData();
    }

    public synchronized void refreshGlucoseList(PocDevice pocDevice, PocSetting pocSetting, List<PocGlucose> list, boolean isFirstDay) {
        // Device, setting and list are replaced before the refresh starts. The paging calls
        // removeIf on this list or on a subList view of it, so the caller's list can lose
        // readings.
        mPocDevice = pocDevice;
        mGlucoseList = list;
        mPocSetting = pocSetting;
        this.isFirstDay = isFirstDay;
        refreshData();
    }

    public synchronized void refreshDataStop() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 在UI线程刷新图表尺寸
     *
     */
    void refreshChartSize(Boolean aBoolean) {
        //刷新图表
        AxisY = AppUtils.getRulerTicks(mPocSetting.getUnit());
        // AxisY is first replaced by the ruler ticks for the current unit. The viewport top and
        // later redraws use that scale until setChartData swaps in the 15 or 20 scale.
        setChartSize(AxisY, maxSize);
    }


    /**
     * 初始化血糖集合
     *
     */
    private synchronized Map<Integer, PocGlucose> initDataIoThread(List<PocGlucose> mGlucoseList, PocDevice mPocDevice, PocSetting pocSetting, final int  hourIndex) {
        try {
            // These are read before anything else, so a null setting throws here and is caught.
            // maxSize, the pages and the shown page then stay as they were.
            limit_hyperglycemia = pocSetting.getLimit_hyperglycemia();
            limit_hypoglycemia = pocSetting.getLimit_hypoglycemia();

            if (isAllDay) {
                // 24小时的数据, 上下波动, 正0点到0点,每3分钟一个血糖值
                maxSize = 24 * 20;
            } else {
                // 按显示的小时数计算点数, 每3分钟一个点
                maxSize = hourIndex * 60 / 3;
            }
            // State from the previous paging is cleared. Pages are numbered from 1, so showPage 0
            // means no page has been chosen yet.
            showPage = 0;
            mMap.clear();
            showGlucoseData = null;
            // 如果一页显示的数量小于当前数据, 则只要显示最新的数据, 而忽略寄存的旧数据.
            if (mGlucoseList != null && mGlucoseList.size() > maxSize) {
                // Only the newest maxSize readings are kept. Trimming happens before the filters
                // below, so a page can end up with fewer than maxSize readings.
                mGlucoseList = mGlucoseList.subList(mGlucoseList.size() - maxSize, mGlucoseList.size());
            }
            Map<Integer, PocGlucose> map = null;
            if (mGlucoseList != null && mGlucoseList.size() > 0) {
                // Readings with no positive BGI count, or with any error code, are dropped before
                // paging.
                mGlucoseList.removeIf(glucose -> glucose.getBGICount() <= 0);
                mGlucoseList.removeIf(glucose -> glucose.getErrorCode() != enumError.NONE);
            }

            // 按时间分页
            if (mGlucoseList != null && mGlucoseList.size() > 0) {
                // 第一个血糖值
                PocGlucose first = mGlucoseList.get(0);
                long time1 = first.getGlucoseTime().getTime();
                // 最后一个血糖值
                PocGlucose end = mGlucoseList.get(mGlucoseList.size() - 1);
                long time2 = end.getGlucoseTime().getTime();

                // The span from the first to the last reading, in 3-minute slots, gives the slot
                // count; showCount is the number of pages needed, rounded up.
                int divide = AppUtils.divideDecimal(time2 - time1, 3 * 60 * 1000f).intValue();
                int count = divide + 1;
                int showCount = count / maxSize;
                if (count % maxSize > 0) {
                    showCount++;
                }
                // Leading offset so the readings end on the last slot of the last page. Example:
                // maxSize 60 and 90 minutes between first and last give divide 30, count 31, one
                // page and offset 60-31=29, so the first reading sits at slot 29 and the last at
                // 59.
                divide = showCount * maxSize - count;
                for (int i = 0; i < mGlucoseList.size(); i++) {
                    if (i > 0) {
                        long time = mGlucoseList.get(i - 1).getGlucoseTime().getTime();
                        divide = divide + AppUtils.divideDecimal(mGlucoseList.get(i).getGlucoseTime().getTime() - time, 3 * 60 * 1000f).intValue();
                    }
                    // Each reading's running slot splits into a 1-based page number and a key
                    // within the page; for example, slot 75 with maxSize 60 is page 2, key 15.
                    int pageIndex = divide / maxSize + 1;
                    // A new page map starts when the page number is not stored yet. Readings
                    // arrive in time order, so each page is filled in one run.
                    if (!mMap.containsKey(pageIndex)) {
                        map = new LinkedHashMap<>();
                    }
                    if (map != null) {
                        // Readings that fall on the same slot replace each other, and the later
                        // one wins.
                        map.put(divide % maxSize, mGlucoseList.get(i));
                        mMap.put(pageIndex, map);
                    }
                }
                // The last page is shown first. When no page has that number, nothing is chosen
                // and an empty map is returned.
                if (mMap.containsKey(showCount)) {
                    showPage = showCount;
                    showGlucoseData = mMap.get(showCount);
                    return showGlucoseData;
                } else {
                    return new HashMap<>();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * 刷新数据失败
     *
     */
    void onRefreshError(Throwable throwable) {
        // On failure only the viewport is reset, with the current ticks and page size; the drawn
        // data stays as it was.
        setChartSize(AxisY, maxSize);
    }

    /**
     * 设置图表的一些数据
     *
     * @param glucoseList
     */
    private synchronized void setChartData(Map<Integer, PocGlucose> glucoseList) {
        // The line must be built first because it sets maxGlu, which the scale choice below reads.
        LineChartData data = createLineChartData(glucoseList);

        // The scale is 0-15 when both the page's highest value and the high limit are under 15,
        // and 0-20 when both are under 20. Otherwise AxisY keeps its current ticks.
        if (maxGlu < 15 && limit_hyperglycemia < 15) {
            AxisY = tempAxisY_15;
        } else if (maxGlu < 20 && limit_hyperglycemia < 20) {
            AxisY = tempAxisY_20;
        }

        // 轴由左向右
        data.setAxesOrderFormLeftToRight(true);
        // 创建 X 坐标轴数据
        Axis axisX = createTimeAxisX(glucoseList);
        if (axisX != null) {
            data.setAxisXBottom(axisX);
        }

        // 创建 Y1 右坐标轴数据
        Axis axisY1 = createLevelAxisY();
        data.setAxisYRight(axisY1);

        // 创建 Y2 左坐标轴数据
        Axis axisY_R = createLimitAxisY_R();
        // The left axis carries the two limit values, and the right axis carries the scale ticks.
        data.setAxisYLeft(axisY_R);

        // Padding is added only when the measured event text has a positive width.
        if (starX > 0) {
            data.setAxisPadding(new int[]{0, starX, 0, 0});
        }

        chart.setLineChartData(data);
    }

}
