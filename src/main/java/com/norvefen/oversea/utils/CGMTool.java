/*
 * Compares two device settings and reports the first kind of change found, and builds the header
 * text showing the sensor's data days or remaining time. Both helpers are static and hold no
 * state.
 */
package com.norvefen.oversea.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.norvefen.oversea.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CGMTool {
    /**
     * Source-only annotation marking which strings ischangeSetting may return; the constants are
     * implicitly public static final.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingChangeType{
        String CHANGE_DEFAULT = "default";
        String CHANGE_ALARM = "alarm";
        String CHANGE_UNIT = "unit";
        String CHANGE_LIMIT = "limit";
        String CHANGE_BG = "bg";
        String CHANGE_BROADCAST = "broadcast";
    }

    public static @CGMTool.SettingChangeType
    String ischangeSetting(PocSetting oldSetting, PocSetting newSetting) {
        // A missing side counts as no specific change. Only the first differing category is
        // reported, checked in the order alarm, unit, limits, broadcast, bg.
        if (oldSetting == null || newSetting == null) {
            return CGMTool.SettingChangeType.CHANGE_DEFAULT;
        }

        if (oldSetting.getAlarm() != newSetting.getAlarm()) {
            return CGMTool.SettingChangeType.CHANGE_ALARM;
        }

        if (oldSetting.getUnit() != newSetting.getUnit()) {
            return CGMTool.SettingChangeType.CHANGE_UNIT;
        }

        if (oldSetting.getLimit_hypoglycemia() != newSetting.getLimit_hypoglycemia()
                || oldSetting.getLimit_hyperglycemia() != newSetting.getLimit_hyperglycemia()) {
            return CGMTool.SettingChangeType.CHANGE_LIMIT;
        }

        if (oldSetting.isBroadcast() != newSetting.isBroadcast()) {
            return CGMTool.SettingChangeType.CHANGE_BROADCAST;
        }

        if (oldSetting.isNewBg() != newSetting.isNewBg()) {
            return CGMTool.SettingChangeType.CHANGE_BG;
        }

        return CGMTool.SettingChangeType.CHANGE_DEFAULT;
    }

    public static String getTitleShow(Context context, PocDevice pocDevice, PocGlucose mPocGlucose) {
        // Returns null for a missing or unbound device.
        if (pocDevice != null && pocDevice.isBound()) {
            if (pocDevice.isInit()) {
                //初始化阶段，显示已采集数据的天数
                return pocDevice.getEndCount() / 480 + " " + context.getResources().getString(R.string.sensor_data_days);
            } else {
                String czData;
                if (mPocGlucose != null) {
                    String countdownDaysShow = mPocGlucose.getCountdownDays() > 0 ?
                            mPocGlucose.getCountdownDays() + context.getResources().getString(R.string.sensor_data_days) : "";
                    String countdownHoursShow = mPocGlucose.getCountdownHours() > 0 ?
                            mPocGlucose.getCountdownHours() + context.getResources().getString(R.string.sensor_data_hours) : "";
                    String countdownMinutesShow = mPocGlucose.getCountdownMinutes() > 0 ?
                            mPocGlucose.getCountdownMinutes() + context.getResources().getString(R.string.sensor_data_mins) : "";

                    czData = countdownDaysShow + countdownHoursShow + countdownMinutesShow;
                    // Non-zero parts are joined with no separator; if all three are zero, the text
                    // is "0M".
                    return TextUtils.isEmpty(czData) ? "0M" : czData;
                } else {
                    // Without a reading, the day count rounds up: 1000 gives 2 remainder 40, so it
                    // shows 3 days.
                    if (pocDevice.getEndCount() % 480 >0){
                        return (pocDevice.getEndCount() / 480 + 1) + " " + context.getResources().getString(R.string.sensor_data_days);
                    }
                    return pocDevice.getEndCount() / 480 + " " + context.getResources().getString(R.string.sensor_data_days);
                }
            }
        }
        return null;
    }
}
