/*
 * Builds an offscreen line-chart image of glucose out-of-range patterns across a day, plus two
 * area totals. refresh stores the y-axis levels and per-day readings, then setChartDataHighLowGlu
 * averages each time slot across days and splits it into an above-high series and a below-low
 * series, accumulating their areas. setChartSizeHighLowGlu then fixes the viewport, the legend
 * list is filled and the whole view is measured and laid out at a fixed size. getChart renders
 * that laid-out view to a white-backed bitmap, so refresh must run first. getHighGluArea and
 * getLowGluArea report the totals rounded to two decimals.
 */
package com.norvefen.oversea.myView;

import app.core.AppUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norvefen.oversea.R;
import com.norvefen.oversea.entity.PdfCalculation;
import com.norvefen.oversea.myView.widget.LineChartAllDayListReport;

import java.math.BigDecimal;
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
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Compound view inflated from line_chart_out_of_target_pattern, holding the chart and a two-line
 * legend list.
 */
public class LineChartOutOfTargetPattern extends LinearLayout{

    private Context mContext;
    private View mView;

    private ValueShape shape = ValueShape.CUSTOM;

    /**
     * Index 0 is the high-glucose entry and index 1 the low-glucose entry, in both arrays; refresh
     * and the series styling pair them by this index.
     */
    private int[] textId = new int[]{R.string.hyper_glu_area_s, R.string.hypo_glu_area_s};
    private int[] colorId = new int[]{R.color.default_color_orange, R.color.default_color_blue};

    private LineChartView chart;
    private LineChartAllDayListReport mDayList;

    private float[] yValues;
    /**
     * One row per day, each read at indexes 0 to 479, one per x slot; set by refresh from the
     * calculation.
     */
    private float[][] value_day_new;

    /**
     * Running sums added to by each setChartDataHighLowGlu pass; they are not cleared inside that
     * method.
     */
    private float highGluArea, lowGluArea;

    public LineChartOutOfTargetPattern(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LineChartOutOfTargetPattern(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LineChartOutOfTargetPattern(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Gives the view a size without a parent: exactly 1460 px wide and at most 900 px tall, then
     * lays it out at the measured size so later drawing has non-zero bounds.
     */
    private void layoutCustomData(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1460, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST)
        );
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Uses the view's current width and height, so it depends on layoutCustomData having run; a
     * zero size would make Bitmap.createBitmap throw.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * Fills the chart from yValues and value_day_new; both must be set by refresh before this
     * runs.
     */
    private void setChartDataHighLowGlu(){
        List<PointValue> mPointValues0 = new ArrayList<>();
        List<PointValue> mPointValues1 = new ArrayList<>();
        List<Line> lines = new ArrayList<>();

        List<AxisValue> mAxisYValues = new ArrayList<>();

        for(int i = 0; i< yValues.length; i++){
            AxisValue y = new AxisValue(yValues[i]);
            // The first y level is kept as a label but draws no grid line.
            if(i==0) y.setShowLine(false);
            mAxisYValues.add(y);
        }

        //set x axis
        List<AxisValue> mAxisXValues = new ArrayList<>();
        // 25 labels at x = 0, 20, ..., 480, so 20 slots make an hour and each of the 480 slots
        // covers 3 minutes; for example i = 7 gives "07:00" at x = 140.
        for(int i = 0; i<=24; i++){
            String st = i<10? "0" + i: String.valueOf(i);
            mAxisXValues.add(new AxisValue(i * 20).setLabel( st + ":00"));
        }

        if(value_day_new.length>0){
            float [] valueOfAvg = new float[480];
            // Averages each slot over days, counting only readings above 1 so empty or placeholder
            // entries don't pull the mean down; a slot where no day has such a reading stays 0.
            for (int i = 0; i < 480; i++) {
                int count = 0;
                float totalCount = 0f;
                for (int j = 0; j < value_day_new.length; j++) {
                    if(value_day_new[j][i]>1){
                        totalCount += value_day_new[j][i];
                        count++;
                    }
                }
                if (count > 0) valueOfAvg[i] = AppUtils.divideDecimal(totalCount, count).floatValue();
            }

            // Slots whose average is 1 or less get no point at all, leaving gaps; every other slot
            // gets a point in both series, one of them 0, so both stay aligned on x.
            for(int i = 0;i<480; i++){
                if(valueOfAvg[i]>1){
                    if(valueOfAvg[i]>PdfCalculation.getLimit_hyperglycemia()){
                        float value = valueOfAvg[i] - PdfCalculation.getLimit_hyperglycemia();
                        mPointValues0.add(new PointValue(i, value));
                        mPointValues1.add(new PointValue(i, 0));
                        // Excess over the limit times 3 minutes; for example an average of 12 with
                        // a limit of 10 plots 2 and adds 6.
                        highGluArea += 3 * value;
                    }else if(valueOfAvg[i]<PdfCalculation.getLimit_hypoglycemia() && valueOfAvg[i]>1){
                        // Plotted as a negative distance below the low limit; an average of 3 with
                        // a limit of 3.9 plots -0.9 and adds 2.7 to lowGluArea.
                        float value = valueOfAvg[i] - PdfCalculation.getLimit_hypoglycemia();
                        mPointValues1.add(new PointValue(i, value));
                        mPointValues0.add(new PointValue(i, 0));
                        lowGluArea += 3 * Math.abs(value);
                    }else {
                        mPointValues0.add(new PointValue(i, 0));
                        mPointValues1.add(new PointValue(i, 0));
                    }
                }
            }
        }

        // A line needs at least two points; with one or none the series is left out.
        if(mPointValues0.size() > 1){
            Line line = new Line(mPointValues0);
            line.setColor(mContext.getResources().getColor(colorId[0], null));
            line.setShape(shape);
            line.setStrokeWidth(2);
            line.setHasLabels(true);
            // The high series shows value labels at every point, while the low series below shows
            // them only for the selected point; both format with one decimal.
            line.setHasLabelsOnlyForSelected(false);
            line.setHasLines(true);
            line.setHasPoints(false);
            line.setFilled(true);
            line.setFormatter(new SimpleLineChartValueFormatter(1));
            lines.add(line);
        }

        if(mPointValues1.size() > 1){
            Line line = new Line(mPointValues1);
            line.setColor(mContext.getResources().getColor(colorId[1], null));
            line.setShape(shape);
            line.setStrokeWidth(2);
            line.setHasLabels(true);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(false);
            line.setFilled(true);
            line.setFormatter(new SimpleLineChartValueFormatter(1));
            lines.add(line);
        }

        LineChartData data;
        // With no series an empty data object is still set, so the axes are drawn anyway; the base
        // value 0 makes filled areas close on the zero line.
        if(!lines.isEmpty()){
            data = new LineChartData(lines);
            data.setBaseValue(0);
        }else{
            data = new LineChartData();
            data.setBaseValue(0);
        }

        //set x and y axis
        Axis axisX = new Axis();
        axisX.setValues(mAxisXValues);
        axisX.setHasLines(true);
        axisX.setHasSeparationLine(true);
        axisX.setTextColor(mContext.getResources().getColor(R.color.default_color_gray2, null));
        axisX.setMaxLabelChars(4);

        Axis axisY = new Axis();
        axisY.setValues(mAxisYValues);
        axisY.setLineInside(false);
        axisY.setHasLines(true);
        axisY.setHasFilled(true);
        axisY.setHasSeparationLine(false);
        axisY.setLineColor(Color.parseColor("#CCCCCC"));
        axisY.setTextColor(mContext.getResources().getColor(R.color.default_color_gray3, null));

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        // A right axis with a single blank label at 0, so nothing is written there.
        List<AxisValue> AxisRight = new ArrayList<>();
        AxisRight.add(new AxisValue(0f).setLabel(""));
        Axis newAxisYRight = new Axis();
        newAxisYRight.setValues(AxisRight)
                .setLineInside(false)
                .setTextInside(true)
                .setHasSeparationLine(false);
        data.setAxisYRight(newAxisYRight);

        int[] padding = new int[4];
        padding[0] = 0; padding[1] = 0;
        Paint paint = new Paint();
        paint.setTextSize(ChartUtils.sp2px(mContext.getResources().getDisplayMetrics().scaledDensity, 12));
        paint.setStrokeWidth(2);
        // Third padding entry is half the width of "24:00" at 12 sp, leaving room for the last x
        // label, which is centered on x = 480.
        padding[2] = (int) (paint.measureText("24:00") / 2);
        padding[3] = 0;
        data.setAxisPadding(padding);

        chart.setLineChartData(data);

    }

    /**
     * Fixes the visible range to x from 0 to 480, with the top taken from the last yValues entry
     * and the bottom from the first; yValues must not be empty. Zoom and container scrolling are
     * turned off, so the image always shows the full day.
     */
    private void setChartSizeHighLowGlu(){
        Viewport v = new Viewport(
                0f,
                (float) yValues[yValues.length - 1],
                480f,
                yValues[0]
        );
        Viewport v2 = new Viewport(
                0f,
                (float) yValues[yValues.length - 1],
                480f,
                yValues[0]
        );
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v2);
        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setContainerScrollEnabled(false, ContainerScrollType.HORIZONTAL);
    }

    /**
     * 保存为bitmap
     */
    private Bitmap viewSaveToImage(View view) {
        // The drawing-cache settings are set and then destroyed around the capture, while the
        // bitmap itself comes from drawing the view onto a white canvas in loadBitmapFromView.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = loadBitmapFromView(view);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Returns the whole inflated layout, chart and legend, as one bitmap; call after refresh so
     * the view has been laid out.
     */
    public Bitmap getChart(){
        return viewSaveToImage(mView);
    }

    public float getHighGluArea(){
        // Half-up rounding to two decimals, so 6.125 becomes 6.13.
        return BigDecimal.valueOf(highGluArea).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public float getLowGluArea(){
        return BigDecimal.valueOf(lowGluArea).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public void initView(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.line_chart_out_of_target_pattern, this);
        chart = mView.findViewById(R.id.chart);
        mDayList = mView.findViewById(R.id.day_list);
        // Two legend rows, matching the two entries in textId and colorId.
        mDayList.setLineCount(2);
    }

    /**
     * Entry point: stores the inputs, builds and sizes the chart, adds one legend row per series
     * in the same colors, redraws the list and lays out the view at its fixed size.
     */
    public void refresh(float[] yValues, PdfCalculation calculation){
        this.yValues = yValues;
        this.value_day_new = calculation.getValue_day();

        setChartDataHighLowGlu();
        setChartSizeHighLowGlu();

        for(int i=0; i<textId.length; i++){
            mDayList.addValue(new LineChartAllDayListReport.DayValue(mContext)
                    .setDayName(mContext.getResources().getString(textId[i]))
                    .setColorDayName(Color.parseColor("#555C70"))
                    .setLineColor(mContext.getResources().getColor(colorId[i], null))
                    .initData()
            );

        }
        mDayList.reDraw();
        layoutCustomData(mView);

    }
}
