/*
 * One Consumer class serves several subscriptions of the reconnect cycle. kind, fixed at
 * construction, decides how accept reads its argument: a PocDevice for kinds 0 and 2, nothing used
 * for kind 5, and a Throwable for the error kinds. Each branch hands the work back to
 * BleReconnector or to the shared controller.
 */
package app.ble.support;

import android.bluetooth.BluetoothDevice;

import app.ble.ControllerHolder;
import app.ble.GattHolder;
import app.core.AppLogger;

import com.quanerix.cgmblelib.database.entity.PocDevice;

import io.reactivex.functions.Consumer;

/**
 * Receives the ticks of a reconnect cycle of {@link BleReconnector}. Kind 0 tries the cached
 * device directly, kind 2 scans for the bound device and kind 5 scans for any device; kinds 1,
 * 3, 4 and 6 take the cycle's error: 1 (the cached tries failed) falls back to the scan cycle,
 * the others end the cycle.
 */
public final class ReconnectConsumer implements Consumer<Object> {
    public final BleReconnector reconnector;
    public final int kind;

    public ReconnectConsumer(BleReconnector reconnector, int kind) {
        this.reconnector = reconnector;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                PocDevice device = (PocDevice) value;
                // Resolves the stored device to a platform BluetoothDevice. When one is found, the
                // connect goes through the controller without a scan.
                BluetoothDevice bluetoothDevice = GattHolder.gattCallback.findBluetoothDevice(device);
                if (bluetoothDevice == null) {
                    // Nothing cached or addressable: look for the device by scanning.
                    reconnector.reconnectViaScan(device);
                } else {
                    ControllerHolder.controller.connectDevice(bluetoothDevice);
                }
                return;
            }
            case 2:
                reconnector.reconnectViaScan((PocDevice) value);
                return;
            case 5:
                reconnector.reconnectViaScan(null);
                return;
            case 1:
                // Unlike the default branch, this branch keeps the subscription and reports state
                // 4 to the reconnector. That report is how the fallback to scanning is signalled.
                AppLogger.error("cache connect cycle ended: " + ((Throwable) value).getMessage());
                reconnector.onReconnectStateChanged(4);
                return;
            // Kinds 3, 4 and 6, and any kind not listed, all end here.
            default:
                // A tick without a bound, disconnected device (or any other error) ends the cycle.
                AppLogger.info("reconnect cycle ended: " + ((Throwable) value).getMessage());
                reconnector.disposeSubscription();
                return;
        }
    }
}
