/*
 * Shows one sensor session's glucose statistics as a fixed-size report page that can be captured
 * as a bitmap. The page inflates its layout into itself and keeps references to the value, unit
 * and title text views. refresh fills those views from a PdfCalculation, then measures and lays
 * the page out at a fixed pixel size. getChart then renders that laid-out view onto a white
 * bitmap. Tapping any of three column titles switches it between a full and an abbreviated
 * wording.
 */
package com.norvefen.oversea.myView;

import app.core.AppLogger;
import app.core.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;
import com.norvefen.oversea.entity.PdfCalculation;

/**
 * 数据页面
 */

public class ReportDataPage extends LinearLayout {

    /**
     * Because inflate is given this as the root, the layout is attached to this page and the
     * returned view is the page itself, so mView and this are the same object.
     */
    private View mView;

    private TextView id;
    private TextView transmitterName;
    private TextView startTime;
    private TextView monitoringPeriod;
    private TextView numberOf;
    private TextView average;
    private TextView sd;
    private TextView hb;
    private TextView hyperRatio;
    private TextView hypoRatio;
    private TextView within;
    private TextView glucoseThreshold;
    private TextView maxGlucose;
    private TextView minGlucose;
    private TextView rangeOfMaxMin;
    private TextView averageBeforeMeal;
    private TextView averageAfterMeal;

    private TextView numberOfUnit;
    private TextView averageUnit;
    private TextView sdUnit;
    private TextView maxGlucoseUnit;
    private TextView minGlucoseUnit;
    private TextView averageBeforeMealUnit;
    private TextView averageAfterMealUnit;
    private TextView rangeOfMaxMinUnit;
    private TextView glucoseThresholdUnit;

    /**
     * Clickable headings; each one's own text is the only state its toggle reads.
     */
    private TextView oneHourTitle;
    private TextView twoHourTitle;
    private TextView thresholdTitle;

    public ReportDataPage(Context context) {
        super(context);
        initView(context);
    }

    public ReportDataPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReportDataPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every findViewById below needs the matching id in report_data_page_layout; a missing id
        // gives null and then fails at its first use, in refresh or in the listener setup.
        mView = inflater.inflate(R.layout.report_data_page_layout, this);
        id = mView.findViewById(R.id.id);
        transmitterName = mView.findViewById(R.id.txName);
        startTime = mView.findViewById(R.id.start_time);
        monitoringPeriod = mView.findViewById(R.id.monitoring_period);
        numberOf = mView.findViewById(R.id.numberOf);
        // Polish reports hide the unit of the measurement count
        numberOfUnit = mView.findViewById(R.id.numberOfU);
        if (AppLogger.getLocale().getLanguage().equals("pl")){
            numberOfUnit.setVisibility(View.GONE);
        }
        average = mView.findViewById(R.id.average);
        averageUnit = mView.findViewById(R.id.averageUnit);
        sd = mView.findViewById(R.id.SD);
        sdUnit = mView.findViewById(R.id.SDUnit);
        maxGlucose = mView.findViewById(R.id.maxGlucose);
        maxGlucoseUnit = mView.findViewById(R.id.maxGlucoseUnit);
        minGlucose = mView.findViewById(R.id.minGlucose);
        minGlucoseUnit = mView.findViewById(R.id.minGlucoseUnit);
        averageBeforeMeal = mView.findViewById(R.id.averageBeforeMeal);
        averageBeforeMealUnit = mView.findViewById(R.id.averageBeforeMealUnit);
        averageAfterMeal = mView.findViewById(R.id.averageAfterMeal);
        averageAfterMealUnit = mView.findViewById(R.id.averageAfterMealUnit);
        rangeOfMaxMin = mView.findViewById(R.id.rangeOfMaxMin);
        rangeOfMaxMinUnit = mView.findViewById(R.id.rangeOfMaxMinUnit);
        hb = mView.findViewById(R.id.hb);
        hyperRatio = mView.findViewById(R.id.hyper);
        hypoRatio = mView.findViewById(R.id.hypo);
        within = mView.findViewById(R.id.normal);
        glucoseThreshold = mView.findViewById(R.id.threshold);
        glucoseThresholdUnit = mView.findViewById(R.id.thresholdUnit);
        oneHourTitle = mView.findViewById(R.id.one_hour_title);
        twoHourTitle = mView.findViewById(R.id.two_hour_title);
        thresholdTitle = mView.findViewById(R.id.threshold_title);
        // The click listeners are set only here, so titles inflated later or elsewhere do not
        // toggle.
        oneHourTitle.setOnClickListener(view -> toggleOneHourTitleText(view));
        twoHourTitle.setOnClickListener(view -> toggleTwoHourTitleText(view));
        thresholdTitle.setOnClickListener(view -> toggleThresholdTitleText(view));
    }

    void toggleOneHourTitleText(View view){
        // Only an exact match with the full string switches to the abbreviation; any other text,
        // including whatever the layout starts with, switches to the full string, so two taps
        // always return to the full form.
        if (oneHourTitle.getText().toString().equals(getResources().getString(R.string.the_average_glucose_of_postmeal))){
            oneHourTitle.setText(R.string.one_hour_after_each_meal_abbr);
        }else {
            oneHourTitle.setText(R.string.the_average_glucose_of_postmeal);
        }
    }

    void toggleTwoHourTitleText(View view){
        if (twoHourTitle.getText().toString().equals(getResources().getString(R.string.the_average_glucose_of_2h_after_meals))){
            twoHourTitle.setText(R.string.two_hour_after_each_meal_abbr);
        }else {
            twoHourTitle.setText(R.string.the_average_glucose_of_2h_after_meals);
        }
    }

    void toggleThresholdTitleText(View view){
        // Same two-state toggle as the meal titles, between the full threshold-range heading and
        // its abbreviation.
        if (thresholdTitle.getText().toString().equals(getResources().getString(R.string.glucose_threshold_range))){
            thresholdTitle.setText(R.string.glucose_threshold_in_use_abbr);
        }else {
            thresholdTitle.setText(R.string.glucose_threshold_range);
        }
    }


    /**
     * Width and height must already be nonzero, since Bitmap.createBitmap rejects zero sizes;
     * refresh ensures this through layoutCustomRData.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        // ARGB_8888 takes 4 bytes per pixel, so a 1460 × 2900 page needs about 16.9 MB.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        // Re-placing the view at the origin with its current size makes it draw from the bitmap's
        // top-left corner.
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**
     * Sets white drawing-cache options around the render and destroys the cache afterwards; the
     * pixels come from loadBitmapFromView drawing onto its own canvas.
     */
    private Bitmap viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // 需要设置这个构建到白色背景上
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = loadBitmapFromView(view);
        // 清除绘制缓存
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Call after refresh so the page has its fixed report size; otherwise it is captured at
     * whatever size the normal layout pass gave it.
     */
    public Bitmap getChart() {
        return viewSaveToImage(mView);
    }

    public void layoutCustomRData(View mView) {
        // Width is fixed at 1460 px; height follows the content but is capped at 2900 px, so a
        // page whose content needs 3100 px is laid out at 2900.
        mView.measure(View.MeasureSpec.makeMeasureSpec(1460, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2900, View.MeasureSpec.AT_MOST));
        // Laying out at the measured size gives getWidth and getHeight the values
        // loadBitmapFromView uses.
        mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
    }

    @SuppressLint("SetTextI18n")
    public void refresh(PdfCalculation calculation, String oldBleDeviceName) {
        // On any early return the views keep the text from the previous refresh, and the page is
        // not re-laid out.
        if (calculation == null) {
            return;
        }
        PocDevice pocDevice = calculation.getPocDevice();
        PocSetting pocSetting = calculation.getPocSetting();
        if (pocDevice == null || pocSetting == null) {
            return;
        }
        String pattern = AppUtils.getLocalDatePattern();  // 获取时间格式
        // A null or empty name falls back to the device name. Otherwise only the text before the
        // first "@" is kept, so "CGM01@A@B" shows "CGM01".
        if(TextUtils.isEmpty(oldBleDeviceName)){
            oldBleDeviceName = pocDevice.getName(); // 蓝牙名称
        }else {
            if(oldBleDeviceName.contains("@")){  // 转换老蓝牙名称用于展示
                oldBleDeviceName = oldBleDeviceName.split("@",2)[0];
            }
        }

        id.setText(oldBleDeviceName);   // 蓝牙名称
        transmitterName.setText(pocDevice.getName());  // 转换器名称
        // The period reads bind date, a line break, then "~" and the unbind date, both in the
        // local date pattern.
        String time = AppUtils.formatDate(pattern, pocDevice.getBindDate()) + "\n~" + AppUtils.formatDate(pattern, pocDevice.getUnBindDate());  // 时间
        startTime.setText(AppUtils.formatDate(pattern, pocDevice.getBindDate())); // 开始时间
        monitoringPeriod.setText(time);   // 监控时间
        // Counts and the four percentages below are shown as the raw String.valueOf of the getter
        // results, with no unit conversion or rounding. Every glucose value is instead passed
        // through AppUtils.formatValue with the configured unit.
        numberOf.setText(String.valueOf(calculation.getAll_count()));     //该设备生成的总测量次数
        average.setText(AppUtils.formatValue(calculation.getAvg(), pocSetting.getUnit()));   // 这段运行的平均血糖
        averageUnit.setText(pocSetting.getUnit().getDisplayName());
        sd.setText(AppUtils.formatValue(calculation.getStd(), pocSetting.getUnit()));   // 这段运行的血糖标准偏差
        sdUnit.setText(pocSetting.getUnit().getDisplayName());
        maxGlucose.setText(AppUtils.formatValue(calculation.getMax(), pocSetting.getUnit()));   // 最高血糖 本段运行
        maxGlucoseUnit.setText(pocSetting.getUnit().getDisplayName());
        minGlucose.setText(AppUtils.formatValue(calculation.getMin(), pocSetting.getUnit()));   // 最小血糖 本段运行
        minGlucoseUnit.setText(pocSetting.getUnit().getDisplayName());
        averageBeforeMeal.setText(    // 餐前平均血糖
                AppUtils.formatValue(calculation.getGluBeforeDiet(), pocSetting.getUnit()));
        averageBeforeMealUnit.setText(pocSetting.getUnit().getDisplayName());
        averageAfterMeal.setText(        // 餐后一小时平均血糖
                AppUtils.formatValue(calculation.getGluAfterDiet(), pocSetting.getUnit()));
        averageAfterMealUnit.setText(pocSetting.getUnit().getDisplayName());
        rangeOfMaxMin.setText(AppUtils.formatValue(calculation.getMaxMinusMin(), pocSetting.getUnit()));  // 最高血糖-最小血糖 本段运行
        rangeOfMaxMinUnit.setText(pocSetting.getUnit().getDisplayName());
        hb.setText(String.valueOf(calculation.getHbalc_percent())); // 达到Hb对应的Hb/糖化血红蛋白 %
        hyperRatio.setText(String.valueOf(calculation.getHigh_glu_percent())); // 高血糖出现比例 %
        hypoRatio.setText(String.valueOf(calculation.getLow_glu_percent())); // 低血糖出现比例 %
        within.setText(String.valueOf(calculation.getNormal_glu_percent())); // 无血糖事件的测量百分比 %
        // The limits are static on PdfCalculation, so they are shared by all calculations rather
        // than read from this session's data.
        String threshold = AppUtils.formatValue(PdfCalculation.getLimit_hypoglycemia(), pocSetting.getUnit()) + " ~ " +
                AppUtils.formatValue(PdfCalculation.getLimit_hyperglycemia(), pocSetting.getUnit());
        glucoseThreshold.setText(threshold); // 高低血糖的范围
        glucoseThresholdUnit.setText(pocSetting.getUnit().getDisplayName());
        // This final layout fixes the size that getChart captures.
        layoutCustomRData(this.mView);
    }
}
