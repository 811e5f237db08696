/*
 * Builds an ambulatory glucose profile page from a SyncSnapshot: the constructor inflates the
 * layout, fills in the period, label, coverage, average, GMI and CV text, and then decides whether
 * there is enough data to draw a chart. The chart is drawn only when there are at least 480
 * pending items, at least 7 day lists, and the best seven qualifying days average more than 70%
 * coverage. In that case setChartDataHighLowGlu runs first and setChartSizeHighLowGlu second. The
 * chart step sorts readings into 24 hourly lists through calculData, reads 5/25/50/75/95
 * percentiles from getPercentile, smooths them with weighting and plots 25 points across a
 * 480-unit day. getChart later renders the whole inflated view to a bitmap.
 */
package com.norvefen.oversea.myView;

import app.core.AgpDailyGlucose;
import app.core.AppLogger;
import app.core.AppUtils;

import app.ble.support.StringUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.widget.AGPGlucoseRanges;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.glucose.sync.SyncSnapshot;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.FillDirection;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Page built on BaseChartView; chart, mActivity, mPocSetting, mBitmap, viewSaveToImage and
 * layoutData are not declared here and are inherited.
 */
public class AGPDataPage extends BaseChartView {

    /**
     * Y-axis tick values in mmol/L, from the chart floor to the chart top; indexes 2 and 3 become
     * the target lines, and setChartSizeHighLowGlu takes the first and last entries as the
     * viewport bottom and top.
     */
    private float[] glucoseRangeBounds = new float[]{0F, 3F,3.9f,10f,13.9f,19.4F};
    /**
     * Same six tick positions in mg/dL; the constructor swaps this array in when the setting unit
     * is MG.
     */
    private float[] y_mg = new float[]{0F, 54F,70f,180f,250f,350F};// y axis bounds in mg/dL
    private float highGluArea,lowGluArea;
    private View mView;
    private LinearLayout ll;
    private TextView empty,name;
    private TextView cycleTime;
    private AGPGlucoseRanges ranges;
    /**
     * Percentile value for each hour mark 0 through 24, where index 24 is built from the hour-0
     * bucket so the curve closes the day; filled in setChartDataHighLowGlu and then smoothed in
     * place by weighting.
     */
    private float[] five_per= new float[25];
    private float[] twenty_five_per= new float[25];
    private float[] fifty_per= new float[25];
    private float[] seventy_five_per= new float[25];
    private float[] ninety_five_per= new float[25];
    private TextView agpEnough;
    private TextView glucoseCycleTime;
    private TextView glucoseAvgValue;
    private TextView avgTarget;
    private TextView gmiValue;
    private TextView gmiTarget;
    private TextView cvValue;
    private TextView cvTarget;
    /**
     * Hourly reading buckets for hours 0–23, filled by calculData in the display unit; nothing
     * here clears them, so each call to setChartDataHighLowGlu adds to what they already hold.
     */
    private  List<Float> zeroList= new ArrayList<>();
    private  List<Float> oneList= new ArrayList<>();
    private  List<Float> twoList= new ArrayList<>();
    private  List<Float> threeList= new ArrayList<>();
    private  List<Float> fourList= new ArrayList<>();
    private  List<Float> fiveList= new ArrayList<>();
    private  List<Float> sixList= new ArrayList<>();
    private  List<Float> sevenList= new ArrayList<>();
    private  List<Float> eightList= new ArrayList<>();
    private  List<Float> nineList= new ArrayList<>();
    private  List<Float> tenList= new ArrayList<>();
    private  List<Float> elevenList= new ArrayList<>();
    private  List<Float> twelveList= new ArrayList<>();
    private  List<Float> thirteenList= new ArrayList<>();
    private  List<Float> fourteenList= new ArrayList<>();
    private  List<Float> fifteenList= new ArrayList<>();
    private  List<Float> sixteenList= new ArrayList<>();
    private  List<Float> seventeenList= new ArrayList<>();
    private  List<Float> eighteenList= new ArrayList<>();
    private  List<Float> nineteenList= new ArrayList<>();
    private  List<Float> twentyList= new ArrayList<>();
    private  List<Float> twentyoneList= new ArrayList<>();
    private  List<Float> twentytwoList= new ArrayList<>();
    private  List<Float> twentythreeList= new ArrayList<>();
    /**
     * Source of every value shown on the page; its records list is also appended to during the
     * sufficiency check.
     */
    private SyncSnapshot calculation;
    private Map<Integer, List<PocGlucose>> mMap;
    private LinearLayout mAmbulatoryRoot;
    private View mMaskBg;

    /**
     * Does all the work on construction: binds views, writes the summary text, and draws the chart
     * only when the data pass the coverage checks; it ends by handing the view to layoutData.
     */
    @SuppressLint("StringFormatMatches")
    public AGPDataPage(Activity context, SyncSnapshot calculation) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(mActivity);

        // Inflated with no parent, so the page exists only as mView until layoutData or getChart
        // uses it.
        mView = inflater.inflate(R.layout.view_beambulatory_glucose_profile, null, false);
        // Must be assigned before the unit checks further down, which call mPocSetting.getUnit()
        // without a null check.
        mPocSetting = calculation.setting;
        this.calculation = calculation;
        chart = mView.findViewById(R.id.chart);
        ranges = mView.findViewById(R.id.ranges);
        cycleTime = mView.findViewById(R.id.cycle_time);
        mMaskBg = mView.findViewById(R.id.mask_bg);
        ll = mView.findViewById(R.id.ll);
        empty = mView.findViewById(R.id.empty);
        mAmbulatoryRoot = mView.findViewById(R.id.ambulatory_root);
        name = mView.findViewById(R.id.name);

        Date endDate = calculation.endDate;
        Date startDate =  calculation.startDate;
        PocDevice device = calculation.device;
        String cycleText = "";
        // Cycle text is built only when a device is present; any exception while formatting leaves
        // it empty rather than stopping construction.
        if (device != null) {
            try {
                Calendar start = Calendar.getInstance();
                start.setTime(startDate);
                int startYear = start.get(Calendar.YEAR);
                int startMonth = start.get(Calendar.MONTH);
                int startDay = start.get(Calendar.DAY_OF_MONTH);
                int startHour = start.get(Calendar.HOUR_OF_DAY);
                Calendar end = Calendar.getInstance();
                end.setTime(endDate);
                int endYear = end.get(Calendar.YEAR);
                int endMonth = end.get(Calendar.MONTH);
                int endDay = end.get(Calendar.DAY_OF_MONTH);
                int endHour = end.get(Calendar.HOUR_OF_DAY);
                String[] months = SyncSnapshot.MONTH_NAMES;
                String startMonthName = months[startMonth];
                String endMonthName = months[endMonth];
                String format = context.getResources().getString(R.string.agp_cycle_time_format);
                long days;
                // Day count is the whole days between the dates plus one, plus one more when the
                // end hour is not later than the start hour. Example: start 10:00, end 08:00 six
                // days and 22 hours later gives 6 + 2 = 8; start 00:00, end 23:00 thirteen days
                // later gives 13 + 1 = 14.
                if (endHour - startHour > 0) {
                    days = (endDate.getTime() - startDate.getTime()) / 86400000L + 1L;
                } else {
                    days = (endDate.getTime() - startDate.getTime()) / 86400000L + 2L;
                }
                int dayCount = (int) days;
                // Arabic and Persian locales format digits natively, so the formatted text is
                // converted back to Latin digits.
                if (AppLogger.isArabic()) {
                    cycleText = AppLogger.arabicToLatinDigits(String.format(format, dayCount, startMonthName, startDay, startYear, endMonthName, endDay, endYear));
                } else if (AppLogger.isPersian()) {
                    cycleText = AppLogger.persianToLatinDigits(String.format(format, dayCount, startMonthName, startDay, startYear, endMonthName, endDay, endYear));
                } else {
                    cycleText = String.format(format, dayCount, startMonthName, startDay, startYear, endMonthName, endDay, endYear);
                }
            } catch (Exception e) {
                e.printStackTrace();
                cycleText = "";
            }
        }
        cycleTime.setText(cycleText);
        String label = calculation.label;
        if (TextUtils.isEmpty(label)) {
            // With no label, the part of the device UUID before the first underscore is used
            // instead.
            label = device == null ? "" : device.getDeviceUUID().split("_")[0];
        }
        name.setText(mActivity.getString(R.string.patient_name, label));
        agpEnough = mView.findViewById(R.id.agpEnough);
        glucoseCycleTime = mView.findViewById(R.id.glucoseCycleTime);
        Resources res = context.getResources();
        String period = "";
        ArrayList<AgpDailyGlucose> data = calculation.events;
        if (startDate != null && endDate != null) {
            int measureCount = 0;
            // Coverage compares the actual reading count with the expected count at one reading
            // per 3 minutes, plus one. Example: a 14-day span is 20160 minutes, giving (20163)/3 =
            // 6721 expected; 6000 readings gives 89.3%.
            float cycleTimeLong = endDate.getTime() - startDate.getTime();
            float cycle = (float) cycleTimeLong / (1000 * 60);
            // A null events list counts as zero readings, but the percentage is still written.
            for (int i = 0; data != null && i < data.size(); i++) {
                measureCount = measureCount + data.get(i).glucoseList.size();
            }
            float percentValue = (float) measureCount / ((cycle + 3) / 3) * 100;
            DecimalFormat df = new DecimalFormat("#.0");
            period = df.format(percentValue);
            if (AppLogger.isArabic()) {
                period = AppLogger.arabicToLatinDigits(period);
            } else if (AppLogger.isPersian()) {
                period = AppLogger.persianToLatinDigits(period);
            }
            period = StringUtils.concat(period,"%");
        }
        glucoseCycleTime.setText(res.getString(R.string.glucose_cycle_time, period));
        glucoseAvgValue = mView.findViewById(R.id.glucoseAvgValue);

        enumUnit unit = enumUnit.MG;
        // mg/dL averages are shown as whole numbers and other units to one decimal.
        if (calculation.setting != null && calculation.setting.getUnit() == unit) {
            glucoseAvgValue.setText(AppUtils.roundToIntValue(calculation.offsetValue) +" " +  calculation.deviceName);
        } else {
            glucoseAvgValue.setText(AppUtils.roundToOneDecimal(calculation.offsetValue) +" " +  calculation.deviceName);
        }
        avgTarget = mView.findViewById(R.id.avgTarget);
        if (mPocSetting.getUnit() == unit) {
            avgTarget.setText(mActivity.getString(R.string.target, "<154 mg/dL"));
        } else {
            avgTarget.setText(mActivity.getString(R.string.target, "<8.5 mmol/L"));
        }
        gmiValue = mView.findViewById(R.id.gmiValue);
        gmiValue.setText(calculation.title+ " %");
        gmiTarget = mView.findViewById(R.id.gmiTarget);
        gmiTarget.setText(mActivity.getString(R.string.target, "<7%"));
        cvValue = mView.findViewById(R.id.cvValue);
        cvValue.setText(AppUtils.roundToOneDecimal(calculation.ratioValue) + " %");
        cvTarget = mView.findViewById(R.id.cvTarget);
        cvTarget.setText(mActivity.getString(R.string.target, "≤36%"));


        // Switching to mg/dL here, before any chart call, makes both the axis ticks and the
        // viewport use mg/dL bounds.
        if (mPocSetting.getUnit() == unit) {
            glucoseRangeBounds = y_mg;
        }
        // 480 matches the x-axis width of one day (three minutes per unit); with fewer pending
        // items only the empty hint is shown, and neither the chart nor the ranges widget is
        // filled.
        if (calculation.pendingItems.size() < 480) {
            empty.setVisibility(View.VISIBLE);
            ll.setVisibility(View.INVISIBLE);
        } else {
            empty.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
            if (data != null) {
                // At least 7 day lists are needed because the check below averages the best seven
                // days.
                if (data.size() >= 7) {
                    List<Float> records = calculation.records;
                    for (int i = 0; i < data.size(); i++) {
                        int size = data.get(i).glucoseList.size();
                        // The first and last entries of each day list are taken as its earliest
                        // and latest readings, so each list must be non-empty and in time order.
                        long minTime = ((PocGlucose) data.get(i).glucoseList.get(0)).getGlucoseTime().getTime();
                        long maxTime = ((PocGlucose) data.get(i).glucoseList.get(size - 1)).getGlucoseTime().getTime();
                        Date day = ((PocGlucose) data.get(i).glucoseList.get(0)).getGlucoseTime();
                        Calendar c = Calendar.getInstance();
                        c.setTime(day);
                        int y = c.get(Calendar.YEAR);
                        int m = c.get(Calendar.MONTH);
                        int d = c.get(Calendar.DAY_OF_MONTH);

                        long interval = (maxTime - minTime) / 60000;
                        // Only days whose readings span more than 60 minutes add a coverage ratio;
                        // shorter days are left out of records.
                        if (interval > 60) {
                            // The first day is measured from its first reading to 23:59:59.999.
                            // Example: first reading at 18:00 gives 359 minutes, 359/3 = 119, so
                            // 120 expected; 100 readings gives about 0.83.
                            if (i == 0) {
                                Calendar end = Calendar.getInstance();
                                end.setTimeInMillis(minTime);
                                end.set(Calendar.HOUR_OF_DAY, 23);
                                end.set(Calendar.MINUTE, 59);
                                end.set(Calendar.SECOND, 59);
                                end.set(Calendar.MILLISECOND, 999);
                                int  last = (int) ((end.getTimeInMillis() - minTime) / 60000 / 3);
                                float dayPer = (float) size / (last + 1);
                                records.add(dayPer);
                            } else if (i == data.size() - 1) {
                                Calendar start2 = Calendar.getInstance();
                                start2.setTimeInMillis(maxTime);
                                start2.set(Calendar.HOUR_OF_DAY, 0);
                                start2.set(Calendar.MINUTE, 0);
                                start2.set(Calendar.SECOND, 0);
                                start2.set(Calendar.MILLISECOND, 0);
                                int  first = (int) ((maxTime - start2.getTimeInMillis()) / 60000 / 3);
                                float dayPer = (float) size / (first + 1);
                                records.add(dayPer);
                            } else {
                                // Middle days are compared with a full day of 480 readings.
                                float dayPer = (float) size / 480;
                                records.add(dayPer);
                            }
                        }
                    }
                    // Sorted descending, so the sum below uses the seven best days; if more than
                    // 70% of expected readings were present on average, the chart is drawn.
                    if (records.size() >= 7) {
                        records.sort(Comparator.reverseOrder());
                        float sevenDaysPer = 0;
                        for (int i = 0; i < 7; i++) {
                            sevenDaysPer += records.get(i);
                        }
                        float per = sevenDaysPer / 7;
                        if (per > 0.7) {
                            agpEnough.setText(mActivity.getString(R.string.sufficient_data_for_interpretation));
                            setChartDataHighLowGlu();
                            setChartSizeHighLowGlu();
                        } else {
                            agpEnough.setText(mActivity.getString(R.string.agp_enough_hint));
                        }
                    } else {
                        agpEnough.setText(mActivity.getString(R.string.agp_enough_hint));
                    }
                } else {
                    agpEnough.setText(mActivity.getString(R.string.agp_enough_hint));
                }
            }
            // The ranges widget is filled whenever the 480-item threshold is met, even when the
            // chart is not drawn.
            ranges.setData(calculation.spanValue, calculation.rateValue, calculation.average, calculation.variance, calculation.sumValue, mPocSetting.getUnit().getDisplayName());
        }
        layoutData(mView);
    }

    /**
     * Returns a new array holding only the strictly positive entries, in their original order;
     * zeros and negatives are dropped, and an input with none left gives an empty array.
     */
    private float[] removeZero(float[] floatArr) {
        List<Float> floats = new ArrayList<>();
        for (float aFloat : floatArr) {
            if (aFloat > 0) {
                floats.add(aFloat);
            }
        }
        float[] floatArr1 = new float[floats.size()];
        for (int i = 0; i < floats.size(); i++) {
            floatArr1[i] = floats.get(i);
        }
        return floatArr1;
    }

    /**
     * Builds the full line chart. Axes come from glucoseRangeBounds and a 0–480 day scale,
     * readings are bucketed by hour, percentiles are read and smoothed, and the five percentile
     * lines and four axes are set on the chart.
     */
    private void setChartDataHighLowGlu() {
        List<PointValue> five_per_values = new ArrayList<PointValue>();
        List<PointValue> twenty_five_per_values = new ArrayList<PointValue>();
        List<PointValue> fifty_per_values = new ArrayList<PointValue>();
        List<PointValue> seventy_five_per_values = new ArrayList<PointValue>();
        List<PointValue> ninety_five_per_values = new ArrayList<PointValue>();

        List<List<PointValue>> series = new ArrayList<>();
        List<Line> lines = new ArrayList<Line>();
        List<AxisValue> axisPrimaryValuesY = new ArrayList<AxisValue>();
        List<AxisValue> axisSecondaryValuesY = new ArrayList<AxisValue>();
        // The floor tick gets an empty label and the others show the float value as text, for
        // example "3.9" or "54.0".
        for (int i = 0; i < glucoseRangeBounds.length; i++) {
            AxisValue axisValue = new AxisValue((float) glucoseRangeBounds[i]);
            axisValue.setLabel(i == 0 ? "" : String.valueOf(glucoseRangeBounds[i]));
            // Indexes 2 and 3 are the low and high target bounds, drawn in the target line colour
            // set below.
            axisValue.setTarget(i==2||i==3?true:false);//坐标轴虚线
            axisPrimaryValuesY.add(axisValue);
        }
        List<AxisValue> axisValuesX = new ArrayList<AxisValue>();
        List<AxisValue> axisValuesXTop = new ArrayList<AxisValue>();
        for (int i = 0; i <= 24; i++) {
            // 20 x units per hour, one unit is 3 minutes
            AxisValue axisValue = new AxisValue((float) i * 20).setLabel("");
            // Labels every third hour on a 12-hour clock: 0 gives "12am", 3 gives "3am", 12 gives
            // "12pm", 15 gives "3pm", and 24 gives "12am" again.
            if (i % 3 == 0) {
                axisValue.setLabel((i % 12 == 0 ? 12 : i % 12) + (i < 12 || i == 24 ? "am" : "pm"));//24 maybe is 0am
            }
            // The top axis holds unlabelled ticks every 6 hours, at 0, 120, 240, 360 and 480.
            if (i % 6 == 0) {
                axisValuesXTop.add(new AxisValue((float) 20 * i).setLabel(""));
            }
            axisValuesX.add(axisValue);
        }

        // Each map in glucoseItems maps an hour of day to that hour's readings; readings for the
        // same hour from every map go into one shared bucket.
        if (calculation.glucoseItems.size() > 0) {

            ArrayList<Map<Integer, List<PocGlucose>>> list = calculation.glucoseItems;
            for (int i = 0; i < list.size(); i++) {
                Map<Integer, List<PocGlucose>> map = list.get(i);
                for (Map.Entry<Integer, List<PocGlucose>> entry : map.entrySet()) {
                    Integer time = entry.getKey();
                    List<PocGlucose> pocGlucoses = entry.getValue();
                    // Keys outside 0–23 match no case and are ignored.
                    switch (time) {
                        case 0:
                            calculData(pocGlucoses,zeroList);
                            break;
                        case 1:
                            calculData(pocGlucoses,oneList);
                            break;
                        case 2:
                            calculData(pocGlucoses,twoList);
                            break;
                        case 3:
                            calculData(pocGlucoses,threeList);
                            break;
                        case 4:
                            calculData(pocGlucoses,fourList);
                            break;
                        case 5:
                            calculData(pocGlucoses,fiveList);
                            break;
                        case 6:
                            calculData(pocGlucoses,sixList);
                            break;
                        case 7:
                            calculData(pocGlucoses,sevenList);
                            break;
                        case 8:
                            calculData(pocGlucoses,eightList);
                            break;
                        case 9:
                            calculData(pocGlucoses,nineList);
                            break;
                        case 10:
                            calculData(pocGlucoses,tenList);
                            break;
                        case 11:
                            calculData(pocGlucoses,elevenList);
                            break;
                        case 12:
                            calculData(pocGlucoses,twelveList);
                            break;
                        case 13:
                            calculData(pocGlucoses,thirteenList);
                            break;
                        case 14:
                            calculData(pocGlucoses,fourteenList);
                            break;
                        case 15:
                            calculData(pocGlucoses,fifteenList);
                            break;
                        case 16:
                            calculData(pocGlucoses,sixteenList);
                            break;
                        case 17:
                            calculData(pocGlucoses,seventeenList);
                            break;
                        case 18:
                            calculData(pocGlucoses,eighteenList);
                            break;
                        case 19:
                            calculData(pocGlucoses,nineteenList);
                            break;
                        case 20:
                            calculData(pocGlucoses,twentyList);
                            break;
                        case 21:
                            calculData(pocGlucoses,twentyoneList);
                            break;
                        case 22:
                            calculData(pocGlucoses,twentytwoList);
                            break;
                        case 23:
                            calculData(pocGlucoses,twentythreeList);
                            break;
                    }
                }
            }
        }
        // Percentile index is len*p/100 in integer arithmetic, so Math.ceil sees an already
        // truncated value. Example: 200 readings gives indexes 10, 50, 100, 150 and 190; 10
        // readings gives 0, 2, 5, 7 and 9. Each hour bucket must hold at least one reading.
        for (int i = 0; i < 25; i++) {
            Float[] percentile = getPercentile(i);
            five_per[i] = percentile[(int)Math.ceil(percentile.length*5/100)];
            twenty_five_per[i] = percentile[(int)Math.ceil(percentile.length*25/100)];
            fifty_per[i] = percentile[(int)Math.ceil(percentile.length*50/100)];
            seventy_five_per[i] = percentile[(int)Math.ceil(percentile.length*75/100)];
            ninety_five_per[i] = percentile[(int)Math.ceil(percentile.length*95/100)];

        }
        // Smoothing must run after all 25 raw percentiles are in place, because each point reads
        // its neighbours.
        weighting();
        for (int i = 0; i < 25; i++) {
            five_per_values.add(new PointValue(i * 20, five_per[i]));
            twenty_five_per_values.add(new PointValue(i * 20, twenty_five_per[i]));
            fifty_per_values.add(new PointValue(i * 20, fifty_per[i]));
            seventy_five_per_values.add(new PointValue(i * 20, seventy_five_per[i]));
            ninety_five_per_values.add(new PointValue(i * 20, ninety_five_per[i]));
        }
        series.add(five_per_values);
        series.add(twenty_five_per_values);
        series.add(fifty_per_values);
        series.add(seventy_five_per_values);
        series.add(ninety_five_per_values);
        // The right axis labels each band at its final, hour-24 height, so the percentile names
        // line up with the line ends.
        axisSecondaryValuesY.add(new AxisValue(((PointValue) five_per_values.get(five_per_values.size() - 1)).getY()).setLabel("5%"));
        axisSecondaryValuesY.add(new AxisValue(((PointValue) twenty_five_per_values.get(twenty_five_per_values.size() - 1)).getY()).setLabel("25%"));
        axisSecondaryValuesY.add(new AxisValue(((PointValue) fifty_per_values.get(fifty_per_values.size() - 1)).getY()).setLabel("50%"));
        axisSecondaryValuesY.add(new AxisValue(((PointValue) seventy_five_per_values.get(seventy_five_per_values.size() - 1)).getY()).setLabel("75%"));
        axisSecondaryValuesY.add(new AxisValue(((PointValue) ninety_five_per_values.get(ninety_five_per_values.size() - 1)).getY()).setLabel("95%"));
        LineChartData lineChartData;
        // Lines are added from 95% down to 5%, each filled with CENTER direction; labels appear
        // only for a selected point.
        for (int i = series.size() - 1; i > -1; i--) {
            if (!series.get(i).isEmpty()) {
                Line line = new Line(series.get(i));
                line.setColor(mActivity.getResources().getColor(R.color.colorLineChart,null));
                line.setShape(ValueShape.CIRCLE);
                line.setStrokeWidth(2);
                line.setHasLabels(true);
                line.setFilled(true);
                line.setFilledDirection(FillDirection.CENTER);
                line.setHasLabelsOnlyForSelected(true);
                line.setHasLines(true);
                line.setCubic(false);
                line.setHasPoints(false);
                line.setPointRadius(1);
                line.setFormatter(new SimpleLineChartValueFormatter(1));
                lines.add(line);
            }
        }
        if (!lines.isEmpty()) {
            lineChartData = new LineChartData(lines);
            // Every series holds 25 points, so this branch is the one taken.
            lineChartData.setAxesOrderFormLeftToRight(true);
            lineChartData.setBaseValue(0F);
        } else {
            lineChartData = new LineChartData();
            lineChartData.setAxesOrderFormLeftToRight(false);
            lineChartData.setBaseValue(0F);
        }
        Axis axisX = new Axis();
        axisX.setValues(axisValuesX);
        axisX.setHasLines(true);
        axisX.setHasSeparationLine(true);
        axisX.setStrokeWidth(4);
        axisX.setMaxLabelChars(1);
        axisX.setLineColor(Color.parseColor("#9095A3"));
        axisX.setTextColor(Color.parseColor("#9095A3"));
        Axis axisY = new Axis();// 左边Y轴
        axisY.setValues(axisPrimaryValuesY);
        axisY.setHasLines(true);
        axisY.setHasFilled(true);
        axisY.setLineInside(true);
        axisY.setTextInside(false);
        axisY.setHasSeparationLine(true);
        axisY.setHasTiltedLabels(false);
        axisY.setName(mPocSetting.getUnit().getDisplayName());
        axisY.setNameInTop(true);
        axisY.setTextSize(10);
        axisY.setStrokeWidth(4);
        axisY.setLineColor(Color.parseColor("#9095A3"));
        axisY.setTextColor(Color.parseColor("#9095A3"));
        Axis axisYRight = new Axis();
        axisYRight.setValues(axisSecondaryValuesY);
        axisYRight.setHasLines(true);
        axisYRight.setLineInside(false);
        axisYRight.setHasFilled(false);
        axisYRight.setHasSeparationLine(true);
        axisYRight.setStrokeWidth(6);
        axisYRight.setHasTiltedLabels(false);
        axisYRight.setLineColor(Color.parseColor("#E4E5E4"));
        axisYRight.setTextColor(Color.parseColor("#9095A3"));
        Axis axisXTop = new Axis();
        axisXTop.setValues(axisValuesXTop);
        axisXTop.setHasLines(true);
        axisXTop.setHasFilled(true);
        axisXTop.setMaxLabelChars(1);
        axisXTop.setHasSeparationLine(false);
        axisXTop.setHasTiltedLabels(false);
        axisXTop.setLineColor(Color.parseColor("#9095A3"));
        axisXTop.setTextColor(Color.parseColor("#9095A3"));
        lineChartData.setAxisXBottom(axisX);
        lineChartData.setAxisYLeft(axisY);
        lineChartData.setAxisYRight(axisYRight);
        lineChartData.setAxisXTop(axisXTop);
        lineChartData.setTargetLineColor(Color.parseColor("#00AA51"));
        lineChartData.setAllPadding(new int[]{
                0,
                0,
                0,
                0
        });
        // Replaces any previous data on the chart.
        chart.setLineChartData(lineChartData);
    }

    /**
     * Fixes both the maximum and current viewports to the full day (0–480) and the full glucose
     * range, with zoom off and horizontal container scrolling on.
     */
    private void setChartSizeHighLowGlu() {
        Viewport maxViewport = new Viewport(0, glucoseRangeBounds[glucoseRangeBounds.length - 1], 480, glucoseRangeBounds[0]);
        Viewport currentViewport = new Viewport(0, glucoseRangeBounds[glucoseRangeBounds.length - 1], 480, glucoseRangeBounds[0]);
        chart.setMaximumViewport(maxViewport);
        chart.setCurrentViewport(currentViewport);
        chart.setValueSelectionEnabled(true);
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
    }

    /**
     * The first argument controls the profile root and the ranges widget; the second controls only
     * the mask background.
     */
    private void showEmptyView(int emptyVisibility, int statisticsVisibility) {
        mAmbulatoryRoot.setVisibility(emptyVisibility);
        mMaskBg.setVisibility(statisticsVisibility);
        ranges.setVisibility(emptyVisibility);
    }

    /**
     * Smooths each percentile curve in place with weights 1-4-1 over 6, and 4-1 over 5 at the two
     * ends. Because the pass runs left to right, the i-1 neighbour is already smoothed. Example:
     * raw 5, 10, 5 at indexes 0–2 gives index 0 = 6, then index 1 = (6 + 40 + 5)/6 = 8.5.
     */
    private void weighting() {
        for (int i = 0; i < 25; i++) {
            if (i==0){
                five_per[i] = (float)(4.0F*five_per[i]+five_per[i+1]) /5.0F;
                twenty_five_per[i] = (float)(4.0F*twenty_five_per[i]+twenty_five_per[i+1]) / 5.0F;
                fifty_per[i] = (float)(4.0F*fifty_per[i]+fifty_per[i+1]) / 5.0F;
                seventy_five_per[i] = (float)(4.0F*seventy_five_per[i]+seventy_five_per[i+1]) / 5.0F;
                ninety_five_per[i] = (float)(4.0F*ninety_five_per[i]+ninety_five_per[i+1]) /5.0F;
            } else if (i==24){
                five_per[i] = (float)(4.0F*five_per[i]+five_per[i-1]) /5.0F;
                twenty_five_per[i] = (float)(4.0F*twenty_five_per[i]+twenty_five_per[i-1]) / 5.0F;
                fifty_per[i] = (float)(4.0F*fifty_per[i]+fifty_per[i-1]) / 5.0F;
                seventy_five_per[i] = (float)(4.0F*seventy_five_per[i]+seventy_five_per[i-1]) / 5.0F;
                ninety_five_per[i] = (float)(4.0F*ninety_five_per[i]+ninety_five_per[i-1]) /5.0F;
            }else {
                five_per[i] = (float) (five_per[i-1]+4.0F*five_per[i]+five_per[i+1]) /6.0F;
                twenty_five_per[i] = (float)(twenty_five_per[i-1]+4.0F*twenty_five_per[i]+twenty_five_per[i+1]) / 6.0F;
                fifty_per[i] = (float) (fifty_per[i-1]+4.0F*fifty_per[i]+fifty_per[i+1]) / 6.0F;
                seventy_five_per[i] = (float)(seventy_five_per[i-1]+4.0F*seventy_five_per[i]+seventy_five_per[i+1]) / 6.0F;
                ninety_five_per[i] = (float)(ninety_five_per[i-1]+4.0F*ninety_five_per[i]+ninety_five_per[i+1]) /6.0F;
            }
        }
    }
    /**
     * Converts each reading to the current setting unit and appends it to the given bucket; the
     * parameter can be any of the hourly lists.
     */
    public void calculData(List<PocGlucose> pocGlucoses ,List<Float> zeroList){
        for (int i = 0; i < pocGlucoses.size(); i++) {
            float mgValue = pocGlucoses.get(i).getGlucoseByUnit(mPocSetting.getUnit());
            zeroList.add(mgValue);
        }
    }
    /**
     * Renders the inflated page, not just the chart, and keeps the bitmap in mBitmap as well as
     * returning it.
     */
    public Bitmap getChart() {
        mBitmap = AGPDataPage.this.viewSaveToImage(mView);
        return mBitmap;
    }

    /**
     * Returns the readings for hour mark i as a new array sorted ascending; i must be 0–24, or
     * floats stays null.
     */
    public Float[] getPercentile(int i) {
        List<Float> floats = null;
        switch(i){
            case 0:
                floats = zeroList;
                break;
            case 1:
                floats = oneList;
                break;
            case 2:
                floats = twoList;
                break;
            case 3:
                floats = threeList;
                break;
            case 4:
                floats = fourList;
                break;
            case 5:
                floats = fiveList;
                break;
            case 6:
                floats = sixList;
                break;
            case 7:
                floats = sevenList;
                break;
            case 8:
                floats = eightList;
                break;
            case 9:
                floats = nineList;
                break;
            case 10:
                floats = tenList;
                break;
            case 11:
                floats = elevenList;
                break;
            case 12:
                floats = twelveList;
                break;
            case 13:
                floats = thirteenList;
                break;
            case 14:
                floats = fourteenList;
                break;
            case 15:
                floats = fifteenList;
                break;
            case 16:
                floats = sixteenList;
                break;
            case 17:
                floats = seventeenList;
                break;
            case 18:
                floats = eighteenList;
                break;
            case 19:
                floats = nineteenList;
                break;
            case 20:
                floats = twentyList;
                break;
            case 21:
                floats = twentyoneList;
                break;
            case 22:
                floats = twentytwoList;
                break;
            case 23:
                floats = twentythreeList;
                break;
            case 24:
                // Hour 24 reuses the hour-0 bucket, so the curve's last point matches its first
                // before smoothing.
                floats = zeroList;
                break;
        }
        // Copying to an array leaves the bucket's own order unchanged; the nested loop is a bubble
        // sort that swaps each adjacent pair when the left value is larger.
        Float[] floatsZero=new Float[floats.size()];
        floats.toArray(floatsZero);
        int l = floatsZero.length;
        for (int i1 = 0; i1 < l - 1; i1++) {
            for (int j = 0; j < l - 1 - i1; j++) {
                Float temp;
                if(floatsZero[j]>floatsZero[j+1]){
                    temp=floatsZero[j+1];
                    floatsZero[j+1]=floatsZero[j];
                    floatsZero[j]=temp;
                } }
        }
        return floatsZero;
    }
}
