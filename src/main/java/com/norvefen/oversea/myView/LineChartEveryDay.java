/*
 * Renders a report chart that overlays one glucose line per day on a shared 24-hour axis, with a
 * legend list below it, and turns the whole view into a bitmap. refresh reads the Y-axis scale,
 * the per-day readings and the unit setting from a PdfCalculation. It then builds the chart data
 * and viewport, adds one legend entry for each day of the sensor's span, and measures and lays the
 * view out at a fixed width. When the view is not attached to a window, getChart depends on that
 * layout, because the bitmap takes its size from it. Lines and legend entries are matched by day
 * index through the same color order.
 */
package com.norvefen.oversea.myView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.entity.PdfCalculation;
import com.norvefen.oversea.myView.widget.LineChartAllDayListReport;

import app.core.EveryDayGlucose;

import ist.com.sdk.AlgorithmTools;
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

public class LineChartEveryDay extends LinearLayout {

    // 折线图
    private LineChartView chart;
    protected ValueShape shape = ValueShape.CUSTOM;
    // 折线恢颜色
    private int[] colorId = {R.color.tableLineColor1, R.color.tableLineColor2, R.color.tableLineColor3, R.color.tableLineColor4,
            R.color.tableLineColor5, R.color.tableLineColor6, R.color.tableLineColor7, R.color.tableLineColor8,
            R.color.tableLineColor9, R.color.tableLineColor10, R.color.tableLineColor11, R.color.tableLineColor12,
            R.color.tableLineColor13, R.color.tableLineColor14, R.color.tableLineColor15, R.color.tableLineColor16};
    private Context mContext;
    private View mView;
    /**
     * Set by refresh. Each entry becomes one line, and its position in the list chooses the line's
     * color.
     */
    private List<EveryDayGlucose> mDayGlucoseList;
    private LineChartAllDayListReport mDayList;
    /**
     * Supplies the unit each reading is converted to. refresh sets it before setChartData reads
     * it.
     */
    private PocSetting mPocSetting;
    // Y轴数值
    private float[] axisYValues;

    public LineChartEveryDay(Context context) {
        super(context);
        initView(context);
    }

    public LineChartEveryDay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LineChartEveryDay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout and returns this view, so mView is
        // the component itself and getChart captures the chart together with the legend.
        mView = inflater.inflate(R.layout.chart_every_day_d, this);
        // 折线图
        chart = mView.findViewById(R.id.chart);
        mDayList = mView.findViewById(R.id.chart_day_list);
        mDayList.setLineCount(7);
    }

    /**
     * 测量整个视图，调节视图大小
     */
    private void layoutCustomDatas(View view) {
        // Fixes the width at exactly 1460 px and caps the height at 1024 px, so the view gets a
        // real size even if it is never attached to a window. That measured size then drives the
        // layout and the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(1460, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.AT_MOST));
        // 把一个View确定好位置
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 填充bitmap
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        // createBitmap needs a positive width and height, so the view must already be laid out.
        // refresh does this through layoutCustomDatas.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Transparent parts of the view come out white instead of clear.
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * 为折线图设置数据
     */
    private void setChartData() {
        List<Line> liles = new ArrayList<>();
        // 循环设置每天的数据
        for (int j = 0; j < mDayGlucoseList.size(); j++) {
            // 存放每天的数据点
            List<PointValue> pullLines = new ArrayList<>();
            EveryDayGlucose everyDayGlucose = mDayGlucoseList.get(j);
            List<PocGlucose> glucoseList = everyDayGlucose.glucoseList;
            // 计算x轴坐标
            for (PocGlucose pocGlucose : glucoseList) {
                // Readings are converted to the unit chosen in the PocSetting before they are
                // plotted.
                float glucose = pocGlucose.getGlucoseByUnit(mPocSetting.getUnit());
                // Maps the time of day onto 0..479 at 20 units per hour and one unit per 3
                // minutes, with integer division dropping the remainder. For 13:45 that is 13*20 +
                // 45/3 = 260 + 15 = 275, and an hour of 25 wraps to 1, giving 20.
                int x = pocGlucose.getHour() % 24 * 20 + pocGlucose.getMinute() / 3;
                pullLines.add(new PointValue(x, glucose));
            }
            // 设置一天的折线图
            Line line = new Line(pullLines);
            // 根据index来设置颜色
            switch (j) {
                // Day j takes the (j+1)th color in the same order as colorId, so each line matches
                // the legend swatch that refresh builds for day j. From the seventeenth day on,
                // lines fall back to the first color.
                case 0:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor1));
                    break;
                case 1:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor2));
                    break;
                case 2:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor3));
                    break;
                case 3:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor4));
                    break;
                case 4:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor5));
                    break;
                case 5:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor6));
                    break;
                case 6:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor7));
                    break;
                case 7:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor8));
                    break;
                case 8:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor9));
                    break;
                case 9:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor10));
                    break;
                case 10:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor11));
                    break;
                case 11:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor12));
                    break;
                case 12:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor13));
                    break;
                case 13:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor14));
                    break;
                case 14:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor15));
                    break;
                case 15:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor16));
                    break;
                default:
                    line.setColor(mContext.getResources().getColor(R.color.tableLineColor1));
                    break;
            }
            line.setShape(shape);
            // 线宽
            line.setStrokeWidth(2);
            // 是否显示Y轴数值
            line.setHasLabels(true);
            // A value label appears only for the point the user selects, which works because
            // setChartSize turns value selection on.
            line.setHasLabelsOnlyForSelected(true);
            // 是否有折线
            line.setHasLines(true);
            // 是否有点
            line.setHasPoints(false);
            // 线条图格式
            line.setFormatter(new SimpleLineChartValueFormatter(1));
            liles.add(line);
        }

        LineChartData data = new LineChartData(liles);
        // 配置X轴
        List<AxisValue> xValues = new ArrayList<>();
        // 每小时一个刻度，共计24小时
        for (int i = 0; i <= 24; i++) {
            String hour = (i < 10 ? "0" : "") + i;
            // Ticks sit every 20 units, matching the 20-per-hour scale of the points. The 25 ticks
            // cover 0 to 480, which is the viewport width, and are labelled 00:00 to 24:00.
            xValues.add(new AxisValue(i * 20).setLabel(hour + ":00"));
        }
        Axis axisX = new Axis();
        axisX.setValues(xValues);
        axisX.setHasLines(true);
        axisX.setHasSeparationLine(true);
        axisX.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark, null));
        axisX.setMaxLabelChars(4);
        // 设置X轴数据
        data.setAxisXBottom(axisX);
        List<AxisValue> yValues = new ArrayList<>();
        // 显示Y轴自定义的数据
        for (int i = 0; i < axisYValues.length; i++) {
            AxisValue axisValue = new AxisValue(axisYValues[i]);
            // The first value is the bottom edge of the viewport, so it keeps its label but has no
            // grid line.
            if (i == 0) {
                axisValue.setShowLine(false);
            }
            yValues.add(axisValue);
        }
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
        data.setAxisYLeft(axisY);
        // 右侧
        List<AxisValue> values = new ArrayList<>();
        // 最高
        values.add(new AxisValue(PdfCalculation.getLimit_hyperglycemia())
                .setLabel(String.valueOf(PdfCalculation.getLimit_hyperglycemia())));
        // 最低
        values.add(new AxisValue(PdfCalculation.getLimit_hypoglycemia())
                .setLabel(String.valueOf(PdfCalculation.getLimit_hypoglycemia())));
        // The right axis carries just two ticks, the hyperglycemia and hypoglycemia limits from
        // PdfCalculation, each labelled with its own value.
        Axis axis = new Axis();
        axis.setValues(values);
        axis.setFillColor(Color.parseColor("#EBF2EA"));
        axis.setHasFilled(true);
        // 设置显示上限线
        axis.setLimitUpLine(true);
        axis.setHasLines(true);
        axis.setHasSeparationLine(false);
        axis.setLineInside(false);
        axis.setLineColor(Color.parseColor("#F5F5F5"));
        // 设置Y轴数据
        data.setAxisYRight(axis);
        data.setAxisYRight(axis);
        // 设置完成
        chart.setLineChartData(data);
    }

    /**
     * 初始化图表大小
     */
    private void setChartSize() {
        // Spans x from 0 to 480, the full day, with the top at the last axis value and the bottom
        // at the first. axisYValues needs at least one entry or the index throws.
        Viewport v = new Viewport(0, axisYValues[axisYValues.length - 1], 20 * 24, axisYValues[0]);
        chart.setMaximumViewport(v);
        // The current viewport equals the maximum one and zoom is off, so the whole day always
        // stays in view.
        Viewport viewport = new Viewport(0, axisYValues[axisYValues.length - 1], 20 * 24, axisYValues[0]);
        chart.setCurrentViewport(viewport);
        // Needed for the selected-only labels set on each line in setChartData.
        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setContainerScrollEnabled(false, ContainerScrollType.HORIZONTAL);
    }

    /**
     * Captures this whole component, chart and legend, as a white-backed ARGB_8888 bitmap sized by
     * its current layout.
     */
    public Bitmap getChart(){
        return viewSaveToImage(mView);
    }

    /**
     * 将视图转为Bitmap
     */
    private Bitmap viewSaveToImage(View cutView) {
        cutView.setDrawingCacheEnabled(true);
        cutView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        cutView.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bmp = loadBitmapFromView(cutView);
        cutView.destroyDrawingCache();
        return bmp;
    }

    public void refresh(PdfCalculation pdfCalculation) {
        // 获取计算好的Y轴数组数据
        axisYValues = PdfCalculation.getAxisY();
        mDayGlucoseList = pdfCalculation.getEveryDayGlucoseList();
        mPocSetting = pdfCalculation.getPocSetting();
        // setChartData depends on the three fields just assigned, and setChartSize depends on
        // axisYValues.
        setChartData();
        setChartSize();
        // 计算设备的生命周期，根据生命周期决定显示多少天的列表
        EDevice device = EDevice.getEnumDevice(pdfCalculation.getPocDevice().getName());
        // Without sensor info the lifetime stays 0, and getEndDay receives 0.
        int lifeTime = 0;
        String info = pdfCalculation.getPocDevice().getSensorInfo();
        if (info != null) {
            // Info longer than 7 characters is decoded through AlgorithmTools. Shorter info must
            // have a digit at index 1, which is read as the lifetime; for example, a second
            // character of 5 gives 5. A shorter string, or a non-digit at that index, throws.
            if (info.length() > 7) {
                lifeTime = AlgorithmTools.getInstance().decodeCT(info.toCharArray()).getLifeTime();
            } else {
                lifeTime = Integer.parseInt(info.substring(1, 2));
            }
        }
        // 使用计算出的生命周期得到结束的天数
        int endDay = device.getEndDay(lifeTime) + 1;
        for (int i = 0; i < endDay; i++) {
            // Each legend entry uses colorId[i], the same color the line for day i receives.
            // Because colorId has 16 entries, endDay may not exceed 16.
            mDayList.addValue(new LineChartAllDayListReport.DayValue(mContext)
                    .setDayName(mContext.getString(R.string.day_unit_chinese, i))
                    .setColorDayName(Color.parseColor("#555C70"))
                    .setLineColor(mContext.getResources().getColor(colorId[i], null)).initData());
        }
        // 重新绘制列表
        mDayList.reDraw();
        // 重新调整画布的大小
        layoutCustomDatas(mView);
    }
}
