/*
 * Reading record for sending that adds an event value and two int flags to GlucoseRequest's
 * fields, with the time held as a String. Every member is a plain getter or setter with no checks,
 * so the 0 and 1 values described on the flags are not enforced here.
 */
package com.quanerix.cgmblelib.network.entity.upload;

public class GlucoseRequest3 {

    private int userId;
    private String deviceNum;
    /**
     * Kept as text, so the date format is fixed by whoever fills it, not by this class.
     */
    private String gtime;
    private float gvalue;
    private float workCurrent;
    private float blankCurrent;
    private float temperature;
    /**
     * 事件编码
     */
    private int eventCode;
    /**
     * 事件值
     */
    private float eventValue;

    /**
     * 26切换bg单位标识，1:在传输字段eventValue 为消息对应的标识值
     */
    private int bgCount;

    /**
     * 26切换bg单位标识，0:未修改 1:修改
     */
    private int bgICount;

    /**
     * The flag accessors come first but behave like the rest: the int is stored and returned
     * unchanged. Both flags read 0 when never set, which bgICount's own comment treats as
     * unmodified.
     */
    public int getBgCount() {
        return bgCount;
    }

    public void setBgCount(int bgCount) {
        this.bgCount = bgCount;
    }

    public int getBgICount() {
        return bgICount;
    }

    public void setBgICount(int bgICount) {
        this.bgICount = bgICount;
    }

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

    public String getGtime() {
        return gtime;
    }

    public void setGtime(String gtime) {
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

    public float getEventValue() {
        return eventValue;
    }

    public void setEventValue(float eventValue) {
        this.eventValue = eventValue;
    }

    @Override
    public String toString() {
        // The text omits bgCount and bgICount, so a logged request does not show the two flags.
        return "GlucoseRequest3{" + "userId=" + userId + ", deviceNum='" + deviceNum + '\'' + ", gtime='" + gtime + '\'' + ", gvalue=" + gvalue + ", workCurrent=" + workCurrent + ", blankCurrent=" + blankCurrent + ", temperature=" + temperature + ", eventCode=" + eventCode + ", eventValue=" + eventValue + '}';
    }
}
