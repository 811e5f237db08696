package com.quanerix.cgmblelib.database;

import androidx.room.TypeConverter;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumCalibrationStatus;
import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;
import com.quanerix.cgmblelib.Enum.enumSettingChange;
import com.quanerix.cgmblelib.Enum.enumSound;
import com.quanerix.cgmblelib.Enum.enumTrend;
import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.Enum.enumWarn;

/**
 * Each enum is stored as an int from its getter and read back through its static lookup. The two
 * must agree, or existing rows decode to a different constant. Room picks converters by parameter
 * and return type, so the shared toId name and the method names do not matter.
 */
public class EnumConverter {

    @TypeConverter
    public static enumUnit toEnumUnit(int input) {
        return enumUnit.getEnumUnit(input);
    }

    /**
     * There is no null check here, unlike DateConverter, so a null enum field throws on write.
     */
    @TypeConverter
    public static int toId(enumUnit input) {
        return input.getId();
    }


    @TypeConverter
    public static enumSound toEnumSound(int input) {
        return enumSound.getEnumSound(input);
    }

    @TypeConverter
    public static int toId(enumSound input) {
        return input.getSoundId();
    }


    @TypeConverter
    public static enumError toEnumError(int input) {
        return enumError.getEnumError(input);
    }

    @TypeConverter
    public static int toId(enumError input) {
        return input.getErrorId();
    }


    @TypeConverter
    public static enumTrend toEnumTrend(int input) {
        return enumTrend.getEnumTrend(input);
    }

    @TypeConverter
    public static int toId(enumTrend input) {
        return input.getTrendId();
    }


    @TypeConverter
    public static enumEvent toEnumEvent(int input) {
        return enumEvent.getEnumEvent(input);
    }

    @TypeConverter
    public static int toId(enumEvent input) {
        return input.getEventId();
    }


    @TypeConverter
    public static enumAlarm toEnumAlarm(int input) {
        return enumAlarm.getEnumAlarm(input);
    }

    @TypeConverter
    public static int toId(enumAlarm input) {
        return input.getTypeId();
    }


    @TypeConverter
    public static enumUnBind toEnumUnBind(int input) {
        return enumUnBind.getEnumUnBind(input);
    }

    /**
     * enumUnBind is stored through getType, while the other enums use an id-named getter. Changing
     * any of these values changes what stored rows mean.
     */
    @TypeConverter
    public static int toId(enumUnBind input) {
        return input.getType();
    }


    @TypeConverter
    public static enumSettingChange toEnumSettingChange(int input) {
        return enumSettingChange.getEnumSettingChange(input);
    }

    @TypeConverter
    public static int toId(enumSettingChange input) {
        return input.getChangeId();
    }


    @TypeConverter
    public static enumWarn toEnumPonit(int input) {
        return enumWarn.getEnumWarn(input);
    }

    @TypeConverter
    public static int toId(enumWarn input) {
        return input.getWarnId();
    }


    @TypeConverter
    public static enumGlucoseStatus toEnumGlucoseStatus(int input) {
        return enumGlucoseStatus.getEnumGlucoseStatus(input);
    }

    @TypeConverter
    public static int toId(enumGlucoseStatus input) {
        return input.getStatusId();
    }


    @TypeConverter
    public static enumCalibrationStatus toEnumCalibrationStatus(int input) {
        return enumCalibrationStatus.getCalibrationStatus(input);
    }

    @TypeConverter
    public static int toId(enumCalibrationStatus input) {
        return input.getStatusId();
    }

}
