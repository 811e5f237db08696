/*
 * Receives RxJava results for the 24-hour history screen and writes them into the activity's
 * fields and views. Mode 0 expects a list of daily glucose records: it sets the calendar range,
 * marks each day that has data, builds x-axis labels, then selects and charts the last day. Any
 * other mode expects a Boolean and rebuilds the four statistic panels from averages, deviation and
 * extremes the activity already holds. Errors matter only in mode 0, where a timeout toast is
 * shown and the chart viewport is still set up.
 */
package app.callback;

import com.norvefen.oversea.myView.calendarview.Calendar;
import app.core.EveryDayGlucose;
import app.ble.support.StringUtils;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.History24HrActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * @History24HrActivity 中历史数据观察者回调
 */
public final class HistoryDataObserver implements Observer {

    public final History24HrActivity activity;
    /**
     * 0 for the per-day record list and any other value for the statistics refresh; it decides
     * which type onNext casts to.
     */
    public final int mode;

    public HistoryDataObserver(History24HrActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        if (mode == 0) {
            activity.showToast(R.string.dataLoadTimeout);
            activity.setupChartViewport();
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object o) {
        switch (mode) {
            case 0:
                List<EveryDayGlucose> everyDayGlucoses = (List<EveryDayGlucose>) o;
                activity.records = everyDayGlucoses;

                // The range runs from the first record's date to the last record's, so the list is
                // taken as ordered by date.
                activity.calendarView.setRange(activity.records.get(0).year, activity.records.get(0).month, activity.records.get(0).day,
                        activity.records.get(activity.records.size() - 1).year, activity.records.get(activity.records.size() - 1).month, activity.records.get(activity.records.size() - 1).day);
                if (activity.records != null && activity.records.size() > 0) {
                    activity.xLabels.clear();

                    // Labels index the month-name array with month - 1, so months are 1-based;
                    // e.g. month 3, day 7 gives the third entry followed by " 7".
                    String[] months = activity.getResources().getStringArray(R.array.fullCountWorld);
                    java.util.Map<String, Calendar> marks = new java.util.HashMap<>();
                    for (EveryDayGlucose record : activity.records) {

                        activity.xLabels.add(months[record.month - 1] + " " + record.day);
                        // Marks are keyed by their toString, so two records with the same date
                        // collapse into one mark.
                        Calendar mark = new Calendar(record.year, record.month, record.day, -13287577, "");
                        marks.put(mark.toString(), mark);
                    }
                    // Days that hold readings are marked in the calendar.
                    activity.calendarView.setSchemeDate(marks);

                    // Selection starts at the newest day; e.g. with 5 records, index 4 is
                    // selected, loaded and charted.
                    activity.selectedIndex = activity.xLabels.size() - 1;
                    activity.loadRecord(activity.records.size() - 1);
                    activity.showChartData(activity.records.get(activity.records.size() - 1).glucoseList);
                } else {
                    activity.showToast(R.string.dataLoadTimeout);
                }

                // The viewport is set up whether or not any records arrived.
                activity.setupChartViewport();
                if (activity.records == null) {
                    activity.showToast(R.string.dataLoadTimeout);
                }
                break;
            default:
                Boolean isSuccessful = (Boolean) o;

                // Statistics are drawn only once a setting is loaded, because the unit and its
                // display name come from it.
                if (activity.setting != null) {
                    String stringSum;
                    String stringCountDiff;
                    // The change is rounded half-up to two decimals before the text is chosen,
                    // e.g. 1.236 becomes 1.24. Values of 0 or more use the up string; negatives
                    // use the down string with the absolute value, so -0.5 shows as 0.5%.
                    activity.averageChange = BigDecimal.valueOf(activity.averageChange).setScale(2, RoundingMode.HALF_UP).floatValue();
                    if (activity.averageChange >= 0)
                        stringSum = String.format(activity.getString(R.string.TIR_up), StringUtils.formatPercent(new StringBuilder(), activity.averageChange, "%"));
                    else
                        stringSum = String.format(activity.getString(R.string.TIR_low), Math.abs(activity.averageChange) + "%");

                    activity.deviationChange = BigDecimal.valueOf(activity.deviationChange).setScale(2, RoundingMode.HALF_UP).floatValue();
                    if (activity.deviationChange >= 0)
                        stringCountDiff = String.format(activity.getString(R.string.TIR_up), StringUtils.formatPercent(new StringBuilder(), activity.deviationChange, "%"));
                    else
                        stringCountDiff = String.format(activity.getString(R.string.TIR_low), Math.abs(activity.deviationChange) + "%");
                    // mmol/L values show one decimal place and other units none, rounded half-up;
                    // e.g. 7.46 shows as 7.5, and 134.5 in another unit shows as 135.
                    boolean isMeter = activity.setting.getUnit() == enumUnit.MM;
                    int scale = isMeter ? 1 : 0;
                    // An average, maximum or minimum of zero or below displays as "-"; the
                    // standard deviation is always shown as a number.
                    activity.statItem1.refresh(activity.setting, R.string.avgCGM, activity.averageGlucose > 0.f ? String.valueOf(BigDecimal.valueOf(activity.averageGlucose).setScale(scale, RoundingMode.HALF_UP)) : "-", activity.setting.getUnit().getDisplayName(), "", stringSum, null, true);
                    activity.statItem2.refresh(activity.setting, R.string.AVGCV24, String.valueOf(BigDecimal.valueOf(activity.standardDeviation).setScale(scale, RoundingMode.HALF_UP)), "(SD)", "", stringCountDiff, null, true);
                    // The maximum and minimum panels also show when the extreme occurred, the
                    // hyperPercent or hypoPercent figure, and an icon.
                    activity.statItem3.refresh(activity.setting, R.string.inRangeRte, activity.maxGlucose > 0.f ? String.valueOf(BigDecimal.valueOf(activity.maxGlucose).setScale(scale, RoundingMode.HALF_UP)) : "-", activity.setting.getUnit().getDisplayName(), activity.maxGlucoseTime, activity.getString(R.string.maxB24, StringUtils.formatPercent(new StringBuilder(), activity.hyperPercent, "%")), activity.getDrawable(R.drawable.icon_max24h_02), false);
                    activity.statItem4.refresh(activity.setting, R.string.uRte24Hr, activity.minGlucose > 0.f ? String.valueOf(BigDecimal.valueOf(activity.minGlucose).setScale(scale, RoundingMode.HALF_UP)) : "-", activity.setting.getUnit().getDisplayName(), activity.minGlucoseTime, activity.getString(R.string.minB24, StringUtils.formatPercent(new StringBuilder(), activity.hypoPercent, "%")), activity.getDrawable(R.drawable.icon_min24h_01), false);
                }
                break;
        }
    }
}
