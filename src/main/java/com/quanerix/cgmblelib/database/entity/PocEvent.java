/*
 * Serializable record of one user-logged event tied to a device and a user. The event kind sits in
 * eventId, and per-kind details such as type, dose, intake unit, notes, calibration type and sport
 * duration sit beside it. Time comes from timeInMillis or from separate date parts. getDay,
 * getHour and getMinute prefer timeInMillis when it is above 0 and otherwise fall back to the
 * stored parts, while getMonth and getYear return only the stored parts. uploadType and isUpload
 * carry upload state.
 */
package com.quanerix.cgmblelib.database.entity;

import app.core.AppUtils;

import com.quanerix.cgmblelib.Enum.enumEvent;

import java.io.Serializable;
import java.util.Date;

public class PocEvent implements Serializable {
    private long eventDateCreate = 0;   //此資料創立當下時間
    private long timeInMillis;  //紀錄用戶是在什麼時間紀錄的
    private String deviceUUID,userId;

    //-----事件種類-----
    private enumEvent eventId = enumEvent.NONE;

    //-----各種事件-----
    private int glucoseId;

    private int type;
    private String typeName;

    private int typeDose;

    private int intakeUnit;

    private String notes;

    private int calibrationType;
    /**
     * These stored parts are read by getDay, getHour and getMinute only when timeInMillis is 0 or
     * negative, and getDateOfDay never reads them.
     */
    private int sportDuration,day,month,year,hour,minute;

    private int uploadType;
    private boolean isUpload;

    public int getCalibrationType() {
        return calibrationType;
    }

    /**
     * Returns the recorded time as zero-padded "HH:mm", or an empty string when no time is set.
     */
    public String getDateOfDay() {
        // Each part is padded by hand: hour 7 and minute 5 give "07:05", while 14 and 30 give
        // "14:30". Unlike getHour and getMinute, there is no fallback to the stored hour and
        // minute here.
        if (timeInMillis > 0) {
            int hour = AppUtils.getHourOfDay(timeInMillis);
            int minute = AppUtils.getMinute(timeInMillis);
            return (hour < 10 ? "0" + hour : (hour)) + ":" + (minute < 10 ? "0" + minute : (minute));
        }
        return "";
    }

    public int getDay() {
        // timeInMillis wins whenever it is above 0. For example, with timeInMillis 0 and
        // setDay(12), this returns 12.
        if (timeInMillis > 0) {
            return AppUtils.getDayOfMonth(timeInMillis);
        }
        return day;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public long getEventDateCreate() {
        return eventDateCreate;
    }

    public enumEvent getEventId() {
        return eventId;
    }

    public int getGlucoseId() {
        return glucoseId;
    }

    public int getHour() {
        if (timeInMillis > 0) {
            return AppUtils.getHourOfDay(timeInMillis);
        }
        return hour;
    }
    public int getIntakeUnit() {
        return intakeUnit;
    }

    public int getMinute() {
        if (timeInMillis > 0) {
            return AppUtils.getMinute(timeInMillis);
        }
        return minute;
    }

    /**
     * Returns the stored field without consulting timeInMillis, so it stays 0 unless setMonth was
     * called.
     */
    public int getMonth() {
        return month;
    }

    public String getNotes() {
        return notes;
    }

    public int getSportDuration() {
        return sportDuration;
    }

    /**
     * Never null: with timeInMillis unset (0) this gives the epoch date rather than no date.
     */
    public Date getTime() {
        return new Date(timeInMillis);
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public int getType() {
        return type;
    }

    public int getTypeDose() {
        return typeDose;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getUploadType() {
        return uploadType;
    }

    public String getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setCalibrationType(int calibrationType) {
        this.calibrationType = calibrationType;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setEventDateCreate(long eventDateCreate) {
        this.eventDateCreate = eventDateCreate;
    }

    public void setEventId(enumEvent eventId) {
        this.eventId = eventId;
    }

    public void setGlucoseId(int glucoseId) {
        this.glucoseId = glucoseId;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setIntakeUnit(int intakeUnit) {
        this.intakeUnit = intakeUnit;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSportDuration(int sportDuration) {
        this.sportDuration = sportDuration;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeDose(int typeDose) {
        this.typeDose = typeDose;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Leaves out the date parts and intake unit, so two events that differ only there print the
     * same.
     */
    @Override
    public String toString() {
        return "PocEvent{" +
                "eventDateCreate=" + eventDateCreate +
                ", timeInMillis=" + timeInMillis +
                ", deviceUUID='" + deviceUUID + '\'' +
                ", userId='" + userId + '\'' +
                ", eventId=" + eventId +
                ", glucoseId=" + glucoseId +
                ", type=" + type +
                ", typeName='" + typeName + '\'' +
                ", typeDose=" + typeDose +
                ", sportDuration=" + sportDuration +
                ", notes='" + notes + '\'' +
                ", calibrationType=" + calibrationType +
                ", uploadType=" + uploadType +
                ", isUpload=" + isUpload +
                '}';
    }
}
