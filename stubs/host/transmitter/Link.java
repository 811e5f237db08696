// Stand-in for the radio link between one app BluetoothGatt and the transmitter: sits between Robolectric's ShadowBluetoothGatt and the app's callback.
package transmitter;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;

/**
 * ShadowBluetoothGatt answers the app's calls at once, on the caller's thread, and reports them to the
 * callback it holds. That callback is this link: it shows the transmitter what the app wrote and hands
 * every report on to the app's own callback later on the main looper, as the Bluetooth stack would, while
 * the link is up. Everything the transmitter sends goes the same way.
 */
final class Link extends BluetoothGattCallback {
    final BluetoothGatt gatt;
    final BluetoothGattCallback app;
    final ShadowBluetoothGatt shadow;
    private final Transmitter transmitter;
    private final Handler main;
    /** The service this connection discovers; each connection gets its own objects, as each discovery does. */
    final BluetoothGattCharacteristic writeCharacteristic;
    final BluetoothGattCharacteristic notifyCharacteristic;

    /** Read on the app's writer threads as well as on the main looper. */
    volatile boolean up;
    volatile boolean notifying;
    volatile int mtu = 23;
    /** Status given with the next disconnect report; the app's own disconnect() reports 0. */
    private int disconnectStatus = BluetoothGatt.GATT_SUCCESS;

    Link(Transmitter transmitter, BluetoothGatt gatt, Handler main) {
        this.transmitter = transmitter;
        this.gatt = gatt;
        this.main = main;
        this.shadow = shadowOf(gatt);
        this.app = shadow.getGattCallback();
        shadow.setGattCallback(this);
        android.bluetooth.BluetoothGattService service = transmitter.newService();
        writeCharacteristic = service.getCharacteristic(transmitter.writeUuid());
        notifyCharacteristic = service.getCharacteristic(transmitter.notifyUuid());
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyCharacteristic);
        // Until the link is up a write goes nowhere: the framework's writeCharacteristic returns false.
        shadow.setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_PROFILE_SERVICE_NOT_BOUND);
    }

    /** The app closed its BluetoothGatt; the stack drops the link without a report. */
    boolean closed() {
        return shadow.isClosed();
    }

    /** Hands a report on to the app's callback on the main looper, unless the app has closed its BluetoothGatt by then. */
    private void later(Runnable report) {
        main.post(() -> {
            if (!closed()) report.run();
        });
    }

    /** Makes the connection: the shadow reports it here, and it goes on to the app. */
    void connect() {
        shadow.notifyConnection(gatt.getDevice().getAddress());
    }

    /** Drops the connection from the transmitter's side (out of range, power loss) with the given status. */
    void drop(int status) {
        if (!up) return;
        disconnectStatus = status;
        shadow.notifyDisconnection(gatt.getDevice().getAddress());
    }

    /** Ends this link without telling the app (its BluetoothGatt was closed, or replaced by a newer one). */
    void forget() {
        if (up) {
            up = false;
            notifying = false;
            shadow.setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_PROFILE_SERVICE_NOT_BOUND);
            onMain(() -> transmitter.linkDown(this));
        }
    }

    /** The transmitter's own state changes only on the main looper; reports from the app's other threads are moved there. */
    private void onMain(Runnable change) {
        if (Looper.myLooper() == main.getLooper()) change.run();
        else main.post(change);
    }

    /** Sends a notification on the notify characteristic, if the app enabled notifications on this link. */
    void notifyApp(byte[] value) {
        if (!up || !notifying || closed()) return;
        byte[] copy = value.clone();
        main.post(() -> {
            if (!up || closed()) return;
            notifyCharacteristic.setValue(copy);
            app.onCharacteristicChanged(gatt, notifyCharacteristic, copy);
        });
    }

    /** Reports a connection attempt that never reached the transmitter (the stack's 133 after its timeout). */
    void failConnect(int status) {
        later(() -> app.onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED));
    }

    // ------------------------------------------------------------------ reports from the shadow

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            up = true;
            shadow.setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
            onMain(() -> transmitter.linkUp(this));
            later(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
        } else if (up) {
            int reported = disconnectStatus;
            disconnectStatus = BluetoothGatt.GATT_SUCCESS;
            forget();
            later(() -> app.onConnectionStateChange(gatt, reported, BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt g, int requested, int status) {
        if (!up) return;
        // Both sides settle on the smaller of what the app asks and what the transmitter takes.
        mtu = Math.max(23, Math.min(requested, Transmitter.MAX_MTU));
        int agreed = mtu;
        later(() -> app.onMtuChanged(gatt, agreed, status));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        if (up) later(() -> app.onServicesDiscovered(gatt, status));
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        if (!up) return;
        if (descriptor.getCharacteristic() == notifyCharacteristic && Transmitter.CCCD.equals(descriptor.getUuid())) {
            byte[] v = descriptor.getValue();
            notifying = Arrays.equals(v, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                    || Arrays.equals(v, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        }
        later(() -> app.onDescriptorWrite(gatt, descriptor, status));
    }

    @Override
    public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status, byte[] value) {
        if (up) later(() -> app.onDescriptorRead(gatt, descriptor, status, value));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        if (!up) return;
        // Runs on the writer's thread (the app writes from RxJava's threads); the value is taken now,
        // before the app can set the next one, and the transmitter handles it on the main looper.
        byte[] value = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
        boolean toTransmitter = characteristic == writeCharacteristic;
        if (closed()) {
            forget();
            return;
        }
        later(() -> {
            if (!up) return;
            app.onCharacteristicWrite(gatt, characteristic, status);
            if (toTransmitter) transmitter.received(this, value);
        });
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        if (up) later(() -> app.onCharacteristicRead(gatt, characteristic, value, status));
    }

    @Override
    public void onConnectionUpdated(BluetoothGatt g, int interval, int latency, int timeout, int status) {
        if (up) later(() -> app.onConnectionUpdated(gatt, interval, latency, timeout, status));
    }

    @Override
    public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
        if (up) later(() -> app.onPhyUpdate(gatt, txPhy, rxPhy, status));
    }

    @Override
    public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
        if (up) later(() -> app.onPhyRead(gatt, txPhy, rxPhy, status));
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
        if (up) later(() -> app.onReadRemoteRssi(gatt, rssi, status));
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt g, int status) {
        if (up) later(() -> app.onReliableWriteCompleted(gatt, status));
    }
}
