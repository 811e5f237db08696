/*
 * Consumes the Boolean result of the bind check, built by BtManageActivity with the scanned device
 * and its name. A true result records the name in the shared store and on the activity, and only
 * then asks the shared controller to connect. A false result clears the activity's connecting flag
 * and tells the user with a toast.
 */
package app.dispatch;

import android.bluetooth.BluetoothDevice;
import android.widget.Toast;

import com.norvefen.oversea.activity.login.BtManageActivity;

import analytics.AnalyticsTracker;
import app.ble.ControllerHolder;
import app.core.AppLogger;
import io.reactivex.functions.Consumer;

/**
 * Takes the answer of the "may a new transmitter be bound" check after a QR scan. On yes the
 * scanned name is kept under DEVICE_NAME, where the bind step reads it, and the transmitter is
 * connected; on no the screen is freed for another attempt.
 */
public final class FrameCallback implements Consumer {
    public final BtManageActivity activity;
    public final BluetoothDevice device;
    public final String deviceName;

    public FrameCallback(BtManageActivity activity, BluetoothDevice device, String deviceName) {
        this.activity = activity;
        this.device = device;
        this.deviceName = deviceName;
    }

    @Override
    public void accept(Object obj) {
        // The value is unboxed, so anything other than a Boolean throws ClassCastException and
        // null throws NullPointerException.
        if ((Boolean) obj) {
            // The name is stored before connecting so the bind step, which reads DEVICE_NAME,
            // already finds it when the connection comes up.
            AnalyticsTracker.store.put(deviceName, "DEVICE_NAME");
            activity.device2 = device;
            activity.deviceName = deviceName;
            AppLogger.info("QR matched, connect " + deviceName);
            ControllerHolder.controller.connectDevice(device);
        } else {
            // The stored transmitter is still within its bind date, so no new one is connected.
            activity.transmitterState.isConnecting = false;
            Toast.makeText(activity, "QR code matching failed", Toast.LENGTH_SHORT).show();
            AppLogger.error("bind refused: current transmitter still bound");
        }
    }
}
