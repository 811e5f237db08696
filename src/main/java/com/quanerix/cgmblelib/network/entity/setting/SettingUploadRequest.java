/*
 * Carries one user's alert and device settings for an upload call: a token and userId, low and
 * high glucose limits with their switches and intervals, BleDisconnect values, Dnd and
 * rapid-change switches, a unit code and a change time. It is a mutable bean with a getter and
 * setter per field and no checks. Every field starts as 0, 0.0f or null and keeps whatever a
 * caller writes. Switches are ints rather than booleans, so the meaning of each value is not fixed
 * here.
 */
package com.quanerix.cgmblelib.network.entity.setting;

public class SettingUploadRequest {

    /**
     * dataUploadSwitch has a getter and setter like the rest but is left out of toString, so its
     * value never appears in that output.
     */
    private int dataUploadSwitch;
    /**
     * settingBleDisconnect, settingBleDisconnectStart and settingBleDisconnectInterval are stored
     * as three separate ints, and nothing here checks that the start and interval fit together.
     */
    private int settingBleDisconnect;
    private int settingBleDisconnectInterval;
    private int settingBleDisconnectStart;
    /**
     * settingChangeDate is the only long field; toString wraps it in single quotes even though it
     * is a number.
     */
    private long settingChangeDate;
    private int settingDndSwitch;
    private int settingGluDropRapidSwitch;
    private int settingGluForecastHighSwitch;
    private int settingGluForecastLowSwitch;
    private int settingGluRiseRapidSwitch;
    /**
     * settingGluUnit is an int code. The class does not convert userGluWarnLimitLow or
     * userGluWarnLimitHigh when this code changes, so callers must keep the limits in the unit the
     * code names.
     */
    private int settingGluUnit;
    private String token;
    /**
     * The two limits are floats, so a value such as 3.9 keeps its fraction, while every interval
     * next to them is a whole int.
     */
    private float userGluWarnLimitHigh;
    private int userGluWarnLimitHighInterval;
    private int userGluWarnLimitHighSwitch;
    private float userGluWarnLimitLow;
    private int userGluWarnLimitLowInterval;
    /**
     * The low limit has two intervals, LowInterval and LowSevereInterval, while the high limit has
     * only one.
     */
    private int userGluWarnLimitLowSevereInterval;
    private int userGluWarnLimitLowSwitch;
    /**
     * userId is a String here, yet toString prints it without the quotes it puts around token.
     */
    private String userId;
    /**
     * userWarnType is a bare int code with no range check.
     */
    private int userWarnType;

    public int getDataUploadSwitch() {
        return dataUploadSwitch;
    }

    public int getSettingBleDisconnect() {
        return settingBleDisconnect;
    }

    public int getSettingBleDisconnectInterval() {
        return settingBleDisconnectInterval;
    }

    public int getSettingBleDisconnectStart() {
        return settingBleDisconnectStart;
    }

    public long getSettingChangeDate() {
        return settingChangeDate;
    }

    public int getSettingDndSwitch() {
        return settingDndSwitch;
    }

    public int getSettingGluDropRapidSwitch() {
        return settingGluDropRapidSwitch;
    }

    public int getSettingGluForecastHighSwitch() {
        return settingGluForecastHighSwitch;
    }

    public int getSettingGluForecastLowSwitch() {
        return settingGluForecastLowSwitch;
    }

    public int getSettingGluRiseRapidSwitch() {
        return settingGluRiseRapidSwitch;
    }

    public int getSettingGluUnit() {
        return settingGluUnit;
    }

    public String getToken() {
        return token;
    }

    public float getUserGluWarnLimitHigh() {
        return userGluWarnLimitHigh;
    }

    public int getUserGluWarnLimitHighInterval() {
        return userGluWarnLimitHighInterval;
    }

    public int getUserGluWarnLimitHighSwitch() {
        return userGluWarnLimitHighSwitch;
    }

    public float getUserGluWarnLimitLow() {
        return userGluWarnLimitLow;
    }

    public int getUserGluWarnLimitLowInterval() {
        return userGluWarnLimitLowInterval;
    }

    public int getUserGluWarnLimitLowSevereInterval() {
        return userGluWarnLimitLowSevereInterval;
    }

    public int getUserGluWarnLimitLowSwitch() {
        return userGluWarnLimitLowSwitch;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserWarnType() {
        return userWarnType;
    }

    public void setDataUploadSwitch(int dataUploadSwitch) {
        this.dataUploadSwitch = dataUploadSwitch;
    }

    public void setSettingBleDisconnect(int settingBleDisconnect) {
        this.settingBleDisconnect = settingBleDisconnect;
    }

    public void setSettingBleDisconnectInterval(int settingBleDisconnectInterval) {
        this.settingBleDisconnectInterval = settingBleDisconnectInterval;
    }

    public void setSettingBleDisconnectStart(int settingBleDisconnectStart) {
        this.settingBleDisconnectStart = settingBleDisconnectStart;
    }

    public void setSettingChangeDate(long settingChangeDate) {
        this.settingChangeDate = settingChangeDate;
    }

    public void setSettingDndSwitch(int settingDndSwitch) {
        this.settingDndSwitch = settingDndSwitch;
    }

    public void setSettingGluDropRapidSwitch(int settingGluDropRapidSwitch) {
        this.settingGluDropRapidSwitch = settingGluDropRapidSwitch;
    }

    public void setSettingGluForecastHighSwitch(int settingGluForecastHighSwitch) {
        this.settingGluForecastHighSwitch = settingGluForecastHighSwitch;
    }

    public void setSettingGluForecastLowSwitch(int settingGluForecastLowSwitch) {
        this.settingGluForecastLowSwitch = settingGluForecastLowSwitch;
    }

    public void setSettingGluRiseRapidSwitch(int settingGluRiseRapidSwitch) {
        this.settingGluRiseRapidSwitch = settingGluRiseRapidSwitch;
    }

    public void setSettingGluUnit(int settingGluUnit) {
        this.settingGluUnit = settingGluUnit;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserGluWarnLimitHigh(float userGluWarnLimitHigh) {
        this.userGluWarnLimitHigh = userGluWarnLimitHigh;
    }

    public void setUserGluWarnLimitHighInterval(int userGluWarnLimitHighInterval) {
        this.userGluWarnLimitHighInterval = userGluWarnLimitHighInterval;
    }

    public void setUserGluWarnLimitHighSwitch(int userGluWarnLimitHighSwitch) {
        this.userGluWarnLimitHighSwitch = userGluWarnLimitHighSwitch;
    }

    public void setUserGluWarnLimitLow(float userGluWarnLimitLow) {
        this.userGluWarnLimitLow = userGluWarnLimitLow;
    }

    public void setUserGluWarnLimitLowInterval(int userGluWarnLimitLowInterval) {
        this.userGluWarnLimitLowInterval = userGluWarnLimitLowInterval;
    }

    public void setUserGluWarnLimitLowSevereInterval(int userGluWarnLimitLowSevereInterval) {
        this.userGluWarnLimitLowSevereInterval = userGluWarnLimitLowSevereInterval;
    }

    public void setUserGluWarnLimitLowSwitch(int userGluWarnLimitLowSwitch) {
        this.userGluWarnLimitLowSwitch = userGluWarnLimitLowSwitch;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserWarnType(int userWarnType) {
        this.userWarnType = userWarnType;
    }

    /**
     * Lists fields in its own order, not declaration order: token and user fields come first, then
     * the settings fields, with settingChangeDate last. For example, token abc and userId u1 with
     * nothing else set give SettingUploadRequest{token='abc', userId=u1, ...,
     * userGluWarnLimitLow=0.0, ..., settingChangeDate='0'}. A float limit of 10 prints as 10.0.
     */
    @Override
    public String toString() {
        return "SettingUploadRequest{" +
                "token='" + token + '\'' +
                ", userId=" + userId +
                ", userGluWarnLimitLowSwitch=" + userGluWarnLimitLowSwitch +
                ", userGluWarnLimitHighSwitch=" + userGluWarnLimitHighSwitch +
                ", userGluWarnLimitLow=" + userGluWarnLimitLow +
                ", userGluWarnLimitHigh=" + userGluWarnLimitHigh +
                ", userWarnType=" + userWarnType +
                ", userGluWarnLimitLowInterval=" + userGluWarnLimitLowInterval +
                ", userGluWarnLimitHighInterval=" + userGluWarnLimitHighInterval +
                ", userGluWarnLimitLowSevereInterval=" + userGluWarnLimitLowSevereInterval +
                ", settingBleDisconnect=" + settingBleDisconnect +
                ", settingBleDisconnectStart=" + settingBleDisconnectStart +
                ", settingBleDisconnectInterval=" + settingBleDisconnectInterval +
                ", settingDndSwitch=" + settingDndSwitch +
                ", settingGluRiseRapidSwitch=" + settingGluRiseRapidSwitch +
                ", settingGluDropRapidSwitch=" + settingGluDropRapidSwitch +
                ", settingGluForecastLowSwitch=" + settingGluForecastLowSwitch +
                ", settingGluForecastHighSwitch=" + settingGluForecastHighSwitch +
                ", settingGluUnit=" + settingGluUnit +
                ", settingChangeDate='" + settingChangeDate + '\'' +
                '}';
    }
}
