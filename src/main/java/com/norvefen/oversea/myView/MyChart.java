/*
 * Draws glucose readings on a hellocharts LineChartView one time page at a time, each page holding
 * maxSize cells of three minutes. New readings, a new setting or a new zoom level are stored and
 * handed to refreshData. refreshData recomputes the pages in initDataIoThread on an RxJava io
 * thread, which fills mMap and picks the newest page. The main thread then redraws through
 * changeChart, setChartData and setChartSize. A horizontal fling moves showPage between page 1 and
 * lastPage and redraws from mMap. mMap, the page numbers, showGlucoseData, AxisY, maxGlu and the
 * alarm limits are shared between the background pass and the drawing code, so each redraw uses
 * what the last pass left.
 */
package com.norvefen.oversea.myView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.repository.RepositoryEvent;
import com.quanerix.cgmblelib.utils.AxisYForGlucoseLevel;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.Tool;
import com.norvefen.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class MyChart {
    private final Context context;
    public LineChartView chart;
    /**
     * Cells per page at three minutes each; initDataIoThread resets it to zoomLevel * 20, so the
     * zoom level is the page width in hours: 3 gives 60 cells, 180 minutes.
     */
    private int maxSize = 60;//横轴点的数量
    /**
     * Ticks of the right axis; setChartData replaces it on every redraw with one of the preset
     * arrays below, and its last entry becomes the top of the viewport.
     */
    private float[] AxisY = {0f, 5f, 10f, 15f, 20f, 25f};//纵轴刻度值
    private float[] tempAxisY_15 = {0f, 5f, 10f, 15f};
    private float[] tempAxisY_15_mmol = {0f, 90f, 180f, 270f};
    private float[] tempAxisY_20 = {0f, 5f, 10f, 15f, 20f};
    private float[] tempAxisY_20_mmol = {0f, 90f, 180f, 270f, 360f};
    private float[] tempAxisY_30 = {0f, 10f, 20f, 30f};
    private float[] tempAxisY_30_mmol = {0f, 180f, 360f, 540f};
    private PocSetting mPocSetting = null;
    /**
     * Copied from the setting in initDataIoThread; drawn on the left axis and also pushes
     * setChartData toward a taller Y scale.
     */
    private float limit_hyperglycemia = 0f;//警告上限
    private float limit_hypoglycemia = 0f;//警告下限
    /**
     * 1-based page on screen, 0 until a pass finds a page; lastPage is the page holding the newest
     * reading.
     */
    private int showPage = 0;//当前显示的界面
    private int lastPage = 0;//最后一个界面
    /**
     * Highest value on the shown page, reset by changeChart and raised by createLineChartData.
     */
    private float maxGlu = 0f;
    /**
     * Subscription of the pending background pass, disposed before each new one.
     */
    private Disposable mDisposable;
    private List<PocGlucose> mGlucoseList;
    private PocDevice mPocDevice;
    /**
     * Page number from 1 to lastPage mapped to (cell index within the page mapped to reading);
     * pages with no readings have no key.
     */
    private final Map<Integer, Map<Integer, PocGlucose>> mMap = new Hashtable<>();//按页分组的全部数据
    /**
     * The page map being drawn; null draws an empty plot with clock-based time labels.
     */
    private Map<Integer, PocGlucose> showGlucoseData;
    private List<PocEvent> allEvents;
    /**
     * Hours per page; createTimeAxisX has tick spacings for 3, 6 and 12 and uses the 4-hour
     * spacing for any other value.
     */
    private int mZoomLevel = 3;

    public MyChart(Context context, LineChartView chart) {
        this.context = context;
        this.chart = chart;
        // Viewports are set explicitly by setChartSize instead of being computed from the data.
        this.chart.setViewportCalculationEnabled(false);

        final GestureDetector detector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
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
                // With no pages there is nothing to move to.
                if (mMap == null || mMap.isEmpty()) {
                    return false;
                }
                // A right fling goes to the older page, never below 1. A left fling goes to the
                // newer page, up to lastPage.
                if (velocityX > 0) {//向右滑动
                    if (showPage > 1) {
                        showPage--;
                    }
                }
                if (velocityX < 0) {//向左滑动
                    if (showPage < lastPage) {
                        showPage++;
                    }
                }
                // A page number in range can still be missing when a gap in the readings spans a
                // whole page; showGlucoseData then becomes null and the redraw shows an empty
                // plot.
                if (mMap.containsKey(showPage)) {
                    showGlucoseData = mMap.get(showPage);
                } else {
                    showGlucoseData = null;
                }
                changeChart();
                return false;
            }
        });
        // Every callback above returns false, so the events normally continue to the chart's own
        // touch handling for selection and scrolling.
        this.chart.setOnTouchListener((view, event) -> detector.onTouchEvent(event));
    }

    /**
     * 刷新当前设备和血糖列表
     *
     * @param pocDevice    PocDevice
     * @param glucoseList  List<PocGlucose>
     */
    public synchronized void refreshGlucoseList(PocDevice pocDevice, List<PocGlucose> glucoseList) {
        this.mPocDevice = pocDevice;
        this.mGlucoseList = glucoseList;
        // Halts a running data animation before the data under it is rebuilt; refreshSetting and
        // refreshZoomLevel repeat the same store, stop and refresh steps.
        if (this.chart != null) {
            this.chart.stopAnim();
        }
        this.refreshData();
    }

    /**
     * 刷新设置
     *
     * @param pocSetting PocSetting
     */
    public synchronized void refreshSetting(PocSetting pocSetting) {
        this.mPocSetting = pocSetting;
        if (this.chart != null) {
            this.chart.stopAnim();
        }
        this.refreshData();
    }

    /**
     * 改变放大级别后刷新曲线
     * @param zoomLevel 放大级别
     */
    public synchronized void refreshZoomLevel(int zoomLevel) {
        this.mZoomLevel = zoomLevel;
        if (this.chart != null) {
            this.chart.stopAnim();
        }
        this.refreshData();
    }

    /**
     * 停止刷新数据
     */
    public synchronized void refreshDataStop() {
        //停止上次调用
        if (mDisposable != null && !mDisposable.isDisposed()) {
            // After disposal the earlier pass's result no longer reaches changeChart, so an older
            // pass cannot redraw over a newer one.
            mDisposable.dispose();
        }
    }

    private synchronized void refreshData() {
        refreshDataStop();
        // Only the zoom level is captured here; the glucose list, device and setting are read from
        // the fields when the io thread runs the map step. Both the success and the error branch
        // redraw, and changeChart draws from the fields the pass set rather than from the emitted
        // map.
        mDisposable = Observable.just(mZoomLevel).subscribeOn(Schedulers.io())
                .map(zoomLevel -> initDataIoThread(this.mGlucoseList, this.mPocDevice, this.mPocSetting, zoomLevel))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> { //成功
                    this.changeChart();
                }, throwable -> { //失败
                    this.changeChart();
                });
    }

    private synchronized Map<Integer, PocGlucose> initDataIoThread(List<PocGlucose> pocGlucoseList, PocDevice pocDevice, PocSetting pocSetting, int zoomLevel) {
        // Without a setting or a device, mMap, showPage and showGlucoseData keep the previous
        // pass's values, so the redraw repeats the old page.
        if (pocSetting == null || mPocDevice == null) {
            return new HashMap<>();
        }
        int bgiIndex = 0;
        try {
            // Events are loaded here, off the main thread, for createLineChartData to match
            // against readings.
            allEvents = RepositoryEvent.getInstance(context).getEventByDeviceIdIoThread(mPocDevice.getId());
            AxisY = AxisYForGlucoseLevel.getInstance().getAxisY(pocDevice, pocSetting);
            limit_hyperglycemia = pocSetting.getLimit_hyperglycemia();
            limit_hypoglycemia = pocSetting.getLimit_hypoglycemia();
            // Zoom 3 gives 60 cells, 6 gives 120, 12 gives 240.
            maxSize = zoomLevel * 60 / 3; //横轴格子数

            // Cleared before regrouping, so an empty or too short list leaves no pages and the
            // chart draws its empty state.
            showPage = 0;
            mMap.clear();
            showGlucoseData = null;
            // bgiIndex ends as the index of the first reading with a positive BGICount, or 20 if
            // none has one; counts 0, 0, 4 give 2. Readings before it are never placed on a page.
            if (pocGlucoseList != null && pocGlucoseList.size() > 0) {
                //找到第一个BGICount大于0的血糖，找不到则从第20条开始
                for (int i = 0; i < pocGlucoseList.size(); i++) {
                    int bgiCount = pocGlucoseList.get(i).getBGICount();
                    if (bgiCount > 0) {
                        bgiIndex = i;
                        break;
                    }
                    bgiIndex = 20;
                }
            }
            // A list with no more than bgiIndex entries is not paged and an empty map is returned.
            if (pocGlucoseList != null && pocGlucoseList.size() > bgiIndex) {
                /*按每页显示格子数计算显示页数*/
                long startTime = Tool.getParseDate(pocGlucoseList.get(bgiIndex).getFullDate()).getTime();
                long endTime = Tool.getParseDate(pocGlucoseList.get(pocGlucoseList.size() - 1).getFullDate()).getTime();
                // Three-minute cells from the first placed reading to the newest, both included: a
                // 60-minute span gives 60 / 3 + 1 = 21.
                int fillSize = (int) ((endTime - startTime) / 1000L / 60L / 3L) + 1;
                // Page count is fillSize divided by maxSize, rounded up: 21 cells with maxSize 60
                // give 0 pages plus one for the remainder.
                int page = fillSize / maxSize;
                int Y = fillSize % maxSize;
                if (Y > 0) {
                    page++;
                }
                lastPage = page;
                // Leading blank cells right-align the data on the newest page: 1 * 60 - 21 = 39,
                // so the first reading goes to cell 39 and, with even three-minute steps, the
                // newest to cell 59.
                int position = page * maxSize - fillSize;//保存前空余格子数
                Map<Integer, PocGlucose> thisPageGlucoseMap = null;
                for (int i = bgiIndex; i < pocGlucoseList.size(); i++) {
                    // Each reading moves on by the whole three-minute steps since the previous
                    // one, so a 7-minute gap moves two cells. Each gap is truncated on its own, so
                    // the newest reading lands in the last cell of the last page or earlier.
                    if (i > bgiIndex) {
                        long previousTime = Tool.getParseDate(pocGlucoseList.get(i - 1).getFullDate()).getTime();
                        long currentTime = Tool.getParseDate(pocGlucoseList.get(i).getFullDate()).getTime();
                        //每3分钟一个格子
                        position += (int) ((currentTime - previousTime) / 180000L);
                    }
                    // Cells 0 to maxSize - 1 form page 1, so position 65 with maxSize 60 is page
                    // 2, cell 5.
                    int pageIndex = position / maxSize + 1;
                    // A LinkedHashMap is started when a page number first appears, keeping cells
                    // in time order for getTail and createLineChartData. Two readings in the same
                    // cell share one key, so the later replaces the earlier.
                    if (!mMap.containsKey(pageIndex)) {
                        thisPageGlucoseMap = new LinkedHashMap<>();
                    }
                    if (thisPageGlucoseMap != null) {
                        thisPageGlucoseMap.put(position % maxSize, pocGlucoseList.get(i));
                        mMap.put(pageIndex, thisPageGlucoseMap);
                    }
                }
                // Shows the newest page; showPage then equals lastPage, which createLineChartData
                // uses to mark the last point.
                if (mMap.containsKey(page)) {
                    showPage = page;
                    return showGlucoseData = mMap.get(showPage);
                }
            }
        } catch (Exception e) {
            // The fields keep whatever the pass had set before the exception, and refreshData
            // still redraws from them.
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    private synchronized void changeChart() {
        if (showGlucoseData != null) {
            MyLog.iLog("显示的界面 " + showPage +"界面数据 "+ showGlucoseData.size());
        }
        // maxGlu restarts at 0 so createLineChartData records only this page's peak for the Y
        // scale choice.
        maxGlu = 0;
        this.chart.setEventOutSide(true);
        this.chart.setFullBackgroundColor(ContextCompat.getColor(this.context, R.color.event_bg));
        this.chart.setAllColor(Color.WHITE);
        // setChartData must run first, because it picks the AxisY whose last value sets the
        // viewport top.
        this.setChartData(showGlucoseData);
        this.setChartSize(AxisY, maxSize);
    }

    /**
     * 构造曲线数据，血糖曲线，纵坐标，提醒线，横轴刻度
     *
     * @param showGlucoseData Map<Integer, PocGlucose>
     */
    private synchronized void setChartData(Map<Integer, PocGlucose> showGlucoseData) {
        // Building the line first sets maxGlu for the scale choice below.
        LineChartData data = createLineChartData(showGlucoseData);
        //确定纵坐标最大值
        if (mPocSetting != null && (mPocSetting.getUnit() == enumUnit.MM || mPocSetting.getUnit() == enumUnit.MM_CUSTOM)) {
            if (maxGlu < 15 && limit_hyperglycemia < 13) {
                AxisY = tempAxisY_15;
            } else if (maxGlu < 20 && limit_hyperglycemia < 18) {
                AxisY = tempAxisY_20;
            } else {
                AxisY = tempAxisY_30;
            }
        } else {
            if (maxGlu < 270 && limit_hyperglycemia < 234) {
                AxisY = tempAxisY_15_mmol;
            } else if (maxGlu < 360 && limit_hyperglycemia < 324) {
                AxisY = tempAxisY_20_mmol;
            } else {
                AxisY = tempAxisY_30_mmol;
            }
        }
        data.setAxesOrderFormLeftToRight(true);
        /*横坐标 时间*/
        Axis axisX = createTimeAxisX(showGlucoseData);
        // After an exception createTimeAxisX returns null, and the new data then has no bottom
        // axis set.
        if (axisX != null) {
            data.setAxisXBottom(axisX);
        }
        /*纵坐标右 血糖区间线+数字*/
        data.setAxisYRight(createLevelAxisYR());
        /*纵坐标左 提醒线+提醒标*/
        data.setAxisYLeft(createLimitAxisY());
        int[] charPadding = {0, 0, 0, 50};
        data.setAllPadding(charPadding);
        //一切准备就绪后，将LineChartData设置至LineChartView
        this.chart.setLineChartData(data);
    }

    private synchronized void setChartSize(float[] AxisY, int maxSize) {
        try {
            // Viewport order is left, top, right, bottom: cells 0 to maxSize and values 0 to the
            // highest tick. The same box as maximum keeps scrolling inside the page.
            Viewport chartViewport = new Viewport(0, AxisY[AxisY.length - 1], (float) maxSize, 0f);
            Viewport maxViewport = new Viewport(0, AxisY[AxisY.length - 1], (float) maxSize, 0f);
            this.chart.setMaximumViewport(maxViewport);
            this.chart.setBgColor(Color.parseColor("#F7F7F7"));


            this.chart.setCurrentViewport(chartViewport);//可见的区域
            this.chart.setValueSelectionEnabled(true);//是否允许选中数值
            this.chart.setZoomEnabled(false);//是否支持缩放
            this.chart.addBgTopHeight(100);
            this.chart.setZoomType(ZoomType.HORIZONTAL);//缩放类型，水平
            this.chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);//是否支持滑动
            // Integer division: maxSize 60 gives 0, raised to 6; 120 gives 12, 240 gives 24, 480
            // gives 48.
            int maxZoom = maxSize / 120 * 12;
            if (maxZoom < 6) {
                maxZoom = 6;
            }
            this.chart.setMaxZoom(maxZoom);//放大
            this.chart.startDataAnimation(1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建血糖曲线数据
     *
     * @return LineChartData
     */
    private LineChartData createLineChartData(Map<Integer, PocGlucose> glucoseMap) {
        // Turns a page map into one cubic line with the cell as x and the value in the setting's
        // unit as y, adding event icons and, on the newest page, a status icon on the last point.
        List<PointValue> pointValueList = new ArrayList<>();
        if (glucoseMap != null && !glucoseMap.isEmpty() && mPocSetting != null) {
            float glucoseValue;
            //跳过第一个血糖前的事件
            int i = 0;
            PocEvent event = null;
            // The cursor i starts at the first event whose glucoseId is at least that of the
            // page's first reading; if none qualifies it stays at event 0 and the skip loop below
            // moves past all older events. The cursor only moves forward, so events are expected
            // in ascending glucoseId order like the readings.
            if (allEvents != null && allEvents.size() > 0) {
                event = allEvents.get(0);
                // On the LinkedHashMap from initDataIoThread the first entry is the earliest cell.
                Map.Entry<Integer, PocGlucose> firstEntry = glucoseMap.entrySet().stream().findFirst().orElse(null);
                if (firstEntry != null) {
                    int firstPos = firstEntry.getKey();
                    PocGlucose firstGlucose = glucoseMap.get(firstPos);
                    if (firstGlucose != null) {
                        for (int j = 0; j < allEvents.size(); j++) {
                            if (allEvents.get(j).getGlucoseId() >= firstGlucose.getGlucoseId()) {
                                event = allEvents.get(j);
                                i = j;
                                break;
                            }
                        }
                    }
                }
            }
            for (Map.Entry<Integer, PocGlucose> entry : glucoseMap.entrySet()) {
                PocGlucose pocGlucose = entry.getValue();
                /*血糖值*/
                enumUnit unit = mPocSetting.getUnit();
                glucoseValue = pocGlucose.getGlucoseByUnit(unit);
                // Page peak for the Y scale chosen in setChartData.
                if (glucoseValue > maxGlu) {
                    maxGlu = glucoseValue;
                }
                String glucoseUnit = context.getString(R.string.unit_mm_more);
                if (unit == enumUnit.MG || unit == enumUnit.MG_CUSTOM) {
                    glucoseUnit = context.getString(R.string.unit_mg_more);
                }

                // The unit resource serves as a format string taking the value text; the time
                // label appends the reading's time of day to the time prefix.
                String time = String.format(context.getString(R.string.time) + "%s", pocGlucose.getDateOfDay());
                String valueBean = String.format(glucoseUnit, Tool.getStringGluValue(glucoseValue, mPocSetting.getUnit()));

                PointValue pointValue = new PointValue(entry.getKey(), glucoseValue);
                pointValue.setLabels(valueBean, time);
                pointValue.setColor(context.getResources().getColor(R.color.black, null));

                //显示出事件并跳过匹配过的事件
                while (event != null && event.getGlucoseId() < pocGlucose.getGlucoseId()) {
                    // Running out of events sets the cursor to null, which ends event matching for
                    // the rest of the page.
                    event = (i + 1 < allEvents.size()) ? allEvents.get(++i) : null;
                }
                // A same-id event of a normal type puts its icon on the point, unless the value is
                // 1 or less. The cursor then jumps past every event with that glucoseId, so only
                // the first of several events on one reading is shown: ids 5, 5, 7 at reading 5
                // show the first 5 and move on to 7.
                if (event != null && pocGlucose.getGlucoseId() == event.getGlucoseId() && event.getEventId().isNormalEvent() && glucoseValue > 1f) {
                    pointValue.setCustomIcon(true);
                    pointValue.setResId(event.getEventId().getChartPointIconId());
                    for (int j = i + 1; j < allEvents.size(); j++) {
                        if (allEvents.get(j).getGlucoseId() > event.getGlucoseId()) {
                            event = allEvents.get(j);
                            i = j;
                            break;
                        }
                    }
                }
                pointValueList.add(pointValue);
            }
        }
        //如果是最后一个界面，将最后一个点的图标改成血糖状态图标
        if (lastPage == showPage && pointValueList.size() > 0) {
            // Above the high limit gives the hyperglycemia icon, above 1 and below the low limit
            // the hypoglycemia icon, anything else, including 1 or less, the normal one; with
            // limits 10 and 4, a last value of 3.2 is hypoglycemia. A non-empty list implies
            // mPocSetting was set.
            PointValue lastPoint = pointValueList.get(pointValueList.size() - 1);
            float lastPointValue = lastPoint.getY();
            lastPoint.setCustomIcon(true);
            if (lastPointValue > mPocSetting.getLimit_hyperglycemia()) {
                lastPoint.setLastRes(enumGlucoseStatus.HYPERGLYCEMIA.getChartPointIconId());
            } else if (lastPointValue > 1f && lastPointValue < mPocSetting.getLimit_hypoglycemia()) {
                lastPoint.setLastRes(enumGlucoseStatus.HYPOGLYCEMIA.getChartPointIconId());
            } else {
                lastPoint.setLastRes(enumGlucoseStatus.NORMAL.getChartPointIconId());
            }
            pointValueList.remove(pointValueList.size() - 1);
            pointValueList.add(lastPoint);
        }

        //初始化线集
        List<Line> lines = new ArrayList<>();
        Line line = new Line(pointValueList);
        line.setColor(context.getResources().getColor(R.color.black, null));
        line.setShape(ValueShape.CIRCLE);
        line.setStrokeWidth(3);
        line.setHasLabels(true);
        line.setFilled(false);
        line.setHasLabelsOnlyForSelected(true);//是否点击才显示标签
        line.setHasLines(true);//设置是否画线
        line.setCubic(true);//设置是否曲线平滑
        line.setHasPoints(true);//是否显示点
        line.setPointRadius(1);//点的半径
        //改变条目显示内容
        line.setFormatter(new SimpleLineChartValueFormatter(1));
        line.setLabelBackgroundColor(Color.parseColor("#cc1e2433"));
        lines.add(line);
        return new LineChartData(lines);
    }

    /**
     * 创建坐标系（X轴根据数据测量时间）
     *
     * @return Axis
     */
    private Axis createTimeAxisX(Map<Integer, PocGlucose> pocGlucoseList) {
        try {
            List<AxisValue> xAxisValues = new ArrayList<>();
            if (pocGlucoseList != null && !pocGlucoseList.isEmpty()) {
                // Ticks are anchored on the page's newest reading: its cell minus minute / 3 is
                // the cell where its hour began, labelled with that hour.
                Map.Entry<Integer, PocGlucose> tailGlucose = getTail(pocGlucoseList);
                int startPosition = tailGlucose.getKey();
                float time = tailGlucose.getValue().getHour();
                startPosition -= tailGlucose.getValue().getMinute() / 3;
                int space;//相邻刻度间的格子数
                // Cells per tick always cover the same time as the hour step below at three
                // minutes a cell: 10 cells and half an hour at zoom 3, 20 and one hour at 6, 40
                // and two at 12, 80 and four otherwise.
                if (mZoomLevel == 3) {
                    space = 10;
                } else if (mZoomLevel == 6) {
                    space = 20;
                } else if (mZoomLevel == 12) {
                    space = 40;
                } else {
                    space = 80;
                }

                // Steps forward past the right edge, then walks back labelling each step while
                // above 0, wrapping across midnight. At zoom 3 with the newest reading in cell 55
                // at 14:21: anchor 48 at 14.0, forward to 68 at 15.0, then labels 15:00 at 68,
                // 14:30 at 58, 14:00 at 48, down to 12:00 at 8.
                while (startPosition < maxSize) {
                    startPosition += space;
                    time += (mZoomLevel == 3 ? 0.5 : (mZoomLevel == 6 ? 1 : (mZoomLevel == 12 ? 2 : 4)));
                    if (time >= 24) {
                        time -= 24;
                    }
                }
                while (startPosition > 0) {
                    int hour = (int) time;
                    // Only zoom 3 steps by half hours, so only it yields ":30" labels.
                    String min = (time - hour > 0) ? "30" : "00";
                    xAxisValues.add(new AxisValue(startPosition).setLabel(hour + ":" + min));
                    startPosition -= space;
                    time -= (mZoomLevel == 3 ? 0.5 : (mZoomLevel == 6 ? 1 : (mZoomLevel == 12 ? 2 : 4)));
                    if (time < 0) {
                        time += 24;
                    }
                }
            } else {
                //没有数据时按当前时间整点标注
                int hour = Tool.getHour(System.currentTimeMillis()) + 1;
                for (int position = 20 - Tool.getMinute(System.currentTimeMillis()) / 3; position < maxSize; position += mZoomLevel / 3 * 20) {
                    xAxisValues.add(new AxisValue(position).setLabel(hour + ":00"));
                    hour += mZoomLevel / 3;
                    if (hour > 23) {
                        hour -= 24;
                    }
                }
            }

            Axis axis = new Axis();
            axis.setValues(xAxisValues);
            axis.setHasLines(true);
            axis.setTextInside(false);//设置是否内置坐标
            axis.setHasFilled(false);
            axis.setLineInside(true);//设置是否显示线
            axis.setHasSeparationLine(false);//画边框
            int time_font_color = context.getResources().getColor(R.color.zi_dark, null);
            axis.setTextColor(time_font_color);//字体颜色
            return axis;
        } catch (Exception e) {
            e.printStackTrace();
            // setChartData checks for null and then leaves the bottom axis unset.
            return null;
        }
    }

    /**
     * 获取显示界面最后一个数据
     *
     * @param showMap Map<Integer, PocGlucose>
     * @return Map.Entry<Integer, PocGlucose>
     */
    public Map.Entry<Integer, PocGlucose> getTail(Map<Integer, PocGlucose> showMap) {
        // Walks every entry to return the last in iteration order, which for the LinkedHashMap
        // pages is the newest reading; an empty map gives null.
        int count = 0;
        Map.Entry<Integer, PocGlucose> obj = null;
        //这里遍历所有元素，只为取出最后一个元素
        for (Map.Entry<Integer, PocGlucose> keyValueMap : showMap.entrySet()) {
            if (count == showMap.size() - 1) {
                obj = keyValueMap;
            }
            count++;
        }
        return obj;
    }

    /**
     * 血糖区间线+数字 纵坐标
     *
     * @return Axis
     */
    private Axis createLevelAxisYR() {
        // One tick and grid line per AxisY value, so setChartData must have chosen AxisY before
        // this runs.
        List<AxisValue> yAxisValues = new ArrayList<>();
        for (int i = 0; i < AxisY.length; i++) {
            AxisValue axisValue = new AxisValue(AxisY[i]);
            yAxisValues.add(axisValue);
        }
        Axis axisY = new Axis();
        axisY.setValues(yAxisValues);
        axisY.setLineInside(false);//右边线是否显示在表格内
        axisY.setTextInside(false);//设置是否内置坐标
        axisY.setSameSide(true);
        axisY.setHasLines(true);
        axisY.setHasFilled(false);
        axisY.setHasSeparationLine(false);//画边框
        axisY.setMaxLabelChars(3);
        axisY.setLineColor(Color.parseColor("#333333"));
        int temperature_font_color = context.getResources().getColor(R.color.black, null);
        axisY.setTextColor(temperature_font_color);//字体颜色
        return axisY;
    }

    /**
     * 提醒线+提醒标 纵坐标
     *
     * @return Axis
     */
    private Axis createLimitAxisY() {
        List<AxisValue> yAxisValues = new ArrayList<>();
        // Exactly two ticks, at the high and low limits, labelled with the float text, e.g. 10.0.
        AxisValue axisValue1 = new AxisValue(limit_hyperglycemia).setLabel(String.valueOf(limit_hyperglycemia));
        yAxisValues.add(axisValue1);

        AxisValue axisValue2 = new AxisValue(limit_hypoglycemia).setLabel(String.valueOf(limit_hypoglycemia));
        yAxisValues.add(axisValue2);

        Axis axisY = new Axis();
        axisY.setValues(yAxisValues);
        axisY.setHasFilled(false);
        axisY.setHasLines(true);
        axisY.setTextInside(true);//设置是否内置坐标
        axisY.setLineInside(true);//设置是否显示线
        axisY.setSameSide(true);
        axisY.setMixSide(true);
        axisY.setLimitUpLine(true);
        axisY.setMaxLabelChars(3);

        // Both bitmaps are decoded again on every redraw; setTargetRes takes the yellow low-limit
        // triangle first and the red high-limit one second.
        Bitmap hyperglycemiaBit = BitmapFactory.decodeResource(context.getResources(), R.drawable.triangle_red);
        Bitmap hypoglycemiaBit = BitmapFactory.decodeResource(context.getResources(), R.drawable.triangle_yellow);
        axisY.setTargetRes(hypoglycemiaBit, hyperglycemiaBit);

        axisY.setHasSeparationLine(false);//画边框
        int ph_color = Color.parseColor("#EBF2EA");
        axisY.setFillColor(ph_color);

        axisY.setLineColor(Color.BLACK);
        axisY.setTextColor(Color.BLACK);
        return axisY;
    }
}
