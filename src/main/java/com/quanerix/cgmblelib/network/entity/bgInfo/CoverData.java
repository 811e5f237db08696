/*
 * Plain record of one overwritten reading: user, glucose id and index, device number, a text time,
 * the value, two currents, a temperature, and an event code and value. It holds data only. Each
 * setter stores its argument as given, each getter returns it, and toString lists every field.
 */
package com.quanerix.cgmblelib.network.entity.bgInfo;

/**
 * 被覆盖的历史数据
 */
public class CoverData {
    private int userId;
    /**
     * glucoseId and glucoseIndex are two separate ints, and nothing here ties one to the other.
     */
    private int glucoseId;
    private int glucoseIndex;
    private String deviceNum;
    /**
     * The time stays a String here, unlike GlucoseRequest's Date and GlucoseRequest2's long, so
     * any conversion must be done by the code that fills this object.
     */
    private String dtime;
    /**
     * The float fields start at 0.0 when never set, so an unset reading cannot be told apart from
     * a real zero.
     */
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGlucoseId() {
        return glucoseId;
    }

    public void setGlucoseId(int glucoseId) {
        this.glucoseId = glucoseId;
    }

    public int getGlucoseIndex() {
        return glucoseIndex;
    }

    public void setGlucoseIndex(int glucoseIndex) {
        this.glucoseIndex = glucoseIndex;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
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
        return "CoverData{" + "userId=" + userId + ", glucoseId=" + glucoseId + ", glucoseIndex=" + glucoseIndex + ", deviceNum='" + deviceNum + '\'' + ", dtime='" + dtime + '\'' + ", gvalue=" + gvalue + ", workCurrent=" + workCurrent + ", blankCurrent=" + blankCurrent + ", temperature=" + temperature + ", eventCode=" + eventCode + ", eventValue=" + eventValue + '}';
    }
}
