/*
 * Drives the Bluetooth LE session with a glucose sensor transmitter: it reconnects to the stored
 * device, walks each device family through its bind or reconnect command chain, and turns notified
 * readings into stored glucose records. GATT events arrive through the public on… methods. These
 * dispatch on the first byte of a written command or notified reply, and each reply handler writes
 * the next command, so command order lives in that chain. The single instance shares the sync
 * state, batch size, pending unbind reason and two RxJava timers across all handlers. Batch
 * readings and cloud cover data pass through the LineUpTask queues, which call back here.
 */
package com.quanerix.cgmblelib.ble.gattcallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.entity.AlgorithmCallBack;
import com.quanerix.cgmblelib.ble.reconnectManagament.ReconnectManagement;
import com.quanerix.cgmblelib.broadcast.NotificationEmitter;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.database.repository.RepositoryDevice;
import com.quanerix.cgmblelib.database.repository.RepositoryGlucose;
import com.quanerix.cgmblelib.database.repository.RepositorySetting;
import com.quanerix.cgmblelib.database.repository.RepositoryUser;
import com.quanerix.cgmblelib.log.LogList;
import com.quanerix.cgmblelib.network.SensorTool;
import com.quanerix.cgmblelib.network.UploadTool;
import com.quanerix.cgmblelib.network.entity.bgInfo.CoverData;
import com.quanerix.cgmblelib.qr.QRInformation;
import com.quanerix.cgmblelib.utils.AxisYForGlucoseLevel;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.NotificationTool;
import com.quanerix.cgmblelib.utils.SharedPreferencesLibraryUtil;
import com.quanerix.cgmblelib.utils.Tool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ist.com.sdk.CurrentGlucose;
import ist.com.sdk.EDevice;
import ist.com.sdk.EGattMessage;
import ist.com.sdk.HexadecimalTools;
import ist.com.sdk.ProtocolTools;
import ist.com.sdk.TransmitterReset;
import ist.com.sdk.TransmitterVersion;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class ManageGattCallback implements LineUpTaskGlucoseProcess.OnTaskListener, LineUpTaskCoverGlucoseProcess.OnTaskListener {

    /**
     * Registers this instance as the listener of both task queues, so queued readings and cover
     * items come back through nextTask, completedTask and the cover callbacks. The holder class
     * builds the instance lazily, so the queues get this listener only once getInstance is first
     * called.
     */
    private ManageGattCallback() {
        LineUpTaskGlucoseProcess.getInstance().setOnTaskListener(this);
        LineUpTaskCoverGlucoseProcess.getInstance().setOnTaskListener(this);
    }

    /**
     * Called by the glucose queue for each reading taken from a multi-reading reply. The reading
     * goes through test_pull_glucose_series, which hands it back with finishTask or stops the
     * queue.
     */
    @Override
    public void nextTask(ProtocolTools.Glucose glucose) {
        test_pull_glucose_series(glucose);
    }

    /**
     * Runs when the glucose queue ends. The sync state is set to END first, so the following
     * request is not blocked by a leftover READ state. With isInitiative false the next batch is
     * requested at once. With true only the pull-end event is posted, and the next pull waits for
     * the poll timer or a later call.
     */
    @Override
    public void completedTask(boolean isInitiative) {
        MyLog.i("completedTask isInitiative " + isInitiative);
        this.DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
        if (!isInitiative) {
            this.requestNextGlucoseData();
        } else {
            MyLog.iLog("006");
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_PULL_END);
        }
    }

    /**
     * Handles one queued cover item carrying new data. dealCoverData returns the repository
     * result, or -1 on any refusal. A positive value lets the queue move on with finishTask; zero
     * or negative stops the cover queue through completedInitiative(true).
     */
    @Override
    public void nextCoverTask(CoverData coverData) {
        long coverDataResult = this.dealCoverData(coverData);
        if (coverDataResult > 0) {
            LineUpTaskCoverGlucoseProcess.getInstance().finishTask(coverData);
        } else {
            LineUpTaskCoverGlucoseProcess.getInstance().completedInitiative(true);
        }
    }

    /**
     * Same decision as nextCoverTask, but for items that overwrite readings already stored under
     * the same glucose id; dealReplaceCoverData only updates existing rows.
     */
    @Override
    public void nextReplaceCoverTask(CoverData coverData) {
        long replaceCoverDataResult = this.dealReplaceCoverData(coverData);
        if (replaceCoverDataResult > 0) {
            LineUpTaskCoverGlucoseProcess.getInstance().finishTask(coverData);
        } else {
            LineUpTaskCoverGlucoseProcess.getInstance().completedInitiative(true);
        }
    }

    /**
     * Ends a cover run whatever isInitiative holds: the state returns to END, pull end is posted,
     * and a fresh pull of device readings is started from the highest stored id.
     */
    @Override
    public void completedCoverTask(boolean isInitiative) {
        MyLog.i("completedCoverTask "+isInitiative);
        this.DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
        MyLog.iLog("006");
        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_PULL_END);
        this.requestNextGlucoseData();
    }

    /**
     * Holder idiom: the JVM initializes this nested class on first access, which makes creating
     * the single instance lazy and thread-safe.
     */
    private static class SingletonInstance {
        private static final ManageGattCallback INSTANCE = new ManageGattCallback();
    }

    public static ManageGattCallback getInstance() {
        return ManageGattCallback.SingletonInstance.INSTANCE;
    }

    //region 连接检测管理

    /**
     * 根据蓝牙适配器开关的变化更新gatt设备
     * <p>
     * off:关闭gatt
     */
    public void bluetoothChange(boolean enable) {
        // Only a switch to off is acted on, by closing the GATT; turning the adapter on does
        // nothing here.
        if (!enable) {
            BleGattCallback.getInstance().closeGatt();
        }
    }

    /**
     * Reconnects by reusing the GATT object BleGattCallback still holds for the device. A disabled
     * or missing adapter stops the reconnect cycle. A failed device check or a failed connect
     * falls back to ReconnectManagement.reconnect(6). Exceptions are only logged, so the caller
     * gets no signal of failure.
     */
    public void reConnectViaCache(PocDevice pocDevice) {
        try {
            BluetoothAdapter bluetoothAdapter = Tool.getBluetoothAdapter(BApplication.getContext());
            MyLog.i("使用缓存连接");
            //步骤1 检查蓝牙适配器状态
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                MyLog.wLog("004");
                MyLog.w("蓝牙关闭,停止进行重连");
                ReconnectManagement.getInstance().stopReconnect();
            } else {
                //步骤2 检查设备缓存
                BluetoothDevice bluetoothDevice = BleGattCallback.getInstance().checkGattDevice(pocDevice);
                if (bluetoothDevice != null) {
                    MyLog.i("尝试进行缓存重连");
                    //步骤3 缓存连接
                    boolean isConnected = BleGattCallback.getInstance().connectGatt();
                    // A started connect posts CONNECT_START, shows the reconnect notification and
                    // arms the 20 s timeout in disConnectTimeout. Only a later reply chain marks
                    // the device as connected.
                    if (isConnected) {
                        MyLog.iLog("002_2");
                        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_START);
                        NotificationEmitter.sendReconnectNotification(BApplication.getContext());
                        //步骤4 连接超时断开处理
                        disConnectTimeout(TIMEOUT_RECONNECT, bluetoothDevice);
                    } else {
                        MyLog.wLog("GATT连接设备失败,开始新建GATT连接");
                        ReconnectManagement.getInstance().reconnect(6);
                    }
                } else {
                    MyLog.wLog("checkGattDevice设备验证失败,开始新建GATT连接");
                    //没有连接,进行新建连接
                    ReconnectManagement.getInstance().reconnect(6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.eLog("使用缓存连接 " + e.getMessage());
        }

    }

    /**
     * Builds a fresh BluetoothDevice from the stored address instead of reusing the cached GATT.
     * An existing bond is removed first through the hidden removeBond method, called by
     * reflection. Any failure of that call is printed and swallowed, so the connect still goes
     * ahead. A failed connect falls back to reconnect(7).
     */
    public void reConnectViaNew(PocDevice pocDevice) {
        try {
            BluetoothAdapter bluetoothAdapter = Tool.getBluetoothAdapter(BApplication.getContext());
            MyLog.i("使用设备连接 ");
            //步骤1 检查蓝牙适配器状态
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                MyLog.wLog("004");
                MyLog.w("bluetooth off,stop scan connect");
                ReconnectManagement.getInstance().stopReconnect();
            } else {
                // BluetoothAdapter.getRemoteDevice throws for a malformed address; that lands in
                // the outer catch, which only logs the message.
                BluetoothDevice newBluetoothDevice = bluetoothAdapter.getRemoteDevice(pocDevice.getAddress());
                if (newBluetoothDevice != null) {
                    if (newBluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        try {
                            Method removeBondMethod = newBluetoothDevice.getClass()
                                    .getDeclaredMethod("removeBond");
                            removeBondMethod.invoke(newBluetoothDevice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //步骤2 连接
                    boolean isConnected = connect(newBluetoothDevice);
                    if (isConnected) {
                        MyLog.i("新建蓝牙设备进行连接");
                        MyLog.iLog("002_2");
                        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_START);
                        NotificationEmitter.sendReconnectNotification(BApplication.getContext());
                        //步骤3 连接超时断开处理
                        disConnectTimeout(TIMEOUT_RECONNECT, newBluetoothDevice);
                    } else {
                        MyLog.i("新建GATT连接失败，需要搜索再进行重连");
                        ReconnectManagement.getInstance().reconnect(7);
                    }
                } else {
                    MyLog.i("新建GATT连接失败，需要搜索再进行重连");
                    ReconnectManagement.getInstance().reconnect(7);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.i("使用设备连接 " + e.getMessage());
        }
    }

    /**
     * Same sequence as reConnectViaNew, but for any address. A null address or a missing
     * application context returns at once. No reconnect notification is sent, and a failed connect
     * is only logged, with no reconnect scheduled.
     */
    public void ConnectViaAddress(String address) {
        try {
            if (address == null) {
                return;
            }
            if (BApplication.getContext() == null) {
                return;
            }
            BluetoothAdapter bluetoothAdapter = Tool.getBluetoothAdapter(BApplication.getContext());
            MyLog.i("connect via address ");
            //步骤1 检查蓝牙适配器状态
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                MyLog.wLog("004");
                MyLog.w("bluetooth off,stop scan connect");
                ReconnectManagement.getInstance().stopReconnect();
            } else {
                BluetoothDevice newBluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
                if (newBluetoothDevice != null) {
                    if (newBluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        try {
                            Method removeBondMethod = newBluetoothDevice.getClass()
                                    .getDeclaredMethod("removeBond");
                            removeBondMethod.invoke(newBluetoothDevice);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyLog.e("反射异常");
                        }
                    }

                    //步骤2 连接
                    boolean isConnected = connect(newBluetoothDevice);
                    if (isConnected) {
                        MyLog.i("connect via address success");
                        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_START);
                        //步骤3 连接超时断开处理
                        disConnectTimeout(TIMEOUT_RECONNECT, newBluetoothDevice);
                    } else {
                        MyLog.e("connect via address failed");
                    }
                } else {
                    MyLog.i("connect via address new device failed");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.i("使用地址连接 " + e.getMessage());
        }
    }

    /**
     * Treats the attempt as started only when connectDevice returns a GATT whose device has both a
     * name and an address. A device with no known name therefore makes this return false.
     */
    public boolean connect(BluetoothDevice bluetoothDevice) {
        BluetoothGatt bluetoothGatt = BleGattCallback.getInstance().connectDevice(BApplication.getContext(), bluetoothDevice);
        return bluetoothGatt != null && bluetoothGatt.getDevice() != null && bluetoothGatt.getDevice().getName() != null && bluetoothGatt.getDevice().getAddress() != null;
    }

    /**
     * Tears the session down: cancels the 190 s poll timer, then closes the GATT. The
     * reconnect-timeout timer and the request chain held in mDisposable are not touched here.
     */
    public void removeHandler() {
        dispose();
        BleGattCallback.getInstance().closeGatt();
    }

    /**
     * Entry point for link state changes. A new connection resets the sync state to END and asks
     * for a larger MTU; service discovery starts only from onMtuChanged. For any other state the
     * stored device decides the outcome. A bound device marked connected is marked disconnected. A
     * bound device not yet marked connected counts as a failed attempt and is reconnected. An
     * unbound device posts a bind failure.
     */
    public void onConnectionStateChange(EDevice eDevice, BluetoothGatt gatt, int status, int newState) {
        MyLog.i("onConnectionStateChange status = " + status + ",newState = " + newState);

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            //连接成功--请求MTU 重置同步状态为结束状态
            DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
            // The MTU the stack grants comes back through onMtuChanged and sets how many readings
            // one batch request may ask for.
            gatt.requestMtu(480);

        } else {
            PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();
            if (pocDevice != null && pocDevice.isBound()) {
                // The database connect flag tells a drop of an established session apart from an
                // attempt that never completed the reconnect chain.
                if (pocDevice.isConnect()) {
                    //状态为绑定并连接 处理断开连接
                    dispose();
                    // The notifications change only if the database write succeeds; if marking the
                    // device disconnected fails, nothing else happens.
                    boolean disconnectResult = RepositoryDevice.getInstance(BApplication.getContext()).connectIoThread(pocDevice, false);
                    if (disconnectResult) {
                        MyLog.iLog("001");
                        //设备状态栏
                        NotificationTool.getInstance().cancelDeviceStateNotification();
                        //软件状态栏

                        NotificationEmitter.sendDisconnectNotification(BApplication.getContext());

                    }

                } else {
                    //状态为绑定不连接
                    if (status == 133) {
                        // Status codes 133 and 257 map to their own events, and every other status
                        // posts a plain disconnect. All three paths then clear the notification
                        // and call reconnect(100).
                        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_FAIL_133);
                    } else if (status == 257) {
                        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_FAIL_257);
                    } else {
                        // 常规断开连接
                        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
                    }
                    MyLog.iLog("001");
                    //软件状态栏
                    NotificationEmitter.sendCancelNotification(BApplication.getContext());
                    //进行重连
                    ReconnectManagement.getInstance().reconnect(100);
                }
            } else {
                //状态为未绑定设备
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_FAIL);
            }
        }
    }

    /**
     * Derives the batch size from the granted MTU as (mtu - 7) / 6 - 1 in integer arithmetic,
     * capped at 40. For mtu 480: 473 / 6 = 78, minus 1 gives 77, capped to 40. For the default BLE
     * mtu of 23: 16 / 6 = 2, minus 1 gives 1. Service discovery is started here whatever the
     * status is.
     */
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        MyLog.eLog("onMtuChanged "+mtu);
        Number = (mtu-7)/6-1;
        if(Number>40){
            Number = 40;
        }
        MyLog.i("发现服务 "+BleGattCallback.getInstance().discoverServices());
    }

    /**
     * On success, turns on notifications, and the chain continues in onDescriptorWrite. If that
     * call returns false, only the poll timer is cancelled and the link stays as it is. A failed
     * discovery posts a disconnect and tears the session down.
     */
    public void onServicesDiscovered(EDevice eDevice, BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            MyLog.d("onServicesDiscovered success ");
            //打开特征回调
            if(!BleGattCallback.getInstance().setCharacteristicNotification()){
                //取消定时器
                dispose();
            }
        } else {
            MyLog.w("onServicesDiscovered error " + status);
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            removeHandler();
        }
    }

    public void onDescriptorWrite(EDevice eDevice, BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            MyLog.d("onDescriptorWrite success ");
                // A successful descriptor write means notifications are on. CT3, CT2_5, CT3_NORVEFEN,
                // CT3_ULTRASONIC and CT3_PLUS continue with the numbered commands below; every other
                // device starts with the handshake.
                if (eDevice.geteGattMessage() == EGattMessage.CT3 || eDevice.geteGattMessage() == EGattMessage.CT2_5 || eDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN || eDevice.geteGattMessage() == EGattMessage.CT3_ULTRASONIC || eDevice.geteGattMessage() == EGattMessage.CT3_PLUS) {
                    PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();

                    if (pocDevice != null && pocDevice.isBound()) {
                        PocGlucose pocGlucose = RepositoryGlucose.getInstance(BApplication.getContext()).getLatestGlucoseByDeviceIdIoThread(pocDevice.getId());
                        // A stored reading at or past endNumber - 1, the same last-id limit
                        // handleNewGlucose uses, means the sensor is used up. The device is then
                        // unbound locally and the link closed instead of resumed. With endNumber
                        // 100, a stored id of 99 ends here, while 98 sends the reset request.
                        if (pocGlucose != null && pocGlucose.getGlucoseId() > eDevice.getEndNumber() - 1) {
                            // 同步结束
                            //释放传感器
                            GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_COMMAND);
                            //释放蓝牙
                            removeHandler();
                        } else {

                            // The reset reply arrives as state 17 and goes to reset_response. That
                            // method checks that the transmitter still reports itself bound before
                            // the device is marked connected.
                            BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.reset_request(eDevice));
                        }

                    } else {

                        //电压切换功能
                        if (eDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN || eDevice.geteGattMessage() == EGattMessage.CT3_ULTRASONIC || eDevice.geteGattMessage() == EGattMessage.CT3_PLUS) {
                            MyLog.i("需要发送切换的命令");
                            // The version reply arrives as state 32 and decides whether a voltage
                            // switch must come before the battery check; CT3 and CT2_5 go straight
                            // to the check, whose reply is state 5.
                            BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.transmitterFormal_request(eDevice));

                        } else {
                            //发送电量检测命令
                            MyLog.i("发送电量检测命令");
                            BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.check_request(eDevice),2,100L,2500L);

                        }
                    }
                } else {
                    onDescriptorWriteCT2(gatt);
                }


        } else {
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            removeHandler();
        }
    }

    /**
     * Starts the legacy chain; the handshake reply arrives as state 72. If the write cannot be
     * queued, only the poll timer is cancelled and the link stays open.
     */
    private void onDescriptorWriteCT2(BluetoothGatt gatt) {
        MyLog.d("onDescriptorWrite success");
        if(!BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.handshake_request(gatt.getDevice().getName()))){
            dispose();
        }

    }

    /**
     * Final step of a reconnect to a bound device. The device is marked connected in the database
     * only while the GATT layer still reports the link as connected. Success cancels the poll
     * timer, posts CONNECT_SUCCESS and pulls at once from the highest stored id. If the database
     * update fails, the GATT is disconnected. A link that is already down posts a disconnect and
     * tears the session down.
     */
    private void setDeviceInDatabaseConnect(BluetoothGatt gatt, PocDevice pocDevice) {
        if (GattTool.isGattConnect(gatt.getDevice())) {
            boolean isConnect = RepositoryDevice.getInstance(BApplication.getContext()).connectIoThread(pocDevice, true);
            MyLog.i("set device in database connect " + isConnect);

            if (isConnect) {
                MyLog.iLog("003");
                dispose();
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_SUCCESS);
                requestNextGlucoseData(pocDevice);
            }
            else {
                BleGattCallback.getInstance().disConnectGatt();
            }
        } else {
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            removeHandler();
        }
    }

    /**
     * Write acknowledgements matter only for the pull commands with first byte 8, 12, 13, 34 or
     * 85. These move the sync state from READY to WRITE, which shows the request reached the
     * device. Every other code is only logged, and a non-success status is ignored.
     */
    public void onCharacteristicWrite(EDevice eDevice, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            //按命令首字节区分写入成功的命令
            switch (GattTool.getFirstByte(characteristic.getValue())) {
                case 1:
                    MyLog.d("ct3_version_request success");
                    break;
                case 3:
                    if (eDevice.geteGattMessage() == EGattMessage.CT3 || eDevice.geteGattMessage() == EGattMessage.CT2_5 || eDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN || eDevice.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
                        MyLog.d("test_setData_request success");
                    } else {
                        MyLog.d("getVersionDate_request success");
                    }
                    break;
                case 5:
                    MyLog.d("ct3_check_request success ");
                    break;
                case 6:
                    MyLog.d("ct3_init_request success");
                    break;
                case 8: {
                    MyLog.d("ct3_pull_request success");
                    if (DATA_SYNCHRONIZATIONS == EnumSynchronous.SYNCHRONOUS_READY) {
                        DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_WRITE;
                    }
                }
                break;
                case 9:
                    if (eDevice.geteGattMessage() == EGattMessage.CT3 || eDevice.geteGattMessage() == EGattMessage.CT2_5 || eDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN || eDevice.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
                        MyLog.i("ct3_setBG success " + HexadecimalTools.ByteArrayToStrs16(characteristic.getValue()));
                    } else {
                        MyLog.i("pull_data_from_transmitter_ct2 success " + HexadecimalTools.ByteArrayToStrs16(characteristic.getValue()));
                    }
                    break;
                case 10:
                    MyLog.d("ct3_unBind_request success");
                    break;
                case 11:
                    MyLog.i("ct3_setK_setR success");
                    break;
                case 12:
                case 13:
                case 34:
                    MyLog.i("ct3_getData success or CT2.5");
                    if (DATA_SYNCHRONIZATIONS == EnumSynchronous.SYNCHRONOUS_READY) {
                        DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_WRITE;
                    }
                    break;
                case 15:
                    MyLog.d("ct3_low_power success " + HexadecimalTools.ByteArrayToStrs16(characteristic.getValue()));
                    break;
                case 17:
                    MyLog.d("ct2.5_reset_request success");
                    break;
                case 21:
                    MyLog.d("modifyVoltage_request success" + HexadecimalTools.ByteArrayToStrs16(characteristic.getValue()));
                    break;
                case 32:
                    MyLog.d("transmitterFormalVersion_request success");
                    break;
                case 52:
                    MyLog.d("magnetic_request success");
                    break;
                case 67:
                    MyLog.d("check_request success");
                    break;
                case 72:
                    MyLog.d("handshake_request success");
                    break;
                case 82:
                    MyLog.d("timeGlucose_request success");
                    break;
                case 83:
                    MyLog.d("init_request success");
                    break;
                case 84:
                    MyLog.d("setDate_request success");
                    break;
                case 85: {
                    MyLog.d("pull_request success");
                    if (DATA_SYNCHRONIZATIONS == EnumSynchronous.SYNCHRONOUS_READY) {
                        DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_WRITE;
                    }
                }
                break;
                case 87:
                    MyLog.d("lowPower_request success");
                    break;
                case 88:
                    MyLog.d("unBind_request success");
                    break;
                case 103:
                    MyLog.d("setInterval_request success " + HexadecimalTools.ByteArrayToStrs16(characteristic.getValue()));
                    break;
            }
        }
    }

    /**
     * Dispatches a notification by its leading byte, passed in as state. Codes of the CT3 family
     * and of the legacy protocol share this switch. Where one code serves both (9, 12, 13, 34),
     * the device family picks the handler. Codes not listed are ignored.
     */
    public void onCharacteristicChanged(EDevice eDevice, BluetoothGatt gatt, byte state, byte[] data) {
        switch (state) {
            case 1:
                MyLog.i("0x01 = " + HexadecimalTools.ByteArrayToStrs16(data));
                break;
            case 3:
            case 4:
                test_setDate_response(eDevice, gatt, data);
                break;
            case 5:
                test_check_response(eDevice, gatt, data);
                break;
            case 6:
                test_init_response(eDevice, gatt, data);
                break;
            case 7:
                test_push_glucose(eDevice, gatt, data);
                break;
            case 8:
                test_pull_glucose(eDevice, gatt, data);
                break;
            case 9:
                // CT3, CT2_5, CT3_NORVEFEN and CT3_ULTRASONIC use code 9 for the reply to an
                // entered blood glucose value; other devices use it for a legacy pull reply.
                if (eDevice.geteGattMessage() == EGattMessage.CT3 || eDevice.geteGattMessage() == EGattMessage.CT2_5 || eDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN || eDevice.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
                    MyLog.i("ct3_input_bg = " + HexadecimalTools.ByteArrayToStrs16(data));
                    inputBG_response(eDevice, gatt, data);
                } else {
                    MyLog.i("ct2_pull_data_from_transmitter = " + HexadecimalTools.ByteArrayToStrs16(data));
                    pull_glucose(eDevice, gatt, data);
                }
                break;
            case 10:
                test_unBind_response(eDevice, gatt, data);
                break;
            case 11:
                test_set_K_R(eDevice, gatt, data);
                MyLog.i("0x0B = " + HexadecimalTools.ByteArrayToStrs16(data));
                break;
            case 12:
            case 13:
            case 34:
                MyLog.i("0x22 receive:" + HexadecimalTools.ByteArrayToStrs16(data));
                if (eDevice.geteGattMessage() == EGattMessage.CT2_5 || eDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN || eDevice.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
                    // Multi-reading reply; the parser is told whether the code was 12. A non-empty
                    // list goes to the glucose queue, which feeds nextTask one reading at a time.
                    // An empty list means nothing is left to pull, so the sync ends, the 190 s
                    // poll is re-armed and the low-power command is sent.
                    List<ProtocolTools.Glucose> glucoseSeries = mProtocolTools.getGlucose_series(data, eDevice, state == 12);
                    if (glucoseSeries != null && glucoseSeries.size() > 0) {
                        LineUpTaskGlucoseProcess.getInstance().addTasks(glucoseSeries);
                    } else {
                        //完成数据同步请求
                        MyLog.iLog("006");
                        DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
                        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_PULL_END);
                        pullDataDelay();
                        BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.lowPower_request(eDevice));
                    }
                } else {
                    test_pull_glucose_from_transmitter(eDevice, gatt, data);
                }
                break;
            case 15:
                test_lowPower_response(eDevice, data);
                break;
            case 17:
                reset_response(gatt, eDevice, data);
                break;
            case 18: {
                // Only logged. Byte 0 is skipped, and bytes 1 and 2 give the glucose id low byte
                // first: 0x2C 0x01 is 44 + 256 = 300. Each following 4-byte group holds two
                // currents, each an integer byte plus a hundredths byte, so 0x03 0x32 reads 3 +
                // 50/100 = 3.50 (rounding mode 4 is half-up). Trailing bytes short of a full group
                // are not read.
                StringBuilder stringBuilder = new StringBuilder(" glucoseId = ");

                ByteBuffer buffer = ByteBuffer.wrap(data);
                buffer.get();
                stringBuilder.append(((buffer.get() & 0xff) + ((buffer.get() << 8) & 0xffff))).append(" ");
                while (buffer.remaining() >= 4) {
                    float current1 = (float) (buffer.get() & 0xff) +
                            BigDecimal.valueOf(buffer.get() & 0xff).divide(BigDecimal.valueOf(100), 2, 4).floatValue();

                    float current2 = (float) (buffer.get() & 0xff) +
                            BigDecimal.valueOf(buffer.get() & 0xff).divide(BigDecimal.valueOf(100), 2, 4).floatValue();

                    stringBuilder.append(Tool.getDecimalTwoNumber(current1)).append(",").append(Tool.getDecimalTwoNumber(current2)).append(" ");
                }

                MyLog.eLog("ct3_pull_data_from_transmitter = " + HexadecimalTools.ByteArrayToStrs16(data) + "\n" + stringBuilder.toString() + "\n");
            }
            break;
            case 21: {

                MyLog.i("电压切换命令 response " + HexadecimalTools.ByteArrayToStrs16(data));
                // The voltage the transmitter echoes must equal the one from the scanned QR data.
                // A match continues with the battery check. A mismatch closes the link and is
                // reported with the low-power event.
                QRInformation qrInformation = SharedPreferencesLibraryUtil.getQRInformation();

                int voltage = mProtocolTools.modifyVoltage_response(data, eDevice);
                if (voltage == qrInformation.getVoltage()) {
                    MyLog.i("发送电量检测命令");
                    BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.check_request(eDevice),2,100L,2500L);

                } else {
                    //切换电压失败,断开连接并上报提醒
                    MyLog.e("切换电压不正确");
                    removeHandler();
                    ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_CHECK_LOW_POWER);
                }
            }
            break;
            case 32: {
                // A version string containing V1300 can switch voltage, so the QR voltage is sent
                // and the reply returns as state 21; without QR data the link is closed. Other
                // versions cannot switch. For them a QR voltage of 1 is reported as a
                // sensor/transmitter mismatch, and anything else, including missing QR data, goes
                // straight to the check.
                TransmitterVersion version = mProtocolTools.transmitterFormal_response(data, eDevice);

                if (version != null) {
                    MyLog.i("获取发射器版本号明显回调解析 " + version);
                    String transmitterVersion = version.getVersion();
                    QRInformation qr = SharedPreferencesLibraryUtil.getQRInformation();
                    if (transmitterVersion != null && transmitterVersion.contains("V1300")) {
                        //电压切换版本
                        if (qr != null) {
                            //QR 不为空
                            MyLog.i("需要根据扫码情况发送切换的命令");
                            BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.modifyVoltage_request(eDevice,qr.getVoltage()),2,100L,1000L);

                        } else {
                            MyLog.i("需要根据扫码情况发送切换的命令 - 但是获取扫码信息失败了");
                            removeHandler();
                        }

                    } else {
                        //非切换电压版本
                        if (qr != null && qr.getVoltage() == 1) {
                            MyLog.i("当前版本不能切换电压, 但是二维码不匹配, 提示不能使用该传感器");
                            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_MISMATCHED_SENSOR_TRANSMITTER);
                            removeHandler();
                        } else {
                            MyLog.i("当前版本不能切换电压,直接发送自检");
                            BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.check_request(eDevice),2,100L,2500L);

                        }
                    }
                } else {
                    MyLog.i("获取发射器版本号明显回调解析失败 " + HexadecimalTools.ByteArrayToStrs16(data));
                    removeHandler();

                }
            }
            break;
            case 52:
                test_switch_response(eDevice, gatt, data);
                break;
            case 67:
                check_response(gatt, data);
                break;
            case 68:
                push_glucose(eDevice, gatt, data);
                break;
            case 71:
                pull_glucose(eDevice, gatt, data);
                break;
            case 72:
                handshake_response(gatt, data);
                break;
            case 83: {

                init_response(eDevice, gatt, data);
            }
            break;
            case 84: {
                setDate_response(gatt, data);
            }
            break;
            case 87:
                lowPower_response(gatt, data);
                break;
            case 88:
                unBind_response(gatt, data);
                break;
        }
    }
    //endregion

    //region Gatt Request Response

    //region 数据请求
    private void handshake_response(BluetoothGatt gatt, byte[] data) {
        // A valid handshake splits on binding. A bound device finishes with
        // setDeviceInDatabaseConnect. An unbound one starts the legacy bind chain: check (67),
        // then set date (84), then init (83). An invalid handshake reply closes the link without
        // posting an event.
        if (mProtocolTools.handshake_response(data)) {
            MyLog.d("handshake_response success");
            //region 检查设备是否绑定\匹配,如果没有就进行新建,如果已存在匹配确认
            PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();

            if (pocDevice != null && pocDevice.isBound()) {
                //已经绑定
                setDeviceInDatabaseConnect(gatt, pocDevice);
            } else {
                //没有绑定
                BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.check_request());
            }
            //endregion
        } else {
            MyLog.w("handshake_response error");
            //异常断开连接
            removeHandler();
        }
    }

    /**
     * Result 0 moves on to setting the date. Results 1 and 2 post the low-power and temperature
     * events; any other non-zero result closes the link with no event.
     */
    private void check_response(BluetoothGatt gatt, byte[] data) {
        int result = mProtocolTools.check_response(data);

        if (result == 0) {
            MyLog.d("check_response " + HexadecimalTools.ByteArrayToStrs16(data));
            BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.setDate_request());
        } else {
            MyLog.w("check_response error " + HexadecimalTools.ByteArrayToStrs16(data));
            if (result == 1) {
                //低电压
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_CHECK_LOW_POWER);
            } else if (result == 2) {
                //错误温度
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_CHECK_ERROR_TEMPERATURE);
            }
            //异常断开连接
            removeHandler();
        }
    }

    /**
     * Only logs a CT3-family low-power acknowledgement; no state changes.
     */
    private void test_lowPower_response(EDevice eDevice, byte[] data) {
        if (mProtocolTools.lowPower_response(data,eDevice)) {
            MyLog.d("lowPower_response success");

        }
    }

    /**
     * Date accepted, so the init request follows, and its reply (83) performs the bind. If that
     * write cannot be queued, only the poll timer is cancelled.
     */
    private void setDate_response(BluetoothGatt gatt, byte[] data) {
        if (mProtocolTools.setDate_response(data)) {
            MyLog.d("setDate_response");
            //绑定和匹配设备
            boolean isInit = BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.init_request());
            if(!isInit){
                dispose();
            }
        } else {
            MyLog.w("setDate_response error");
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            //异常断开连接
            removeHandler();
        }

    }

    /**
     * CT3-family date reply (state 3 or 4). Unlike setDate_response, the result of the following
     * init write is not checked.
     */
    private void test_setDate_response(EDevice eDevice, BluetoothGatt gatt, byte[] data) {
        if (mProtocolTools.setDate_response(data, eDevice)) {
            MyLog.d("test_setDate_response " + HexadecimalTools.ByteArrayToStrs16(data));
            //绑定和匹配设备
            BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.init_request(eDevice));
        } else {
            MyLog.w("setDate_response error");
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            //异常断开连接
            removeHandler();
        }

    }

    /**
     * Reply to the magnetic command that CT3_PLUS sends after a passing check; on success it leads
     * to the same init request as the other CT3-family devices.
     */
    private void test_switch_response(EDevice eDevice, BluetoothGatt gatt, byte[] data) {
        if (mProtocolTools.magnetic_response(data,eDevice)) {
            MyLog.d("ct3_plus_magnetic_response" + HexadecimalTools.ByteArrayToStrs16(data));
            //绑定和匹配设备
            BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.init_request(eDevice));
        } else {
            MyLog.w("ct3_plus_smagnetic_response error");
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            //异常断开连接
            removeHandler();
        }
    }

    /**
     * Bind step of the legacy chain. The device row is created from the GATT address and name,
     * with the current user id, or -1 when there is no user. A positive row id counts as success.
     * In order: the poll timer is cancelled, the axis is set for the device family, bind success
     * is posted, the local log is keyed to the new id, the settings are logged, low power is sent,
     * storage settings are reset and the first pull is scheduled 190 s out. A failed insert closes
     * the link without an event.
     */
    private void init_response(EDevice eDevice, BluetoothGatt gatt, byte[] data) {
        if (mProtocolTools.init_response(data)) {
            MyLog.d("init_response");
            //绑定设备进数据库
            PocUser pocUser = RepositoryUser.getInstance(BApplication.getContext()).getUserIoThread();
            MyLog.i("init_response id=" + (pocUser != null ? pocUser.getUserId() : -1));
            long id = RepositoryDevice.getInstance(BApplication.getContext()).insertDeviceIoThread(gatt.getDevice().getAddress(), gatt.getDevice().getName(), pocUser != null ? pocUser.getUserId() : -1);
            if (id > 0) {
                dispose();
                if (eDevice != null) {
                    AxisYForGlucoseLevel.getInstance().setGattMessage(eDevice.geteGattMessage());
                }
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_SUCCESS);

                MyLog.setLocalLog(id, gatt.getDevice().getName());
                PocSetting pocSetting = RepositorySetting.getInstance(BApplication.getContext()).getSettingIoThread();

                if (pocSetting != null) {
                    MyLog.iLog(LogList.getFormatLog("012_H%f_L%f", pocSetting.getLimit_hyperglycemia(), pocSetting.getLimit_hypoglycemia()));
                    MyLog.iLog(LogList.getFormatLog("013_%d", pocSetting.getAlarm().getTypeId()));
                    MyLog.iLog(LogList.getFormatLog("015_%d", pocSetting.getUnit().getiLog()));
                }

                BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.lowPower_request());

                //初始化数据存储设置
                RepositorySetting.getInstance(BApplication.getContext()).resetting();

                //延时同步数据
                pullDataDelay();
            } else {
                //绑定失败 异常中断连接
                removeHandler();
            }


        } else {
            MyLog.w("init_response error");
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            //异常断开连接
            removeHandler();
        }
    }

    /**
     * Same result codes as check_response: 0 passes, 1 is low power, 2 is a bad temperature, and
     * anything else closes the link silently. A passing CT3_PLUS goes through the magnetic command
     * (reply 52) before init; the other devices go straight to init (reply 6).
     */
    private void test_check_response(EDevice eDevice, BluetoothGatt gatt, byte[] data) {
        MyLog.wLog("test_check_response " + HexadecimalTools.ByteArrayToStrs16(data));
        int result = mProtocolTools.check_response(data, eDevice);

        if (result == 0) {
            MyLog.d("test_check_response");

            //绑定和匹配设备
            if(eDevice.geteGattMessage() == EGattMessage.CT3_PLUS){
                BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.magnetic_request(eDevice));
            }else{
                BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.init_request(eDevice));
            }

        } else {
            MyLog.w("test_check_response error " + result);
            if (result == 1) {
                //低电压
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_CHECK_LOW_POWER);
            } else if (result == 2) {
                //错误温度
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_CHECK_ERROR_TEMPERATURE);
            }

            //异常断开连接
            removeHandler();
        }


    }

    /**
     * Reply to a K and R write. Success continues with the date request, whose reply is state 3 or
     * 4; failure closes the link without an event.
     */
    private void test_set_K_R(EDevice eDevice, BluetoothGatt gatt, byte[] data) {
        if (mProtocolTools.inputKAndR_response(data, eDevice)) {
            MyLog.d("test_set_K_R success");
            BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.setDate_request(eDevice));
        } else {
            MyLog.w("test_set_K_R fail");

            //异常断开连接
            removeHandler();
        }
    }

    /**
     * Bind step for the CT3 family. The reply bytes are only logged, and the outcome depends on
     * the stored device. If it is already bound, nothing more is sent. Otherwise a device row is
     * inserted with the same follow-up steps as init_response. The differences are that the poll
     * timer is not cancelled before posting success, and that a failed insert also posts a
     * disconnect.
     */
    private void test_init_response(EDevice eDevice, BluetoothGatt gatt, byte[] data) {
        MyLog.d("ct3_init_response ");

        PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();
        if (pocDevice != null && pocDevice.isBound()) {
            //已绑定
            MyLog.iLog("绑定状态回复初始化成功");
        } else {
            //绑定设备进数据库
            PocUser pocUser = RepositoryUser.getInstance(BApplication.getContext()).getUserIoThread();
            MyLog.i("test_init_response id=" + (pocUser != null ? pocUser.getUserId() : -1));

            long id = RepositoryDevice.getInstance(BApplication.getContext()).insertDeviceIoThread(gatt.getDevice().getAddress(), gatt.getDevice().getName(), pocUser != null ? pocUser.getUserId() : -1);
            if (id > 0) {
                if (eDevice != null) {
                    AxisYForGlucoseLevel.getInstance().setGattMessage(eDevice.geteGattMessage());
                }
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_SUCCESS);

                MyLog.setLocalLog(id, gatt.getDevice().getName());
                PocSetting pocSetting = RepositorySetting.getInstance(BApplication.getContext()).getSettingIoThread();
                if (pocSetting != null) {
                    MyLog.iLog(LogList.getFormatLog("012_H%f_L%f", pocSetting.getLimit_hyperglycemia(), pocSetting.getLimit_hypoglycemia()));
                    MyLog.iLog(LogList.getFormatLog("013_%d", pocSetting.getAlarm().getTypeId()));
                    MyLog.iLog(LogList.getFormatLog("015_%d", pocSetting.getUnit().getiLog()));
                }
                BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.lowPower_request(eDevice));

                //初始化数据存储设置
                RepositorySetting.getInstance(BApplication.getContext()).resetting();

                //延时同步数据
                pullDataDelay();

            } else {
                //绑定失败 异常中断连接
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
                removeHandler();
            }
        }

    }
    //endregion

    //region 数据回传
    private synchronized void push_glucose(EDevice eDevice, BluetoothGatt gatt, byte[] data) {
        // Unsolicited legacy reading (state 68). It is handled only when no sync is running (state
        // END); during a sync it is silently dropped. The next pull starts after the highest
        // stored id, so a dropped reading is requested again. handleNewGlucose stores it and,
        // because the state is END, re-arms the 190 s poll. An unparseable reply disconnects.
        if(DATA_SYNCHRONIZATIONS ==EnumSynchronous.SYNCHRONOUS_END){
            MyLog.d("push_response");
            dispose();
            ProtocolTools.Glucose glucose = mProtocolTools.getGlucose(data);

            if(glucose!=null){
                MyLog.iLog(LogList.getFormatLog("007_%s", glucose.getId() + "ele:" + glucose.getElectric()));
                PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();

                PocSetting pocSetting = RepositorySetting.getInstance(BApplication.getContext()).getSettingIoThread();

                // A null conversion skips this reading and pulls the next one instead.
                PocGlucose pocGlucose = GattTool.getPocGlucose(glucose, pocDevice, data,eDevice);

                if (pocGlucose != null) {
                    AlgorithmCallBack callBack = GattTool.algorithm(BApplication.getContext(), pocGlucose, pocDevice, pocSetting);
                    handleNewGlucose(callBack, pocSetting, pocDevice);

                    // Devices flagged for sensor upload start UploadTool; the others start
                    // SensorTool. Both callbacks only log.
                    if (pocDevice.isSensorUpload()) {
                        UploadTool.getInstance().start(BApplication.getContext(), new UploadTool.onUpload() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop(Throwable e) {
                                MyLog.e(e.getMessage());
                            }

                            @Override
                            public void onFinish() {
                                MyLog.i("upload onFinish");
                            }
                        });
                    }else {
                        SensorTool.getInstance().start(BApplication.getContext(), new SensorTool.onUpload() {
                            @Override
                            public void onStart() {
                                MyLog.i("传感器数据上传准备");
                            }

                            @Override
                            public void onStop(Throwable e) {
                                MyLog.i("传感器数据异常 "+e.getMessage());
                            }

                            @Override
                            public void onFinish() {
                                MyLog.i("传感器数据完成 ");
                            }
                        });
                    }
                }else{
                    //传感器历史数据异常
                    requestNextGlucoseData(pocDevice);
                }
            }else{
                BleGattCallback.getInstance().disConnectGatt();
            }


        }
    }

    /**
     * Reply to a legacy pull (state 71, or 9 for non-CT3 devices). The state is set to READ before
     * parsing, so a request started elsewhere in the meantime sends nothing. A year of 2000 or
     * earlier is treated as a reset transmitter and starts an unbind with reason UNBIND_RESET.
     * Exceptions reset the state to END so that later requests are not blocked.
     */
    private synchronized void pull_glucose(EDevice eDevice,BluetoothGatt gatt, byte[] data) {

        MyLog.d("pull_response success" + HexadecimalTools.ByteArrayToStrs16(data));

        try{
            //解析处理完成前锁
            DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_READ;
            ProtocolTools.Glucose glucose = mProtocolTools.getGlucose(data);

            if(glucose!=null){
            dispose();

            PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();
            PocSetting pocSetting = RepositorySetting.getInstance(BApplication.getContext()).getSettingIoThread();

                if (glucose.getYear() <= 2000) {
                    //年份无效,代表传感器已经重置,需要解绑传感器
                    DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
                    unBindType = enumUnBind.UNBIND_RESET;
                    unBindDevice(pocDevice);
                } else {
                    // Ids from 0 to 65534 are readings to store. Id 120, for example, is stored,
                    // and handleNewGlucose then asks for 121. Id 65535, or any negative id, ends
                    // the sync, re-arms the poll and sends low power.
                    if(glucose.getId()<65535&&glucose.getId()>=0){
                        //最新实时 id号 回复请求
                        MyLog.iLog(LogList.getFormatLog("005_%s", glucose.getId() + "ele:" + glucose.getElectric()));
                        ManagementLiveData.getInstance().updateOperationConnect(glucose.getId());

                        PocGlucose pocGlucose = GattTool.getPocGlucose(glucose, pocDevice, data,eDevice);
                        if (pocGlucose != null) {
                            AlgorithmCallBack callBack = GattTool.algorithm(BApplication.getContext(), pocGlucose, pocDevice, pocSetting);
                            handleNewGlucose(callBack, pocSetting, pocDevice);
                        }
                        //传感器历史数据异常
                        else {
                            requestNextGlucoseData(pocDevice);
                        }
                    }else{
                        //完成数据同步请求
                        MyLog.iLog("006");
                        DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
                        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_PULL_END);
                        pullDataDelay();
                        BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.lowPower_request());

                    }
                }



            }else{
                DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
                BleGattCallback.getInstance().disConnectGatt();
            }
        }catch (Exception e){
            e.printStackTrace();
            DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
        }

    }

    /**
     * CT3-family unsolicited reading (state 7), gated like push_glucose: handled only in state
     * END, otherwise logged and dropped. Unlike push_glucose, the poll timer is cancelled only
     * after the reply parses.
     */
    private synchronized void test_push_glucose(EDevice eDevice,BluetoothGatt gatt, byte[] data) {
        MyLog.i("上传数据 "+ HexadecimalTools.ByteArrayToStrs16(data));
        if(DATA_SYNCHRONIZATIONS ==EnumSynchronous.SYNCHRONOUS_END){
            MyLog.d("test_push_response");

            ProtocolTools.Glucose glucose = mProtocolTools.getGlucose(data, eDevice);

            if(glucose!=null){
                dispose();

                MyLog.iLog(LogList.getFormatLog("007_%s", glucose.getId() + "ele:" + glucose.getElectric()));
                PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();
                PocSetting pocSetting = RepositorySetting.getInstance(BApplication.getContext()).getSettingIoThread();

                PocGlucose pocGlucose = GattTool.getPocGlucose(glucose, pocDevice, data, eDevice);
                if (pocGlucose != null) {

                    AlgorithmCallBack callBack = GattTool.algorithm(BApplication.getContext(), pocGlucose, pocDevice, pocSetting);

                    handleNewGlucose(callBack, pocSetting, pocDevice);

                    if (pocDevice.isSensorUpload()) {
                        UploadTool.getInstance().start(BApplication.getContext(), new UploadTool.onUpload() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop(Throwable e) {
                                MyLog.e(e.getMessage());
                            }

                            @Override
                            public void onFinish() {
                                MyLog.i("上传完成");

                            }
                        });
                    }else {
                        SensorTool.getInstance().start(BApplication.getContext(), new SensorTool.onUpload() {
                            @Override
                            public void onStart() {

                                MyLog.i("传感器数据上传准备");
                            }

                            @Override
                            public void onStop(Throwable e) {
                                MyLog.i("传感器数据异常 "+e.getMessage());
                            }

                            @Override
                            public void onFinish() {
                                MyLog.i("传感器数据完成 ");
                            }
                        });
                    }
                }else{
                    //传感器历史数据异常
                    requestNextGlucoseData(pocDevice);
                }
            }else{
                BleGattCallback.getInstance().disConnectGatt();
            }


        }else{
            MyLog.w("处于同步数据的流程,请稍等 "+DATA_SYNCHRONIZATIONS);
        }

    }

    /**
     * CT3-family single-reading pull reply (state 8). The state goes to READ before parsing, as in
     * pull_glucose. Currents beyond the device limit are treated as the end of data, so the sync
     * ends as it does for an empty batch reply.
     */
    private synchronized void test_pull_glucose(EDevice eDevice,BluetoothGatt gatt, byte[] data) {
        MyLog.d("pull_response success_test" + " " + HexadecimalTools.ByteArrayToStrs16(data));
        //解析处理完成前锁
        DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_READ;

        ProtocolTools.Glucose glucose = mProtocolTools.getGlucose(data, eDevice);


        if(glucose !=null){
            dispose();

            PocDevice device = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();

            // The limit is 256, or 655 for CT2_5. Iw ends the sync at the limit and above, but Ib
            // only above it, so a CT3 reading with Iw 256 ends it while one with Ib 256 does not.
            int limit = 256;
            if(eDevice.geteGattMessage() == EGattMessage.CT2_5){
                limit = 655;
            }

            if (glucose.getIw() >= limit || glucose.getIb() > limit) {
                //电流值超出范围,结束同步
                MyLog.iLog("006");

                DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_PULL_END);
                pullDataDelay();
                BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.lowPower_request(eDevice));

            } else {
                //最新实时 id号 回复请求
                MyLog.iLog(LogList.getFormatLog("005_%s", glucose.getId() + "ele:" + glucose.getElectric()));
                ManagementLiveData.getInstance().updateOperationConnect(glucose.getId());

                // A null conversion ends the sync and re-arms the poll, but sends no low-power
                // command and posts no pull-end event.
                PocGlucose pocGlucose = GattTool.getPocGlucose(glucose, device, data, eDevice);

                if (pocGlucose != null) {
                    PocSetting pocSetting = RepositorySetting.getInstance(BApplication.getContext()).getSettingIoThread();
                    AlgorithmCallBack callBack = GattTool.algorithm(BApplication.getContext(), pocGlucose, device, pocSetting);
                    handleNewGlucose(callBack, pocSetting, device);
                }else{
                    MyLog.e("数据为null");
                    DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
                    pullDataDelay();
                }

            }
        }else{
            MyLog.w("解析失败");
            DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
            BleGattCallback.getInstance().disConnectGatt();
        }

    }

    /**
     * Stores one reading that the glucose queue handed back from a multi-reading reply. Conversion
     * uses EDevice.DEVICE11 and the reading's own bytes, whatever device is connected.
     * handleNewGlucose runs with isTasking true, so it sends no pull request itself. finishTask
     * moves the queue on, while a failed conversion stops it with completedInitiative(false).
     */
    private synchronized void test_pull_glucose_series(ProtocolTools.Glucose glucose) {
        MyLog.d("test_pull_glucose_series success "+glucose.toString());

        if(glucose !=null){
            //解析处理完成前锁
            DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_READ;
            dispose();

            PocDevice device = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();

            //最新实时 id号 回复请求
            MyLog.iLog(LogList.getFormatLog("005_%s", glucose.getId() + "ele:" + glucose.getElectric()));
            ManagementLiveData.getInstance().updateOperationConnect(glucose.getId());

            PocGlucose pocGlucose = GattTool.getPocGlucose(glucose, device, glucose.getBytes(), EDevice.DEVICE11);

            if (pocGlucose != null) {
                PocSetting pocSetting = RepositorySetting.getInstance(BApplication.getContext()).getSettingIoThread();
                AlgorithmCallBack callBack = GattTool.algorithm(BApplication.getContext(), pocGlucose, device, pocSetting);
                handleNewGlucose(callBack, pocSetting, device, true);
                LineUpTaskGlucoseProcess.getInstance().finishTask(glucose);
            } else {
                MyLog.e("数据为null");
                LineUpTaskGlucoseProcess.getInstance().completedInitiative(false);
            }


        }else{
            MyLog.w("解析失败");
            LineUpTaskGlucoseProcess.getInstance().completedInitiative();
            DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
            BleGattCallback.getInstance().disConnectGatt();
        }

    }

    /**
     * Handles state 12, 13 and 34 replies for devices outside CT2_5, CT3_NORVEFEN and
     * CT3_ULTRASONIC. For CT3 the reply parses into a CurrentGlucose that holds the currents and
     * the glucose id. The state is set to READ first, and the same current limits as
     * test_pull_glucose end the sync.
     */
    private synchronized void test_pull_glucose_from_transmitter(EDevice eDevice,BluetoothGatt gatt, byte[] data){


            try{
                MyLog.d("test_pull_glucose_from_transmitter success " + HexadecimalTools.ByteArrayToStrs16(data));

                DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_READ;
                CurrentGlucose currentGlucose = null;
                if (eDevice.geteGattMessage() == EGattMessage.CT3 || eDevice.geteGattMessage() == EGattMessage.CT2_5 || eDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN || eDevice.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
                    currentGlucose = mProtocolTools.getGlucoseByTransmitter_CT3(data);
                } else {
                    mProtocolTools.getGlucoseByTransmitter(data);
                }

                if (currentGlucose != null) {
                    dispose();


                    int limit = 256;
                    if(eDevice.geteGattMessage() == EGattMessage.CT2_5){
                        limit = 655;
                    }

                    if (currentGlucose.getIw() >= limit || currentGlucose.getIb() > limit) {
                        //电流值超出范围,结束同步
                        MyLog.iLog("006");
                        DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
                        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_PULL_END);
                        pullDataDelay();
                        BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.lowPower_request(eDevice));

                    } else {
                        PocDevice device = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();
                        PocSetting pocSetting = RepositorySetting.getInstance(BApplication.getContext()).getSettingIoThread();

                        //最新实时 id号 回复请求
                        PocGlucose pocGlucose = GattTool.getPocGlucoseFromTransmitter(currentGlucose, device, data, eDevice, pocSetting);
                        //0005
                        if (!pullDataForPush) {
                            // With pullDataForPush false, the reading is reported as a pull: the
                            // event carries the id and the log code is 005. With true, it is
                            // logged as 007 and the first byte of the record's bytes is set to 7,
                            // the push notification code, before the algorithm runs. An upload is
                            // started afterwards.
                            ManagementLiveData.getInstance().updateOperationConnect(currentGlucose.getGlucoseId());

                            MyLog.iLog(LogList.getFormatLog("005_%s", currentGlucose.getGlucoseId()));
                        } else {
                            //0007
                            byte[] bytes = pocGlucose.getBytes();
                            Arrays.fill(bytes, 0, 1, (byte) 7);

                            MyLog.iLog(LogList.getFormatLog("007_%s", currentGlucose.getGlucoseId()));
                        }

                        AlgorithmCallBack callBack = GattTool.algorithmFromTransmitter(BApplication.getContext(), pocGlucose, currentGlucose, device, pocSetting);

                        handleNewGlucose(callBack, pocSetting, device);
                        if (pullDataForPush) {
                            if (device.isSensorUpload()) {
                                UploadTool.getInstance().start(BApplication.getContext(), new UploadTool.onUpload() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onStop(Throwable e) {
                                        MyLog.e(e.getMessage());
                                    }

                                    @Override
                                    public void onFinish() {
                                        MyLog.i("上传完成");

                                    }
                                });
                            }else {
                                SensorTool.getInstance().start(BApplication.getContext(), new SensorTool.onUpload() {
                                    @Override
                                    public void onStart() {

                                        MyLog.i("传感器数据上传准备");
                                    }

                                    @Override
                                    public void onStop(Throwable e) {
                                        MyLog.i("传感器数据异常 "+e.getMessage());
                                    }

                                    @Override
                                    public void onFinish() {
                                        MyLog.i("传感器数据完成 ");
                                    }
                                });
                            }
                        }

                    }
                } else {
                    MyLog.w("解析失败");
                    DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
                    BleGattCallback.getInstance().disConnectGatt();
                }

            }catch (Exception e){
                e.printStackTrace();
                DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;
            }finally {
                // Cleared in finally, so the flag covers at most one reply, even when processing
                // throws.
                pullDataForPush = false;
            }


    }

    /**
     * Form used by the single-reading paths, which let handleNewGlucose request the next id
     * itself.
     */
    public void handleNewGlucose(AlgorithmCallBack callBack, PocSetting pocSetting, PocDevice pocDevice) {
        handleNewGlucose(callBack, pocSetting, pocDevice, false);
    }

    /**
     * Applies an algorithm result. A READ state becomes COMPLETE, and only COMPLETE permits the
     * chained request for the next id. Readings handled in state END (pushes) therefore re-arm the
     * poll instead. Error code 0 stores the reading. Codes 1 and -3 skip it and request the next.
     * Code -5 unbinds, -6 only logs, and any other code does nothing.
     */
    public void handleNewGlucose(AlgorithmCallBack callBack, PocSetting pocSetting, PocDevice pocDevice, boolean isTasking) {
        if(DATA_SYNCHRONIZATIONS == EnumSynchronous.SYNCHRONOUS_READ){
            DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_COMPLETE;
        }
        if (callBack.getErrorCode() == 0) {

            if(DATA_SYNCHRONIZATIONS == EnumSynchronous.SYNCHRONOUS_END){
                pullDataDelay();
            }
            PocGlucose pocGlucose = callBack.getGlucose();
            pocGlucose.setName(pocDevice.getName());

            long id = RepositoryGlucose.getInstance(BApplication.getContext()).insertGlucoseIoThread(pocGlucose);

            // A negative insert result means the row was not stored. The code then requests the
            // next reading directly, even when isTasking is true.
            if (id >= 0) {

                // Post-insert steps run in this order: settings refresh, special logs, device init
                // update, then alarm. The device returned by the init update is used for the alarm
                // and for the checks below.
                pocSetting = GattTool.ResetSettingEvent(BApplication.getContext(), pocSetting);

                GattTool.specialLogRecord(pocGlucose);

                pocDevice = GattTool.deviceInitComplete(BApplication.getContext(), pocGlucose, pocDevice);
                GattTool.playAlarm(BApplication.getContext(), pocGlucose, pocSetting, pocDevice);

                SharedPreferencesLibraryUtil.setContinuousAnomalyCurrentInitCheck(-1);

                //判断是否到达最后一条数据
                if (pocGlucose.getGlucoseId() != EDevice.getEnumDevice(pocDevice.getName()).getEndNumber() - 1 && pocGlucose.getErrorCode() != enumError.INFO_COMPLETE_END) {
                    if (pocGlucose.getErrorCode() == enumError.SENSITIVITY_LOW) {
                        //灵敏度过低解绑
                        unBindType = enumUnBind.UNBIND_COMMAND_FOR_SENSITIVITY_LOW;
                        unBindDevice(pocDevice);
                    }
                    else if (pocGlucose.getErrorCode() == enumError.ERROR_CURRENT_CONTINUE_FOR_JUMP) {
                        unBindType = enumUnBind.UNBIND_COMMAND_FOR_CURRENT_CONTINUE_FOR_JUMP;
                        unBindDevice(pocDevice);
                    }
                    else if(pocGlucose.getErrorCode() == enumError.ERROR_CURRENT_ABNORMAL_CONTINUOUS_INIT_END){
                        //连续异常解绑
                        unBindType = enumUnBind.UNBIND_CURRENT_ABNORMAL_CONTINUOUS_INIT_END;
                        unBindDevice(pocDevice);
                    }
                    else {
                        // Only a reading that came through a pull (state COMPLETE) chains the next
                        // request. With isTasking true the queue, not this method, moves on.
                        if (DATA_SYNCHRONIZATIONS == EnumSynchronous.SYNCHRONOUS_COMPLETE) {
                            //请求下一条数据
                            if (!isTasking) {
                                requestNextGlucoseData(pocDevice);
                            }
                        }
                    }
                } else {
                    //主动卸载
                    if (DATA_SYNCHRONIZATIONS == EnumSynchronous.SYNCHRONOUS_COMPLETE) {
                        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_PULL_END);
                    }
                    // The database unbind comes before the command, so the local record is
                    // released even when the unbind command cannot be sent.
                    GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_COMMAND);

                    LineUpTaskGlucoseProcess.getInstance().completedInitiative();
                    unBindDevice(pocDevice);
                }
            } else {
                //新数据没有插入成功
                //请求下一条数据
                requestNextGlucoseData(pocDevice);

            }
        } else if (callBack.getErrorCode() == -6) {
            // Nothing else happens for -6, and the sync state is left as set above.
            MyLog.iLog("handleNewGlucose callBack errorCode = " + callBack.getErrorCode());
        } else if (callBack.getErrorCode() == -5) {
            //解绑
            MyLog.iLog("handleNewGlucose callBack errorCode = " + callBack.getErrorCode());
            unBindDevice(pocDevice);
        } else if (callBack.getErrorCode() == 1) {
            //请求下一条数据
            if (!isTasking) {
                requestNextGlucoseData(pocDevice);
            }
        } else if (callBack.getErrorCode() == -3) {
            //请求下一条数据
            if (!isTasking) {
                requestNextGlucoseData(pocDevice);
            }
        }

    }

    /**
     * Legacy low-power acknowledgement; only logged.
     */
    private void lowPower_response(BluetoothGatt gatt, byte[] data) {
        if (mProtocolTools.lowPower_response(data)) {
            MyLog.d("lowPower_response success");
        }
    }
    //endregion

    //region 数据回传解绑应答

    public void unBind_response(BluetoothGatt gatt, byte[] data) {
        // Unbind reply (legacy code 88). On success, the reason written to the database comes from
        // unBindType, which the unbind requester set. An algorithm version below 2 records
        // UNBIND_COMMAND regardless. The session is torn down whether or not the reply parsed.
        if (mProtocolTools.unBind_response(data)) {
            MyLog.d("unBind response success");
            PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();
            if (pocDevice.getAlgorithmVersion() < 2) {
                MyLog.w("算法版本错误造成的解除绑定");
                //算法版本错误造成的解除绑定
                GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_COMMAND);
            } else if (unBindType == enumUnBind.UNBIND_RESET) {
                MyLog.w("电池重置造成的解除绑定");
                //电池重置造成的解除绑定
                GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_RESET);
            } else {
                if (unBindType == enumUnBind.UNBIND_COMMAND_FOR_SENSITIVITY_LOW) {
                    //灵敏度过低
                    GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_COMMAND_FOR_SENSITIVITY_LOW);
                } else if (unBindType == enumUnBind.UNBIND_COMMAND_FOR_CURRENT_CONTINUE_FOR_JUMP) {
                    //跳跃电流处理
                    GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_COMMAND_FOR_CURRENT_CONTINUE_FOR_JUMP);
                } else if (unBindType == enumUnBind.UNBIND_CURRENT_ABNORMAL_CONTINUOUS_INIT_END) {
                    //连续异常处理
                    GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_CURRENT_ABNORMAL_CONTINUOUS_INIT_END);
                }else{
                    GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_COMMAND);
                }
            }
        }

        removeHandler();
    }

    /**
     * CT3-family counterpart (state 10), with the same reason selection and the same teardown in
     * every case.
     */
    private void test_unBind_response(EDevice eDevice, BluetoothGatt gatt, byte[] data) {
        MyLog.e("test_unBind_response "+HexadecimalTools.ByteArrayToStrs16(data));
        if (mProtocolTools.unBind_response(data, eDevice)) {
            MyLog.d("test unBind response success");
            PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();
            if (pocDevice.getAlgorithmVersion() < 2) {
                MyLog.w("算法版本错误造成的解除绑定");
                //算法版本错误造成的解除绑定
                GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_COMMAND);
            } else if (unBindType == enumUnBind.UNBIND_RESET) {
                MyLog.w("电池重置造成的解除绑定");
                //电池重置造成的解除绑定
                GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_RESET);
            } else {
                if (unBindType == enumUnBind.UNBIND_COMMAND_FOR_SENSITIVITY_LOW) {
                    //灵敏度过低
                    GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_COMMAND_FOR_SENSITIVITY_LOW);
                } else if (unBindType == enumUnBind.UNBIND_COMMAND_FOR_CURRENT_CONTINUE_FOR_JUMP) {
                    //跳跃电流处理
                    GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_COMMAND_FOR_CURRENT_CONTINUE_FOR_JUMP);
                } else if (unBindType == enumUnBind.UNBIND_CURRENT_ABNORMAL_CONTINUOUS_INIT_END) {
                    //连续异常处理
                    GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_CURRENT_ABNORMAL_CONTINUOUS_INIT_END);
                }else{
                    GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_COMMAND);
                }
            }
        }
        removeHandler();
    }
    //endregion

    //endregion

    //region Disconnect Timer & Pull Timer
    private static final long TIMEOUT_RECONNECT = 20000;

    /**
     * Pending 20 s reconnect timeout. It is replaced each time a connect attempt starts and is
     * cancelled only through disconnectDispose.
     */
    private Disposable disconnectDisposable;


    /**
     * Arms the timeout after a connect attempt, first cancelling any earlier timer so only one is
     * pending. It fires on the io scheduler. If the stored device is still bound but not marked
     * connected, the disconnect notification is sent, the timeout event posted and the GATT
     * disconnected. Otherwise the reconnect notification is cleared. Errors are only printed.
     */
    private void disConnectTimeout(long delayMillisecond, BluetoothDevice bluetoothDevice) {
        disconnectDispose();

        disconnectDisposable = Observable.timer(delayMillisecond, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).map(aLong -> {
            PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();
            if (pocDevice != null && pocDevice.isBoundButDisConnect()) {
                //软件状态栏
                NotificationEmitter.sendDisconnectNotification(BApplication.getContext());

                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT_TIMEOUT);

                BleGattCallback.getInstance().disConnectGatt();

                MyLog.iLog("001");
            } else {
                NotificationEmitter.sendCancelNotification(BApplication.getContext());
            }

            return pocDevice;

        }).observeOn(AndroidSchedulers.mainThread()).subscribe(pocDevice -> {

        }, Throwable::printStackTrace);
    }

    /**
     * Interval of 190 s before the next pull when no reply has kept the request chain going.
     */
    private static final long TIME_DATA_CHECK = 190000;

    /**
     * Pending poll timer. dispose() cancels only this one.
     */
    private Disposable delayDisposable;

    /**
     * Re-arms the poll. The previous timer is cancelled, and after 190 s requestNextGlucoseData()
     * runs, which sends only if the stored device is bound and connected. The timer emits once,
     * and each call restarts the 190 s wait from now.
     */
    private void pullDataDelay() {
        dispose();
        MyLog.d("pullDataDelay 190 s Synchronous data");
        delayDisposable = Observable.timer(TIME_DATA_CHECK, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).map(aLong -> {
            requestNextGlucoseData();
            return true;
        }).subscribe(aBoolean -> {
        });
    }

    private static Boolean disconnectGattAndReturnTrue(Long aLong) throws Exception {
        BleGattCallback.getInstance().disConnectGatt();
        return true;
    }

    /**
     * 取消定时器
     */
    public void dispose() {
        // Cancels only the poll timer. Handlers call this as soon as a reading or bind reply
        // arrives, so the poll fires only after the device has gone quiet.
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            MyLog.i("delayDispose cancel");
            delayDisposable.dispose();
            delayDisposable = null;
        }

    }

    /**
     * Cancels the reconnect timeout; within this class it is called by disConnectTimeout before a
     * new timer is armed.
     */
    public void disconnectDispose() {
        if (disconnectDisposable != null && !disconnectDisposable.isDisposed()) {
            MyLog.i("dispose cancel");
            disconnectDisposable.dispose();
            disconnectDisposable = null;
        }

    }

    /**
     * Holds the chain started by the latest call of either requestNextGlucoseData; each call
     * overwrites it.
     */
    private Disposable mDisposable;

    /**
     * 查询最新设备,绑定且连接时请求下一条数据
     */
    private void requestNextGlucoseData() {
        // Looks up the latest device on the io scheduler. Back on the main thread, it requests the
        // next reading only if that device is bound and connected. Any error in the chain tears
        // the session down.
        if (BApplication.getContext() == null) {
            return;
        }

        mDisposable = Observable.just(BApplication.getContext()).subscribeOn(Schedulers.io()).map(context -> RepositoryDevice.getInstance(context).getLatestDeviceIoThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(pocDevice -> {
            if (pocDevice != null && pocDevice.isBoundAndConnect()) {
                requestNextGlucoseData(pocDevice);
            }
        }, e -> removeHandler());
    }

    //发送数据请求命令
    private void requestNextGlucoseData(PocDevice pocDevice) {
        // Reads the highest stored glucose id on io, then sends a request for the next id on the
        // main thread. A READ state means a reply is still being processed, so nothing is sent.
        // Otherwise the state goes to READY, and the write acknowledgement then moves it to WRITE.
        if(BApplication.getContext()==null){
            return;
        }
        mDisposable = Observable.just(pocDevice).subscribeOn(Schedulers.io()).map(device -> RepositoryGlucose.getInstance(BApplication.getContext()).getMaxGlucoseIdIoThread(device.getId())).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {

            if (DATA_SYNCHRONIZATIONS == EnumSynchronous.SYNCHRONOUS_READ) {
                //如果此时处于数据写入状态,就停止此次发送
                return;
            }

            DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_READY;

            //请求数量不超过剩余数据数量
            EDevice eDevice = EDevice.getEnumDevice(pocDevice.getName());
            // Clamps the batch to what the sensor has left. With endNumber 2000, a highest stored
            // id of 1990 and Number 40, the remainder is 2000 - 1990 = 10, which is below 40.
            // Number becomes 10, and the request starts at id 1991. The lowered value stays in the
            // field until onMtuChanged sets it again.
            if (eDevice.getEndNumber() - integer < Number) {
                Number = eDevice.getEndNumber() - integer;
            }

            // CT2_5, CT3_NORVEFEN and CT3_ULTRASONIC use a batch request, whose reply comes as
            // state 12, 13 or 34. Other devices request one reading at a time, starting at the
            // stored maximum plus one.
            if(eDevice.geteGattMessage() == EGattMessage.CT2_5 || eDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN || eDevice.geteGattMessage() == EGattMessage.CT3_ULTRASONIC){
                //多包请求命令
                MyLog.e("请求发送 "+HexadecimalTools.ByteArrayToStrs16(mProtocolTools.pullGlucose_series_request(integer + 1,Number, eDevice)));
                BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.pullGlucose_series_request(integer + 1, eDevice, Number, false));
            }else{
                BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.pullGlucose_request(integer + 1, eDevice));
            }

        }, e -> removeHandler());
    }

    //endregion

    //region other request

    //region 数据请求

    //region 解绑请求
    public void unBindDevice(PocDevice pocDevice) {
        // Sends the unbind command only while the device is bound and connected, and tells the
        // glucose queue to finish first. If the builder returns null, nothing is sent and no event
        // is posted. When the device is not bound and connected, the pending reason is reset to
        // NONE and nothing is sent.
        if (pocDevice.isBoundAndConnect()) {
            LineUpTaskGlucoseProcess.getInstance().completedInitiative();
            MyLog.d("unBindDevice command send");
            EDevice eDevice = EDevice.getEnumDevice(pocDevice.getName());

            byte[] data = mProtocolTools.unBind_request(eDevice);
            if (data == null) {
                return;
            }
            boolean writeResult = BleGattCallback.getInstance().writeCharacteristic(data);

            // CONNECT_UNBIND_START is posted only when the write is queued. The actual unbind is
            // recorded later, when the reply arrives.
            if (writeResult) {
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_UNBIND_START);

            }
        } else {
            unBindType = enumUnBind.NONE;
            MyLog.w("设备不是绑定且连接的状态");
        }
    }
    //endregion

    //region 输入血糖请求
    private Consumer<Boolean> mConsumer;

    /**
     * Sends an entered blood glucose value and keeps consumer to receive the parsed reply. Only
     * one consumer is kept, so a second call before the reply replaces the first. Returns whether
     * the write was queued.
     */
    public boolean inputBG(PocDevice pocDevice, int inputBG, Consumer<Boolean> consumer) {

        mConsumer = consumer;
        EDevice eDevice = EDevice.getEnumDevice(pocDevice.getName());

        return BleGattCallback.getInstance().writeCharacteristic(mProtocolTools.inputBGMG_request(inputBG, eDevice));
    }
    //endregion

    //endregion

    //region  数据回传

    //region 数据软件获取解析
    public void inputBG_response(EDevice eDevice, BluetoothGatt gatt, byte[] data) {
        // The reply must start with byte 9. The consumer receives the parser's Boolean result; any
        // exception it throws is printed and dropped. The consumer stays set after use.
        if (data[0] == 9) {
            if (mConsumer != null) {

                try {
                    mConsumer.accept(mProtocolTools.inputBGMG_response(data, eDevice));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
    //endregion

    //region Reset response
    private void reset_response(BluetoothGatt gatt, EDevice eDevice, byte[] data) {
        // Reconnect check for the CT3 family after the reset request. If the stored device is
        // bound and the transmitter also reports bound, the connect is finished. If the
        // transmitter reports unbound, the device is unbound locally with reason UNBIND_RESET and
        // the link is left open. An unbound stored device is ignored. A parse error or a null
        // parse result disconnects the GATT.
        try {
            MyLog.i("reset_response " + HexadecimalTools.ByteArrayToStrs16(data));
            //region 检查设备是否绑定\匹配,如果已存在匹配确认

            TransmitterReset transmitterReset = mProtocolTools.reset_response2(data, eDevice);
            MyLog.i("查看重置命令的信息 "+transmitterReset.toString());
            PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();


            if (pocDevice != null && pocDevice.isBound()) {
                if (transmitterReset.isBind()) {
                    //绑定状态正确
                    //已经绑定
                    setDeviceInDatabaseConnect(gatt, pocDevice);
                } else {
                    //绑定状态错误
                    //解绑;
                    unBindType = enumUnBind.UNBIND_RESET;
                    GattTool.unBindInDatabaseIoThread(BApplication.getContext(), pocDevice, enumUnBind.UNBIND_RESET);
                }
            }


            //endregion
        } catch (Exception e) {
            MyLog.e(" " + e.getMessage());
            BleGattCallback.getInstance().disConnectGatt();
        }

    }
    //endregion
    //endregion

    //endregion

    //region 覆盖数据

    private EnumSynchronous DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_END;

    /**
     * Prepares cloud readings (cover data) for the cover queue. Only a bound CT3 device whose name
     * matches the cloud data's device takes part; every other case calls consumer with true and
     * stops the queue. When data is queued, the consumer receives false and the state is READY.
     * Push replies are dropped meanwhile, because they require state END.
     */
    private void dealCoverDataList(List<CoverData> coverDataList, final Consumer<Boolean> consumer) throws Exception {

        //region 过滤
        String deviceName = coverDataList.get(coverDataList.size() - 1).getDeviceNum();
        // The list must not be empty: the device name comes from its last element, and only items
        // with that same device number are kept.
        List<CoverData> resultList = coverDataList.stream().filter(coverData -> coverData.getDeviceNum().equals(deviceName)).collect(Collectors.toList());

        if (resultList.size() > 0) {
            MyLog.i("过滤后的数据数量 " + resultList.size());
        } else {
            LineUpTaskCoverGlucoseProcess.getInstance().completedInitiative(true);
            consumer.accept(true);
            return;
        }
        //endregion

        //region 根据设备类型对解析类进行选择


        PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();

        if (pocDevice == null) {
            consumer.accept(true);
            LineUpTaskCoverGlucoseProcess.getInstance().completedInitiative(true);
            return;
        }

        if (!pocDevice.isBound()) {
            consumer.accept(true);
            LineUpTaskCoverGlucoseProcess.getInstance().completedInitiative(true);
            return;
        }

        EDevice eDevice = EDevice.getEnumDevice(pocDevice.getName());

        if (eDevice.geteGattMessage() != EGattMessage.CT3) {
            consumer.accept(true);
            LineUpTaskCoverGlucoseProcess.getInstance().completedInitiative(true);
            return;
        }

        //endregion

        //region 检查绑定 - 设备一致
        Calendar newCalendar = Calendar.getInstance();

        // A bound device whose name differs from the cloud data's device ends the run without
        // changing anything.
        if (!pocDevice.getName().equals(deviceName)) {
            //设备不一致,返回完成状态位,结束覆盖任务
            MyLog.w("设备绑定 - 设备不相同");
            consumer.accept(true);
            LineUpTaskCoverGlucoseProcess.getInstance().completedInitiative(true);
            return;
        } else {
            MyLog.i("设备绑定 - 设备相同");
            // The bind date is moved back when it is later than the first cloud reading minus 3
            // minutes. Times are compared in 100 s units (millis / 100000), so smaller differences
            // may not count. A first reading at 10:00 gives 09:57, so a bind date of 09:59 is
            // replaced by 09:57.
            newCalendar.setTime(Tool.getParseDate(resultList.get(0).getDtime()));
            newCalendar.add(Calendar.MINUTE, -3);
            long lh = pocDevice.getBindDate().getTime()/100000;
            long rh = newCalendar.getTime().getTime()/100000;
            if(lh > rh){
                MyLog.i("更新了数据库设备的时间 "+lh+", "+rh);
                pocDevice.setBindDate(newCalendar.getTime());
                RepositoryDevice.getInstance(BApplication.getContext()).updateDeviceIoThread(pocDevice);
                pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();
            }else{
                MyLog.i("没更新了数据库设备的时间 "+lh+", "+rh);

            }

        }
        //endregion

        //region 调整覆盖

        newCalendar.setTime(Tool.getParseDate(resultList.get(resultList.size() - 1).getDtime()));
        MyLog.i("云端数据最新点的时间 " + newCalendar.getTime());


        int maxNumber = resultList.size() - 1;
        // The newest cloud point is matched to a stored reading by time. That match anchors the
        // ids given to all points; with no match they are numbered from 0, as their indexes are.
        PocGlucose pocGlucose = RepositoryGlucose.getInstance(BApplication.getContext()).getGlucoseByTimeIoThread(pocDevice.getId(), newCalendar.getTimeInMillis());

        if (pocGlucose != null) {
            //本地存在匹配数据
            MyLog.i("本地数据库通过时间匹配到的数据 " + pocGlucose.toString());

            maxNumber = pocGlucose.getGlucoseId();
            //region 本地数据要更新
            if (pocGlucose.getGlucoseIndex() >= resultList.size()) {
                int i = pocGlucose.getGlucoseIndex();
                for (int j = resultList.size() - 1; j >= 0; j--) {
                    resultList.get(j).setGlucoseId(maxNumber);
                    resultList.get(j).setGlucoseIndex(i);
                    i--;
                    maxNumber--;

                }

                //加入覆盖任务队列
                DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_READY;
                consumer.accept(false);
                MyLog.e("替换原有数据 " + pocGlucose.getGlucoseIndex());
                LineUpTaskCoverGlucoseProcess.getInstance().addTasks(resultList, true);
                return;
            }
            //endregion
        }

        //region 填充更多数据
        int startNumber = maxNumber - (resultList.size() - 1);
        // Fill case: ids end at maxNumber and count up from maxNumber - (size - 1), while indexes
        // restart at 0. With no match and 5 items, the ids are 0 to 4. With a match at id 500
        // whose index is below 5, they are 496 to 500. The repository delete runs with maxNumber
        // before queueing.
        for (int i = 0; i < resultList.size(); i++) {
            resultList.get(i).setGlucoseId(startNumber + i);
            resultList.get(i).setGlucoseIndex(i);
        }
        RepositoryGlucose.getInstance(BApplication.getContext()).delete(pocDevice.getId(), maxNumber);

        //加入覆盖任务队列
        DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_READY;
        consumer.accept(false);
        MyLog.e("填充更多数据");
        LineUpTaskCoverGlucoseProcess.getInstance().addTasks(resultList, false);

        //endregion

        //endregion
    }

    /**
     * Stores one new cover item for the current device. It returns -1 when there is no bound
     * device, when conversion gives null, when the algorithm returns no reading, or when the code
     * is neither 0 (insert result returned) nor 2 (update result returned). The state is set to
     * READ and left there; completedCoverTask sets END again.
     */
    private long dealCoverData(CoverData coverData) {

        //region 解析覆盖数据
        try{
            //解析处理完成前锁
            DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_READ;

            PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();

            if (pocDevice == null) {
                return -1;
            }

            if (!pocDevice.isBound()) {
                return -1;
            }

            ManagementLiveData.getInstance().updateOperationConnect(coverData.getGlucoseId());

            PocGlucose pocGlucose = GattTool.getPocGlucose(coverData, pocDevice);
            if (pocGlucose != null) {
                PocSetting pocSetting = RepositorySetting.getInstance(BApplication.getContext()).getSettingIoThread();
                AlgorithmCallBack callBack = GattTool.algorithm2(BApplication.getContext(), pocGlucose, pocDevice, pocSetting, coverData.getUserId());

                PocGlucose resultGlucose = callBack.getGlucose();

                if (resultGlucose != null) {
                    // The device init update runs for any algorithm result that carries a reading,
                    // before the error code is checked.
                    GattTool.deviceInitComplete(BApplication.getContext(), resultGlucose, pocDevice);

                    if (callBack.getErrorCode() == 0) {
                        return RepositoryGlucose.getInstance(BApplication.getContext()).insertGlucoseIoThread(resultGlucose);
                    } else if (callBack.getErrorCode() == 2) {
                        return RepositoryGlucose.getInstance(BApplication.getContext()).updateGlucosesIoThread(resultGlucose);
                    }

                }
                return -1;
            } else {
                MyLog.e("数据为null");
            }
        }catch (Exception e){
            e.printStackTrace();
            LineUpTaskCoverGlucoseProcess.getInstance().completedInitiative(true);
        }

        //endregion

        return -1;
    }

    /**
     * Overwrites an existing stored reading with the cloud values. The reading is found by device
     * id and the cover item's glucose id, and -1 is returned when there is none.
     */
    private long dealReplaceCoverData(CoverData coverData) {

        try{
            //解析处理完成前锁
            DATA_SYNCHRONIZATIONS = EnumSynchronous.SYNCHRONOUS_READ;

            PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();

            if (pocDevice == null) {
                return -1;
            }

            if (!pocDevice.isBound()) {
                return -1;
            }

            ManagementLiveData.getInstance().updateOperationConnect(coverData.getGlucoseId());

            PocGlucose pocGlucose = RepositoryGlucose.getInstance(BApplication.getContext()).getGlucoseByIdIoThread(pocDevice.getId(), coverData.getGlucoseId());

            if (pocGlucose != null) {

                // The cloud value is stored as an integer MG figure and, divided by 18 to one
                // decimal, as the other unit: 126 gives 126 and 7.0. The displayed values come
                // from the stored AI values, not from the cloud value.
                pocGlucose.setPocGlucose(Tool.getDecimalOneNumber(coverData.getGvalue()/18.0F));
                pocGlucose.setPocGlucoseMG(Tool.getIntegerNumber(coverData.getGvalue()));
                pocGlucose.setGlu_AI(pocGlucose.getGlu_AI());
                pocGlucose.setGluMG_AI(pocGlucose.getGluMG_AI());
                pocGlucose.setShowGlucose(pocGlucose.getGlu_AI());
                pocGlucose.setShowGlucoseMG(pocGlucose.getGluMG_AI());
                pocGlucose.setIw(coverData.getWorkCurrent());
                pocGlucose.setIb(coverData.getBlankCurrent());
                pocGlucose.setT(coverData.getTemperature());

                return RepositoryGlucose.getInstance(BApplication.getContext()).updateGlucosesIoThread(pocGlucose);

            } else {
                MyLog.e("数据为null");
            }
        }catch (Exception e){
            e.printStackTrace();
            LineUpTaskCoverGlucoseProcess.getInstance().completedInitiative(true);
        }


        return -1;
    }

    //endregion

    private int Number = 40;

    /**
     * Reason for the pending unbind. It is set before unBindDevice and read when the unbind reply
     * arrives; unBindDevice resets it to NONE only when it cannot send.
     */
    public enumUnBind unBindType = enumUnBind.NONE;

    /**
     * Selects push-style handling in test_pull_glucose_from_transmitter for the next reply; it is
     * cleared there after every reply.
     */
    private boolean pullDataForPush = false;

    private boolean resetState = false;

    /**
     * Single command builder and reply parser used for every request and reply in this class.
     */
    private ProtocolTools mProtocolTools = new ProtocolTools();
}
