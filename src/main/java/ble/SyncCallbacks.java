package ble;

import android.content.Context;
import android.content.Intent;

import app.ble.ControllerHolder;
import app.core.AppLogger;
import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.database.entity.PocDevice;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Steps of GlucoseSyncManager's timers and device reloads, picked by kind. As mappers (off the
 * main thread): 1 checks after the connect timeout whether the bound device is still not
 * connected, 3 reads the highest stored glucose id of a device, 4 loads the latest device. As
 * consumers: 0 logs an error, 2 handles the connect timeout on the main thread.
 */
public final class SyncCallbacks implements Function<Object, Object>, Consumer<Object> {
    public final int kind;

    public SyncCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        Context context = BApplication.getAppContext();
        switch (kind) {
            case 1: {
                PocDevice device = DeviceRepository.getInstance(context).getLatestDevice();
                return device != null && device.isBoundButDisConnect();
            }
            case 3: {
                PocDevice device = (PocDevice) value;
                return GlucoseRepository.getInstance(context).getMaxGlucoseId(device.getDeviceUUID());
            }
            default: {
                PocDevice device = DeviceRepository.getInstance((Context) value).getLatestDevice();
                // Without a device an empty one stands in, so the stream carries a value.
                return device != null ? device : new PocDevice();
            }
        }
    }

    @Override
    public void accept(Object value) {
        if (kind == 2) {
            // The device was still not connected 30 s after the connect began.
            if ((Boolean) value) {
                AppLogger.printInfo("001");
                Context context = BApplication.getAppContext();
                Intent intent = new Intent("DEVICE_DISCONNECT");
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT_TIMEOUT);
                ControllerHolder.controller.resetConnection();
            }
            return;
        }
        AppLogger.error("sync step failed: " + ((Throwable) value).getMessage());
    }
}
