/*
 * Holds one glucose reading: who and which device produced it, when, three float inputs Iw, Ib and
 * T, display values in two units, trend, error and warning codes, calibration status, an upload
 * flag, counters, early-warning minutes, an algorithm string and five voltage fields. Most members
 * only store and return a field. The date helpers and the calendar-part getters all read
 * glucoseTime, so setGlucoseTime must be called before any of them, or they throw a
 * NullPointerException. getGlucoseByUnit chooses between the two display values, and both display
 * getters round on the way out rather than when the value is stored.
 */
package com.quanerix.cgmblelib.database.entity;

import app.core.AppUtils;

import com.quanerix.cgmblelib.Enum.enumCalibrationStatus;
import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumTrend;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.Enum.enumWarn;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements Cloneable so clone can use Object.clone, and Serializable so a reading can be written
 * out with its enum fields.
 */
public class PocGlucose implements Cloneable, Serializable {

    private String userId;
    private String deviceUUID;
    private int glucoseId;
    private Date glucoseTime;
    private float Iw;
    private float Ib;
    private float T;

    /**
     * Starts at 0, so a reading whose setter was never called reports 0 rather than a missing
     * value.
     */
    private int bgMG = 0;

    private enumTrend trend = enumTrend.NONE;

    private enumError errorCode = enumError.NONE;

    private enumWarn warnCode = enumWarn.NONE;

    /**
     * Stored as an int and passed through AppUtils.roundToIntValue on read. The setter stores the
     * value exactly as given.
     */
    private int showGlucoseMG = 0;

    /**
     * Kept at full float precision. Only getShowGlucose rounds it to one decimal, so toString
     * prints the unrounded value.
     */
    private float showGlucose = 0;

    /**
     * Has no default and stays null until setCalibrationStatus is called.
     */
    private enumCalibrationStatus mCalibrationStatus;

    private boolean isUploadPOCNetWork = false;
    private int BGCount;
    private int BGICount;
    private int hypoglycemiaEarlyWarnMinutes;
    private int hyperglycemiaEarlyWarnMinutes;

    private String algorithm;


    /**
     * All five voltage fields start at -1 and keep that value until their setters are called.
     */
    private int voltage_WE = -1;
    private int voltage_BE = -1;
    private int voltage_RE = -1;
    private int voltage_CE = -1;
    private int voltage_B = -1;

    private boolean isVoltageCover = false;

    @Override
    public PocGlucose clone() {
        try {
            // Object.clone copies field references, so the clone shares the same Date instance.
            // Mutating that Date through getGlucoseTime changes both copies, while setGlucoseTime
            // on one copy does not affect the other.
            return (PocGlucose) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable. AssertionError turns the
            // checked exception into an unchecked one so callers need no try block.
            throw new AssertionError();
        }
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public int getBGCount() {
        return BGCount;
    }


    public int getBGICount() {
        return BGICount;
    }


    public int getBgMG() {
        return bgMG;
    }

    public enumCalibrationStatus getCalibrationStatus() {
        return mCalibrationStatus;
    }

    /**
     * Formats glucoseTime as year/MM/dd HH:mm in the default time zone of Calendar.getInstance.
     * Calendar.MONTH is zero-based, hence the +1: index 2 becomes 3 and is padded to "03", and
     * hour 9 becomes "09". The year is never padded.
     */
    public String getDate() {
        Calendar calendar = Calendar.getInstance();
        // Clears every calendar field before setting the instant, so no field from the current
        // time survives into the result.
        calendar.clear();
        calendar.setTimeInMillis(this.glucoseTime.getTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        String mon = month < 10 ? "0" + month : String.valueOf(month);
        String dd = day < 10 ? "0" + day : String.valueOf(day);
        String hh = hour < 10 ? "0" + hour : String.valueOf(hour);
        String mn = min < 10 ? "0" + min : String.valueOf(min);

        return String.valueOf(year) + "/" + mon + "/" + dd + " " + hh + ":" + mn;
    }


    /**
     * Same conversion as getDate but keeps only the time of day, e.g. hour 7 and minute 5 give
     * "07:05".
     */
    public String getDateOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(this.glucoseTime.getTime());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        String hh = hour < 10 ? "0" + hour : String.valueOf(hour);
        String mn = min < 10 ? "0" + min : String.valueOf(min);

        return hh + ":" + mn;
    }

    /**
     * Identical to getDate except that the date parts are joined with "-" instead of "/".
     */
    public String getDateWithLine() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(this.glucoseTime.getTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        String mon = month < 10 ? "0" + month : String.valueOf(month);
        String dd = day < 10 ? "0" + day : String.valueOf(day);
        String hh = hour < 10 ? "0" + hour : String.valueOf(hour);
        String mn = min < 10 ? "0" + min : String.valueOf(min);

        return String.valueOf(year) + "-" + mon + "-" + dd + " " + hh + ":" + mn;
    }

    /**
     * Passes the epoch milliseconds of glucoseTime to AppUtils. getHour, getMinute, getMonth and
     * getYear follow the same pattern.
     */
    public int getDay() {
        return AppUtils.getDayOfMonth(this.glucoseTime.getTime());
    }


    public String getDeviceUUID() {
        return deviceUUID;
    }

    public enumError getErrorCode() {
        return errorCode;
    }

    /**
     * For enumUnit.MG it returns the rounded integer display value widened to float. Every other
     * unit, including null, falls through to the one-decimal value.
     */
    public float getGlucoseByUnit(enumUnit unit) {
        if (unit == enumUnit.MG) {
            return getShowGlucoseMG();
        }
        return getShowGlucose();
    }

    public int getGlucoseId() {
        return glucoseId;
    }

    public Date getGlucoseTime() {
        return glucoseTime;
    }

    public int getHour() {
        return AppUtils.getHourOfDay(this.glucoseTime.getTime());
    }


    public int getHyperglycemiaEarlyWarnMinutes() {
        return hyperglycemiaEarlyWarnMinutes;
    }


    public int getHypoglycemiaEarlyWarnMinutes() {
        return hypoglycemiaEarlyWarnMinutes;
    }

    public float getIb() {
        return Ib;
    }

    public float getIw() {
        return Iw;
    }

    public int getMinute() {
        return AppUtils.getMinute(this.glucoseTime.getTime());
    }

    public int getMonth() {
        return AppUtils.getMonth(this.glucoseTime.getTime());
    }

    public float getShowGlucose() {
        // Rounds on each read, so a stored value such as 5.46 is returned in AppUtils' one-decimal
        // form while the field itself keeps 5.46.
        return AppUtils.roundToOneDecimal(showGlucose);
    }

    public int getShowGlucoseMG() {
        return AppUtils.roundToIntValue(showGlucoseMG);
    }

    public float getT() {
        return T;
    }

    public enumTrend getTrend() {
        return trend;
    }

    public String getUserId() {
        return userId;
    }

    public int getVoltage_B() {
        return voltage_B;
    }

    public int getVoltage_BE() {
        return voltage_BE;
    }

    public int getVoltage_CE() {
        return voltage_CE;
    }

    public int getVoltage_RE() {
        return voltage_RE;
    }

    public int getVoltage_WE() {
        return voltage_WE;
    }

    public enumWarn getWarnCode() {
        return warnCode;
    }

    public int getYear() {
        return AppUtils.getYear(this.glucoseTime.getTime());

    }

    public boolean isUploadPOCNetWork() {
        return isUploadPOCNetWork;
    }

    public boolean isVoltageCover() {
        return isVoltageCover;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public void setBGCount(int BGCount) {
        this.BGCount = BGCount;
    }

    public void setBGICount(int BGICount) {
        this.BGICount = BGICount;
    }

    public void setBgMG(int bgMG) {
        this.bgMG = bgMG;
    }

    public void setCalibrationStatus(enumCalibrationStatus calibrationStatus) {
        mCalibrationStatus = calibrationStatus;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setErrorCode(enumError errorCode) {
        this.errorCode = errorCode;
    }

    public void setGlucoseId(int glucoseId) {
        this.glucoseId = glucoseId;
    }

    public void setGlucoseTime(Date glucoseTime) {
        this.glucoseTime = glucoseTime;
    }

    public void setHyperglycemiaEarlyWarnMinutes(int hyperglycemiaEarlyWarnMinutes) {
        this.hyperglycemiaEarlyWarnMinutes = hyperglycemiaEarlyWarnMinutes;
    }

    public void setHypoglycemiaEarlyWarnMinutes(int hypoglycemiaEarlyWarnMinutes) {
        this.hypoglycemiaEarlyWarnMinutes = hypoglycemiaEarlyWarnMinutes;
    }

    public void setIb(float ib) {
        Ib = ib;
    }

    public void setIw(float iw) {
        Iw = iw;
    }

    public void setShowGlucose(float showGlucose) {
        this.showGlucose = showGlucose;
    }

    public void setShowGlucoseMG(int showGlucoseMG) {
        this.showGlucoseMG = showGlucoseMG;
    }

    public void setT(float t) {
        T = t;
    }

    public void setTrend(enumTrend trend) {
        this.trend = trend;
    }

    public void setUploadPOCNetWork(boolean uploadPOCNetWork) {
        isUploadPOCNetWork = uploadPOCNetWork;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVoltageCover(boolean voltageCover) {
        isVoltageCover = voltageCover;
    }

    public void setVoltage_B(int voltage_B) {
        this.voltage_B = voltage_B;
    }

    public void setVoltage_BE(int voltage_BE) {
        this.voltage_BE = voltage_BE;
    }

    public void setVoltage_CE(int voltage_CE) {
        this.voltage_CE = voltage_CE;
    }

    public void setVoltage_RE(int voltage_RE) {
        this.voltage_RE = voltage_RE;
    }

    public void setVoltage_WE(int voltage_WE) {
        this.voltage_WE = voltage_WE;
    }

    public void setWarnCode(enumWarn warnCode) {
        this.warnCode = warnCode;
    }

    @Override

    public String toString() {
        // Reads the fields directly instead of using the getters, so it shows the stored unrounded
        // display values. glucoseTime appears in Date's default toString form.
        return "PocGlucose{" + "userId='" + userId + '\'' + ", deviceUUID='" + deviceUUID + '\'' + ", glucoseId=" + glucoseId + ", glucoseTime=" + glucoseTime + ", Iw=" + Iw + ", Ib=" + Ib + ", T=" + T + ", bgMG=" + bgMG + ", trend=" + trend + ", errorCode=" + errorCode + ", warnCode=" + warnCode + ", showGlucoseMG=" + showGlucoseMG + ", showGlucose=" + showGlucose + ", mCalibrationStatus=" + mCalibrationStatus + ", isUploadPOCNetWork=" + isUploadPOCNetWork + ", BGCount=" + BGCount + ", BGICount=" + BGICount + ", hypoglycemiaEarlyWarnMinutes=" + hypoglycemiaEarlyWarnMinutes + ", hyperglycemiaEarlyWarnMinutes=" + hyperglycemiaEarlyWarnMinutes + ", algorithm='" + algorithm + '\'' + ", voltage_WE=" + voltage_WE + ", voltage_BE=" + voltage_BE + ", voltage_RE=" + voltage_RE + ", voltage_CE=" + voltage_CE + ", isVoltageCover=" + isVoltageCover + '}';
    }
}
