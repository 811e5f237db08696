/*
 * Computes summary statistics for a list of glucose readings: the mean, the population standard
 * deviation, the coefficient of variation, five range percentages and a linear value derived from
 * the mean. The constructor runs every calculation once, in a fixed order. sortingData fills the
 * filtered list and the range counts. The mean must exist before the standard deviation and the
 * derived value, and the standard deviation before the variation. Per-day and per-hour data comes
 * from RepositoryGlucose for the device. Each day's data sufficiency is only filled by
 * everyDayAdeqyacyRatio, so that method must run before isEnough.
 */
package com.norvefen.oversea.utils;

import android.content.Context;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.repository.RepositoryGlucose;
import com.quanerix.cgmblelib.utils.AGPEveryDayGlucose;
import com.quanerix.cgmblelib.utils.EveryDayGlucose;
import com.quanerix.cgmblelib.utils.Tool;
import com.norvefen.oversea.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AGPCalculation {
    private PocDevice mPocDevice;
    private PocSetting mPocSetting;
    private float average; // 平均值
    private float aboveMore; // 高于升高界限2
    private float above; // 高于升高界限1
    private float belowMore; // 低于降低界限2
    private float below; // 低于降低界限1
    /**
     * mg/dL defaults; the constructor always overwrites all four limits to match the unit setting.
     */
    private float belowLimit = 70;
    private float belowMoreLimit = 54;
    private float aboveLimit = 180;
    private float aboveMoreLimit = 250;
    private float targetRange; // 目标范围
    private float sd; // 标准差
    private Date keyDate;
    private float variability; // 变异系数
    private int belowCount = 0; // 低于下界
    private int belowMoreCount = 0; // 低于下界2
    private int aboveCount = 0; // 高于上界
    private int aboveMoreCount = 0; // 高于上界2
    private int targetCount = 0; // 目标范围
    /**
     * Minutes between expected readings, used to turn a time span into an expected reading count.
     */
    private final int timeInterval = 3;
    private final int dataNumber = 480;   //3分钟采集一次数据，480条
    private List<AGPEveryDayGlucose> mDayGlucoseList;
    private List<Map<Integer, List<PocGlucose>>> hourlist;
    private List<EveryDayGlucose> mEveryDayGlucoseList;
    private List<PocGlucose> mPocGlucoseList = new ArrayList<>(); // 所有血糖数据
    private List<PocGlucose> mEffectivePocGlucoseList = new ArrayList<>(); // 过滤后数据
    private String unit;
    private Date firstGlucoseDate = null; // 数据采集第一天
    private Date latestGlucoseDate = null; // 数据采集最后一天
    private String validDataPercentage = "0"; // 有效数据百分比
    private float[][] each_second_day = null;
    private float[][] each_half_hour = null;
    /**
     * Indexed by the one-based month minus one, so a Calendar.MONTH value of 0 maps to "January".
     */
    private static String[] englishMonth = new String[]{"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};
    /**
     * One sufficiency ratio per day of mDayGlucoseList that spans more than 60 minutes; it stays
     * empty until everyDayAdeqyacyRatio runs.
     */
    private List<Float> everyDayAdequacyRatioList;


    public AGPCalculation(Context mContext, List<PocGlucose> dataList, PocSetting mPocSetting, PocDevice mPocDevice) {
        this.mPocSetting = mPocSetting;
        this.mPocDevice = mPocDevice;
        // Both mg variants use mg/dL limits, and every other unit gets the mmol/L equivalents.
        if (mPocSetting.getUnit() == enumUnit.MG || mPocSetting.getUnit() == enumUnit.MG_CUSTOM) {
            belowLimit = 70;
            aboveLimit = 180;
            aboveMoreLimit = 250;
            belowMoreLimit = 54;
        } else {
            belowLimit = 3.9f;
            aboveLimit = 10.0f;
            aboveMoreLimit = 13.9f;
            belowMoreLimit = 3.0f;
        }
        unit = mPocSetting.getUnit().getUnit();
        // Order matters: the range counts and the filtered list come first, the average must
        // precede setValidDataPercentage and setSd, and sd must precede setVariability.
        sortingData(dataList, mPocSetting);
        setAverage(mPocSetting);
        setValidDataPercentage(mPocSetting);
        setSd(mPocSetting);
        setVariability();
        setPercentage(mPocSetting);
        mEveryDayGlucoseList = RepositoryGlucose.getInstance(mContext).
                getEveryDayGlucoseList(mPocDevice.getId());
        hourlist = new ArrayList<>();
        // Runs after mEveryDayGlucoseList and hourlist are assigned, because it reads the first
        // and appends to the second.
        ArrayForEachMinute(mPocSetting);
        // Assumes dataList is in time order; an empty list throws here, after the statistics have
        // already been computed as zeros.
        firstGlucoseDate = Tool.getParseDate(dataList.get(0).getFullDate());
        latestGlucoseDate = Tool.getParseDate(dataList.get(dataList.size() - 1).getFullDate());
        mDayGlucoseList = RepositoryGlucose.getInstance(mContext).getEveryDayDataByMonth(this.mPocDevice.getId());
        everyDayAdequacyRatioList = new ArrayList<>();
    }
    public Date getLatestGlucoseDate() {
        return latestGlucoseDate;
    }

    private void sortingData(List<PocGlucose> dataList, PocSetting mPocSetting) {
        // Readings of 1 or less are dropped from every statistic. Each remaining reading lands in
        // exactly one bucket, tested from the highest band down. With mg/dL, 250 counts as above,
        // not aboveMore. 180 and 70 count as target. 54 counts as below, and 53.9 counts as
        // belowMore.
        for (PocGlucose mPocGlucose : dataList) {
            float glucose = Tool.getDecimalOneNumber(mPocGlucose.getGlucoseByUnit(mPocSetting.getUnit()));
            if (glucose > 1) {
                mEffectivePocGlucoseList.add(mPocGlucose);
                if (glucose > aboveMoreLimit) {
                    ++aboveMoreCount;
                } else if (glucose > aboveLimit) {
                    ++aboveCount;
                } else if (glucose < belowMoreLimit) {
                    ++belowMoreCount;
                } else if (glucose < belowLimit) {
                    ++belowCount;
                } else {
                    ++targetCount;
                }
            }
        }
    }

    private void setValidDataPercentage(PocSetting mPocSetting){
        if (mPocSetting.getUnit() == enumUnit.MG || mPocSetting.getUnit() == enumUnit.MG_CUSTOM) {
            // The mmol/L coefficient is the mg/dL one times about 18.018, so equal glucose gives
            // the same result. For example, an average of 154 mg/dL gives 3.31 + 3.684 = 6.994
            // before Tool.getDecimalOneNumber.
            validDataPercentage = String.valueOf(Tool.getDecimalOneNumber((float) (3.31 + average * 0.02392)));
        } else {
            validDataPercentage = String.valueOf(Tool.getDecimalOneNumber((float) (3.31 + average * 0.43099)));
        }
    }

    private void setAverage(PocSetting mPocSetting) {
        // With no valid readings, average stays 0, and setSd, setVariability and setPercentage
        // leave their values at 0 as well.
        if (mEffectivePocGlucoseList.size() > 0) {
            float sum = 0;
            for (PocGlucose mPocGlucose : mEffectivePocGlucoseList) {
                sum += mPocGlucose.getGlucoseByUnit(mPocSetting.getUnit());
            }
            average = Tool.divide(sum, mEffectivePocGlucoseList.size()).floatValue();
        }
    }


    private void setVariability() {
        if (sd > 0 && average > 0) {
            // Percent of the mean; for example, sd 40 and average 160 give 25.
            variability = Tool.divide(sd * 100, average).floatValue();
        } else {
            variability = 0;
        }
    }


    private void setSd(PocSetting mPocSetting) {
        if (mEffectivePocGlucoseList.size() > 0) {
            float sum = 0;
            for (PocGlucose mPocGlucose : mEffectivePocGlucoseList) {
                // Divides by n rather than n − 1, so this is the population standard deviation of
                // the filtered readings.
                sum += Math.pow(mPocGlucose.getGlucoseByUnit(mPocSetting.getUnit()) - average, 2);
            }
            sd = Tool.getDecimalNumber(Math.sqrt(Tool.divide(sum, mEffectivePocGlucoseList.size()).floatValue()));
        }
    }



    private void setPercentage(PocSetting mPocSetting) {
        // Each percentage uses the filtered count as its denominator, so the five values share one
        // base and add up to about 100. For example, 30 aboveMore readings out of 600 give 5.
        if (mEffectivePocGlucoseList.size() > 0) {
            aboveMore = Tool.getDecimalNumber(Tool.divide(aboveMoreCount * 100, mEffectivePocGlucoseList.size())
                    .floatValue());
            above = Tool.getDecimalNumber(Tool.divide(aboveCount * 100, mEffectivePocGlucoseList.size()).floatValue());
            belowMore = Tool.getDecimalNumber(Tool.divide(belowMoreCount * 100, mEffectivePocGlucoseList.size())
                    .floatValue());
            below = Tool.getDecimalNumber(Tool.divide(belowCount * 100, mEffectivePocGlucoseList.size()).floatValue());
            targetRange = Tool.getDecimalNumber(Tool.divide(targetCount * 100, mEffectivePocGlucoseList.size())
                    .floatValue());

        }
    }

    private void ArrayForEachMinute(PocSetting mPocSetting) {
        for (int i = 0; i < mEveryDayGlucoseList.size(); i++) {
            // Builds one hour-to-readings map per day, in the order the repository returned the
            // days.
            Map<Integer, List<PocGlucose>> hourMap = mEveryDayGlucoseList.get(i).getGlucoseList().stream().
                    collect(Collectors.groupingBy(PocGlucose::getHour));
            hourlist.add(hourMap);
        }
    }

    public float[][] getEach_half_hour() {
        return each_half_hour;
    }

    public List<Map<Integer, List<PocGlucose>>> getHourlist() {
        return hourlist;
    }

    public PocSetting getPocSetting() {
        return mPocSetting;
    }

    public List<AGPEveryDayGlucose> getYearGlucoseList() {
        return mDayGlucoseList;
    }
    public float getAboveLimit() {
        return aboveLimit;
    }

    public float getBelowLimit() {
        return belowLimit;
    }

    public float getAboveMore() {
        return aboveMore;
    }

    public float getAbove() {
        return above;
    }

    public float getTargetRange() {
        return targetRange;
    }

    public float getBelow() {
        return below;
    }

    public float getBelowMore() {
        return belowMore;
    }
    public String getGlucoseCycleTime(Context mContext) {
        // Returns an empty string when no device was given, even if the dates are set.
        if (mPocDevice != null) {
            return getGlucoseCycleTime(mContext, firstGlucoseDate, latestGlucoseDate);
        }
        return "";
    }

    public static String getGlucoseCycleTime(Context mContext, Date firstGlucoseDate, Date latestGlucoseDate) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(firstGlucoseDate);
            int startYear = calendar.get(Calendar.YEAR);
            int startMonth = calendar.get(Calendar.MONTH) + 1;
            int startDay = calendar.get(Calendar.DAY_OF_MONTH);
            int startHour = calendar.get(Calendar.HOUR_OF_DAY);

            calendar = Calendar.getInstance();
            calendar.setTime(latestGlucoseDate);
            int endYear = calendar.get(Calendar.YEAR);
            int endMonth = calendar.get(Calendar.MONTH) + 1;
            int endDay = calendar.get(Calendar.DAY_OF_MONTH);
            int endHour = calendar.get(Calendar.HOUR_OF_DAY);
            int day = 0;

            String startenglishMonth = englishMonth[startMonth - 1];
            String endenglishMonth = englishMonth[endMonth - 1];

            String agp_data_time_cycle_show = mContext.getResources().getString(R.string.agp_glucose_cycle_time);

            // Whole days between the two instants, plus 1 or 2, give the calendar days touched.
            // For example, 08:00 to 20:00 thirteen days later is 13.5 days, floored to 13, then +1
            // = 14. For 20:00 to 08:00, it is 12.5, floored to 12, then +2 = 14.
            if (endHour - startHour > 0) {
                day = (int) ((latestGlucoseDate.getTime() - firstGlucoseDate.getTime()) / (24 * 60 * 60 * 1000)) + 1;
            } else {
                day = (int) ((latestGlucoseDate.getTime() - firstGlucoseDate.getTime()) / (24 * 60 * 60 * 1000)) + 2;
            }

            // Pattern arguments in order: day count, then month name, day and year for the start
            // and for the end.
            return String.format(agp_data_time_cycle_show, day, startenglishMonth, startDay, startYear, endenglishMonth,
                    endDay, endYear);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getValidDataPercentage() {
        return validDataPercentage + " %";
    }

    public String getGlucoseAvgString() {
        if (mPocSetting != null && (mPocSetting.getUnit() == enumUnit.MG || mPocSetting.getUnit() == enumUnit.MG_CUSTOM)) {
            return Tool.getIntegerNumber(average) + " " + unit;
        } else {
            return Tool.getDecimalOneNumber(average) + " " + unit;
        }
    }

    public String getVariabilityString() {
        return Tool.getDecimalOneNumber(variability) + " %";
    }


    /**每天充足性，按照每三分钟来算*/
    public void everyDayAdeqyacyRatio() {
        if (mDayGlucoseList != null) {
            for (int i = 0; i < mDayGlucoseList.size(); i++) {
                int glucoseNumber = mDayGlucoseList.get(i).getGlucoseList().size();
                // Each day's list must be non-empty and in time order, since its first and last
                // entries mark the span.
                Date startDate = Tool.getParseDate(this.mDayGlucoseList.get(i).getGlucoseList().get(0).getFullDate());
                Date endDate = Tool.getParseDate(this.mDayGlucoseList.get(i).getGlucoseList().
                        get(glucoseNumber - 1).getFullDate());
                keyDate = Tool.getParseDate(this.mDayGlucoseList.get(i).getGlucoseList().get(0).getFullDate());
                long startDateTime = startDate.getTime();
                long endDateTime = endDate.getTime();
                getDateString(keyDate);
                long time = (endDateTime - startDateTime) / (60 * 1000);
                // Days whose readings span 60 minutes or less add no ratio. With a single day, the
                // first-day branch is the one taken.
                if (time > 60) {
                    if (i == 0) {
                        //第一天，计算从第一个点到当天结束按3分钟一共应有多少个点
                        Calendar todayZeroClock = Calendar.getInstance();
                        todayZeroClock.setTimeInMillis(startDateTime);
                        todayZeroClock.set(Calendar.HOUR_OF_DAY, 23);
                        todayZeroClock.set(Calendar.MINUTE, 59);
                        todayZeroClock.set(Calendar.SECOND, 59);
                        todayZeroClock.set(Calendar.MILLISECOND, 999);
                        long zeroClockTime = todayZeroClock.getTimeInMillis();
                        // For example, a first reading at 12:00 leaves 719 whole minutes until
                        // 23:59:59.999. That is 239 intervals, so 240 expected points, and 200
                        // readings give 0.833.
                        long theDay = (zeroClockTime - startDateTime) / (60 * 1000);
                        int i1 = (int) (theDay / timeInterval);
                        float ratio = (float) glucoseNumber / (i1 + 1);
                        everyDayAdequacyRatioList.add(ratio);
                    } else if (i == (this.mDayGlucoseList.size() - 1)) {
                        //最后一天，计算从当天0点到最后一个点按3分钟一共应有多少个点
                        Calendar todayZeroClock = Calendar.getInstance();
                        todayZeroClock.setTimeInMillis(endDateTime);
                        todayZeroClock.set(Calendar.HOUR_OF_DAY, 0);
                        todayZeroClock.set(Calendar.MINUTE, 0);
                        todayZeroClock.set(Calendar.SECOND, 0);
                        todayZeroClock.set(Calendar.MILLISECOND, 0);
                        long zeroClockTime = todayZeroClock.getTimeInMillis();
                        // Expected points run from midnight to the last reading; a last reading at
                        // 06:00 gives 360/3 + 1 = 121.
                        long theDay = (endDateTime - zeroClockTime) / (60 * 1000);
                        int i1 = (int) (theDay / timeInterval);
                        float ratio = (float) glucoseNumber / (i1 + 1);
                        everyDayAdequacyRatioList.add(ratio);
                    } else {
                        // Full days are measured against 480 readings, one every 3 minutes over 24
                        // hours.
                        float ratio = (float)glucoseNumber / dataNumber;
                        everyDayAdequacyRatioList.add(ratio);
                    }
                }
            }
        }
    }

    /**充足性统计是否7天的数据达到70%充足*/
    public boolean isEnough() {
        // Fewer than seven qualifying days is never enough; calling everyDayAdeqyacyRatio twice
        // appends each day again.
        if (everyDayAdequacyRatioList.size() >= 7) {
            // Sorts the shared list in place, descending, so the seven best days are averaged. The
            // average must exceed 0.7 strictly.
            everyDayAdequacyRatioList.sort(Comparator.reverseOrder());
            float sevenADP = 0.0f;
            for (int i = 0; i < 7; i++) {
                sevenADP += everyDayAdequacyRatioList.get(i);
            }
            float v = sevenADP / 7f;
            return v > 0.7;
        }
        return false;

    }

    public String getDateString(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Appends year, zero-based month and day with no separators, so the length varies with the
        // month and day.
        return "" + instance.get(Calendar.YEAR) + instance.get(Calendar.MONTH) + instance.get(Calendar.DAY_OF_MONTH);
    }

    /**连续性，传感器的存活率*/
    public String getLiveness() {
        // Minutes from the first to the last reading of dataList; the expected count is span/3 +
        // 1. For example, a 1440-minute span expects 481 readings, and 433 counted readings give
        // "90.0%".
        float l = (latestGlucoseDate.getTime() - firstGlucoseDate.getTime()) / (60f * 1000);
        int itemCount = 0;
        for (int i = 0; i < mDayGlucoseList.size(); i++) {
            // Counts readings from the repository's per-day lists, not from the constructor's
            // dataList.
            itemCount += mDayGlucoseList.get(i).getGlucoseList().size();
        }
        return new DecimalFormat("#.0").format(itemCount / (((l + timeInterval) / timeInterval)) * 100) + "%";
    }
}
