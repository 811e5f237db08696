/*
 * Room converters that persist each enum listed here as an int id and rebuild it on read. Most
 * reads call the enum's own lookup method. enumSound and enumGlucoseStatus scan values() here
 * instead and fall back to NONE when no id matches. Room picks a converter by parameter and return
 * type, so the overloaded toId methods differ only in argument type.
 */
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

public class EnumConverter {

    @TypeConverter
    public static enumUnit toEnumUnit(int input) {
        return enumUnit.fromId(input);
    }

    @TypeConverter
    public static int toId(enumUnit input) {
        // Each toId reads its field or getter without a null check, so a null enum here throws
        // NullPointerException; these columns need non-null values.
        return input.id;
    }


    /**
     * Uses a linear scan, so an unmatched stored id, say 99, loads as NONE instead of throwing.
     */
    @TypeConverter
    public static enumSound toEnumSound(int input) {
        for (enumSound sound : enumSound.values()) {
            if (sound.soundId == input) {
                return sound;
            }
        }
        return enumSound.NONE;
    }

    @TypeConverter
    public static int toId(enumSound input) {
        return input.soundId;
    }


    @TypeConverter
    public static enumError toEnumError(int input) {
        return enumError.fromErrorId(input);
    }

    @TypeConverter
    public static int toId(enumError input) {
        return input.errorId;
    }


    @TypeConverter
    public static enumTrend toEnumTrend(int input) {
        return enumTrend.fromTrendId(input);
    }

    @TypeConverter
    public static int toId(enumTrend input) {
        return input.trendId;
    }


    @TypeConverter
    public static enumEvent toEnumEvent(int input) {
        return enumEvent.fromEventId(input);
    }

    @TypeConverter
    public static int toId(enumEvent input) {
        return input.eventId;
    }


    @TypeConverter
    public static enumAlarm toEnumAlarm(int input) {
        return enumAlarm.fromTypeId(input);
    }

    @TypeConverter
    public static int toId(enumAlarm input) {
        return input.typeId;
    }


    @TypeConverter
    public static enumUnBind toEnumUnBind(int input) {
        return enumUnBind.fromTypeId(input);
    }

    /**
     * enumUnBind is stored through typeId, while the other enums use an id-named getter. Changing
     * any of these values changes what stored rows mean.
     */
    @TypeConverter
    public static int toId(enumUnBind input) {
        return input.typeId;
    }


    @TypeConverter
    public static enumSettingChange toEnumSettingChange(int input) {
        return enumSettingChange.getEnumSettingChange(input);
    }

    @TypeConverter
    public static int toId(enumSettingChange input) {
        // This enum exposes its id through getChangeId rather than a public field.
        return input.getChangeId();
    }


    /**
     * The method name does not matter to Room; this converts a warnId int into enumWarn by its
     * types.
     */
    @TypeConverter
    public static enumWarn toEnumPonit(int input) {
        return enumWarn.fromWarnId(input);
    }

    @TypeConverter
    public static int toId(enumWarn input) {
        return input.warnId;
    }


    /**
     * Uses the same scan as enumSound: an unmatched statusId loads as NONE, and saving it again
     * writes NONE's own statusId.
     */
    @TypeConverter
    public static enumGlucoseStatus toEnumGlucoseStatus(int input) {
        for (enumGlucoseStatus status : enumGlucoseStatus.values()) {
            if (status.statusId == input) {
                return status;
            }
        }
        return enumGlucoseStatus.NONE;
    }

    @TypeConverter
    public static int toId(enumGlucoseStatus input) {
        return input.statusId;
    }


    @TypeConverter
    public static enumCalibrationStatus toEnumCalibrationStatus(int input) {
        return enumCalibrationStatus.fromStatusId(input);
    }

    @TypeConverter
    public static int toId(enumCalibrationStatus input) {
        return input.statusId;
    }

}
