/*
 * Mutable holder for one reading to send: user id, device number, time as a java.util.Date, value,
 * two currents, temperature and an event code. It has only plain getters and setters with no
 * checks, and toString prints every field for logs.
 */
package com.quanerix.cgmblelib.network.entity.upload;

import java.util.Date;

public class GlucoseRequest {
    private int userId;
    private String deviceNum;
    /**
     * setGtime keeps the Date reference it is given, so changing that Date afterwards also changes
     * this request. toString prints it in Date's own format.
     */
    private Date gtime;
    /**
     * The floats default to 0.0 when unset, so a missing value reads the same as a real zero.
     */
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

    public Date getGtime() {
        return gtime;
    }

    public void setGtime(Date gtime) {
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
        return "GlucoseRequest{" + "userId=" + userId + ", deviceNum='" + deviceNum + '\'' + ", gtime=" + gtime + ", gvalue=" + gvalue + ", workCurrent=" + workCurrent + ", blankCurrent=" + blankCurrent + ", temperature=" + temperature + ", eventCode=" + eventCode + '}';
    }
}
