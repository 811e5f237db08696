/*
 * Drives one BLE GATT link, from connecting through notification setup to command writes and
 * matching their replies. The Android stack calls back in a fixed chain: a connect runs
 * onConnectionStateChange, which asks for a 480-byte MTU; onMtuChanged starts service discovery;
 * onServicesDiscovered enables notifications on the read characteristic and writes its
 * descriptors; onDescriptorWrite sends the first protocol command. Each command is written
 * repeatedly by an RxJava interval until a matching notification clears it or the interval ends.
 * The open gatt, the pending characteristic and the resend subscription are shared with
 * GattIntervalConsumer, and most callbacks work through the GattHolder singleton and the
 * GlucoseSyncManager in ControllerHolder.
 */
package app.ble;

import ble.GlucoseSyncManager;
import app.core.AppLogger;
import app.core.AppUtils;
import app.core.DefaultSettings;
import app.core.Prefs;

import app.net.auth.UploadObserver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;

import app.record.RecordManager;
import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import app.sensor.SensorData;

import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.gattcallback.EnumSynchronous;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripDispatchAdapter;

import io.reactivex.Observable;

import ist.com.sdk.EDevice;
import ist.com.sdk.EGattMessage;
import ist.com.sdk.HexadecimalTools;
import ist.com.sdk.ProtocolTools;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class GattCallback extends BluetoothGattCallback {

    public static final int DEFAULT_STATE = 0;

    /**
     * Device last passed to connectDevice; findBluetoothDevice reuses it when its name equals the
     * stored device's name.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * The open connection, or null after closeGatt; write and callback paths check it before use.
     */
    public BluetoothGatt gatt;

    /**
     * Resend timer for the pending command, disposed by clearPendingWrite.
     */
    public Disposable intervalSubscription;
    /**
     * Write characteristic holding the last staged command; its first byte is the request id that
     * onCharacteristicChanged matches replies against, and null means no command awaits a reply.
     */
    public BluetoothGattCharacteristic pendingCharacteristic;

    /**
     * Protocol descriptor supplying the service, read and write UUIDs; reloaded from the saved
     * device name in connectDevice and on every non-empty notification.
     */
    public EDevice device;

    /**
     * Runs the upload mapping on an io thread and passes its result to UploadObserver on the main
     * thread; closeGatt calls this on every close.
     */
    private static void triggerUploadsAfterReset(Context applicationContext) {
        Observable.just(applicationContext)
                .subscribeOn(Schedulers.io())
                .map(new XdripDispatchAdapter(24))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadObserver(13));
    }

    /**
     * Marks the latest stored device as not connected only when it is both bound and connected,
     * returning whether the repository update succeeded; with no device or any other state it
     * returns false.
     */
    public static Boolean reconnectBoundDevice(Context context) {
        PocDevice device = DeviceRepository.getInstance(context).getLatestDevice();
        if (device != null && device.isBoundAndConnect()) {
            boolean update = DeviceRepository.getInstance(context).setConnectionState(device, false);
            return update;
        }
        return Boolean.valueOf(false);
    }

    /**
     * Returns the cached bluetoothDevice when its name equals the stored device's name, otherwise
     * one built from the stored address. Returns null when the address is empty, the adapter is
     * missing or off, or the address fails the format check, so callers must handle null.
     */
    public BluetoothDevice findBluetoothDevice(PocDevice device) {
        try {
            if (bluetoothDevice != null && device.getName() != null && device.getName().equals(bluetoothDevice.getName())) {
                return bluetoothDevice;
            }
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }

        String address = device.getAddress();
        if (TextUtils.isEmpty(address)) {
            return null;
        }

        Context app = com.quanerix.cgmblelib.base.BApplication.getAppContext();
        BluetoothAdapter adapter = AppUtils.getBluetoothAdapter(app);
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }

        boolean validAddress;
        try {
            // checkBluetoothAddress accepts only upper-case colon-separated hex, and
            // getRemoteDevice throws on anything else, so this check must come first.
            validAddress = BluetoothAdapter.checkBluetoothAddress(address);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!validAddress) {
            return null;
        }

        return adapter.getRemoteDevice(address);
    }

    /**
     * The finally block runs even when close throws, so gatt is always nulled, any resend stops
     * and the upload pipeline is started.
     */
    public void closeGatt() {
        try {
            if (gatt != null) gatt.close();
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        } finally {
            gatt = null;
            clearPendingWrite();
            triggerUploadsAfterReset(BApplication.getAppContext());
        }
    }

    /**
     * Closes any previous connection first so only one gatt is open, then connects without
     * auto-connect over LE (the last argument, 2, is BluetoothDevice.TRANSPORT_LE). Success only
     * means a gatt with an address came back; the link itself is reported later through
     * onConnectionStateChange.
     */
    public boolean connectDevice(BluetoothDevice bluetoothDevice2) {
        closeGatt();

        boolean success = false;
        Context context = com.quanerix.cgmblelib.base.BApplication.getAppContext();
        if (context != null) {
            this.bluetoothDevice = bluetoothDevice2;
            String name = bluetoothDevice2.getName();
            if (name == null) {
                name = "";
            }
            AppLogger.printInfo("connectDevice name:" + name);

            // The protocol descriptor comes from the saved device name, not from the device being
            // connected.
            this.device = EDevice.getEnumDevice(Prefs.getDeviceName());
            gatt = bluetoothDevice2.connectGatt(
                    com.quanerix.cgmblelib.base.BApplication.getAppContext(),
                    false,
                    this,
                    2
            );

            success = gatt != null
                    && gatt.getDevice() != null
                    && gatt.getDevice().getAddress() != null;
        }
        return success;
    }

    /**
     * Asks for a disconnect only when BluetoothManager reports the device connected on the GATT
     * profile, or when the gatt has no device to query. The gatt is not closed here;
     * onConnectionStateChange closes it for a bound device.
     */
    public void disconnectGatt() {
        try {
            if (gatt == null) return;

            if (gatt.getDevice() != null) {
                BluetoothDevice dev = gatt.getDevice();
                BluetoothManager bm = (BluetoothManager) BApplication.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
                int state = bm.getConnectionState(dev, BluetoothProfile.GATT);
                boolean connected = state == BluetoothProfile.STATE_CONNECTED;
                if (connected) gatt.disconnect();
            } else {
                gatt.disconnect();
            }
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
    }

    /**
     * After this, notifications count as unrequested in onCharacteristicChanged, and a late tick
     * stops at the null check in GattIntervalConsumer.
     */
    public void clearPendingWrite() {
        try {
            if (intervalSubscription != null && !intervalSubscription.isDisposed()) {
                intervalSubscription.dispose();
            }
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        } finally {
            pendingCharacteristic = null;
        }
    }

    /**
     * Starts the timer that performs the writes: handleCount ticks numbered from 1, the first
     * after 100 ms and then every hangUpMillis. closeAt of 1 or less becomes 5, and a period
     * outside 800 to 3000 ms becomes 800. For closeAt 2 and 2500 ms, ticks 1 and 2 fire at 100 ms
     * and 2600 ms.
     */
    public void startIntervalRange(int closeAt, long periodMs) {
        int handleCount = closeAt <= 1 ? 5 : closeAt;
        long hangUpMillis = (periodMs <= 3000 && periodMs >= 800) ? periodMs : 800;

        try {
            // Lowers the high priority requested on connect; a failure is ignored so the timer
            // still starts.
            if (gatt != null) {
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
            }
        } catch (Exception e) {}

        // Ticks go to GattIntervalConsumer mode 0 and a stream error to mode 1, both on an io
        // thread.
        intervalSubscription = Observable.intervalRange(1, handleCount, 100, hangUpMillis, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(
                        new GattIntervalConsumer(this, 0),
                        new GattIntervalConsumer(this, 1)
                );
    }

    /**
     * Picks retry settings from the first byte: 5 tries every 800 ms by default; for command byte
     * 23, 10 tries at 800 ms, or 15 tries at 1000 ms when debug is enabled. Null or empty data
     * keeps the defaults.
     */
    public boolean writeBytes(byte[] data) {
        long hangUpMillis = 800L;
        int closeAt = 5;
        boolean isImportant = data != null && data.length > 0 && data[0] == 23;
        if (isImportant) {
            boolean debug = BApplication.debugEnabled;
            closeAt = !debug ? 10 : 15;
            hangUpMillis = debug ? 1000L : 800L;
        }
        return writeCharacteristicValue(data, closeAt, hangUpMillis);
    }

    /**
     * Stages data on the write characteristic and starts the resend timer; nothing is sent before
     * the first tick. An earlier pending command is cancelled first, so only one request awaits a
     * reply. Returns false when the gatt, device, service or characteristic is missing or setValue
     * fails, and in each such case the finally block requests a disconnect.
     */
    public boolean writeCharacteristicValue(byte[] data, int closeAt, long hangUpMillis) {
        boolean success = false;
        try {
            clearPendingWrite();
            if (gatt == null || device == null) return false;
            BluetoothGattService service = gatt.getService(UUID.fromString(device.geteGattMessage().getUUID_SERVICE()));
            if (service == null) return false;
            pendingCharacteristic = service.getCharacteristic(UUID.fromString(device.geteGattMessage().getUUID_WRITE()));
            if (pendingCharacteristic == null) return false;
            success = pendingCharacteristic.setValue(data);
            if (!success) return false;
            startIntervalRange(closeAt, hangUpMillis);
            return true;
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
            return success;
        } finally {
            if (!success) disconnectGatt();
        }
    }

    /**
     * Any notification, even an empty one, first marks the link as successfully connected.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        super.onCharacteristicChanged(bluetoothGatt, bluetoothGattCharacteristic);
        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_SUCCESS);
        if (bluetoothGattCharacteristic == null) return;

        byte[] value = bluetoothGattCharacteristic.getValue();
        if (value == null || value.length <= 0) return;
        byte dataType = value[0];
        EDevice device2 = EDevice.getEnumDevice(Prefs.getDeviceName());
        this.device = device2;


        // Command bytes 68 and 7 reach the controller whether or not a request is pending, and 10
        // goes to the unbind handler; neither branch clears the pending write.
        if (dataType == 68 || dataType == 7) {
            ControllerHolder.controller.handleResponse(device2, bluetoothGatt, dataType, bluetoothGattCharacteristic.getValue());
        } else if (dataType == 10) {
            ControllerHolder.controller.handleUnBindResponse(bluetoothGattCharacteristic.getValue());
        } else if (pendingCharacteristic != null
                && pendingCharacteristic.getValue() != null
                && pendingCharacteristic.getValue().length > 0) {

            byte requestId = pendingCharacteristic.getValue()[0];

            // A response matches its request by equal command byte or by one of these pairs
            boolean isMatch =
                    (dataType == 0x47 && requestId == 0x55)
                            || (dataType == 0x04 && requestId == 0x03)
                            || (dataType == 0x66 && requestId == 0x67)
                            || (dataType == requestId);

            // Clearing before handleResponse matters: if the handler issues a new write, a clear
            // afterwards would wipe that new pending command.
            if (isMatch) {
                clearPendingWrite();
                ControllerHolder.controller.handleResponse(device2, bluetoothGatt, dataType, bluetoothGattCharacteristic.getValue());
            } else {
                // A mismatched reply is only logged, and the pending command keeps resending.
                AppLogger.debug(
                        "不符合的交互response "
                                + HexadecimalTools.ByteArrayToStrs16(bluetoothGattCharacteristic.getValue())
                                + "\nrequest "
                                + HexadecimalTools.ByteArrayToStrs16(pendingCharacteristic.getValue())
                );
            }
        } else {
            AppLogger.debug("没有请求不符合的交互response " + HexadecimalTools.ByteArrayToStrs16(bluetoothGattCharacteristic.getValue()));
        }
    }

    /**
     * Runs after each write attempt, resends included, and acts only on GATT_SUCCESS. A null or
     * empty value gives 0, which matches no branch. Most commands are only logged; bytes 12, 13,
     * 34, 8 and 85 also move the controller's sync state from READY to WRITE, leaving any other
     * state untouched.
     */
    @Override
    // 写入信号  onCharacteristicWrite
    public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        super.onCharacteristicWrite(bluetoothGatt, bluetoothGattCharacteristic, status);
        GlucoseSyncManager controller = ControllerHolder.controller;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] value = bluetoothGattCharacteristic.getValue();
            int dataType = 0;
            if (value != null && value.length > 0) {
                dataType = value[0];
            }
            if (dataType == 5) {
                AppLogger.debug("ct3_check_request success ");
            } else if (dataType == 6) {
                AppLogger.debug("ct3_init_request success");
            } else if (dataType == 12 || dataType == 13 || dataType == 34) {
                AppLogger.info("ct3_getData success" + " or CT2.5" + " or CT3" + " 数据回传命令写入");
                if (controller.synchronousState == EnumSynchronous.SYNCHRONOUS_READY) {
                    controller.synchronousState = EnumSynchronous.SYNCHRONOUS_WRITE;
                }
            } else if (dataType == 87) { // 0x57
                AppLogger.debug("lowPower_request success");
            } else if (dataType == 88) { // 0x58
                AppLogger.debug("unBind_request success");
            } else if (dataType == 3) {
                AppLogger.debug("test_setData_request success " + HexadecimalTools.ByteArrayToStrs16(bluetoothGattCharacteristic.getValue()));
            } else if (dataType == 8) {
                AppLogger.debug("ct3_pull_request success");
                if (controller.synchronousState == EnumSynchronous.SYNCHRONOUS_READY) {
                    controller.synchronousState = EnumSynchronous.SYNCHRONOUS_WRITE;
                }
            } else if (dataType == 10) { // 0x0A ct3_unBind
                AppLogger.debug("ct3_unBind_request success");
            } else if (dataType == 15) { // 0x0f
                AppLogger.debug("ct3_low_power success " + HexadecimalTools.ByteArrayToStrs16(bluetoothGattCharacteristic.getValue()));
            } else if (dataType == 0x11) { // CT2.5的reset命令
                AppLogger.debug("ct2.5_reset_request success");
            } else if (dataType == 21) {
                AppLogger.debug("modifyVoltage_request success" + HexadecimalTools.ByteArrayToStrs16(bluetoothGattCharacteristic.getValue()));
            } else if (dataType == 32) {
                AppLogger.debug("transmitterFormalVersion_request success");
            } else if (dataType == 52) { // 0x34
                AppLogger.debug("magnetic_request success");
            } else if (dataType == 67) { // 0x43
                AppLogger.debug("check_request success");
            } else if (dataType == 72) { // 0x48 handshake_request
                AppLogger.debug("handshake_request success");
            } else if (dataType == 103) { // 0x67
                AppLogger.debug("setInterval_request success " + HexadecimalTools.ByteArrayToStrs16(bluetoothGattCharacteristic.getValue()));
            } else if (dataType == 82) {
                AppLogger.debug("timeGlucose_request success");
            } else if (dataType == 83) { // 0x53
                AppLogger.debug("init_request success");
            } else if (dataType == 84) {
                AppLogger.debug("setDate_request success");
            } else if (dataType == 85) {
                AppLogger.debug("pull_request success");
                if (controller.synchronousState == EnumSynchronous.SYNCHRONOUS_READY) {
                    controller.synchronousState = EnumSynchronous.SYNCHRONOUS_WRITE;
                }
            }
        }
    }

    /**
     * On connect, cancels the controller's pending disconnect handling, sets the sync state to END
     * and requests high priority and a 480-byte MTU, which leads to onMtuChanged. Any other new
     * state is handled as a lost link, with the outcome decided by the latest stored device.
     */
    @Override
    // 连接改变
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        GlucoseSyncManager controller = ControllerHolder.controller;
        AppLogger.info("onConnectionStateChange status = " + status + ",newState = " + newState);
        if (newState == BluetoothGatt.STATE_CONNECTED) {//连接成功
            if (controller.disconnectDisposable != null && !controller.disconnectDisposable.isDisposed()) {
                controller.disconnectDisposable.dispose();
            }
            // 连接到Gatt
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_GATT_CONNECTED);
            // 同步状态为end
            controller.synchronousState = EnumSynchronous.SYNCHRONOUS_END;

            try {
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            } catch (Exception ignored) {}
            gatt.requestMtu(480);
            return;
        }
        DeviceRepository deviceRepository = DeviceRepository.getInstance(BApplication.getAppContext());
        PocDevice device = deviceRepository.getLatestDevice();
        // Bound device: the shared gatt is closed and scanning stopped. If it was marked
        // connected, it is flipped to not connected, and only when that update succeeds are a
        // delayed disconnect UI update and a reconnect scheduled.
        if (device != null && device.isBound()) {
            GattHolder.gattCallback.closeGatt();
            try {
                RecordManager.instance.stopScan();
            } catch (Exception ignored) {
            }
            DefaultSettings.settings.cancelNotification(4);
            if (device.isConnect()) {
                // 同时需要去更换设备的状态为未连接
                controller.cancelPullDelay();
                boolean update = DeviceRepository.getInstance(BApplication.getAppContext()).setConnectionState(device, false);
                if (update) {
                    AppLogger.printInfo("001");
                    controller.delayUpdateConnectUi(device, EnumConnect.CONNECT_DISCONNECT);
                    GlucoseSyncManager.scheduleReconnect(status);
                }
            } else {
                // Not marked connected: statuses 133 and 257 get their own failure states, and a
                // reconnect is scheduled in every case.
                if (status == 133) {
                    controller.delayUpdateConnectUi(device, EnumConnect.CONNECT_FAIL_133);
                } else if (status == 257) {
                    controller.delayUpdateConnectUi(device, EnumConnect.CONNECT_FAIL_257);
                } else {
                    controller.delayUpdateConnectUi(device, EnumConnect.CONNECT_DISCONNECT);
                }
                AppLogger.printInfo("001");
                GlucoseSyncManager.scheduleReconnect(status);
            }
        } else if (device == null) {   // first pairing: no device row yet, so no delayed update (it takes a device)
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_FAIL);
        } else {
            controller.delayUpdateConnectUi(device, EnumConnect.CONNECT_BIND_FAIL);
        }
    }

    /**
     * Runs once for each descriptor written in onServicesDiscovered and sends the first command.
     * For the CT3, CT2_5, CT3_NORVEFEN, CT3_ULTRASONIC, CT3_PLUS and CT4 families it branches on
     * whether the latest stored device is bound; every other family gets a handshake. A failed
     * descriptor write reports a disconnect and resets the connection.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt bluetoothGatt, final BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(bluetoothGatt, descriptor, status);
        final GlucoseSyncManager controller = ControllerHolder.controller;
        final EDevice tempDevice = device;

        if (status == BluetoothGatt.GATT_SUCCESS) {
            AppLogger.debug("onDescriptorWrite success ");
            final ProtocolTools mProtocol = controller.protocolTools;
            byte[] transmitterFormal;
            if (tempDevice.geteGattMessage() == EGattMessage.CT3 || device.geteGattMessage() == EGattMessage.CT2_5 || tempDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN || device.geteGattMessage() == EGattMessage.CT3_ULTRASONIC || device.geteGattMessage() == EGattMessage.CT3_PLUS || device.geteGattMessage() == EGattMessage.CT4) {
                //判断是否为绑定状态
                PocDevice latestDevice = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
                // Not bound: CT3_NORVEFEN, CT3_ULTRASONIC and CT3_PLUS get the transmitterFormal
                // request; CT4 needs a saved QR record of type 1 before a check request; the rest
                // get the check request directly, sent at most twice, 2500 ms apart.
                if (latestDevice == null || !latestDevice.isBound()) {
                    if (tempDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN || device.geteGattMessage() == EGattMessage.CT3_ULTRASONIC || device.geteGattMessage() == EGattMessage.CT3_PLUS) {
                        AppLogger.info("需要发送切换的命令");
                        transmitterFormal = mProtocol.transmitterFormal_request(tempDevice);
                        GattHolder.gattCallback.writeBytes(transmitterFormal);
                    } else if (tempDevice.geteGattMessage() == EGattMessage.CT4) {
                        AppLogger.info("是CT4的发射器  直接判断其传感器是否匹配");
                        SensorData sensorInformation = Prefs.getQrInformation();
                        // No QR record, or one of another type, ends the attempt as a sensor and
                        // transmitter mismatch.
                        if (sensorInformation == null || sensorInformation.getType() != 1) {
                            AppLogger.info("当前版本不能切换电压, 无二维码或者二维码不适用");
                            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_MISMATCHED_SENSOR_TRANSMITTER);
                            controller.resetConnection();
                        } else {
                            AppLogger.info("发送电量检测命令");
                            transmitterFormal = mProtocol.check_request(tempDevice);
                            GattHolder.gattCallback.writeCharacteristicValue(transmitterFormal, 2, 2500);
                        }
                    } else {
                        AppLogger.info("发送电量检测命令");
                        transmitterFormal = mProtocol.check_request(tempDevice);
                        GattHolder.gattCallback.writeCharacteristicValue(transmitterFormal, 2, 2500);
                    }
                } else {
                    // Bound: location is one below the device's end number. If the newest stored
                    // glucose id is above it, the device is unbound and the connection reset,
                    // otherwise a reset request is sent. For end number 100, id 100 unbinds and id
                    // 99 sends the reset; with no stored glucose the reset is sent.
                    int location = tempDevice.getEndNumber() - 1;
                    GlucoseRepository glucoseRepository = GlucoseRepository.getInstance(BApplication.getAppContext());
                    PocGlucose glucose = glucoseRepository.getLatestGlucose(latestDevice.getDeviceUUID());
                    if (glucose != null && glucose.getGlucoseId() > location) {
                        AppLogger.printError("UNBIND_COMMAND by weekend");
                        GlucoseCalculator.unbindDevice(com.quanerix.cgmblelib.base.BApplication.getAppContext(), latestDevice, enumUnBind.UNBIND_COMMAND);
                        // 重置连接资料
                        controller.resetConnection();
                    } else {
                        transmitterFormal = mProtocol.reset_request(tempDevice);
                        GattHolder.gattCallback.writeBytes(transmitterFormal);
                    }
                }
            } else {
                AppLogger.debug("onDescriptorWrite success");
                // The handshake is built from the BLE device name; if staging it fails, the
                // controller's pending pull delay is cancelled.
                byte[] handshake_request = mProtocol.handshake_request(bluetoothGatt.getDevice().getName());
                boolean writeBetter = GattHolder.gattCallback.writeBytes(handshake_request);
                if (!writeBetter) controller.cancelPullDelay();
            }
        } else {
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            controller.resetConnection();
        }
    }

    /**
     * Sets the controller's retryCount from the granted MTU as (mtu - 7) / 6 - 1 in integer math,
     * capped at 40: 480 gives 77, capped to 40, and the default 23 gives 1, while an MTU below 13
     * gives a negative count. Then starts discovery on the shared gatt; with no gatt, a false
     * return or an exception, the gatt is closed and the connection reset.
     */
    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        GlucoseSyncManager synchronousManager = ControllerHolder.controller;
        AppLogger.printError("onMtuChanged " + mtu);
        int step = 6;
        synchronousManager.retryCount = ((mtu - 7) / step) - 1;
        if (synchronousManager.retryCount > 40)
            synchronousManager.retryCount = 40;

        GattCallback callback = GattHolder.gattCallback;
        boolean discoverServices = false;
        try {
            if (callback.gatt != null) discoverServices = callback.gatt.discoverServices();
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        } finally {
            if (!discoverServices) callback.closeGatt();
        }

        if (!discoverServices) synchronousManager.resetConnection();
    }


    /**
     * On success, enables local notifications for the read characteristic and then writes each of
     * its descriptors, each write leading to onDescriptorWrite. A missing gatt, device, service or
     * characteristic, a false return or an Exception ends in disconnectGatt and cancelPullDelay;
     * any other Throwable is rethrown after disconnecting. A failure status reports a disconnect
     * and resets the connection.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);

        GlucoseSyncManager controller = ControllerHolder.controller;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            AppLogger.info("onServicesDiscovered success ");

            GattCallback callback = GattHolder.gattCallback;
            boolean isSetSuccess = false;
            // A one-slot array keeps the found characteristic reachable after the try block.
            BluetoothGattCharacteristic[] characteristic = new BluetoothGattCharacteristic[1];

            Throwable err = null;
            try {
                BluetoothGatt g = callback.gatt;
                if (g == null || callback.device == null) {
                    isSetSuccess = false;
                } else {
                    BluetoothGattService service = g.getService(UUID.fromString(callback.device.geteGattMessage().getUUID_SERVICE()));
                    if (service == null) {
                        AppLogger.info("service is null");
                        isSetSuccess = false;
                    } else {
                        characteristic[0] = service.getCharacteristic(UUID.fromString(callback.device.geteGattMessage().getUUID_READ()));
                        if (characteristic[0] == null) {
                            AppLogger.info("characteristic is null");
                            isSetSuccess = false;
                        } else {
                            isSetSuccess = callback.gatt.setCharacteristicNotification(characteristic[0], true);
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
                err = e;
            } catch (Throwable t) {
                AppLogger.info("isSetSuccess is false");
                callback.disconnectGatt();
                throw t;
            }

            if (err != null) {
                AppLogger.info("isSetSuccess is false");
                callback.disconnectGatt();
            } else if (!isSetSuccess) {
                AppLogger.info("isSetSuccess is " + isSetSuccess);
                callback.disconnectGatt();
            } else {
                for (BluetoothGattDescriptor descriptor : characteristic[0].getDescriptors()) {
                    if (descriptor == null) continue;
                    // Bit 16 is PROPERTY_NOTIFY and 32 is PROPERTY_INDICATE; notification wins
                    // when both are set and is also the fallback.
                    if ((characteristic[0].getProperties() & 16) != 0) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    } else if ((characteristic[0].getProperties() & 32) != 0) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    } else {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    }
                    callback.gatt.writeDescriptor(descriptor);
                }
            }

            if (!isSetSuccess) {
                controller.cancelPullDelay();
            }
        } else {
            AppLogger.info("onServicesDiscovered error " + status);
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            controller.resetConnection();
        }
    }
}
