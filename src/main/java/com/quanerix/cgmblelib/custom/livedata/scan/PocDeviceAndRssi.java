/*
 * Pairs a Bluetooth device with its signal strength and a checked position that stays -1 until
 * set.
 */
package com.quanerix.cgmblelib.custom.livedata.scan;

import android.bluetooth.BluetoothDevice;

public class PocDeviceAndRssi implements Comparable<PocDeviceAndRssi> {


    private BluetoothDevice device;
    private int rssi;
    private int checkedPostion = -1;

    @Override
    public int compareTo(PocDeviceAndRssi o) {
        // Orders by RSSI magnitude, smallest first: for -40 and -70, 40 - 70 = -30, so the -40
        // entry sorts ahead.
        return Math.abs(rssi) - Math.abs(o.rssi);
    }

    public PocDeviceAndRssi(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public int getCheckedPostion() {
        return checkedPostion;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setCheckedPostion(int checkedPostion) {
        this.checkedPostion = checkedPostion;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
