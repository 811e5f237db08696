/*
 * Plots several days of glucose readings from a PdfCalculation on a hellocharts line chart, with
 * one date label per day, a left Y axis of ticks, and a right Y axis marking the hyper- and
 * hypoglycaemia limits. A button opens EverydayChartActivity for the stored device. refresh is the
 * entry point: it stores the axis ticks, day list, setting and device, builds the chart data,
 * fixes the viewport, then measures and lays out the view at a fixed size so getChart can render
 * it to a bitmap even offscreen. Clicks before refresh do nothing because no device is stored yet.
 */
package com.norvefen.oversea.myView;

import app.core.AppLogger;
import app.core.AppUtils;
import app.core.EveryDayGlucose;

import app.event.EventClickListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.report.EverydayChartActivity;
import com.norvefen.oversea.entity.PdfCalculation;
import com.norvefen.oversea.myView.calendarview.CalendarUtil;

import ist.com.sdk.EDevice;

import java.util.ArrayList;
import java.util.List;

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

public class LineChartAllDays extends LinearLayout{

    private LineChartView chart;
    /**
     * Tick values from PdfCalculation; the viewport uses the last element as its top and the first
     * as its bottom, so the array is expected in ascending order.
     */
    private float[] axisY;
    private Context mContext;
    private View mView;
    private TextView dailyEnter;
    private TextView mDailyTitle;
    private PocDevice mDevice;
    private PocSetting mPocSetting;
    private List<EveryDayGlucose> mDayGlucoseList;

    public LineChartAllDays(Context context) {
        super(context);
        initView(context);
    }

    public LineChartAllDays(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LineChartAllDays(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context){
        mView = LayoutInflater.from(context).inflate(R.layout.view_line_chart_all_days, this);
        chart = (LineChartView)mView.findViewById(R.id.chart);
        dailyEnter = mView.findViewById(R.id.daily_enter_btn);
        mDailyTitle = mView.findViewById(R.id.daily_title);
        if (AppLogger.isRussian()) {
            mDailyTitle.setGravity(Gravity.START);
            MarginLayoutParams layoutParams = (MarginLayoutParams) mDailyTitle.getLayoutParams();
            layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            mDailyTitle.setLayoutParams(layoutParams);
        }
        mContext = context;
        // The listener reaches onDailyEnterClick through the static openDailyChart, since the
        // handler itself is private.
        dailyEnter.setOnClickListener(new EventClickListener(5, this, context));
    }

    private void onDailyEnterClick(Context context, View view){
        // mDevice is null until refresh, so a click before then is ignored.
        if (mDevice != null){
            context.startActivity(new Intent(context, EverydayChartActivity.class).putExtra("deviceId", mDevice.getDeviceUUID()));
        }
    }

    public static void openDailyChart(LineChartAllDays view, Context context, View v){
        view.onDailyEnterClick(context, v);
    }



    public void layoutCustomDatae(View chart){
        // The view is forced to exactly 1460 px wide and at most 770 px high, whatever the screen
        // size, then laid out at the origin; this is what gives getChart a non-zero width even
        // when the view is not attached.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1460, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(770, View.MeasureSpec.AT_MOST));
        int left = 0;
        int top = 0;
        int right = chart.getMeasuredWidth();
        int bottom = chart.getMeasuredHeight();
        chart.layout(left, top, right, bottom);
    }

    private Bitmap loadBitmapFromView(View v) {
        // Uses the size from the last layout; Bitmap.createBitmap throws on a zero width or
        // height.
        int w = v.getWidth();
        int h = v.getHeight();

        // Create a new bitmap
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        // draw a white background
        c.drawColor(Color.WHITE);

        // layout
        v.layout(0, 0, w, h);

        // Draw it on the canvas
        v.draw(c);
        return bmp;
    }

    private Bitmap viewSaveToImage(View view) {
        // The bitmap comes from drawing the view directly onto a canvas in loadBitmapFromView, and
        // the cache is destroyed again afterwards.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        Bitmap bitmap = loadBitmapFromView(view);

        // disable drawing cache
        view.destroyDrawingCache();
        return bitmap;
    }


    /**
     * Returns null while the view has no width, that is, before refresh or before any layout.
     */
    public Bitmap getChart(){
        if (mView.getWidth() > 0){
           return viewSaveToImage(mView);
        }
        return null;
    }

    private void setChartData7Days(){
        ArrayList<AxisValue> valuesY = new ArrayList<>();
        // Only the first tick, the lowest value, has its grid line hidden.
        for (int i = 0; i < axisY.length; i++){
            AxisValue v = new AxisValue(axisY[i]);
            if (i == 0){
                v.setShowLine(false);
            }
            valuesY.add(v);
        }

        ArrayList<PointValue> values = new ArrayList<>();
        ArrayList<AxisValue> valuesX = new ArrayList<>();

        for (int day = 0; day < mDayGlucoseList.size(); day++){
            ArrayList<PocGlucose> glucoseList = (ArrayList<PocGlucose>) mDayGlucoseList.get(day).glucoseList;
            if (glucoseList != null && !glucoseList.isEmpty()){
                for (PocGlucose g : glucoseList){
                    // Each day spans 480 x units, 20 per hour and one per 3 minutes (24*20 = 480,
                    // so days tile exactly). For example, day 1 at 14:45 gives 480 + 280 + 15 =
                    // 775; minutes use integer division.
                    int x = day * 480 + g.getHour() * 20 + g.getMinute() / 3;
                    float y = g.getGlucoseByUnit(mPocSetting.getUnit());
                    PointValue pointValue = new PointValue(x, y);
                    pointValue.setColor(mContext.getColor(R.color.history_item_title_text_color));
                    values.add(pointValue);
                }
            }
        }
        // mDevice must be non-null here and its name must map to an EDevice. num counts the whole
        // 480-unit spans between the device's start and end numbers, and num + 2 labels are drawn,
        // e.g. a difference of 6720 gives 14 and 16 labels.
        EDevice eDevice = EDevice.getEnumDevice(mDevice.getName());
        int num = (eDevice.getEndNumber()-eDevice.getInitNumber()) / 480;
        // The axis labels start from the date of the first day's first reading, so they are left
        // out when that day has no readings.
        List<?> firstDay = mDayGlucoseList.isEmpty() ? null : mDayGlucoseList.get(0).glucoseList;
        if (firstDay != null && !firstDay.isEmpty()){
            PocGlucose startDate = (PocGlucose)firstDay.get(0);
            int month = CalendarUtil.getMonthDaysCount(startDate.getYear(), startDate.getMonth());
            for (int i = 0; i < num + 2; i++){
                // Day numbers wrap using the first month's length only: starting on the 28th of a
                // 30-day month, i = 4 gives 32 - 30 = 2.
                int day = startDate.getDay() + i;
                if (day > month){
                    day -= month;
                }
                String day2 = AppUtils.padTwoDigits(day);
                valuesX.add(new AxisValue(i * 480).setLabel(day2));
            }
        }
        ArrayList<AxisValue> valuesYRight = new ArrayList<>();
        // The right axis has just two labelled ticks, at the hyperglycaemia and hypoglycaemia
        // limits read from PdfCalculation.
        valuesYRight.add(new AxisValue(PdfCalculation.getLimit_hyperglycemia()).setLabel(String.valueOf(PdfCalculation.getLimit_hyperglycemia())));
        valuesYRight.add(new AxisValue(PdfCalculation.getLimit_hypoglycemia()).setLabel(String.valueOf(PdfCalculation.getLimit_hypoglycemia())));
        List<Line> lines = new ArrayList<>();
        // With no readings, no line is added, and the chart still draws its axes and labels.
        if (!values.isEmpty()){
            Line line = new Line(values);
            line.setColor(mContext.getColor(R.color.history_item_title_text_color));
            line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形
            line.setStrokeWidth(1);//线条的粗细
            line.setHasLabels(false);//曲线的数据坐标是否加上备注
            line.setHasLabelsOnlyForSelected(false);//点击数据坐标提示数据
            line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
            line.setHasPoints(false);//是否显示圆点
            line.setCubic(true);//曲线是否平滑，即是曲线还是折线
            // Labels are turned off above, so the one-decimal formatter affects nothing on screen
            // unless labels are enabled.
            line.setFormatter(new SimpleLineChartValueFormatter(1));
            lines.add(line);
        }
        LineChartData lineData = new LineChartData(lines);
        Axis axisX = new Axis();
        axisX.setValues(valuesX);
        axisX.setHasLines(true);
        axisX.setHasSeparationLine(true);
        axisX.setTextColor(mContext.getResources().getColor(R.color.middle_gray, null));
        axisX.setMaxLabelChars(1);
        Axis axisY = new Axis();
        axisY.setValues(valuesY);
        axisY.setLineInside(false);
        axisY.setHasLines(true);
        axisY.setHasFilled(true);
        axisY.setHasSeparationLine(false);
        axisY.setLineColor(Color.parseColor("#CCCCCC"));
        axisY.setTextColor(mContext.getResources().getColor(R.color.dark_gray, null));
        Axis axisYRight = new Axis();
        axisYRight.setValues(valuesYRight);
        axisYRight.setFillColor(Color.parseColor("#EBF2EA"));
        axisYRight.setHasFilled(true);
        axisYRight.setHasLines(true);
        axisYRight.setLineInside(false);
        axisYRight.setLimitUpLine(true);
        axisYRight.setHasSeparationLine(false);
        axisYRight.setLineColor(Color.parseColor("#F5F5F5"));
        lineData.setAxisXBottom(axisX);
        lineData.setAxisYLeft(axisY);
        lineData.setAxisYRight(axisYRight);
        chart.setLineChartData(lineData);
    }

    private void setChartSize7Days(){
        int columnWidthPx = 480;
        // The width is 16 days (7680 units) when ctType contains "4", otherwise 15 days (7200). It
        // matches the 480-per-day x scale used in setChartData7Days.
        columnWidthPx *= mDevice != null && mDevice.getCtType() != null && mDevice.getCtType().contains("4") ? 16 : 15;
        // The maximum and current viewports are identical, and zoom and container scrolling are
        // off, so the whole span is always shown at once.
        Viewport v1_max = new Viewport(0, axisY[axisY.length-1], columnWidthPx, axisY[0]);
        Viewport v2 = new Viewport(0, axisY[axisY.length-1], columnWidthPx, axisY[0]);

        chart.setMaximumViewport(v1_max);
        chart.setCurrentViewport(v2);

        chart.setValueSelectionEnabled(true);
        //图表是否放大缩小
        chart.setZoomEnabled(false);
        //表格的滑动方向
        chart.setZoomType(ZoomType.HORIZONTAL);
        //是否允许滑动
        chart.setContainerScrollEnabled(false, ContainerScrollType.HORIZONTAL);
    }

    public void refresh(PdfCalculation calculation){
        // These fields must be set before the two setters run, since both read axisY and the data
        // step reads the list, setting and device.
        axisY = PdfCalculation.getAxisY();
        mDayGlucoseList = calculation.getEveryDayGlucoseList();
        mPocSetting = calculation.getPocSetting();
        mDevice = calculation.getPocDevice();
        setChartData7Days();
        setChartSize7Days();
        // Layout comes last so the measured chart already holds its data and viewport when
        // getChart renders it.
        layoutCustomDatae(mView);
    }

    public void hindDailyEnter(boolean isHide){
        // true shows the button and false hides it.
        dailyEnter.setVisibility(isHide ? VISIBLE : GONE);
    }
}
