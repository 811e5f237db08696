/*
 * Connects the legacy BluetoothAdapter LE scan API to the shared scan manager. Each advertisement
 * reported to onLeScan goes to ManageScanCallback's singleton as an all-matches result, and start
 * and stop only touch the adapter while Bluetooth is enabled.
 */
package com.quanerix.cgmblelib.ble.scancallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanSettings;

/**
 * Scan callback based on the legacy BluetoothAdapter LE scan API
 */

public class BleLeScanCallback implements BluetoothAdapter.LeScanCallback {


    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
       ManageScanCallback.getInstance().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,device,scanRecord,rssi);
    }


    /**
     * Returns false without scanning when Bluetooth is off; otherwise it returns the adapter's own
     * start result.
     */
    public boolean startLeScan(BluetoothAdapter mBluetoothAdapter) {
        if(mBluetoothAdapter.isEnabled()) {

            return mBluetoothAdapter.startLeScan(this);
        }
        return  false;
    }

    public  boolean  stopLeScan(BluetoothAdapter mBluetoothAdapter){
        if(mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.stopLeScan(this);
        }
        return false;

    }
}
