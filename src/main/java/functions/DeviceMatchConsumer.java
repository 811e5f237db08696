/*
 * One Consumer class serving two uses, picked by kind; the fields of the other use stay null.
 * Kinds 0 and 1 hand values, counts and each Float to PdfCalculation's before- or after-meal step.
 * Any other kind compares each listed BluetoothDevice's address with device's and sets sameAddress
 * on a match. sameAddress is only ever set to true, so the caller starts it false and reads it
 * after the forEach.
 */
package functions;

import android.bluetooth.BluetoothDevice;

import com.norvefen.oversea.entity.PdfCalculation;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * A forEach step chosen by kind. Kinds 0 and 1 add a meal reading to the before-meal or after-meal
 * sum and count. Kind 2 walks the devices already listed in a scan and flags the one with the same
 * address as the new device.
 */
public final class DeviceMatchConsumer implements Consumer<Object> {
    public final int kind;
    public final float[] values;
    public final int[] counts;
    public final BluetoothDevice device;
    public final AtomicBoolean sameAddress;

    public DeviceMatchConsumer(float[] values, int[] counts, int kind) {
        this.kind = kind;
        this.values = values;
        this.counts = counts;
        this.device = null;
        this.sameAddress = null;
    }

    public DeviceMatchConsumer(BluetoothDevice device, AtomicBoolean sameAddress, int kind) {
        this.kind = kind;
        this.values = null;
        this.counts = null;
        this.device = device;
        this.sameAddress = sameAddress;
    }

    @Override
    public void accept(Object item) {
        switch (kind) {
            case 0:
                // Expects Float items; anything else throws ClassCastException.
                PdfCalculation.accumulateBeforeDiet(values, counts, (Float) item);
                break;
            case 1:
                PdfCalculation.accumulateAfterDiet(values, counts, (Float) item);
                break;
            default:
                // This branch dereferences device and sameAddress, so it needs the second
                // constructor.
                BluetoothDevice listed = (BluetoothDevice) item;
                // Null devices and null addresses are skipped; String.equals compares
                // case-sensitively.
                if (listed != null && listed.getAddress() != null && listed.getAddress().equals(device.getAddress())) {
                    sameAddress.set(true);
                }
                break;
        }
    }
}
