/*
 * Wraps the BleService instance in a Binder; the final field fixes the service when the binder is
 * built.
 */
package bleservice;

import android.os.Binder;

import com.quanerix.cgmblelib.ble.BleService;

/**
 * The binder BleService returns from onBind. A client in the same process reads the running
 * service straight from it.
 */
public final class BleServiceBinder extends Binder {
    public final BleService service;

    public BleServiceBinder(BleService service) {
        this.service = service;
    }
}
