/*
 * Builds a printable daily glucose report from a snapshot that holds per-day reading lists and the
 * full reading list. The report uses up to three line charts, and each day takes 480 x units (20
 * per hour). The constructor groups the daily lists into a map keyed by yyyyMMdd, and fillData
 * walks 15 consecutive days (16 for CT4 devices) from the snapshot start date, pulling each day's
 * list from that map. initChartWidth then plots days 0–6, 7–13 and 14 onward on the three charts,
 * and setChartSizeHighLowGlu fixes their viewports. The whole layout is measured off screen so
 * getChart can render it to a bitmap.
 */
package com.norvefen.oversea.myView;

import app.core.AppLogger;
import app.core.AppUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.norvefen.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AgpDailyGlucose;
import app.glucose.sync.SyncSnapshot;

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

public class AGPEveryDay extends BaseChartView {

    private View mView;
    private LineChartView firstChart;
    private LineChartView nextChart;
    private LineChartView lastChart;
    private LinearLayout llEveryDay;
    private TextView dailyTv;
    private TextView eachTv;

    /**
     * X extents in chart units: 3360 is seven days of 480, and 960 is two days for the CT4 third
     * chart.
     */
    private int firstCount = 3360, nextCount = 3360, lastCount = 960;
    /**
     * Set from the snapshot device; adds a sixteenth day and widens the third chart.
     */
    private boolean isCt4 = false;

    Date FirstGlucoseDate;

    /**
     * One day of x units, 24 hours × 20; used as the third chart's extent when the device is not
     * CT4.
     */
    private final static int CURRENTCOUNT = 480; // 1天 模块 x 轴
    /**
     * Cap for plotted values and the viewport top; raised to 350 when the setting unit is MG.
     */
    float maxDGPHeight = 19.4F;
    private String[] weekName;

    /**
     * Daily reading lists keyed by the yyyyMMdd string of their readings; filled by
     * calculationDayGlucaose and read by fillData.
     */
    Map<String, List<PocGlucose>> mDayGlucoseMap;
    private List<AgpDailyGlucose> mDayGlucoseList;

    /**
     * Consecutive days from FirstGlucoseDate, with index 0 as the start day. The chart code
     * indexes it by day number, so it must hold index 14 (or 15 for CT4) before the charts are
     * built.
     */
    List<AgpDailyGlucose> dgpEveryDayGlucose;


    /**
     * 每天
     */
    public AGPEveryDay(Activity mActivity, SyncSnapshot mAGPSnapshot) {
        super(mActivity);
        // These two values become the only labelled ticks on the left axis.
        this.Y = new float[]{mAGPSnapshot.startValue, mAGPSnapshot.minValue};
        mPocSetting = mAGPSnapshot.setting;
        //每天葡萄糖列表
        mDayGlucoseList = mAGPSnapshot.events;
        mDayGlucoseMap = new HashMap<>();
        dgpEveryDayGlucose = new ArrayList<>();
        mView = LayoutInflater.from(mActivity).inflate(R.layout.layout_every_day, null, false);
        firstChart = mView.findViewById(R.id.firsrChart);
        llEveryDay = mView.findViewById(R.id.ll_every_day);
        dailyTv = mView.findViewById(R.id.dailyTv);
        eachTv = mView.findViewById(R.id.eachTv);
        nextChart = mView.findViewById(R.id.twoChart);
        lastChart = mView.findViewById(R.id.threeChart);
        // An empty daily list skips all chart building and hides the two caption views.
        if (!mDayGlucoseList.isEmpty()) {
            //总葡萄糖列表
            List<PocGlucose> list = mAGPSnapshot.pendingItems;//get all glucose list
            PocDevice device = mAGPSnapshot.device;
            if (device != null) {
                if ("CT4".equals(device.getCtType())) {
                    isCt4 = true;
                }
                // The third chart is made visible only here, and only when a device is present;
                // otherwise it keeps the visibility the layout gives it.
                if (list.size() > 6261) {
                    lastChart.setVisibility(View.VISIBLE);
                }
            }
            // INVISIBLE, not GONE, so the row keeps its space in the measured layout.
            if (list.size() < 480) {
                llEveryDay.setVisibility(View.INVISIBLE);
            } else {
                llEveryDay.setVisibility(View.VISIBLE);
            }
            llEveryDay.setBackground(mActivity.getDrawable(R.drawable.bg_list_item));
            dailyTv.setVisibility(View.VISIBLE);
            eachTv.setVisibility(View.VISIBLE);
            // Persian gets its own weekday array; initLineChartData indexes these labels by
            // Calendar.DAY_OF_WEEK minus one.
            if (AppLogger.isPersian()) {
                weekName = mActivity.getResources().getStringArray(R.array.weekday_name_local);
            } else {
                weekName = mActivity.getResources().getStringArray(R.array.weekday_name);
            }
            // fillData counts days from this date, so it must be set before fillData runs, and the
            // map must be filled before fillData reads it.
            FirstGlucoseDate = mAGPSnapshot.startDate;
            //根据mDayGlucoseList 将当天的葡萄糖点 归到每天
            calculationDayGlucaose(mDayGlucoseList);
            //将每天的点都加入列表
            fillData();
            // Must be set before initChartWidth, since createLineChartData clamps to it and
            // setChartSizeHighLowGlu uses it as the viewport top.
            if (mPocSetting.getUnit() == enumUnit.MG) {
                maxDGPHeight = 350F;
            }
            initChartWidth();
            setChartSizeHighLowGlu();
        } else {
            llEveryDay.setBackground(null);
            dailyTv.setVisibility(View.GONE);
            eachTv.setVisibility(View.GONE);
        }
        // Runs on both branches so the view always has a size before getChart draws it.
        layoutEvery(mView);
    }

    /**
     * The key comes from the last reading in each daily list, with month and day zero-padded, so
     * month 3 and day 7 give "03" and "07". An empty list leaves the key null and is stored under
     * the null key, which fillData never asks for. Two lists with the same key keep the later one.
     */
    private void calculationDayGlucaose(List<AgpDailyGlucose> dayAGPGlucoseList) {
        //将所有的葡萄糖点 归到每天中
        for (int i = 0; i < dayAGPGlucoseList.size(); i++) {
            String date = null;
            for (int j = 0; j < dayAGPGlucoseList.get(i).glucoseList.size(); j++) {
                PocGlucose glucose = (PocGlucose) dayAGPGlucoseList.get(i).glucoseList.get(j);
                String month = glucose.getMonth() < 10 ? "0" + glucose.getMonth() :
                        glucose.getMonth() + "";
                String day = glucose.getDay() < 10 ? "0" + glucose.getDay() :
                        glucose.getDay() + "";
                date = glucose.getYear() + month + day;
            }
            mDayGlucoseMap.put(date, dayAGPGlucoseList.get(i).glucoseList);
        }
    }

    /**
     * Puts the readings of days startIndex to end − 1 into one Line. A day's first reading is
     * placed at its hour, truncated: 13:45 gives 825 minutes, 825/60 = 13, and 13 × 20 = 260. Each
     * later reading moves right by the time since the previous reading in 3-minute units, so a
     * 15-minute gap adds 5. Values above maxDGPHeight are clamped to it.
     */
    private LineChartData createLineChartData(int startIndex, int end) {
        //折线
        List<Line> lines = new ArrayList<>();
        //点
        List<PointValue> pointValues = new ArrayList<>();
        PointValue pointValue;

        Path path = new Path();
        path.reset();
        Line line;
        int x;
        float y;
        PocGlucose lastGlucose = null;
        for (int i = startIndex; i < end; i++) {
            List<PocGlucose> mPocGlucoses = dgpEveryDayGlucose.get(i).glucoseList;
            if(!mPocGlucoses.isEmpty()){
                Date lastTime = mPocGlucoses.get(0).getGlucoseTime();
                Calendar cal = Calendar.getInstance();
                cal.setTime(lastTime);
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minutes = cal.get(Calendar.MINUTE);
                int measureTime = hour * 60 + minutes;
                x = measureTime / 60 * 20;// 每小时占20个刻度
                // Days 14 and up, 7–13 and 0–6 go on the third, second and first chart, so the
                // offset counts from that chart's first day; for example, day 9 adds 2 × 480 =
                // 960.
                if (i >= 14) {
                    x = x + (i-14) * 480;
                } else{
                    if (i < 7) {
                        x = x + i * 480;
                    }else{
                        x = x + (i - 7) * 480;
                    }
                }
                for (PocGlucose mPocGlucose : mPocGlucoses) {
                    y = mPocGlucose.getGlucoseByUnit(mPocSetting.getUnit());
                    if (lastGlucose != null) {
                        long stamp = lastGlucose.getGlucoseTime().getTime();
                        long offset = mPocGlucose.getGlucoseTime().getTime() - stamp;
                        // 180000 ms per unit matches 20 units per hour.
                        int offSet = AppUtils.divideDecimal(offset, 60 * 3 * 1000F).intValue();
                        x = offSet + x;
                    }
                    if (y > maxDGPHeight) {
                        y = maxDGPHeight;
                    }
                    pointValue = new PointValue(x, y);
                    pointValues.add(pointValue);
                    lastGlucose = mPocGlucose;
                }

            }
            // Reset so the next day starts from its own hour slot instead of adding the gap
            // between days.
            lastGlucose = null;
        }
        // All days share this one line, so consecutive days are joined by a segment; points are
        // hidden, and a label shows only for the selected point.
        line = new Line(pointValues);
        line.setColor(mActivity.getResources().getColor(R.color.bg_profile_color,
                null));
        line.setShape(ValueShape.CIRCLE);
        line.setStrokeWidth(2);//设置线条粗细
        line.setHasLabels(true);//设置有文字标签
        line.setMixColor(true);
        line.setHasLabelsOnlyForSelected(true);//设置点击点文字
        line.setHasLines(true);//设置有线
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setHasPoints(false);//控制是否绘制所有的点
        //点的大小
        line.setPointRadius((int) 1);//点的大小
        line.setFormatter(new SimpleLineChartValueFormatter(1));
        lines.add(line);

        //初始化坐标轴
        LineChartData lineChartData = new LineChartData(lines);
        return lineChartData;
    }


    //绘制坐标轴
    private Axis draw_axisY_Y() {
        // Only the values in Y become labelled ticks and grid lines; the axis name is the setting
        // unit's display name.
        List<AxisValue> mAxisValues = new ArrayList<>();
        for (float value : Y) {
            AxisValue mAxis_y_Values = new AxisValue(value);
            mAxis_y_Values.setLabel(String.valueOf(value));
            mAxisValues.add(mAxis_y_Values);
        }
        Axis axisY = new Axis();
        axisY.setValues(mAxisValues);
        axisY.setHasLines(true); //轴分割线
        axisY.setHasFilled(true); //是否填充 给坐标轴之间填充颜色

        axisY.setHasSeparationLine(true);
        axisY.setName(mPocSetting.getUnit().getDisplayName());// 轴外侧的刻度单位
        axisY.setStrokeWidth(8); //轴外侧刻度字体粗细 8
        axisY.setHasFilled(true);//设置是否填充
        axisY.setFillColor(Color.parseColor("#44B8B8B8")); //填充的颜色
        axisY.setTextSize(10);
        axisY.setLineColor(Color.parseColor("#000000"));
        axisY.setTextColor(Color.parseColor("#000000"));

        return axisY;
    }

    //填充每天的空坐标
    private void fillData() {
        // The date is formatted with the default locale, so Arabic and Persian digits are
        // converted to Latin below to match the integer-built keys of calculationDayGlucaose.
        SimpleDateFormat formatDateYYYYMMDD = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        //首次日期，获取周
        cal.setTime(FirstGlucoseDate);
        // 15 days, or 16 for CT4; initChartWidth and initLineChartData index up to these
        // positions.
        int daySize = 15;
        if(isCt4){
            daySize = 16;
        }
        for (int i = 0; i < daySize; i++) {
            String date = formatDateYYYYMMDD.format(cal.getTime());
            if (AppLogger.isArabic()) {
                date = AppLogger.arabicToLatinDigits(date);
            } else if (AppLogger.isPersian()) {
                date = AppLogger.persianToLatinDigits(date);
            }
            AgpDailyGlucose agp = new AgpDailyGlucose();
            // day feeds the top-axis date labels, and dayOfWeek (1 = Sunday) indexes weekName.
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            agp.dayOfWeek = dayOfWeek;
            agp.day = day;
            if (mDayGlucoseMap.containsKey(date)) {
                agp.glucoseList = mDayGlucoseMap.get(date);
            } else {
                // Days without readings get an empty list so the chart code can index every day.
                agp.glucoseList = new ArrayList<>();
            }
            dgpEveryDayGlucose.add(agp);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void initChartWidth() {
        // Fixed pixel sizes: each 1700-wide chart holds seven days.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(1700, 280);
        firstChart.setLayoutParams(linearParams); // Chart 的左右位置 x轴的长度宽度  其实跟Chart的 大小有关
        nextChart.setLayoutParams(new LinearLayout.LayoutParams(1700, 280));
        firstChart.setLineChartData(initLineChartData(createLineChartData(0, 7), 0, firstCount));
        nextChart.setLineChartData(initLineChartData(createLineChartData(7, 14), 1, nextCount));
        // The third chart shows one day (480 units, 395 px) or, for CT4, two days (960 units, 607
        // px).
        if (lastChart.getVisibility() == View.VISIBLE) {
            int chartWidth = 395;
            int chartLastCount = 480;
            if(isCt4){
                chartWidth = 607;
                chartLastCount = lastCount;
            }
            linearParams = new LinearLayout.LayoutParams(chartWidth, 280);
            lastChart.setLayoutParams(linearParams);
            // The end index is capped by the list size, which fillData makes 15 or 16.
            lastChart.setLineChartData(initLineChartData(createLineChartData(14,
                    Math.min(dgpEveryDayGlucose.size(),(isCt4?16:15))), 2, chartLastCount));
        }
    }


    /**
     * Builds the axes for one chart; type 0, 1 and 2 select first day index 0, 7 and 14.
     */
    private LineChartData initLineChartData(LineChartData lineChartData, int type,
                                            int chartCount) {

        Axis axisX = new Axis();
        List<AxisValue> mAxisXValues = new ArrayList<>();
        List<AxisValue> mAxisTopXValues = new ArrayList<>();
        int start = 0;
        if (type == 0) {
            start = 0;
        } else {
            if (type == 1) {
                start = 7;
            } else {
                start = 14;
            }
        }
        // Top ticks go at each midnight (multiples of 480) with the day of month and at each noon
        // (odd multiples of 240) with the weekday, but weekday names and the bottom "12pm" labels
        // appear only on the first chart. For example, type 1 at i = 960 labels day 960/480 + 7 =
        // 9. The loop stops before chartCount, so the chart's closing midnight gets no tick.
        for (int i = 0; i < chartCount; i++) {
            if (i != 0 && i % 240 == 0) {
                if (i % 480 != 0) {
                    if (type == 0) {
                        mAxisXValues.add(new AxisValue(i).setLabel("12pm"));
                    }
                    mAxisTopXValues.add(new AxisValue(i).setLabel(type == 0 ?
                            weekName[dgpEveryDayGlucose.get(i / 480 + start).dayOfWeek - 1] : ""));
                } else {
                    mAxisTopXValues.add(new AxisValue(i).setLabel(String.valueOf(dgpEveryDayGlucose.get(i / 480 + start).day)));
                }
            } else if (i == 0) {
                mAxisTopXValues.add(new AxisValue(i).setLabel(String.valueOf(dgpEveryDayGlucose.get(start).day)));
            }
        }

        axisX.setValues(mAxisXValues);
        axisX.setStrokeWidth(2); //轴外侧刻度字体粗细 8
        axisX.setTextSize(10);// dp
        axisX.setLineInside(true);
        axisX.setTextInside(false);
        axisX.setHasSeparationLine(true);
        axisX.setStrokeWidth(3); //轴外侧刻度字体粗细 8
        axisX.setLineColor(Color.parseColor("#9095A3"));
        axisX.setTextColor(Color.parseColor("#000000"));

        Axis axisTopX = new Axis();              //X轴
        axisTopX.setValues(mAxisTopXValues);
        axisTopX.setMixSide(true);
        axisTopX.setHasLines(true);//X 轴分割线 这里传入的是X轴的坐标点
        axisTopX.setHasFilled(true);//是否填充 给坐标轴之间填充颜色
        axisTopX.setLineInside(true);
        axisTopX.setHasSeparationLine(true);
        //设置文字大小
        axisTopX.setTextSize(10);// dp
        //设置轴的粗细
        axisTopX.setStrokeWidth(1); //轴外侧刻度字体粗细 8
        axisTopX.setLineColor(Color.parseColor("#9095A3"));
        axisTopX.setTextColor(Color.parseColor("#9095A3"));

        lineChartData.setBaseValue(0);
        lineChartData.setAxisXBottom(axisX);
        lineChartData.setAxisYLeft(draw_axisY_Y());
        lineChartData.setAxisXTop(axisTopX);

        // A right axis with a single blank value draws only the right edge line.
        List<AxisValue> mAxisRightXValues = new ArrayList<>();
        mAxisRightXValues.add(new AxisValue(0).setLabel(""));
        Axis axisRightY = new Axis();              //Y轴
        axisRightY.setValues(mAxisRightXValues);
        axisRightY.setHasSeparationLine(true);
        axisRightY.setLineInside(false);
        axisRightY.setTextInside(true);
        lineChartData.setAxisYRight(axisRightY);

        lineChartData.setAllPadding(new int[]{0,0,0,0});
        lineChartData.setTargetLineColor(Color.parseColor("#00AA51"));
        return lineChartData;
    }

    /**
     * Each viewport spans 0 to the chart's x extent and 0 to maxDGPHeight, matching the counts
     * used for the axes so ticks and points line up. Zoom is disabled, and the third chart's
     * viewport is set even when that chart is hidden.
     */
    private void setChartSizeHighLowGlu() {

        //顶部和底部的视角
        Viewport maxFirstViewport = new Viewport(0, maxDGPHeight, firstCount, 0);
        firstChart.setMaximumViewport(maxFirstViewport);
        firstChart.setCurrentViewport(maxFirstViewport);
        firstChart.setValueSelectionEnabled(true);// 可以选择点
        firstChart.setZoomEnabled(false);
        //缩放
        firstChart.setZoomType(ZoomType.HORIZONTAL);
        //滑动
        firstChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        //顶部和底部的视角
        Viewport maxNextViewport = new Viewport(0, maxDGPHeight, nextCount, 0);
        nextChart.setMaximumViewport(maxNextViewport);
        nextChart.setCurrentViewport(maxNextViewport);
        nextChart.setValueSelectionEnabled(true);// 可以选择点
        nextChart.setZoomEnabled(false);
        //缩放
        nextChart.setZoomType(ZoomType.HORIZONTAL);
        //滑动
        nextChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        //顶部和底部的视角
        Viewport maxLastViewport = new Viewport(0, maxDGPHeight, isCt4 ? lastCount : CURRENTCOUNT, 0);
        // Uses the same extent rule as initChartWidth: 960 for CT4, otherwise 480.
        lastChart.setMaximumViewport(maxLastViewport);
        lastChart.setCurrentViewport(maxLastViewport);
        lastChart.setValueSelectionEnabled(true);// 可以选择点
        lastChart.setZoomEnabled(false);
        //缩放
        lastChart.setZoomType(ZoomType.HORIZONTAL);
        //滑动
        lastChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
    }


    /**
     * Renders the already laid-out view to a bitmap and keeps it in mBitmap.
     */
    public Bitmap getChart() {
        mBitmap = viewSaveToImage(mView);
        return mBitmap;
    }
}
