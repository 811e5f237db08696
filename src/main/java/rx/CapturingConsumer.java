package rx;

import app.ble.GattHolder;
import app.core.AppLogger;
import app.repository.DeviceRepository;

import ble.GlucoseSyncManager;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.gattcallback.EnumSynchronous;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.database.entity.PocDevice;

import io.reactivex.functions.Consumer;

import ist.com.sdk.EDevice;
import ist.com.sdk.EGattMessage;

/**
 * A consumer that keeps the values it was made with. Kind 15 shows a connect state once its delay
 * has passed, unless the device has connected meanwhile. Kind 16 receives a device's highest
 * stored glucose id and asks the transmitter for the readings after it.
 */
public final class CapturingConsumer implements Consumer<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public CapturingConsumer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object value) {
        if (kind == 15) {
            PocDevice latest = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
            if (latest == null || !latest.isBoundAndConnect()) {
                ManagementLiveData.getInstance().updateOperationConnect((EnumConnect) first);
            }
            return;
        }
        requestNextGlucose((GlucoseSyncManager) first, (PocDevice) second, (Integer) value);
    }

    /**
     * Asks for the readings after maxId: multi-packet transmitters get one series request for up
     * to retryCount readings (never past the sensor's last index), the others a request for one
     * reading. Nothing is sent while a reply is still being read.
     */
    private static void requestNextGlucose(GlucoseSyncManager manager, PocDevice device, int maxId) {
        synchronized (manager) {
            if (manager.synchronousState == EnumSynchronous.SYNCHRONOUS_READ) {
                return;
            }
            EDevice eDevice = EDevice.getEnumDevice(device.getName());
            int next = Math.max(maxId, 0) + 1;
            int count = Math.min(manager.retryCount, eDevice.getEndNumber() - Math.max(maxId, 0));
            if (count <= 0) {
                return;
            }
            manager.synchronousState = EnumSynchronous.SYNCHRONOUS_READY;
            EGattMessage message = eDevice.geteGattMessage();
            byte[] request;
            if (message == EGattMessage.CT2_5 || message == EGattMessage.CT3_NORVEFEN
                    || message == EGattMessage.CT3_ULTRASONIC || message == EGattMessage.CT4) {
                request = manager.protocolTools.pullGlucose_series_request(next, eDevice, count, false);
            } else {
                request = manager.protocolTools.pullGlucose_request(next, eDevice);
            }
            AppLogger.info("pull glucose from " + next + " count " + count);
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_PULL_START);
            if (request == null || !GattHolder.gattCallback.writeBytes(request)) {
                manager.synchronousState = EnumSynchronous.SYNCHRONOUS_END;
                manager.schedulePullDelay();
            }
        }
    }
}
