/*
 * Scans through the BluetoothLeScanner API and passes its callbacks into ManageScanCallback.
 * startScan gives the scanner a lazily built filter list and settings, each single result is
 * forwarded with its raw scan record bytes and RSSI, and failures are forwarded as error codes.
 * The filters and settings are cached in fields, so repeated scans reuse the same objects.
 */
package com.quanerix.cgmblelib.ble.scancallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import java.util.ArrayList;
import java.util.List;

public class BleScanCallback extends ScanCallback {

    private List<ScanFilter> mScanFilters;
    private ScanSettings mScanSettings;



    /**
     * start scan
     */
    public boolean startScan(BluetoothAdapter mBluetoothAdapter) {

        if (mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.getBluetoothLeScanner().startScan(getScanFilters(), getScanSettings(), this);
        }
        return true;
    }


    /**
     * stop scan
     */
    public void stopLeScan(BluetoothAdapter mBluetoothAdapter) {

        if (mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(this);
        }
    }


    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        // The scan record may be absent, so null bytes are passed on rather than dereferencing it.
        ManageScanCallback.getInstance().onScanResult(callbackType, result.getDevice(), result.getScanRecord() != null ? result.getScanRecord().getBytes() : null, result.getRssi());
    }


    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        ManageScanCallback.getInstance().onScanFailed(errorCode);
    }


    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        // Batched results are not forwarded to the manager; the platform only batches when a
        // report delay is set, and getScanSettings sets none.
        super.onBatchScanResults(results);
    }

    /**
     * get ScanSettings
     */
    private ScanSettings getScanSettings() {

        if (mScanSettings == null) {
            // Low-latency mode with aggressive matching favours finding devices quickly over
            // battery use during the short scan window.
            ScanSettings.Builder mBuilder = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            mBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            mBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
            mScanSettings = mBuilder.build();
        }
        return mScanSettings;


    }


    /**
     * get ScanFilter
     */
    private List<ScanFilter> getScanFilters() {

        if (mScanFilters == null) {

            mScanFilters = new ArrayList<>();

            // A builder with no criteria gives a filter that matches every device, so all
            // filtering happens later in ManageScanCallback.
            ScanFilter mFilter = new ScanFilter.Builder().build();
            mScanFilters.add(mFilter);


        }
        return mScanFilters;
    }


}
