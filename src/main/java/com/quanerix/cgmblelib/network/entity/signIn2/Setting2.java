/*
 * Holds one settings record of twenty-four values: twenty ints, two floats, one long and a String
 * userId. Every getter and setter stores or returns its field unchanged, with no range, pairing or
 * consistency check. An int switch can therefore hold any int, and nothing links
 * userGluWarnLimitLow to userGluWarnLimitHigh. @Keep keeps the class and its members through code
 * shrinking. toString prints all twenty-four values in a grouped order: the userGluWarn and
 * userWarnType values first, then the setting values, and dataUploadSwitch last.
 */
package com.quanerix.cgmblelib.network.entity.signIn2;

import app.ble.support.StringUtils;

import androidx.annotation.Keep;

@Keep
public class Setting2 {
    /**
     * An int rather than a boolean, so any int value is kept as given. It is the last value
     * toString prints.
     */
    private int dataUploadSwitch;
    /**
     * The three settingBleDisconnect values are separate ints with separate setters. Changing one
     * leaves the other two as they were.
     */
    private int settingBleDisconnect;
    private int settingBleDisconnectInterval;
    private int settingBleDisconnectStart;
    /**
     * The only long in the class; every other number here is an int or a float.
     */
    private long settingChangeDate;
    /**
     * An int switch printed in toString between the settingBleDisconnect group and the four
     * settingGlu switches.
     */
    private int settingDndSwitch;
    /**
     * settingEnd and settingWeek are independent ints. toString prints them together, after the
     * settingGlu switches.
     */
    private int settingEnd;
    /**
     * The four settingGlu switches are separate ints. toString prints them as rise, drop, forecast
     * low, forecast high, which is not their declaration order.
     */
    private int settingGluDropRapidSwitch;
    private int settingGluForecastHighSwitch;
    private int settingGluForecastLowSwitch;
    private int settingGluRiseRapidSwitch;
    /**
     * An int the class attaches no meaning to. Nothing here converts the limit fields when it
     * changes.
     */
    private int settingGluUnit;
    private int settingWeek;
    /**
     * The high group has four fields: an int limit, an int interval, a float with the Mm suffix
     * and an int switch. Setting userGluWarnLimitHigh leaves userGluWarnLimitHighMm unchanged, and
     * the reverse also holds, so the two can disagree.
     */
    private int userGluWarnLimitHigh;
    private int userGluWarnLimitHighInterval;
    /**
     * A float, so it keeps fractional values such as 10.5 that the int userGluWarnLimitHigh cannot
     * hold.
     */
    private float userGluWarnLimitHighMm;
    private int userGluWarnLimitHighSwitch;
    /**
     * Mirrors the high group and adds userGluWarnLimitLowSevereInterval, so the low side has five
     * fields to the high side's four.
     */
    private int userGluWarnLimitLow;
    private int userGluWarnLimitLowInterval;
    /**
     * A float beside the int userGluWarnLimitLow. The two are set independently and are never
     * derived from each other.
     */
    private float userGluWarnLimitLowMm;
    private int userGluWarnLimitLowSevereInterval;
    private int userGluWarnLimitLowSwitch;
    /**
     * The only String here, and the first value toString prints. It is set apart from any User
     * object and may differ from one.
     */
    private String userId;
    /**
     * An int printed in toString right after the two Mm floats.
     */
    private int userWarnType;

    public int getDataUploadSwitch() {
        return this.dataUploadSwitch;
    }

    public int getSettingBleDisconnect() {
        return this.settingBleDisconnect;
    }

    public int getSettingBleDisconnectInterval() {
        return this.settingBleDisconnectInterval;
    }

    public int getSettingBleDisconnectStart() {
        return this.settingBleDisconnectStart;
    }

    public long getSettingChangeDate() {
        return this.settingChangeDate;
    }

    public int getSettingDndSwitch() {
        return this.settingDndSwitch;
    }

    public int getSettingEnd() {
        return this.settingEnd;
    }

    public int getSettingGluDropRapidSwitch() {
        return this.settingGluDropRapidSwitch;
    }

    public int getSettingGluForecastHighSwitch() {
        return this.settingGluForecastHighSwitch;
    }

    public int getSettingGluForecastLowSwitch() {
        return this.settingGluForecastLowSwitch;
    }

    public int getSettingGluRiseRapidSwitch() {
        return this.settingGluRiseRapidSwitch;
    }

    public int getSettingGluUnit() {
        return this.settingGluUnit;
    }

    public int getSettingWeek() {
        return this.settingWeek;
    }

    public int getUserGluWarnLimitHigh() {
        return this.userGluWarnLimitHigh;
    }

    public int getUserGluWarnLimitHighInterval() {
        return this.userGluWarnLimitHighInterval;
    }

    public float getUserGluWarnLimitHighMm() {
        return this.userGluWarnLimitHighMm;
    }

    public int getUserGluWarnLimitHighSwitch() {
        return this.userGluWarnLimitHighSwitch;
    }

    public int getUserGluWarnLimitLow() {
        return this.userGluWarnLimitLow;
    }

    public int getUserGluWarnLimitLowInterval() {
        return this.userGluWarnLimitLowInterval;
    }

    public float getUserGluWarnLimitLowMm() {
        return this.userGluWarnLimitLowMm;
    }

    public int getUserGluWarnLimitLowSevereInterval() {
        return this.userGluWarnLimitLowSevereInterval;
    }

    public int getUserGluWarnLimitLowSwitch() {
        return this.userGluWarnLimitLowSwitch;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getUserWarnType() {
        return this.userWarnType;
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

    public void setSettingEnd(int settingEnd) {
        this.settingEnd = settingEnd;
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

    public void setSettingWeek(int settingWeek) {
        this.settingWeek = settingWeek;
    }

    public void setUserGluWarnLimitHigh(int userGluWarnLimitHigh) {
        this.userGluWarnLimitHigh = userGluWarnLimitHigh;
    }

    public void setUserGluWarnLimitHighInterval(int userGluWarnLimitHighInterval) {
        this.userGluWarnLimitHighInterval = userGluWarnLimitHighInterval;
    }

    /**
     * Stores the float as given, including negative or NaN values. No conversion to or from
     * userGluWarnLimitHigh takes place.
     */
    public void setUserGluWarnLimitHighMm(float userGluWarnLimitHighMm) {
        this.userGluWarnLimitHighMm = userGluWarnLimitHighMm;
    }

    public void setUserGluWarnLimitHighSwitch(int userGluWarnLimitHighSwitch) {
        this.userGluWarnLimitHighSwitch = userGluWarnLimitHighSwitch;
    }

    public void setUserGluWarnLimitLow(int userGluWarnLimitLow) {
        this.userGluWarnLimitLow = userGluWarnLimitLow;
    }

    public void setUserGluWarnLimitLowInterval(int userGluWarnLimitLowInterval) {
        this.userGluWarnLimitLowInterval = userGluWarnLimitLowInterval;
    }

    /**
     * Same as the high setter: the float is stored unchanged and userGluWarnLimitLow is left as it
     * was.
     */
    public void setUserGluWarnLimitLowMm(float userGluWarnLimitLowMm) {
        this.userGluWarnLimitLowMm = userGluWarnLimitLowMm;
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

    @Override
    public String toString() {
        // An unset instance begins Setting2{userId='null', userGluWarnLimitLowSwitch=0,
        // userGluWarnLimitHighSwitch=0, userGluWarnLimitLow=0, userGluWarnLimitHigh=0, and the
        // strings are quoted while the numbers are not.
        StringBuilder builder = new StringBuilder("Setting2{userId='");
        builder.append(this.userId);
        builder.append('\'');
        builder.append(", userGluWarnLimitLowSwitch=");
        builder.append(this.userGluWarnLimitLowSwitch);
        builder.append(", userGluWarnLimitHighSwitch=");
        builder.append(this.userGluWarnLimitHighSwitch);
        builder.append(", userGluWarnLimitLow=");
        builder.append(this.userGluWarnLimitLow);
        builder.append(", userGluWarnLimitHigh=");
        builder.append(this.userGluWarnLimitHigh);
        builder.append(", userGluWarnLimitLowMm=");
        // StringBuilder appends a float in decimal form, so an unset Mm field prints 0.0 and a
        // value of 10 prints 10.0, while the int fields print without a decimal point.
        builder.append(this.userGluWarnLimitLowMm);
        builder.append(", userGluWarnLimitHighMm=");
        builder.append(this.userGluWarnLimitHighMm);
        builder.append(", userWarnType=");
        builder.append(this.userWarnType);
        builder.append(", userGluWarnLimitLowInterval=");
        builder.append(this.userGluWarnLimitLowInterval);
        builder.append(", userGluWarnLimitHighInterval=");
        builder.append(this.userGluWarnLimitHighInterval);
        // The low side's extra interval prints here, after the two plain intervals and before the
        // settingBleDisconnect group.
        builder.append(", userGluWarnLimitLowSevereInterval=");
        builder.append(this.userGluWarnLimitLowSevereInterval);
        builder.append(", settingBleDisconnect=");
        builder.append(this.settingBleDisconnect);
        builder.append(", settingBleDisconnectStart=");
        builder.append(this.settingBleDisconnectStart);
        builder.append(", settingBleDisconnectInterval=");
        builder.append(this.settingBleDisconnectInterval);
        builder.append(", settingDndSwitch=");
        builder.append(this.settingDndSwitch);
        builder.append(", settingGluRiseRapidSwitch=");
        builder.append(this.settingGluRiseRapidSwitch);
        builder.append(", settingGluDropRapidSwitch=");
        builder.append(this.settingGluDropRapidSwitch);
        builder.append(", settingGluForecastLowSwitch=");
        builder.append(this.settingGluForecastLowSwitch);
        builder.append(", settingGluForecastHighSwitch=");
        builder.append(this.settingGluForecastHighSwitch);
        builder.append(", settingEnd=");
        builder.append(this.settingEnd);
        builder.append(", settingWeek=");
        builder.append(this.settingWeek);
        builder.append(", settingGluUnit=");
        builder.append(this.settingGluUnit);
        // settingChangeDate prints as its raw long value, with no formatting.
        builder.append(", settingChangeDate=");
        builder.append(this.settingChangeDate);
        builder.append(", dataUploadSwitch=");
        // dataUploadSwitch and the closing brace are handed to StringUtils.appendAndBuild, and its
        // String result is returned.
        return StringUtils.appendAndBuild(builder, this.dataUploadSwitch, '}');
    }
}
