/*
 * Draws a seven-bucket column chart of the share of readings in each glucose range, and can turn
 * it into a bitmap. refresh copies the bucket counts, the total and the unit setting from a
 * PdfCalculation into fields, rebuilds the chart data from them, then measures and lays out the
 * inflated layout at a fixed size without needing a window. getChart then draws that laid-out
 * layout onto a white bitmap. refresh must run before getChart, because the chart labels read
 * mPocSetting and the bitmap takes its size from the forced layout.
 */
package com.norvefen.oversea.myView;

import app.core.AppUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.entity.PdfCalculation;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 血糖高低值百分比柱状图
 */
public class ColumnChartHighLowGluPercent extends LinearLayout {
    private View mView;
    private Context mContext;
    private ColumnChartView mColumnChartView;//柱状图
    private PocSetting mPocSetting;

    /**
     * Bucket counts set by refresh, in the same order as the seven axis labels; all_count is the
     * denominator for every percentage.
     */
    int count_28 = 0;
    int count_28_39 = 0;
    int count_39_66 = 0;
    int count_66_78 = 0;
    int count_78_100 = 0;
    int count_100_111=0;
    int count_111 = 0;
    int all_count = 0;


    public ColumnChartHighLowGluPercent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ColumnChartHighLowGluPercent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ColumnChartHighLowGluPercent(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        //我们需要将自定义的view展示到父容器中
        mView = LayoutInflater.from(context).inflate(R.layout.custom_view_high_low_column_chart_layout, this);

        //柱状图
        mColumnChartView = mView.findViewById(R.id.column_chart);
    }


    private void layoutCustomDatas(View view) {
        // Forces a size of exactly 1460 px wide and at most 1400 px high, so the view has real
        // bounds even when it is not on screen; loadBitmapFromView reads those bounds.
        int mw = 1460;
        int mh = 1400;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mw, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mh, View.MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec,heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private Bitmap loadBitmapFromView(View view) {
        // The bitmap size comes from the last layout, so a view with zero width or height (never
        // laid out) cannot be captured, because Bitmap.createBitmap rejects zero dimensions.
        int w = view.getWidth();
        int h = view.getHeight();

        Bitmap bmpWithBorder = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpWithBorder);

        // Fills with white before drawing, so transparent parts of the layout come out white
        // rather than transparent.
        canvas.drawColor(Color.WHITE);

        view.layout(0, 0, w, h);
        view.draw(canvas);

        return bmpWithBorder;
    }

    //初始化血糖高低值百分比柱状图
    private void setColumnChartDataHighLowGluPercent() {
        List<Column> columns = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        String[] daysArr = {"<2.8", "2.8~3.9", "3.9~6.6", "6.6~7.8", "7.8~10", "10~11.1", ">11.1"};
        // Same seven buckets, but with mg labels when the setting's unit is MG; the counts
        // themselves are unchanged.
        if(mPocSetting.getUnit()== enumUnit.MG){
            daysArr=new String[]{"<50.4", "50.4~70.2", "70.2~119", "119~140", "140~180", "180~200", ">200"};
        }
        int size = daysArr.length;
        // With no readings the divisor becomes 1 instead of 0, which avoids a division by zero.
        int divisor = all_count > 0 ? all_count : 1;
        // Each percentage is count × 100 / divisor, rounded to an int by the AppUtils helpers, so
        // the seven values can sum to slightly more or less than 100.
        int one=AppUtils.roundToIntValue(AppUtils.divideDecimal(count_28*100,divisor).floatValue());
        int two=AppUtils.roundToIntValue(AppUtils.divideDecimal(count_28_39*100,divisor).floatValue());
        int three=AppUtils.roundToIntValue(AppUtils.divideDecimal(count_39_66*100,divisor).floatValue());
        int four=AppUtils.roundToIntValue(AppUtils.divideDecimal(count_66_78*100,divisor).floatValue());
        int five=AppUtils.roundToIntValue(AppUtils.divideDecimal(count_78_100*100,divisor).floatValue());
        int six=AppUtils.roundToIntValue(AppUtils.divideDecimal(count_100_111*100,divisor).floatValue());
        int seven=AppUtils.roundToIntValue(AppUtils.divideDecimal(count_111*100,divisor).floatValue());

        //百分比合计不为100%时，最大百分比对应类型补上差值
        int temp=one+two+three+four+five+six+seven;
        // Example: rounded values 33, 33, 33 and the rest 0 sum to 99, so differ is 1 and one
        // bucket becomes 34, making the bars total 100.
        int differ=100-temp;
        int[] tempArray={one,two,three,four,five,six,seven};
        // Skipped when all_count is 0; otherwise a total of 0 would put a bogus 100 into the first
        // bucket.
        if(differ!=0 && all_count>0){
            int max=0;
            // Starts from index 1 with a strict comparison, so on a tie the lowest-index maximum
            // gets the correction.
            for(int i=1;i<tempArray.length;i++){
                if(tempArray[i]>tempArray[max]){
                    max=i;
                }
            }
            tempArray[max]=tempArray[max]+differ;
        }
        List<AxisValue> axisXvalues = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            List<SubcolumnValue> values_1 = new ArrayList<>();
            // Each branch adds one subcolumn of the same color holding that bucket's corrected
            // percentage, so every column has exactly one bar.
            switch (i){
                case 0:
                    values_1.add(new SubcolumnValue(tempArray[0], Color.parseColor("#8491C4")));
                    break;
                case 1:
                    values_1.add(new SubcolumnValue(tempArray[1], Color.parseColor("#8491C4")));
                    break;
                case 2:
                    values_1.add(new SubcolumnValue(tempArray[2], Color.parseColor("#8491C4")));
                    break;
                case 3:
                    values_1.add(new SubcolumnValue(tempArray[3], Color.parseColor("#8491C4")));
                    break;
                case 4:
                    values_1.add(new SubcolumnValue(tempArray[4], Color.parseColor("#8491C4")));
                    break;
                case 5:
                    values_1.add(new SubcolumnValue(tempArray[5], Color.parseColor("#8491C4")));
                    break;
                case 6:
                    values_1.add(new SubcolumnValue(tempArray[6], Color.parseColor("#8491C4")));
                    break;
            }
            // The axis value's position i matches column index i, which keeps each range label
            // under its own bar.
            AxisValue axisValue = new AxisValue(i).setLabel(daysArr[i]);
            if (i == 0) {
             //第一个刻度不显示虚线
             axisValue.setShowLine(false);
            }
            axisXvalues.add(axisValue);

            Column column = new Column(values_1);
            column.setHasLabels(true);//柱状图上方文字显示
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }

        //2.创建柱状图对象
        ColumnChartData mColumnChartData = new ColumnChartData(columns);
        //创建x轴
        Axis axisX = new Axis();
        axisX.setValues(axisXvalues);
        axisX.setHasLines(true);
        axisX.setHasSeparationLine(true);
        axisX.setTextColor(mContext.getResources().getColor(R.color.black58, null));
        //X轴最多5个字符
        axisX.setMaxLabelChars(5);

        mColumnChartData.setAxisXBottom(axisX);

        //创建Y轴
        Axis axisY = new Axis().setHasLines(true);
        axisY.setMaxLabelChars(10);
        List<AxisValue> mAxisYvalues = new ArrayList<>();
        //Y轴0-90%的刻度
        for (int i = 0; i <= 90; i += 10) {
                AxisValue mAxisValue = new AxisValue(i);
                mAxisValue.setLabel(i+"%");
                mAxisYvalues.add(mAxisValue);
        }
        axisY.setValues(mAxisYvalues);
        axisY.setLineInside(false);
        axisY.setTextInside(false);
        axisY.setHasLines(true);
        axisY.setHasFilled(true);
        axisY.setHasSeparationLine(false);
        //Y轴最多4个字符
        axisY.setMaxLabelChars(4);
        axisY.setLineColor(Color.parseColor("#CCCCCC"));
        axisY.setTextColor(mContext.getResources().getColor(R.color.gray99, null));
        //给柱状图表添加X，Y轴
        mColumnChartData.setAxisYLeft(axisY);
        mColumnChartData.setValueLabelBackgroundAuto(false);
        mColumnChartData.setValueLabelsTextColor(Color.parseColor("#555C70"));
        mColumnChartData.setAxisYRight(new Axis().setHasSeparationLine(false).setLineInside(false).setTextInside(false));

        mColumnChartView.setColumnChartData(mColumnChartData);

        mColumnChartView.setZoomType(ZoomType.HORIZONTAL);
        mColumnChartView.setZoomEnabled(false);
        // Viewport(left, top, right, bottom): x runs 0 to 7 to fit the seven columns, and y runs 0
        // to 105. Setting the maximum and current viewports the same, with zoom off, fixes the
        // view.
        final Viewport maxViewport = new Viewport(0, 105, daysArr.length, 0);
        Viewport mViewport = new Viewport(0, 105, daysArr.length, 0);

        mColumnChartView.setMaximumViewport(maxViewport);
        mColumnChartView.setValueSelectionEnabled(false);
        mColumnChartView.setCurrentViewport(mViewport);

        //禁止柱状图左右滑动
        mColumnChartView.setContainerScrollEnabled(false, ContainerScrollType.HORIZONTAL);
    }

    /**
     * 实现把view保存为图片
     *
     * @param view 待转化的view
     * @return 转化后的bitmap
     */
    private Bitmap viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        // 把一个View转换成图片
        Bitmap cachebmp = loadBitmapFromView(view);

        view.destroyDrawingCache();

        return cachebmp;
    }

    /**
     * Returns a new bitmap of the whole inflated layout as sized by the last refresh.
     */
    public Bitmap getChart(){
        return viewSaveToImage(mView);
    }

    public void refresh(PdfCalculation pdfCalculation) {
        // The fields must be set before the chart is rebuilt, because
        // setColumnChartDataHighLowGluPercent reads them instead of taking parameters.
        count_28 = pdfCalculation.getCount_28();
        count_28_39 = pdfCalculation.getCount_28_39();
        count_39_66 = pdfCalculation.getCount_39_66();
        count_66_78 = pdfCalculation.getCount_66_78();
        count_78_100 = pdfCalculation.getCount_78_100();
        count_100_111 = pdfCalculation.getCount_100_111();
        count_111 = pdfCalculation.getCount_111();
        all_count = pdfCalculation.getAll_count();
        mPocSetting=pdfCalculation.getPocSetting();
        setColumnChartDataHighLowGluPercent();
        layoutCustomDatas(mView);
    }
}
