/*
 * Computes daily glucose statistics for History24HrActivity and loads its data, working as an
 * RxJava Function whose kind picks the job. Kind 0 takes one day's EveryDayGlucose and writes
 * minimum, maximum, average, low and high percentages and standard deviation onto the activity.
 * When act.previousData holds readings, it also works out the percentage change of the average and
 * deviation against it. Other kinds take a PocDevice, load the user's setting to set the limits
 * and ruler ticks, and return the device's readings grouped by date. Kind 0 reads act.setting,
 * hypoLimit and hyperLimit, which the device branch sets.
 */
package app.callback;

import android.os.Looper;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.History24HrActivity;
import com.norvefen.oversea.myView.calendarview.CalendarView;

import app.core.AppUtils;
import app.core.EveryDayGlucose;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import io.reactivex.functions.Function;

import java.math.BigDecimal;

public final class History24HrListener implements Function, CalendarView.OnViewChangeListener {

    private final int kind;
    private final History24HrActivity activity;

    public History24HrListener(History24HrActivity activity,
                               int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onViewChange(boolean isMonthView) {
        // The icon shows shrink while the calendar is in month view and expand otherwise.
        activity.expandIcon.setImageResource(isMonthView
                ? R.drawable.ic_calendar_shrink_universal
                : R.drawable.ic_calendar_expand_universal);
    }

    @Override
    public Object apply(Object o) {
        History24HrActivity act = activity;
        switch (kind) {
            case  0:
                EveryDayGlucose currentData = (EveryDayGlucose) o;
                // The minimum starts from the first reading and is replaced by the first reading that
                // passes the filter below; the list must not be empty. maxGlucose and standardDeviation
                // are not reset here and build on the activity's current values.
                act.minGlucose = currentData.glucoseList.get(0).getGlucoseByUnit(act.setting.getUnit());
                act.minGlucoseTime = AppUtils.padTwoDigits(currentData.glucoseList.get(0).getHour()) + ":" + AppUtils.padTwoDigits(currentData.glucoseList.get(0).getMinute());
                float sum = 0;
                int effectiveCount = 0; // 有效血糖值计数器
                int hypo = 0; // 低血糖计数器
                int hyper = 0; // 高血糖计数器
                for (PocGlucose glucose : currentData.glucoseList) {
                    // Each reading is converted to the setting's unit so it compares with
                    // hypoLimit and hyperLimit, which come from the same setting.
                    float gluByUnit = glucose.getGlucoseByUnit(act.setting.getUnit());
                    // 过滤条件：BGICount > 0 且 gluByUnit > 0，只统计有效数据
                    if (glucose.getBGICount() > 0 && gluByUnit > 0f) {
                        // 统计高/低血糖
                        if (gluByUnit < act.hypoLimit) {
                            hypo++;
                        } else if (gluByUnit > act.hyperLimit) {
                            hyper++;
                        }
                        // 记录最高血糖及其时间
                        if (gluByUnit > act.maxGlucose) {
                            act.maxGlucose = gluByUnit;
                            act.maxGlucoseTime = AppUtils.padTwoDigits(glucose.getHour()) + ":" + AppUtils.padTwoDigits(glucose.getMinute());
                        }
                        // 记录最低血糖及其时间
                        if (gluByUnit < act.minGlucose || effectiveCount == 0) {
                            // The effectiveCount == 0 test lets the first valid reading replace
                            // the starting value taken from index 0, even when that first entry
                            // failed the filter.
                            act.minGlucose = gluByUnit;
                            act.minGlucoseTime = AppUtils.padTwoDigits(glucose.getHour()) + ":" + AppUtils.padTwoDigits(glucose.getMinute());
                        }
                        sum += gluByUnit;
                        effectiveCount++; // 有效计数+1
                    }
                }
                // 计算平均血糖（除以有效数据个数）
                if (effectiveCount > 0) {
                    // With no valid readings, the average and both percentages keep their earlier
                    // values. Percentages are of valid readings: 3 lows among 12 valid readings
                    // give 3 * 100 / 12 = 25.
                    act.averageGlucose = AppUtils.divideDecimal(sum, effectiveCount).floatValue();
                    // 计算高/低血糖百分比
                    act.hypoPercent = AppUtils.divideDecimal(hypo * 100, effectiveCount).floatValue();
                    act.hyperPercent = AppUtils.divideDecimal(hyper * 100, effectiveCount).floatValue();
                }

                // The squares run over the readings that pass the filter, and the sum is divided by effectiveCount.
                // Readings 4 and 6 give mean 5, squares 1 + 1 = 2, 2 / 2 = 1, and SD 1.
                for (PocGlucose glucose : currentData.glucoseList) {
                    float gluByUnit = glucose.getGlucoseByUnit(act.setting.getUnit());
                    if (glucose.getBGICount() > 0 && gluByUnit > 0f) {
                        act.standardDeviation += Math.pow(gluByUnit - act.averageGlucose, 2);
                    }
                }
                if (effectiveCount > 0) {
                    // The summed squares are divided by the count, and the square root is taken as
                    // a double and stored as a float. With no valid readings nothing was added
                    // above, and the field keeps its value.
                    act.standardDeviation = BigDecimal.valueOf(Math.sqrt(AppUtils.divideDecimal(act.standardDeviation, effectiveCount).doubleValue())).floatValue();
                }
                // The comparison runs only when previous data exists with at least one reading.
                if (act.previousData != null && act.previousData.glucoseList != null && act.previousData.glucoseList.size() > 0) {
                    sum = 0;
                    effectiveCount = 0;
                    for (PocGlucose glucose : act.previousData.glucoseList) {
                        float gluByUnit = glucose.getGlucoseByUnit(act.setting.getUnit());
                        // Previous readings are filtered by BGICount only, without the
                        // positive-value check used for the current data.
                        if (glucose.getBGICount() > 0) {
                            sum += gluByUnit;
                            effectiveCount++;
                        }
                    }
                    if (effectiveCount > 0) {
                        act.previousAverage = AppUtils.divideDecimal(sum, effectiveCount).floatValue();
                    }
                    // If no previous reading passed the filter, previousAverage keeps the value
                    // the activity already held. The change is a percentage: an average of 6
                    // against a previous 5 gives (6 - 5) * 100 / 5 = 20.
                    if (act.previousAverage != 0) {
                        act.averageChange = AppUtils.divideDecimal((act.averageGlucose - act.previousAverage) * 100, act.previousAverage).floatValue();
                    }

                    float lastMothSD = 0;
                    for (PocGlucose glucose : act.previousData.glucoseList) {
                        float gluByUnit = glucose.getGlucoseByUnit(act.setting.getUnit());
                        if (glucose.getBGICount() > 0) {
                            // Deviations are measured from the previous average with the same
                            // filter and divided by the same count as that average.
                            lastMothSD += Math.pow(gluByUnit - act.previousAverage, 2);
                        }
                    }
                    if (effectiveCount > 0) {
                        lastMothSD = BigDecimal.valueOf(Math.sqrt(AppUtils.divideDecimal(lastMothSD, effectiveCount).doubleValue())).floatValue();
                    }

                    // Equal deviations give 0. A previous deviation of zero can't be divided by,
                    // so a larger current deviation gives 100 and a smaller one gives -100.
                    if (act.standardDeviation == lastMothSD) {
                        act.deviationChange = 0;
                    } else {
                        if (lastMothSD != 0) {
                            act.deviationChange = AppUtils.divideDecimal((act.standardDeviation - lastMothSD) * 100, lastMothSD).floatValue();
                        } else {
                            act.deviationChange = act.standardDeviation > lastMothSD ? 100f : -100f;
                        }
                    }
                }
                // The result is always true, because the statistics are written to the activity
                // and not returned.
                return true;
            default:
                PocDevice device = (PocDevice) o;
                SettingRepository settingRepository = SettingRepository.getInstance(act);
                PocUser user;
                PocSetting setting;
                // the setting is only read off the main thread
                if (Looper.myLooper() != Looper.getMainLooper()
                        && (user = UserRepository.getInstance(BApplication.getAppContext()).getUser()) != null) {
                    setting = settingRepository.getSetting(user.getUserId());
                } else {
                    setting = null;
                }
                // act.setting is overwritten even with null, on the main thread or without a
                // stored user, and the limits and ruler ticks then keep their earlier values.
                act.setting = setting;
                if (setting != null) {
                    act.hyperLimit = setting.getLimit_hyperglycemia();
                    act.hypoLimit = act.setting.getLimit_hypoglycemia();
                    act.rulerTicks = AppUtils.getRulerTicks(act.setting.getUnit());
                }
                // The device must not be null, because its UUID selects the readings that are
                // grouped by date.
                return GlucoseRepository.getInstance(act).groupGlucosesByDate(device.getDeviceUUID());
        }

    }
}
