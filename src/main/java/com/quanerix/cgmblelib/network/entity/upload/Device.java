/*
 * Mutable record of one sensor device sent inside an UploadRequest: serial and address, five time
 * stamps, an unbind type and confirmation code, an algorithm string, several info strings and two
 * counts. Callers fill it through setters in any order. No setter validates, derives or touches
 * another field, so each getter returns exactly what the last setter stored. Strings start null
 * and numeric fields start at 0 until set.
 */
package com.quanerix.cgmblelib.network.entity.upload;

/**
 * 设备数据
 */
public class Device {

    /**
     * deviceUnbindSure : 1:解绑; 2:非解绑
     */

    private String deviceSN;
    /**
     * Serial and address are stored as given, with no format or length check.
     */
    private String deviceAddress;
    /**
     * The five time fields are longs that default to 0, so a reader cannot tell an unset time from
     * one explicitly set to 0; none is computed from another.
     */
    private long deviceDateBind;
    private long deviceDateUnbind;
    private long deviceDateEndInit;
    private long deviceDateConnect;
    private long deviceDateDisConnect;
    /**
     * Plain int with no range check; any value a caller passes is kept.
     */
    private int deviceTypeUnbind;
    private String deviceAlgorithm;
    /**
     * Left unset, this stays 0, which is neither of the two values the note above lists, so it
     * must be set explicitly whenever the receiver relies on it.
     */
    private int deviceUnbindSure;
    private String deviceInfoSensor;
    private String deviceInfoOriginal;
    /**
     * Both counts start at 0 and are stored without bounds checks or any relation enforced between
     * them.
     */
    private int deviceCountInit;
    private int deviceCountEnd;
    /**
     * This string is left out of toString, so log output built from that method never shows it.
     */
    private String deviceInfoInputSensor;
    private String deviceInfoPsn;

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceAlgorithm() {
        return deviceAlgorithm;
    }

    public int getDeviceCountEnd() {
        return deviceCountEnd;
    }

    public int getDeviceCountInit() {
        return deviceCountInit;
    }

    public long getDeviceDateBind() {
        return deviceDateBind;
    }

    public long getDeviceDateConnect() {
        return deviceDateConnect;
    }

    public long getDeviceDateDisConnect() {
        return deviceDateDisConnect;
    }

    public long getDeviceDateEndInit() {
        return deviceDateEndInit;
    }

    public long getDeviceDateUnbind() {
        return deviceDateUnbind;
    }

    public String getDeviceInfoInputSensor() {
        return deviceInfoInputSensor;
    }

    public String getDeviceInfoOriginal() {
        return deviceInfoOriginal;
    }

    public String getDeviceInfoPsn() {
        return deviceInfoPsn;
    }

    public String getDeviceInfoSensor() {
        return deviceInfoSensor;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public int getDeviceTypeUnbind() {
        return deviceTypeUnbind;
    }

    public int getDeviceUnbindSure() {
        return deviceUnbindSure;
    }

    /**
     * Setters only assign the argument; nothing is normalised, so a null string or negative number
     * is stored unchanged.
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceAlgorithm(String deviceAlgorithm) {
        this.deviceAlgorithm = deviceAlgorithm;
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

    public void setDeviceDateDisConnect(long deviceDateDisConnect) {
        this.deviceDateDisConnect = deviceDateDisConnect;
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

    public void setDeviceInfoOriginal(String deviceInfoOriginal) {
        this.deviceInfoOriginal = deviceInfoOriginal;
    }

    public void setDeviceInfoPsn(String deviceInfoPsn) {
        this.deviceInfoPsn = deviceInfoPsn;
    }

    public void setDeviceInfoSensor(String deviceInfoSensor) {
        this.deviceInfoSensor = deviceInfoSensor;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDeviceTypeUnbind(int deviceTypeUnbind) {
        this.deviceTypeUnbind = deviceTypeUnbind;
    }

    public void setDeviceUnbindSure(int deviceUnbindSure) {
        this.deviceUnbindSure = deviceUnbindSure;
    }

    @Override
    public String toString() {
        // Prints fifteen of the sixteen fields, with strings quoted and numbers bare, e.g.
        // deviceCountInit=3 and deviceSN='null' when the serial was never set.
        return "Device{" +
                "deviceSN='" + deviceSN + '\'' +
                ", deviceAddress='" + deviceAddress + '\'' +
                ", deviceDateBind=" + deviceDateBind +
                ", deviceDateUnbind=" + deviceDateUnbind +
                ", deviceDateEndInit=" + deviceDateEndInit +
                ", deviceDateConnect=" + deviceDateConnect +
                ", deviceDateDisConnect=" + deviceDateDisConnect +
                ", deviceTypeUnbind=" + deviceTypeUnbind +
                ", deviceAlgorithm='" + deviceAlgorithm + '\'' +
                ", deviceUnbindSure=" + deviceUnbindSure +
                ", deviceInfoSensor='" + deviceInfoSensor + '\'' +
                ", deviceInfoOriginal='" + deviceInfoOriginal + '\'' +
                ", deviceCountInit=" + deviceCountInit +
                ", deviceCountEnd=" + deviceCountEnd +
                ", deviceInfoPsn='" + deviceInfoPsn + '\'' +
                '}';
    }
}
