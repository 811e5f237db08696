/*
 * Runs one BLE scan at a time through the shared instance. RecordScanner passes in results and
 * failures, onScanStarted arms a 6000 ms timer that calls stopScan, and stopScan ends the scan and
 * resets the target. targetDevice sets the mode: a target that is bound but disconnected makes the
 * scan wait for its address and connect; otherwise each verified device not seen before is offered
 * to the scan page. Both entry points are synchronized on the instance, so a result cannot
 * interleave with a stop.
 */
package app.record;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;

import app.ble.ControllerHolder;
import app.core.AppLogger;
import app.core.ComponentDiscoverer;

import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.scan.EnumScan;
import com.quanerix.cgmblelib.database.entity.PocDevice;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import ist.com.sdk.ProtocolTools;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The shared BLE scan manager. With a target device it scans until that bound transmitter shows
 * up and then connects to it; without one it offers each unbound transmitter it sees to the scan
 * page. BleService fills in context, discoverer, settings and protocol; BleReconnector starts the
 * scans. A scan stops by itself after 6 s.
 */
public final class RecordManager {
    public static final RecordManager instance = new RecordManager();

    private static final long SCAN_DURATION_MS = 6000L;

    public BleService context;
    public ComponentDiscoverer discoverer;
    public RecordConfig settings;
    public ProtocolTools protocol;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Results that arrive while this is false are dropped, and stopScan returns at once.
     */
    public boolean scanning;
    public PocDevice targetDevice;
    /**
     * Every device that passes verification outside reconnect mode is added here once, and later
     * results for it are skipped.
     */
    public final ArrayList<BluetoothDevice> foundDevices = new ArrayList<>();
    public final RecordScanner scanner = new RecordScanner(this);
    public Disposable stopTimer;

    /** Arms the automatic stop of the scan that has just started. */
    public void onScanStarted() {
        // Cancelling first keeps only one timer alive, so a restarted scan gets its full 6 s
        // instead of being cut short by the old timer.
        cancelStopTimer();
        stopTimer = Observable.timer(SCAN_DURATION_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> stopScan(), error -> AppLogger.error(error.getMessage()));
    }

    public void stopScan() {
        // Timer stops and failure stops pass false, so a reconnect scan that ends this way
        // broadcasts DEVICE_DISCONNECT.
        stopScan(false);
    }

    /**
     * Stops a running scan and forgets the target. Stopping a reconnect scan that did not find its
     * device (nextConnect false) reports the disconnect.
     */
    public synchronized void stopScan(boolean nextConnect) {
        // Stopping an idle scanner does nothing and emits no SCAN_END.
        if (!scanning) {
            return;
        }
        try {
            cancelStopTimer();
            scanning = false;
            scanner.stop(bluetoothAdapter);
            // A reconnect scan that times out has a target and nextConnect false, so the broadcast
            // is sent, limited to this app's package. A scan with no target, or one stopped
            // because its device was found, sends nothing.
            if (targetDevice != null && !nextConnect && context != null) {
                Intent intent = new Intent("DEVICE_DISCONNECT");
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                AppLogger.printInfo("001");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally so the page always sees the scan end and the target is always cleared,
            // even if stopping the scanner throws.
            ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_END);
            targetDevice = null;
        }
    }

    public synchronized void onScanResult(BluetoothDevice device, byte[] record, int rssi) {
        if (context == null || !scanning || device == null || device.getAddress() == null
                || device.getName() == null) {
            return;
        }
        // A fresh ProtocolTools is used when none was supplied. Records that fail verification or
        // carry no name are ignored.
        ProtocolTools tools = protocol != null ? protocol : new ProtocolTools();
        ProtocolTools.Verify verify = tools.verify(record);
        if (verify == null || verify.getName() == null) {
            return;
        }
        PocDevice target = targetDevice;
        // A target that is not bound-but-disconnected falls through to the listing path below.
        if (target != null && target.isBoundButDisConnect()) {
            // Reconnect mode: only the bound transmitter's address counts.
            if (device.getAddress().equals(target.getAddress())) {
                // Stops with true so no disconnect is broadcast. stopScan clears targetDevice, but
                // the local target keeps the target, and the scanned device object is what gets
                // connected.
                stopScan(true);
                AppLogger.info("scan result");
                ControllerHolder.controller.connectDevice(device);
            }
            return;
        }
        // BluetoothDevice equality compares addresses, so the same transmitter reported again with
        // a new RSSI counts as a duplicate.
        if (foundDevices.contains(device)) {
            return;
        }
        foundDevices.add(device);
        // The scan page lists only transmitters that say they are not bound.
        if (!TextUtils.isEmpty(verify.getName()) && !verify.isBound()) {
            ManagementLiveData.getInstance().updateOperationScan(device, rssi);
        }
    }

    public void onScanFailed(int errorCode) {
        AppLogger.error("onScanFailed errorCode = " + errorCode);
        stopScan();
    }

    private void cancelStopTimer() {
        if (stopTimer != null && !stopTimer.isDisposed()) {
            stopTimer.dispose();
        }
        stopTimer = null;
    }
}
