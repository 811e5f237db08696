/*
 * Holds one scan event for OperationScanLiveData: an EnumScan state plus the device found with it.
 * The EnumScan constructor sets only the state, so the device and signal fields stay null until
 * their setters run.
 */
package com.quanerix.cgmblelib.custom.livedata.scan;

import com.quanerix.cgmblelib.database.entity.PocDevice;

public class OperationScanBean {
    private EnumScan mScan; //扫描状态
    private PocDevice mDevice;  //扫描到的设备
    private PocDeviceAndRssi deviceAndRssi;

    public OperationScanBean() {
    }

    public OperationScanBean(EnumScan scan) {
        this.mScan = scan;
    }

    public PocDevice getDevice() {
        return mDevice;
    }

    public PocDeviceAndRssi getDeviceRssi() {
        return deviceAndRssi;
    }

    public EnumScan getScan() {
        return mScan;
    }

    public void setDevice(PocDevice device) {
        mDevice = device;
    }

    public void setDeviceAndRssi(PocDeviceAndRssi deviceAndRssi) {
        this.deviceAndRssi = deviceAndRssi;
    }

    public void setScan(EnumScan scan) {
        mScan = scan;
    }

    /**
     * Prints the state and the PocDevice only; deviceAndRssi does not appear in the text.
     */
    @Override
    public String toString() {
        return "OperationScanBean{" +
                "mScan=" + mScan +
                ", mDevice=" + mDevice +
                '}';
    }
}
