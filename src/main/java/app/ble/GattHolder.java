/*
 * Holds one shared GattCallback, preset to EDevice.DEVICE1 when the class loads.
 */
package app.ble;

import ist.com.sdk.EDevice;

public abstract class GattHolder {
    public static final GattCallback gattCallback;

    static {
        GattCallback callback = new GattCallback();
        callback.device = EDevice.DEVICE1;
        gattCallback = callback;
    }
}
