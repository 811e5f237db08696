/*
 * Computes glucose statistics from a list of readings and events: overall min, max, average,
 * range, standard deviation, low/high/normal percentages, seven value bands, an HbA1c-style
 * estimate, per-hour figures across days, and averages before and after each event. Calculation is
 * the single entry point; it runs initConstant, Statistics, stdVariable, ArrayFordata,
 * calc_avg_sd_max_min and DietVariable in that order, then rounds the results that the getters
 * return. Thresholds and axis ticks are static, so each Calculation call overwrites them for every
 * instance. Counts and sums are never reset, so a second call on one instance adds to the first
 * call's totals.
 */
package com.norvefen.oversea.entity;

import app.core.AppUtils;
import app.core.EveryDayGlucose;

import functions.DeviceMatchConsumer;
import functions.GlucoseDietFilter;
import functions.GlucoseDietMapper;

import android.content.Context;

import app.repository.GlucoseRepository;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PdfCalculation {

    /**
     * Default ticks; initConstant replaces them with AppUtils.getRulerTicks for the chosen unit.
     */
    private static float[] AxisY = {0, 5, 10, 15, 20, 25, 30};

    /**
     * Defaults in mmol/L; initConstant overwrites both from the PocSetting on each Calculation.
     */
    private static float limit_hyperglycemia = 11.1F;
    private static float limit_hypoglycemia = 3.9F;
    /**
     * Upper edges of the seven value bands used in Statistics, in mmol/L until initConstant
     * switches them to mg/dL.
     */
    private static float limit_28 = 2.8f;
    private static float limit_39 = 3.9f;
    private static float limit_66 = 6.6f;
    private static float limit_78 = 7.8f;
    private static float limit_100 = 10.0f;
    private static float limit_111 = 11.1f;

    private PocDevice mPocDevice;
    private PocSetting mPocSetting;
    private List<EveryDayGlucose> mEveryDayGlucoseList;
    private List<PocEvent> pocEvents;

    /**
     * Min starts at 450 so the first positive reading replaces it; Statistics later uses min < 450
     * to tell whether any reading did.
     */
    private float max = 0f;                     //最大值
    private float min = 450f;                   //最小值
    private float avg = 0f;                     //平均值
    private float sum = 0f;                     //总和
    private float maxMinusMin = 0f;             //最大值-最小值
    /**
     * Holds the sum of squared deviations during stdVariable, then is replaced by its square root.
     */
    private float std = 0f;                     //标准方差
    private float high_glu_percent = 0f;        //高葡萄糖百分比
    private float low_glu_percent = 0f;         //低葡萄糖百分比
    private float normal_glu_percent = 0f;      //正常葡萄糖百分比
    private float hbalc_percent = 0f;           //糖化血红蛋白百分比
    private float gluBeforeDiet = 0f;           //餐前平均血糖
    private float gluAfterDiet = 0f;            //餐后平均血糖

    private int all_low_glu_count = 0;          //所有低血糖数
    private int all_high_glu_count = 0;         //所有高血糖数
    private int all_nomal_glu_count = 0;        //所有正常血糖数

    /**
     * Each reading lands in exactly one band, so these seven counts always add up to all_count.
     */
    private int count_28 = 0;
    private int count_28_39 = 0;
    private int count_39_66 = 0;
    private int count_66_78 = 0;
    private int count_78_100 = 0;
    private int count_100_111 = 0;
    private int count_111 = 0;
    private int all_count = 0;

    /**
     * Index is the hour of day, 0 to 23, filled by calc_avg_sd_max_min across all days.
     */
    private float[] sdValue;
    private float[] avgValue;
    private float[] minValue;
    private float[] maxValue;
    /**
     * One row per day from mEveryDayGlucoseList and 480 three-minute slots per row; a 0 means the
     * slot had no reading.
     */
    private float[][] value_day = null;

    //计算每个时段（24时段）的血糖数据（最小值、最大值、标准偏差）
    private void calc_avg_sd_max_min() {
        // Samples only slot i*20 of each day, the one for minutes 0 to 2 of hour i; for hour 5
        // that is column 100.
        for (int i = 0; i < 24; i++) {
            float[] arr_time = new float[value_day.length];
            for (int row = 0; row < arr_time.length; row++) {
                arr_time[row] = value_day[row][i * 20];
            }
            calc_avg_sd_max_min(i, arr_time);
        }
    }

    //计算每个时段（24时段）的血糖数据（最小值、最大值、标准偏差）
    private void calc_avg_sd_max_min(int time, final float[] arr) {
        // If no value passes the > 1.0 test, the hour is stored as max 0, min 500, avg 0 and sd 0.
        float max = 0f;
        float min = 500f;
        float avg = 0f;
        float sd = 0f;
        float sum = 0f;
        int count = 0;

        for (float value : arr) {
            // Values at or below 1.0, including the zeros of empty slots, are treated as missing.
            if (value > 1.0f) {
                count++;
                sum += value;
                if (value > max) {
                    max = value;
                }
                if (value < min) {
                    min = value;
                }
            }
        }
        if (count > 0)
            avg = sum / count;

        sum = 0;
        for (float value : arr) {
            if (value > 1.0f) {
                sum += Math.pow(value - avg, 2.0);
            }
        }
        // Divides by count, giving the population deviation: values 5 and 7 have avg 6, squared
        // sum 2, variance 1, sd 1.
        if (sum > 0.0f && count > 0) {
            double variance = AppUtils.divideDecimal(sum, count).doubleValue();
            sd = BigDecimal.valueOf(Math.sqrt(variance)).floatValue();
        }
        this.sdValue[time] = sd;
        this.avgValue[time] = avg;
        this.maxValue[time] = max;
        this.minValue[time] = min;
    }

    // 每天 480 个槽位：每小时 20 个，每 3 分钟一个
    private void ArrayFordata(PocSetting pocSetting) {
        // Days with no readings keep a row of zeros, which the per-hour pass skips.
        value_day = new float[mEveryDayGlucoseList.size()][24 * 20];

        for (int i = 0; i < mEveryDayGlucoseList.size(); i++) {
            EveryDayGlucose item = mEveryDayGlucoseList.get(i);
            ArrayList<PocGlucose> arrglu = item.glucoseList;
            for (PocGlucose pocGlucose : arrglu) {
                float value = pocGlucose.getGlucoseByUnit(pocSetting.getUnit());
                // Slot is hour*20 + minute/3: 14:37 gives 280 + 12 = 292, and 23:59 gives the last
                // slot, 479. A later reading in the same slot overwrites an earlier one.
                int time = pocGlucose.getHour() % 24;
                int time_minute = time * 20;
                int minute = pocGlucose.getMinute();
                time_minute += minute / 3;
                value_day[i][time_minute] = value;
            }
        }
    }

    /**
     * values and counts hold two totals handed to the consumers so they can add to them; index 0
     * feeds gluBeforeDiet and index 1 gluAfterDiet. A reading inside two events' windows is
     * counted once per event.
     */
    private void DietVariable(List<PocGlucose> pocGlucoses, PocSetting pocSetting) {
        final float[] values = {0.0F, 0.0F};
        final int[] counts = {0, 0};
        for (PocEvent event : pocEvents) {
            int gluIndex = event.getGlucoseId();
            // Each event scans the whole reading list twice, so the cost grows with events times
            // readings.
            pocGlucoses.stream().filter(new GlucoseDietFilter(gluIndex, pocSetting, 0)).map(new GlucoseDietMapper(this, 0)).forEach(new DeviceMatchConsumer(values, counts, 0));
            pocGlucoses.stream().filter(new GlucoseDietFilter(gluIndex, pocSetting, 1)).map(new GlucoseDietMapper(this, 1)).forEach(new DeviceMatchConsumer(values, counts, 1));
        }
        // With no reading in any window, the average stays at 0.
        if (counts[0] > 0) {
            gluBeforeDiet = AppUtils.divideDecimal(values[0], counts[0]).floatValue();
        }
        if (counts[1] > 0) {
            gluAfterDiet = AppUtils.divideDecimal(values[1], counts[1]).floatValue();
        }
    }

    private void Statistics(List<PocGlucose> pocGlucoses, PocSetting pocSetting) {
        // Keeps the caller's list so getGlucoseList can return it; it is null before this runs.
        mGlucoseList = pocGlucoses;
        float value;
        for (PocGlucose pocGlucose : pocGlucoses) {
            value = pocGlucose.getGlucoseByUnit(pocSetting.getUnit());

            // A value equal to either limit counts as neither low nor high, so it ends up in the
            // normal remainder.
            if (value < limit_hypoglycemia) {            //低血糖
                all_low_glu_count++;
            } else if (value > limit_hyperglycemia) {    //高血糖
                all_high_glu_count++;
            }

            // Each test is strictly less than the band's upper edge, so exactly 3.9 goes to
            // count_39_66 and exactly 7.8 to count_78_100.
            if (value < limit_28) {
                count_28++;
            } else if (value < limit_39) {
                count_28_39++;
            } else if (value < limit_66) {
                count_39_66++;
            } else if (value < limit_78) {
                count_66_78++;
            } else if (value < limit_100) {
                count_78_100++;
            } else if (value < limit_111) {
                count_100_111++;
            } else {
                count_111++;
            }

            // Min ignores values of 0 or below, while max, sum and all_count still include them.
            if (value > 0.0f && value < min) {
                min = value;
            }
            if (value > max) {
                max = value;
            }
            sum += value;
            all_count++;
        }
        // The range is set only when both max and min have moved off their start values.
        if (max > 0.0f && min < 450.0f)
            maxMinusMin = max - min;
        all_nomal_glu_count = (all_count - all_high_glu_count - all_low_glu_count);
        if (all_count > 0) {
            // Percent is count*100 over the total: 3 low readings of 40 give 7.5.
            avg = AppUtils.divideDecimal(sum, all_count).floatValue();
            low_glu_percent = AppUtils.divideDecimal(all_low_glu_count * 100, all_count).floatValue();
            high_glu_percent = AppUtils.divideDecimal(all_high_glu_count * 100, all_count).floatValue();
        }
        // mg/dL averages are divided by 18 first, so 126 mg/dL and 7.0 mmol/L both give (7.0 +
        // 4.29) / 1.98 ≈ 5.7. With no readings avg is 0 and the result is about 2.17.
        float tmpAvg = (pocSetting.getUnit() == enumUnit.MG ? (AppUtils.divideDecimal(avg, 18F).floatValue()) : avg) + 4.29F;
        hbalc_percent = AppUtils.divideDecimal(tmpAvg, 1.98F).floatValue();
    }

    /**
     * These public static methods only forward to the private window tests, value mappers and
     * accumulators, so other classes can call them.
     */
    public static boolean isInBeforeDietWindow(int glucoseId, PocSetting pocSetting, PocGlucose pocGlucose) {
        return matchesBeforeDiet(glucoseId, pocSetting, pocGlucose);
    }

    public static void accumulateAfterDiet(float[] values, int[] counts, Float value) {
        addAfterDietValue(values, counts, value);
    }

    public static Float mapGlucoseAfterDiet(PdfCalculation calc, PocGlucose pocGlucose) {
        return calc.glucoseAfterDietValue(pocGlucose);
    }

    public static boolean isInAfterDietWindow(int glucoseId, PocSetting pocSetting, PocGlucose pocGlucose) {
        return matchesAfterDiet(glucoseId, pocSetting, pocGlucose);
    }

    public static void accumulateBeforeDiet(float[] values, int[] counts, Float value) {
        addBeforeDietValue(values, counts, value);
    }

    public static Float mapGlucoseBeforeDiet(PdfCalculation calc, PocGlucose pocGlucose) {
        return calc.glucoseBeforeDietValue(pocGlucose);
    }

    public static float[] getAxisY() {
        return AxisY;
    }

    public static float getLimit_hyperglycemia() {
        return limit_hyperglycemia;
    }

    public static float getLimit_hypoglycemia() {
        return limit_hypoglycemia;
    }

    /**
     * Must run first: it allocates the per-hour arrays, sets mPocSetting for the value mappers,
     * and loads the day groups for this device's UUID.
     */
    private void initConstant(Context context, PocSetting source, PocDevice device) {
        this.mPocDevice = device;
        this.sdValue = new float[24];
        this.avgValue = new float[24];
        this.minValue = new float[24];
        this.maxValue = new float[24];
        this.mPocSetting = source;
        this.mEveryDayGlucoseList = GlucoseRepository.getInstance(context)
                .groupGlucosesByDate(device.getDeviceUUID());
        limit_hyperglycemia = source.getLimit_hyperglycemia();
        limit_hypoglycemia = source.getLimit_hypoglycemia();
        AxisY = AppUtils.getRulerTicks(source.getUnit());
        // Band edges are reset to mmol/L on every call, so switching from mg/dL back to mmol/L
        // does not keep the old edges.
        limit_28 = 2.8f;
        limit_39 = 3.9f;
        limit_66 = 6.6f;
        limit_78 = 7.8f;
        limit_100 = 10.0f;
        limit_111 = 11.1f;
        // These are the mmol/L edges times 18, rounded: 2.8 gives 50.4, 6.6 gives 118.8 → 119,
        // 11.1 gives 199.8 → 200.
        if (source.getUnit() == enumUnit.MG) {
            limit_28 = 50.4f;
            limit_39 = 70.2f;
            limit_66 = 119f;
            limit_78 = 140f;
            limit_100 = 180f;
            limit_111 = 200f;
        }
    }

    /**
     * Accepts the 20 ids just below the event's id: for event glucose id 100, ids 80 to 99, with
     * values above 1.0.
     */
    private static boolean matchesBeforeDiet(int glucoseId, PocSetting pocSetting, PocGlucose pocGlucose) {
        return pocGlucose.getGlucoseId() < glucoseId
                && pocGlucose.getGlucoseId() > glucoseId - 21
                && pocGlucose.getGlucoseByUnit(pocSetting.getUnit()) > 1.0F;
    }

    /**
     * Reads the unit from mPocSetting, so it depends on initConstant having run.
     */
    private Float glucoseBeforeDietValue(PocGlucose pocGlucose) {
        return pocGlucose.getGlucoseByUnit(mPocSetting.getUnit());
    }

    private static void addBeforeDietValue(float[] values, int[] counts, Float value) {
        values[0] = values[0] + value;
        counts[0] += 1;
    }

    /**
     * Accepts the 60 ids just above the event's id: for event glucose id 100, ids 101 to 160, with
     * values above 1.0.
     */
    private static boolean matchesAfterDiet(int glucoseId, PocSetting pocSetting, PocGlucose pocGlucose) {
        return pocGlucose.getGlucoseId() > glucoseId
                && pocGlucose.getGlucoseId() < glucoseId + 61
                && pocGlucose.getGlucoseByUnit(pocSetting.getUnit()) > 1.0F;
    }

    private Float glucoseAfterDietValue(PocGlucose pocGlucose) {
        return pocGlucose.getGlucoseByUnit(mPocSetting.getUnit());
    }

    private static void addAfterDietValue(float[] values, int[] counts, Float value) {
        values[1] = values[1] + value;
        counts[1] += 1;
    }

    //标准方差计算
    private void stdVariable(List<PocGlucose> pocGlucoses, PocSetting pocSetting) {
        for (PocGlucose pocGlucose : pocGlucoses) {
            float gl = pocGlucose.getGlucoseByUnit(pocSetting.getUnit());
            std += Math.pow(gl - avg, 2);
        }
        if (all_count > 0) {
            double variance = AppUtils.divideDecimal(std, all_count).doubleValue();
            std = BigDecimal.valueOf(Math.sqrt(variance)).floatValue();
        }
    }

    /**
     * Rounding happens only after every computation, so std, the HbA1c estimate and the diet
     * averages are based on unrounded values. pocEvents is assigned just before DietVariable,
     * which iterates it.
     */
    public void Calculation(Context context, List<PocGlucose> pocGlucoses, PocSetting pocSetting,
                            PocDevice desPocDevice, List<PocEvent> pocEvents) {

        initConstant(context, pocSetting, desPocDevice);

        Statistics(pocGlucoses, pocSetting);

        stdVariable(pocGlucoses, pocSetting);

        ArrayFordata(pocSetting);

        calc_avg_sd_max_min();

        this.pocEvents = pocEvents;

        boolean mgdl = pocSetting.getUnit() == enumUnit.MG;

        DietVariable(pocGlucoses, pocSetting);

        //max
        BigDecimal bg = BigDecimal.valueOf(max);
        // mg/dL values round to whole numbers and mmol/L values to one decimal, half up: 126.5
        // gives 127, 7.25 gives 7.3.
        bg = bg.setScale(mgdl ? 0 : 1, RoundingMode.HALF_UP);
        max = bg.floatValue();

        //min
        bg = BigDecimal.valueOf(min);
        bg = bg.setScale(mgdl ? 0 : 1, RoundingMode.HALF_UP);
        min = bg.floatValue();

        //平均值
        bg = BigDecimal.valueOf(avg);
        bg = bg.setScale(mgdl ? 0 : 1, RoundingMode.HALF_UP);
        avg = bg.floatValue();


        bg = BigDecimal.valueOf(maxMinusMin);
        bg = bg.setScale(mgdl ? 0 : 1, RoundingMode.HALF_UP);
        maxMinusMin = bg.floatValue();

        //标准偏差,精确到一位小数
        bg = BigDecimal.valueOf(std);
        // The deviation, percentages and HbA1c estimate round to one decimal in either unit.
        bg = bg.setScale(1, RoundingMode.HALF_UP);
        std = bg.floatValue();

        bg = BigDecimal.valueOf(low_glu_percent);
        bg = bg.setScale(1, RoundingMode.HALF_UP);
        low_glu_percent = bg.floatValue();

        bg = BigDecimal.valueOf(high_glu_percent);
        bg = bg.setScale(1, RoundingMode.HALF_UP);
        high_glu_percent = bg.floatValue();

        // Normal percent is derived from the rounded low and high percents, not from
        // all_nomal_glu_count: 7.5 and 12.5 give 80.0.
        bg = BigDecimal.valueOf(normal_glu_percent = 100.0F - low_glu_percent - high_glu_percent);
        bg = bg.setScale(1, RoundingMode.HALF_UP);
        normal_glu_percent = bg.floatValue();

        bg = BigDecimal.valueOf(hbalc_percent);
        bg = bg.setScale(1, RoundingMode.HALF_UP);
        hbalc_percent = bg.floatValue();

        bg = BigDecimal.valueOf(gluBeforeDiet);
        bg = bg.setScale(mgdl ? 0 : 1, RoundingMode.HALF_UP);
        gluBeforeDiet = bg.floatValue();

        bg = BigDecimal.valueOf(gluAfterDiet);
        bg = bg.setScale(mgdl ? 0 : 1, RoundingMode.HALF_UP);
        gluAfterDiet = bg.floatValue();
    }

    /**
     * Array getters return the fields themselves, so a caller that writes into them changes this
     * object's results.
     */
    public int getAll_count() {
        return all_count;
    }

    public float getAvg() {
        return avg;
    }

    public float[] getAvgValue() {
        return avgValue;
    }

    public int getCount_100_111() {
        return count_100_111;
    }

    public int getCount_111() {
        return count_111;
    }

    public int getCount_28() {
        return count_28;
    }

    public int getCount_28_39() {
        return count_28_39;
    }

    public int getCount_39_66() {
        return count_39_66;
    }

    public int getCount_66_78() {
        return count_66_78;
    }

    public int getCount_78_100() {
        return count_78_100;
    }

    public List<EveryDayGlucose> getEveryDayGlucoseList() {
        return mEveryDayGlucoseList;
    }

    public float getGluAfterDiet() {
        return gluAfterDiet;
    }

    public float getGluBeforeDiet() {
        return gluBeforeDiet;
    }

    public List<PocGlucose> getGlucoseList() {
        return mGlucoseList;
    }

    private List<PocGlucose> mGlucoseList;

    public float getHbalc_percent() {
        return hbalc_percent;
    }

    public float getHigh_glu_percent() {
        return high_glu_percent;
    }

    public float getLow_glu_percent() {
        return low_glu_percent;
    }

    public float getMax() {
        return max;
    }

    public float getMaxMinusMin() {
        return maxMinusMin;
    }

    public float[] getMaxValue() {
        return maxValue;
    }

    public float getMin() {
        return min;
    }

    public float[] getMinValue() {
        return minValue;
    }

    public float getNormal_glu_percent() {
        return normal_glu_percent;
    }

    public PocDevice getPocDevice() {
        return mPocDevice;
    }

    public List<PocEvent> getPocEvents() {
        return pocEvents;
    }

    public PocSetting getPocSetting() {
        return mPocSetting;
    }

    public float[] getSdValue() {
        return sdValue;
    }

    public float getStd() {
        return std;
    }

    public float[][] getValue_day() {
        return value_day;
    }

    /**
     * Leaves out value_day, the device, the setting, the events and the reading list.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PdfCalculation{");
        sb.append("max=").append(max);
        sb.append(", min=").append(min);
        sb.append(", avg=").append(avg);
        sb.append(", sum=").append(sum);
        sb.append(", maxMinusMin=").append(maxMinusMin);
        sb.append(", std=").append(std);
        sb.append(", high_glu_percent=").append(high_glu_percent);
        sb.append(", low_glu_percent=").append(low_glu_percent);
        sb.append(", normal_glu_percent=").append(normal_glu_percent);
        sb.append(", hbalc_percent=").append(hbalc_percent);
        sb.append(", gluBeforeDiet=").append(gluBeforeDiet);
        sb.append(", gluAfterDiet=").append(gluAfterDiet);
        sb.append(", all_low_glu_count=").append(all_low_glu_count);
        sb.append(", all_high_glu_count=").append(all_high_glu_count);
        sb.append(", all_nomal_glu_count=").append(all_nomal_glu_count);
        sb.append(", count_28=").append(count_28);
        sb.append(", count_28_39=").append(count_28_39);
        sb.append(", count_39_66=").append(count_39_66);
        sb.append(", count_66_78=").append(count_66_78);
        sb.append(", count_78_100=").append(count_78_100);
        sb.append(", count_100_111=").append(count_100_111);
        sb.append(", count_111=").append(count_111);
        sb.append(", all_count=").append(all_count);
        sb.append(", sdValue=").append(Arrays.toString(sdValue));
        sb.append(", avgValue=").append(Arrays.toString(avgValue));
        sb.append(", minValue=").append(Arrays.toString(minValue));
        sb.append(", maxValue=").append(Arrays.toString(maxValue));
        sb.append(", mEveryDayGlucoseList=").append(mEveryDayGlucoseList);
        sb.append('}');
        return sb.toString();
    }
}
