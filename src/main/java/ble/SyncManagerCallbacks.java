package ble;

import app.core.AppLogger;
import app.repository.DeviceRepository;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.entity.PocDevice;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Callbacks that act on one GlucoseSyncManager, picked by kind. Kind 0 maps the pull timer's tick:
 * a bound, connected device is asked for its next readings. Kind 2 takes the latest device once a
 * pulled batch is done and asks for the next batch. Kinds 1 and 3 take errors and reset the link.
 */
public final class SyncManagerCallbacks implements Function<Object, Object>, Consumer<Object> {
    public final GlucoseSyncManager manager;
    public final int kind;

    public SyncManagerCallbacks(GlucoseSyncManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Object apply(Object tick) {
        PocDevice device = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
        boolean pull = device != null && device.isBoundAndConnect();
        if (pull) {
            manager.notifyDeviceUpdate(device);
        }
        return pull;
    }

    @Override
    public void accept(Object value) {
        if (kind == 2) {
            PocDevice device = (PocDevice) value;
            if (device.isBoundAndConnect()) {
                manager.notifyDeviceUpdate(device);
            }
            return;
        }
        AppLogger.error("sync failed: " + ((Throwable) value).getMessage());
        manager.resetConnection();
    }
}
