/*
 * Mutable record of one glucose reading sent in an UploadRequest's gluList. It holds identity
 * fields (userId, glucoseId, glucoseDate), the float readings Iw, Ib and T, a float and an int
 * glucose value, trend, error, warning and calibration codes, two counts and an algorithm string.
 * No accessor converts or derives anything, so keeping the paired value fields consistent is the
 * caller's job. Numeric fields start at 0 and strings at null until set.
 */
package com.quanerix.cgmblelib.network.entity.upload;

/**
 * 血糖数据
 */
public class Glucose {

    /**
     * userId : 用户id
     * glucoseId : 血糖唯一id
     * glucoseDate : 血糖时间
     * glucoseIw : 电流Iw(导入导出)
     * glucoseIb : 电流Ib(导入导出)
     * glucoseT : 温度T(导入导出)
     * glucoseBgMg : 手测血糖（mmol/L）
     * glucoseTrend : 趋势
     * glucoseErrorCode : 错误码 (0:无错误, 1:无异常, 2:无信号）
     * glucoseWarnCode : 警告码 （0:无，1:无原因,2:电流超上限，3:P超上限，4:电量不足，5:探头拔出，6:残留干扰，7:电流下线，8:T超范围，9:P偏大，10:P偏小）
     * glucoseValueMg : 连续血糖(mmol/L)
     * glucoseValue : 连续血糖原值(mmol/L)
     * glucoseStatusCalibration : 标定状态 （0:等待标定，1:等待第一标，2:等待第二标，3:非两点式不用标，4:已校准）
     * bgCount : 手测校验个数(1:第一校验，2:标定)
     * bgICount : 手测校验电流个数(1:第一校验，2:标定)
     * glucoseAlgorithm : 产品算法版本
     */
    private String userId;
    private int glucoseId;
    /**
     * A long defaulting to 0; nothing here fills it from the clock.
     */
    private long glucoseDate;
    /**
     * Iw, Ib and T are floats, so they keep only about seven significant digits.
     */
    private float glucoseIw;
    private float glucoseIb;
    private float glucoseT;
    private int glucoseBgMg;
    private int glucoseTrend;
    /**
     * Unset codes stay 0, which the legend above pairs with no error and no warning, so a reading
     * whose codes were never set looks problem-free.
     */
    private int glucoseErrorCode;
    private int glucoseWarnCode;
    /**
     * glucoseValueMg is an int while glucoseValue is a float; nothing converts one into the other,
     * e.g. setting glucoseValue to 6.8f leaves glucoseValueMg at 0.
     */
    private int glucoseValueMg;
    private float glucoseValue;
    /**
     * Defaults to 0, the first status in the legend. Its accessors are named
     * getGlucoseStatusCalibation and setGlucoseStatusCalibation, which differ from the field name,
     * so mapping by field and mapping by accessor yield different property names; renaming one
     * side alone changes what such mappers see.
     */
    private int glucoseStatusCalibration;
    /**
     * Both counts default to 0, a value the legend does not list, so unset counts differ from its
     * 1 and 2.
     */
    private int bgCount;
    private int bgICount;
    private String glucoseAlgorithm;

    public int getBgCount() {
        return bgCount;
    }

    public int getBgICount() {
        return bgICount;
    }

    public String getGlucoseAlgorithm() {
        return glucoseAlgorithm;
    }

    public int getGlucoseBgMg() {
        return glucoseBgMg;
    }

    public long getGlucoseDate() {
        return glucoseDate;
    }

    public int getGlucoseErrorCode() {
        return glucoseErrorCode;
    }

    public float getGlucoseIb() {
        return glucoseIb;
    }

    public int getGlucoseId() {
        return glucoseId;
    }

    public float getGlucoseIw() {
        return glucoseIw;
    }

    public int getGlucoseStatusCalibation() {
        return glucoseStatusCalibration;
    }

    public float getGlucoseT() {
        return glucoseT;
    }

    public int getGlucoseTrend() {
        return glucoseTrend;
    }

    public float getGlucoseValue() {
        return glucoseValue;
    }

    public int getGlucoseValueMg() {
        return glucoseValueMg;
    }

    public int getGlucoseWarnCode() {
        return glucoseWarnCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setBgCount(int bgCount) {
        this.bgCount = bgCount;
    }

    public void setBgICount(int bgICount) {
        this.bgICount = bgICount;
    }

    public void setGlucoseAlgorithm(String glucoseAlgorithm) {
        this.glucoseAlgorithm = glucoseAlgorithm;
    }

    public void setGlucoseBgMg(int glucoseBgMg) {
        this.glucoseBgMg = glucoseBgMg;
    }

    public void setGlucoseDate(long glucoseDate) {
        this.glucoseDate = glucoseDate;
    }

    public void setGlucoseErrorCode(int glucoseErrorCode) {
        this.glucoseErrorCode = glucoseErrorCode;
    }

    public void setGlucoseIb(float glucoseIb) {
        this.glucoseIb = glucoseIb;
    }

    public void setGlucoseId(int glucoseId) {
        this.glucoseId = glucoseId;
    }

    public void setGlucoseIw(float glucoseIw) {
        this.glucoseIw = glucoseIw;
    }

    public void setGlucoseStatusCalibation(int glucoseStatusCalibration) {
        this.glucoseStatusCalibration = glucoseStatusCalibration;
    }

    public void setGlucoseT(float glucoseT) {
        this.glucoseT = glucoseT;
    }

    public void setGlucoseTrend(int glucoseTrend) {
        this.glucoseTrend = glucoseTrend;
    }

    public void setGlucoseValue(float glucoseValue) {
        this.glucoseValue = glucoseValue;
    }

    public void setGlucoseValueMg(int glucoseValueMg) {
        this.glucoseValueMg = glucoseValueMg;
    }

    public void setGlucoseWarnCode(int glucoseWarnCode) {
        this.glucoseWarnCode = glucoseWarnCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // userId is printed without quotes while glucoseAlgorithm is quoted, so nulls show as
        // userId=null and glucoseAlgorithm='null'.
        return "Glucose{" +
                "userId=" + userId + ", glucoseId=" + glucoseId +
                ", glucoseDate=" + glucoseDate +
                ", glucoseIw=" + glucoseIw +
                ", glucoseIb=" + glucoseIb +
                ", glucoseT=" + glucoseT +
                ", glucoseBgMg=" + glucoseBgMg +
                ", glucoseTrend=" + glucoseTrend +
                ", glucoseErrorCode=" + glucoseErrorCode +
                ", glucoseWarnCode=" + glucoseWarnCode +
                ", glucoseValueMg=" + glucoseValueMg +
                ", glucoseValue=" + glucoseValue +
                ", glucoseStatusCalibration=" + glucoseStatusCalibration +
                ", bgCount=" + bgCount +
                ", bgICount=" + bgICount +
                ", glucoseAlgorithm='" + glucoseAlgorithm + '\'' +
                '}';
    }
}
