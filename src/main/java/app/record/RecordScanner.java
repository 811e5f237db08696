/*
 * Runs the manager's scans through the adapter's LE scanner and passes each result or failure
 * straight to RecordManager, which does all the filtering. start and stop check the same
 * conditions, so with Bluetooth off neither touches the scanner.
 */
package app.record;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import java.util.ArrayList;
import java.util.List;

/** Runs the BLE scan for {@link RecordManager} and hands each result and failure back to it. */
public final class RecordScanner extends ScanCallback {
    public final RecordManager manager;

    public RecordScanner(RecordManager manager) {
        this.manager = manager;
    }

    /** Scans every advertiser in low-latency mode; does nothing when the adapter is off. */
    public void start(BluetoothAdapter adapter) {
        if (adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
            List<ScanFilter> filters = new ArrayList<>();
            // One empty filter matches every advertiser; filtering by name and bound state happens
            // in RecordManager.
            filters.add(new ScanFilter.Builder().build());
            // Low latency, all matches and aggressive matching report advertisements quickly,
            // which matters because the manager ends each scan after 6 s.
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .build();
            adapter.getBluetoothLeScanner().startScan(filters, settings, this);
        }
    }

    public void stop(BluetoothAdapter adapter) {
        if (adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
            // stopScan must receive the same callback object that startScan got, which is why this
            // instance serves as the callback for both.
            adapter.getBluetoothLeScanner().stopScan(this);
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        // A result without a scan record passes null as the record bytes.
        manager.onScanResult(result.getDevice(),
                result.getScanRecord() != null ? result.getScanRecord().getBytes() : null, result.getRssi());
    }

    @Override
    public void onScanFailed(int errorCode) {
        manager.onScanFailed(errorCode);
    }
}
