/*
 * Renders an hourly trend report: per-hour average, highest and lowest glucose over a 24-hour
 * axis, with the standard deviation attached to each average point, plus a four-entry legend. It
 * also turns the view into a bitmap. refresh copies the four per-hour arrays and the Y scale from
 * a PdfCalculation, builds the legend and sizes its rows by text width, then builds the chart data
 * and viewport and lays the view out at a fixed width. getChart reads the size produced by that
 * layout, so refresh has to come first when the view is off-screen.
 */
package com.norvefen.oversea.myView;

import app.core.AppLogger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norvefen.oversea.R;
import com.norvefen.oversea.entity.PdfCalculation;
import com.norvefen.oversea.myView.widget.LineChartAllDayListReport;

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

public class LineChartEveryHourTrend extends LinearLayout {

    private LineChartView chart;

    private Context mContext;
    private ValueShape shape = ValueShape.CUSTOM;
    // 实际的Y轴数值
    private float[] axisYValues;
    private View mView;
    // 显示说明列表，类似图例
    private LineChartAllDayListReport mDayList;
    // 设置折线显示和列表数据
    private Integer[] textId = new Integer[]{R.string.THLTrendAverageText, R.string.TILTrendHigestText,
            R.string.TILTrendLowestText, R.string.standard_deviation};
    /**
     * Indexed in step with textId: 0 average, 1 highest, 2 lowest, 3 standard deviation.
     * setChartData uses the same indexes for the line colors, so the lines match the legend.
     */
    private int[] colorId = new int[]{R.color.colorTrendAverage, R.color.colorTrendHighest,
            R.color.colorTrendLowest, R.color.colorTrendSd};
    /**
     * Per-hour statistics set by refresh, where index i is hour i. setChartData walks the length
     * of avgValue, so the other three arrays need at least as many entries.
     */
    float[] sdValue;
    float[] avgValue;
    float[] minValue;
    float[] maxValue;

    public LineChartEveryHourTrend(Context context) {
        super(context);
        initView(context);
    }

    public LineChartEveryHourTrend(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LineChartEveryHourTrend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 测量整个视图，调节视图大小
     */
    private void layoutCustomData(View view) {
        // The width is fixed at 1460 px and the height capped at 1008 px, so the view has a size
        // without being attached. That size becomes the size of the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(1460, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1008, View.MeasureSpec.AT_MOST));
        // 把一个View确定好位置
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 填充bitmap
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        // createBitmap needs a positive width and height, which the layout done in refresh
        // provides.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    private void setChartData() {
        List<Line> lineList = new ArrayList<>();

        List<PointValue> maxPointValues = new ArrayList<>();
        List<PointValue> minPointValues = new ArrayList<>();
        List<PointValue> avgPointValues = new ArrayList<>();
        // Y轴刻度
        List<AxisValue> yValues = new ArrayList<>();

        // Stops one short of the end, so the last axis value gets no tick or label. setChartSize
        // still uses it as the top of the viewport.
        for (int i = 0; i < axisYValues.length - 1; i++) {
            AxisValue axisValue = new AxisValue(axisYValues[i]);
            // The first value is the bottom edge of the viewport, so it keeps its label but has no
            // grid line.
            if (i == 0) {
                axisValue.setShowLine(false);
            }
            yValues.add(axisValue);
        }
        // X轴每小时的刻度
        List<AxisValue> avgTrendValues = new ArrayList<>();
        // The 25 ticks at 20-unit steps cover 0 to 480, matching the hour * 20 x positions of the
        // points.
        for (int i = 0; i <= 24; i++) {
            String hour = (i < 10 ? "0" : "") + i;
            avgTrendValues.add(new AxisValue(i * 20).setLabel(hour + ":00"));
        }
        // 右侧的Y轴
        ArrayList<AxisValue> values = new ArrayList<>();
        values.add(new AxisValue(PdfCalculation.getLimit_hyperglycemia())
                .setLabel(String.valueOf(PdfCalculation.getLimit_hyperglycemia())));
        // 最低
        values.add(new AxisValue(PdfCalculation.getLimit_hypoglycemia())
                .setLabel(String.valueOf(PdfCalculation.getLimit_hypoglycemia())));

        for (int i = 0; i < avgValue.length; i++) {
            // 平均线的位置数据
            float avg = avgValue[i];
            // Values outside the open range 0 to 500 are skipped, leaving a gap at that hour. For
            // example, avgValue[13] = 7.2 becomes point (260, 7.2), while a value of 0 adds no
            // point.
            if (avg > 0 && avg < 500) {
                float hour = i;
                PointValue pointValue = new PointValue(hour * 20, avg);
                // 平均线的点颜色和线条颜色一样
                pointValue.setColor(mContext.getResources().getColor(colorId[0], null));
                // 平均线的附加图形颜色
                pointValue.setColorExtra(mContext.getResources().getColor(colorId[3], null));
                // Half of that hour's standard deviation is passed as the point's extra-shape
                // value. It is drawn with the square extra shape and the standard-deviation color
                // set on the line below.
                pointValue.setPointShapeExtra(sdValue[i] / 2);
                avgPointValues.add(pointValue);
            }

            // The highest and lowest series apply the same range filter independently, so the
            // three series can have gaps at different hours.
            float max = maxValue[i];
            if (max > 0 && max < 500) {
                float hour = i;
                PointValue pointValue = new PointValue(hour * 20, max);
                maxPointValues.add(pointValue);
            }
            float min = minValue[i];
            if (min > 0 && min < 500) {
                float hour = i;
                PointValue pointValue = new PointValue(hour * 20, min);
                minPointValues.add(pointValue);
            }
        }
        // 平均线
        Line avgLine = new Line(avgPointValues);
        avgLine.setColor(mContext.getResources().getColor(colorId[0], null));
        avgLine.setPointRadius(2);
        avgLine.setShapeExtra(ValueShape.SQUARE);
        avgLine.setShapeExtraColor(mContext.getResources().getColor(colorId[3], null));
        avgLine.setStrokeWidth(3);
        avgLine.setHasLabels(false);
        avgLine.setHasLabelsOnlyForSelected(false);
        // The average series is drawn as points only, with no connecting line. Its fill is drawn
        // against the base value set on the chart data.
        avgLine.setHasLines(false);
        avgLine.setHasPoints(true);
        // 用来画阴影区域
        avgLine.setFilled(true);
        avgLine.setFormatter(new SimpleLineChartValueFormatter(1));
        lineList.add(avgLine);
        // 最高线
        Line maxLine = new Line(maxPointValues);
        maxLine.setColor(mContext.getResources().getColor(colorId[1], null));
        // Cubic smoothing draws a curve through the hourly maxima instead of straight segments;
        // the minimum line does the same.
        maxLine.setCubic(true);
        maxLine.setStrokeWidth(2);
        maxLine.setHasLabels(false);
        maxLine.setHasLabelsOnlyForSelected(false);
        maxLine.setHasLines(true);
        maxLine.setHasPoints(false);
        maxLine.setFilled(false);
        maxLine.setFormatter(new SimpleLineChartValueFormatter(1));
        lineList.add(maxLine);
        // 最低线
        Line minLine = new Line(minPointValues);
        minLine.setColor(mContext.getResources().getColor(colorId[2], null));
        minLine.setCubic(true);
        minLine.setStrokeWidth(2);
        minLine.setHasLabels(false);
        minLine.setHasLabelsOnlyForSelected(false);
        minLine.setHasLines(true);
        minLine.setHasPoints(false);
        minLine.setFilled(false);
        lineList.add(minLine);

        // The base value is set to the hypoglycemia limit, so the filled area of the average
        // series is measured from that level rather than from 0.
        LineChartData lineChartData = new LineChartData(lineList);
        // 以低血糖限值为基准值
        lineChartData.setBaseValue(PdfCalculation.getLimit_hypoglycemia());
        // X轴
        Axis axisX = new Axis();
        axisX.setValues(avgTrendValues);
        axisX.setHasLines(true);
        axisX.setHasSeparationLine(true);
        axisX.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark, null));
        axisX.setMaxLabelChars(4);
        Axis axisY = new Axis();
        // 设置Y轴数据
        axisY.setValues(yValues);
        axisY.setLineInside(false);
        // 设置网格
        axisY.setHasLines(true);
        // 阴影填充
        axisY.setHasFilled(true);
        axisY.setHasSeparationLine(false);
        // 网格线颜色
        axisY.setLineColor(Color.parseColor("#CCCCCC"));
        axisY.setTextColor(mContext.getResources().getColor(R.color.colorTextBlack, null));
        // 右侧一侧
        Axis axisYR = new Axis();
        // The right axis has only the two limit ticks, hyperglycemia and hypoglycemia, built
        // earlier in values.
        axisYR.setValues(values);
        axisYR.setFillColor(Color.parseColor("#EBF2EA"));
        axisYR.setHasFilled(true);
        // 设置显示上限线
        axisYR.setLimitUpLine(true);
        axisYR.setHasLines(true);
        axisYR.setHasSeparationLine(false);
        axisYR.setLineInside(false);
        axisYR.setLineColor(Color.parseColor("#F5F5F5"));

        // 数据完成
        lineChartData.setAxisXBottom(axisX);
        lineChartData.setAxisYLeft(axisY);
        lineChartData.setAxisYRight(axisYR);

        chart.setLineChartData(lineChartData);
    }

    /**
     * 初始化图表大小
     */
    private void setChartSize() {
        // The viewport is 0 to 480 across and from the last to the first axis value vertically, so
        // axisYValues must be non-empty and ordered from lowest to highest.
        Viewport v = new Viewport(0, axisYValues[axisYValues.length - 1], 20 * 24, axisYValues[0]);
        chart.setMaximumViewport(v);
        Viewport viewport = new Viewport(0, axisYValues[axisYValues.length - 1], 20 * 24, axisYValues[0]);
        chart.setCurrentViewport(viewport);
        // Selection is off, and every line has its labels disabled, so no value labels are drawn.
        chart.setValueSelectionEnabled(false);
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setContainerScrollEnabled(false, ContainerScrollType.HORIZONTAL);
    }

    /**
     * Captures the whole component, legend included, as a white-backed bitmap.
     */
    public Bitmap getChart() {
        // 将指定区域填充到bitmap
        return viewSaveToImage(mView);
    }

    public void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout and returns this view, so mView is the
        // component itself.
        mView = inflater.inflate(R.layout.chart_2, this);
        // 折线图
        chart = mView.findViewById(R.id.chart);
        mDayList = mView.findViewById(R.id.chart_day_list);
        mDayList.setLineCount(textId.length);
    }

    public void refresh(PdfCalculation pdfCalculation) {
        avgValue = pdfCalculation.getAvgValue();
        sdValue = pdfCalculation.getSdValue();
        minValue = pdfCalculation.getMinValue();
        maxValue = pdfCalculation.getMaxValue();
        // The Y scale is a static value on PdfCalculation, not read from the instance passed in.
        axisYValues = PdfCalculation.getAxisY();
        // 设置描述列表
        int width = 0;
        // Builds one legend entry per textId, each with its matching colorId swatch, and adds up
        // their text widths.
        for (int i = 0; i < textId.length; i++) {
            LineChartAllDayListReport.DayValue dayValue = new LineChartAllDayListReport.DayValue(mContext)
                    .setDayName(mContext.getResources().getString(textId[i]))
                    .setColorDayName(Color.parseColor("#555C70"))
                    .setLineColor(mContext.getResources().getColor(colorId[i], null)).initData();
            mDayList.addValue(dayValue);
            width += dayValue.getTextWidth();
        }

        // 罗马尼亚语按双倍宽度计算行数
        if (AppLogger.getLocale().getLanguage().equals("ro")) {
            // For example, a measured total of 600 is passed as 1200.
            mDayList.setLineCountByWidth(width * 2);
        }else {
            mDayList.setLineCountByWidth(width);
        }
        mDayList.reDraw();

        // Chart building needs the arrays and axisYValues assigned above. Layout comes last so the
        // measured size covers both the legend and the chart.
        setChartData();
        setChartSize();

        // 调整canvas的大小
        layoutCustomData(mView);
    }

    /**
     * 将指定区域转为图片
     */
    public Bitmap viewSaveToImage(View cutView) {
        cutView.setDrawingCacheEnabled(true);
        cutView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        cutView.setDrawingCacheBackgroundColor(Color.WHITE);

        Bitmap bmp = loadBitmapFromView(cutView);
        cutView.destroyDrawingCache();
        return bmp;
    }
}
