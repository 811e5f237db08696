/*
 * One object serves both stages of an RxJava chain. apply, the Function stage, ignores its input,
 * loads the latest PocDevice, reports the SDK version for it and returns a Boolean. accept, the
 * Consumer stage, receives that Boolean and either starts reconnecting or only logs. apply must
 * therefore run before accept, which casts its input straight to Boolean.
 */
package bleservice;

import app.core.AppLogger;
import app.ble.support.BleReconnector;
import app.repository.DeviceRepository;

import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.database.entity.PocDevice;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * The device check BleService runs when it is created. Kind 0 (background) looks up the latest
 * device, records the algorithm version for it and tells whether it is bound; kind 1 (main thread)
 * starts the reconnect attempts when it is.
 */
public final class BleServiceStep implements Function, Consumer {
    public final BleService service;
    public final int kind;

    public BleServiceStep(BleService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        PocDevice device = DeviceRepository.getInstance(service).getLatestDevice();
        // An unbound or missing device still gets its version record reset.
        service.reportSdkVersion(device);
        // A missing device counts as not bound, so accept then only logs.
        return device != null && device.isBound();
    }

    @Override
    public void accept(Object obj) {
        if ((Boolean) obj) {
            AppLogger.info("checkDevice: bound device, reconnecting");
            // Three spaced attempts to find the bound transmitter again.
            BleReconnector.instance.onReconnectStateChanged(3);
        } else {
            AppLogger.info("checkDevice: no bound device");
        }
    }
}
