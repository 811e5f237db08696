/*
 * Decides whether a set of glucose readings covers at least a full day. The constructor records
 * the first and last reading times and stores a sufficiency ratio in a static field. The static
 * check reads that field, so it always uses the ratio from the most recently constructed instance.
 */
package com.norvefen.oversea.utils;

import android.content.Context;
import android.os.Build;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.utils.Tool;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class KLTAGPCalculateManager {
    private PocDevice mPocDevice;
    private Date firstGlucoseDate = null; // 数据采集第一天
    private Date latestGlucoseDate = null; // 数据采集最后一天

    // 24小时后的充足性比例
    private static float caculate24HourAdequacyRatio;

    public KLTAGPCalculateManager(Context mContext, List<PocGlucose> dataList, PocDevice mPocDevice) {
        this.mPocDevice = mPocDevice;
        // Assumes dataList is non-empty and in time order.
        firstGlucoseDate = dataList.get(0).getGlucoseTime();
        latestGlucoseDate = dataList.get(dataList.size() - 1).getGlucoseTime();
        // 481 is the reading count for 24 hours at 3-minute steps, counting both ends: 1440/3 + 1.
        caculate24HourAdequacyRatio = dataList.size() / 481f;
    }

    /**
     * 数据跨度超过24小时，或正好24小时且充足性不低于70%时返回true
     */
    public boolean getGlucoseCycleTime() {
        // Without a device, the result is false.
        if (mPocDevice != null) {
            return getGlucoseCycleTime(firstGlucoseDate, latestGlucoseDate);
        }
        return false;
    }

    public static boolean getGlucoseCycleTime(Date firstGlucoseDate, Date latestGlucoseDate) {
        boolean istwentyFourHour = false;
        float timeDiff = 0f;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(firstGlucoseDate);
            int startYear = calendar.get(Calendar.YEAR);
            int startMonth = calendar.get(Calendar.MONTH) + 1;
            int startDay = calendar.get(Calendar.DAY_OF_MONTH);
            int startHour = calendar.get(Calendar.HOUR_OF_DAY);
            int startMinute = calendar.get(Calendar.MINUTE); // 获取分钟

            calendar = Calendar.getInstance();
            calendar.setTime(latestGlucoseDate);
            int endYear = calendar.get(Calendar.YEAR);
            int endMonth = calendar.get(Calendar.MONTH) + 1;
            int endDay = calendar.get(Calendar.DAY_OF_MONTH);
            int endHour = calendar.get(Calendar.HOUR_OF_DAY);
            int endMinute = calendar.get(Calendar.MINUTE); // 获取分钟

            // 使用LocalDateTime计算两个时间相差的分钟数
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Rebuilding from calendar fields drops seconds and milliseconds, so the span is
                // measured in whole minutes.
                LocalDateTime firstDateTime = LocalDateTime.of(startYear, startMonth, startDay,
                        startHour, startMinute);
                LocalDateTime latestDateTime = LocalDateTime.of(endYear, endMonth, endDay,
                        endHour, endMinute);
                long diffMinutes = ChronoUnit.MINUTES.between(firstDateTime, latestDateTime);
                // Below API 26, timeDiff stays 0, so the result is always false there.
                timeDiff =  diffMinutes / 60.0f;

            }
            // 1440 minutes divides to exactly 24.0, so the comparison is exact. At exactly 24
            // hours, the ratio must be at least 0.7: 337/481 passes and 336/481 fails. Any longer
            // span, even 24 h 1 min, passes regardless of the ratio.
            if (timeDiff == 24f) {
                if (caculate24HourAdequacyRatio >= 0.7){
                    istwentyFourHour = true;
                }
            } else if (timeDiff > 24){
                istwentyFourHour = true;
            }

        } catch (Exception e) {
            // Any failure, such as a null date, yields false.
            e.printStackTrace();
            return false;
        }
        return istwentyFourHour;
    }
}
