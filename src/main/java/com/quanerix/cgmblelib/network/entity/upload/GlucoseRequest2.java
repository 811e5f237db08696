/*
 * Holds the same reading fields as GlucoseRequest, but the time is a long instead of a Date, so
 * this object holds no mutable Date reference. All members are plain getters and setters without
 * checks, and toString prints each field.
 */
package com.quanerix.cgmblelib.network.entity.upload;

public class GlucoseRequest2 {
    private int userId;
    private String deviceNum;
    /**
     * The long carries no unit or time zone of its own. Whatever the caller puts in is passed
     * through unchanged, and it is 0 when never set.
     */
    private long gtime;
    private float gvalue;
    private float workCurrent;
    private float blankCurrent;
    private float temperature;
    /**
     * 事件编码
     */
    private int eventCode;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public long getGtime() {
        return gtime;
    }

    public void setGtime(long gtime) {
        this.gtime = gtime;
    }

    public float getGvalue() {
        return gvalue;
    }

    public void setGvalue(float gvalue) {
        this.gvalue = gvalue;
    }

    public float getWorkCurrent() {
        return workCurrent;
    }

    public void setWorkCurrent(float workCurrent) {
        this.workCurrent = workCurrent;
    }

    public float getBlankCurrent() {
        return blankCurrent;
    }

    public void setBlankCurrent(float blankCurrent) {
        this.blankCurrent = blankCurrent;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    @Override
    public String toString() {
        // The printed label is GlucoseRequest. In logs, the numeric gtime is what sets this type's
        // output apart.
        return "GlucoseRequest{" + "userId=" + userId + ", deviceNum='" + deviceNum + '\'' + ", gtime=" + gtime + ", gvalue=" + gvalue + ", workCurrent=" + workCurrent + ", blankCurrent=" + blankCurrent + ", temperature=" + temperature + ", eventCode=" + eventCode + '}';
    }
}
