/*
 * Carries one device entry of seventeen fields: strings for identity and sensor text, ints for
 * counts and flags, and longs for the date and time values. Each field is reached only through its
 * paired getter and setter, which store the value exactly as given with no range or null check.
 * Unset numbers therefore read 0 and unset strings read null. @Keep keeps the class and its
 * members through code shrinking. toString prints sixteen of the fields, and latestGlucoseTime
 * does not appear in its output.
 */
package com.quanerix.cgmblelib.network.entity.signIn2;

import app.ble.support.StringUtils;

import androidx.annotation.Keep;

@Keep
public class DeviceListBean {
    private String deviceAddress;
    /**
     * deviceCountEnd and deviceCountInit are separate ints with separate setters. Nothing here
     * ties one to the other or orders them.
     */
    private int deviceCountEnd;
    private int deviceCountInit;
    /**
     * The five deviceDate fields are longs, so they can hold values beyond the int range. Each is
     * set on its own, so nothing here keeps them in any order relative to each other.
     */
    private long deviceDateBind;
    private long deviceDateConnect;
    private long deviceDateDisconnect;
    private long deviceDateEndInit;
    private long deviceDateUnbind;
    private String deviceInfoInputSensor;
    private String deviceInfoSensor;
    private String deviceSN;
    private String deviceType;
    /**
     * deviceTypeUnbind and deviceUnbindSure are plain ints rather than booleans, so any int value
     * is stored as given.
     */
    private int deviceTypeUnbind;
    private int deviceUnbindSure;
    /**
     * An int id set separately from the long latestGlucoseTime, so nothing keeps the two in step.
     */
    private int latestGlucoseId;
    private long latestGlucoseTime;
    /**
     * A String, unlike the numeric latestGlucoseId, and the first field that toString prints.
     */
    private String wearingRecordId;

    public String getDeviceAddress() {
        return this.deviceAddress;
    }

    public int getDeviceCountEnd() {
        return this.deviceCountEnd;
    }

    public int getDeviceCountInit() {
        return this.deviceCountInit;
    }

    public long getDeviceDateBind() {
        return this.deviceDateBind;
    }

    public long getDeviceDateConnect() {
        return this.deviceDateConnect;
    }

    public long getDeviceDateDisconnect() {
        return this.deviceDateDisconnect;
    }

    public long getDeviceDateEndInit() {
        return this.deviceDateEndInit;
    }

    public long getDeviceDateUnbind() {
        return this.deviceDateUnbind;
    }

    public String getDeviceInfoInputSensor() {
        return this.deviceInfoInputSensor;
    }

    public String getDeviceInfoSensor() {
        return this.deviceInfoSensor;
    }

    public String getDeviceSN() {
        return this.deviceSN;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public int getDeviceTypeUnbind() {
        return this.deviceTypeUnbind;
    }

    public int getDeviceUnbindSure() {
        return this.deviceUnbindSure;
    }

    public int getLatestGlucoseId() {
        return this.latestGlucoseId;
    }

    public long getLatestGlucoseTime() {
        return this.latestGlucoseTime;
    }

    public String getWearingRecordId() {
        return this.wearingRecordId;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceCountEnd(int deviceCountEnd) {
        this.deviceCountEnd = deviceCountEnd;
    }

    public void setDeviceCountInit(int deviceCountInit) {
        this.deviceCountInit = deviceCountInit;
    }

    public void setDeviceDateBind(long deviceDateBind) {
        this.deviceDateBind = deviceDateBind;
    }

    public void setDeviceDateConnect(long deviceDateConnect) {
        this.deviceDateConnect = deviceDateConnect;
    }

    public void setDeviceDateDisconnect(long deviceDateDisconnect) {
        this.deviceDateDisconnect = deviceDateDisconnect;
    }

    public void setDeviceDateEndInit(long deviceDateEndInit) {
        this.deviceDateEndInit = deviceDateEndInit;
    }

    public void setDeviceDateUnbind(long deviceDateUnbind) {
        this.deviceDateUnbind = deviceDateUnbind;
    }

    public void setDeviceInfoInputSensor(String deviceInfoInputSensor) {
        this.deviceInfoInputSensor = deviceInfoInputSensor;
    }

    public void setDeviceInfoSensor(String deviceInfoSensor) {
        this.deviceInfoSensor = deviceInfoSensor;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTypeUnbind(int deviceTypeUnbind) {
        this.deviceTypeUnbind = deviceTypeUnbind;
    }

    public void setDeviceUnbindSure(int deviceUnbindSure) {
        this.deviceUnbindSure = deviceUnbindSure;
    }

    public void setLatestGlucoseId(int latestGlucoseId) {
        this.latestGlucoseId = latestGlucoseId;
    }

    public void setLatestGlucoseTime(long latestGlucoseTime) {
        this.latestGlucoseTime = latestGlucoseTime;
    }

    public void setWearingRecordId(String wearingRecordId) {
        this.wearingRecordId = wearingRecordId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. An unset instance begins
        // DeviceListBean{wearingRecordId='null', deviceDateBind=0, deviceDateUnbind=0,
        // deviceType='null', latestGlucoseId=0.
        StringBuilder builder = new StringBuilder("DeviceListBean{wearingRecordId='");
        builder.append(this.wearingRecordId);
        builder.append('\'');
        builder.append(", deviceDateBind=");
        builder.append(this.deviceDateBind);
        builder.append(", deviceDateUnbind=");
        builder.append(this.deviceDateUnbind);
        builder.append(", deviceType='");
        builder.append(this.deviceType);
        builder.append('\'');
        builder.append(", latestGlucoseId=");
        builder.append(this.latestGlucoseId);
        builder.append(", deviceAddress='");
        builder.append(this.deviceAddress);
        builder.append('\'');
        builder.append(", deviceSN='");
        builder.append(this.deviceSN);
        builder.append('\'');
        builder.append(", deviceDateEndInit=");
        builder.append(this.deviceDateEndInit);
        builder.append(", deviceDateConnect=");
        builder.append(this.deviceDateConnect);
        builder.append(", deviceDateDisconnect=");
        builder.append(this.deviceDateDisconnect);
        builder.append(", deviceTypeUnbind=");
        builder.append(this.deviceTypeUnbind);
        builder.append(", deviceUnbindSure=");
        builder.append(this.deviceUnbindSure);
        // The two deviceInfo strings print one after the other, and each is quoted.
        builder.append(", deviceInfoInputSensor='");
        builder.append(this.deviceInfoInputSensor);
        builder.append('\'');
        builder.append(", deviceInfoSensor='");
        builder.append(this.deviceInfoSensor);
        builder.append('\'');
        builder.append(", deviceCountInit=");
        builder.append(this.deviceCountInit);
        builder.append(", deviceCountEnd=");
        // The final deviceCountEnd value and the closing brace go to StringUtils.appendAndBuild
        // instead of being appended here, and its String result is what toString returns.
        return StringUtils.appendAndBuild(builder, this.deviceCountEnd, '}');
    }
}
