/*
 * Wraps one Android GATT connection for a device: connectDevice opens it with this object as the
 * callback, discoverServices, setCharacteristicNotification and requestMtu prepare it, and
 * writeCharacteristic sends commands. Each GATT callback is forwarded to ManageGattCallback, most
 * of them along with the device profile mEDevice chosen from the device name at connect time. A
 * written command is resent on a timer until a notification whose first byte pairs with the
 * command's first byte arrives, which cancels the timer. mBluetoothGatt, mCharacteristic and
 * mDisposable are the state shared by these steps. closeGatt tears all of it down and, off the
 * main thread, updates the latest bound device through RepositoryDevice.
 */
package com.quanerix.cgmblelib.ble.gattcallback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.broadcast.NotificationEmitter;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.repository.RepositoryDevice;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.NotificationTool;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ist.com.sdk.EDevice;
import ist.com.sdk.HexadecimalTools;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves the whole process, so only one GATT connection is tracked at a time, and
 * connecting again closes the previous one.
 */
public class BleGattCallback extends BluetoothGattCallback {

    private BleGattCallback() {
    }

    /**
     * The nested holder class is loaded on the first call, so the instance is created lazily and
     * only once, guarded by JVM class initialization.
     */
    public static BleGattCallback getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final BleGattCallback INSTANCE = new BleGattCallback();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // mEDevice is passed so the handler applies the right device profile; connectDevice sets
        // it before connectGatt can trigger this callback.
        ManageGattCallback.getInstance().onConnectionStateChange(mEDevice, gatt, status, newState);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        ManageGattCallback.getInstance().onDescriptorWrite(mEDevice, gatt, descriptor, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        // Unlike the other forwards, the MTU result is passed on without the device profile.
        ManageGattCallback.getInstance().onMtuChanged(gatt, mtu, status);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        ManageGattCallback.getInstance().onServicesDiscovered(mEDevice, gatt, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic,
                                      int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        ManageGattCallback.getInstance().onCharacteristicWrite(mEDevice, gatt, characteristic, status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // A null or empty payload is only logged. Otherwise the first byte is the header that
        // decides routing.
        if (characteristic != null && characteristic.getValue() != null && characteristic.getValue().length > 0) {
            byte header = characteristic.getValue()[0];
            // These two headers are forwarded without touching the pending command, so its resend
            // timer keeps running.
            if (header == 0x44 || header == 0x07) {
                ManageGattCallback.getInstance().onCharacteristicChanged(mEDevice, gatt, header, characteristic.getValue());
            } else if (header == 0x0A) {
                // This header goes to the unbind handler and also leaves the resend timer in
                // place.
                ManageGattCallback.getInstance().unBind_response(gatt, characteristic.getValue());
            } else {
                // Any other header is treated as a reply to the command held in mCharacteristic.
                // With no pending command the reply is only logged.
                if (mCharacteristic != null && mCharacteristic.getValue() != null && mCharacteristic.getValue().length > 0) {
                    byte responseHeader = mCharacteristic.getValue()[0];
                    // Replies are matched to the sent command by first byte. Three fixed pairs
                    // have differing reply and command headers; otherwise the reply must echo the
                    // command header. For example, a notification starting 0x04 answers a command
                    // starting 0x03.
                    if ((header == 0x47 && responseHeader == 0x55) ||
                            (header == 0x04 && responseHeader == 0x03) ||
                            (header == 0x66 && responseHeader == 0x67)) {
                        // dispose stops the resend timer and clears mCharacteristic before the
                        // reply is handed on, so a later unrelated notification no longer finds a
                        // pending command.
                        dispose();
                        ManageGattCallback.getInstance().onCharacteristicChanged(mEDevice, gatt, header, characteristic.getValue());
                    } else if (header == responseHeader) {
                        dispose();
                        ManageGattCallback.getInstance().onCharacteristicChanged(mEDevice, gatt, header, characteristic.getValue());
                    } else {
                        // A mismatched reply is logged together with the pending command, and the
                        // resends continue.
                        MyLog.d("狗贼回了什么 " + HexadecimalTools.ByteArrayToStrs16(characteristic.getValue()) + "\n狗贼发了什么 " + HexadecimalTools.ByteArrayToStrs16(mCharacteristic.getValue()));
                    }
                } else {
                    MyLog.d("狗贼回了什么 " + HexadecimalTools.ByteArrayToStrs16(characteristic.getValue()));
                }
            }
        } else {
            MyLog.d("狗贼什么都回的吗");
        }
    }

    /**
     * Closes any previous connection first, which also cancels pending resends. It then picks the
     * profile from the device name and connects over LE with autoConnect false. Returns null when
     * context is null.
     */
    public BluetoothGatt connectDevice(Context context, BluetoothDevice device) {
        //强制断开之前的缓存
        closeGatt();
        if (context != null) {
            mEDevice = EDevice.getEnumDevice(device.getName());
            mBluetoothGatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            return mBluetoothGatt;
        }
        return null;
    }

    /**
     * Starts service discovery, whose result arrives in onServicesDiscovered. If there is no
     * connection, the call returns false or it throws, the finally block closes the GATT.
     */
    public boolean discoverServices() {
        boolean discover = false;
        try {
            if (mBluetoothGatt != null) {
                discover = mBluetoothGatt.discoverServices();
            }
            if (discover) return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!discover) closeGatt();
        }
        return discover;
    }

    /**
     * Reconnects the existing GATT object. Returns false when there is none or the call throws.
     */
    public boolean connectGatt() {
        try {
            if (mBluetoothGatt != null) {
                return mBluetoothGatt.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Disconnects only when GattTool reports the device as connected. A GATT without a device is
     * disconnected unconditionally. The GATT object is kept, so connectGatt can reuse it.
     */
    public void disConnectGatt() {
        try {
            if (mBluetoothGatt != null) {
                if (mBluetoothGatt.getDevice() != null) {
                    if (GattTool.isGattConnect(mBluetoothGatt.getDevice())) {
                        mBluetoothGatt.disconnect();
                    }
                } else {
                    mBluetoothGatt.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The finally block always nulls mBluetoothGatt and clears the pending command, even if close
     * throws.
     */
    public void closeGatt() {
        try {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mBluetoothGatt = null;
            dispose();
            // The database lookup runs on an io thread. When the latest stored device is bound and
            // connected, connectIoThread is called with false. Its result, observed on the main
            // thread, decides whether the device-state notification is cancelled and a disconnect
            // broadcast is sent.
            Observable.just(BApplication.getContext()).subscribeOn(Schedulers.io()).map((contexts) -> {
                PocDevice device = RepositoryDevice.getInstance(contexts).getLatestDeviceIoThread();
                if (device != null && device.isBoundAndConnect()) {
                    return RepositoryDevice.getInstance(contexts).connectIoThread(device, false);
                }
                return false;
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // Only a true result triggers the user-facing cleanup. A device that is not
                    // bound and connected yields false.
                    if (aBoolean) {
                        MyLog.i("清除缓存强制结束");
                        MyLog.iLog("001");
                        NotificationTool.getInstance().cancelDeviceStateNotification();
                        NotificationEmitter.sendDisconnectNotification(BApplication.getContext());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    MyLog.e(e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Enables local notification on the profile's read characteristic, then writes an enable value
     * into each of its descriptors. If the service or characteristic is missing, or the stack
     * returns false, the connection is disconnected instead.
     */
    public boolean setCharacteristicNotification() {
        boolean merged = false;
        BluetoothGattCharacteristic characteristic = null;
        try {
            if (mBluetoothGatt != null) {
                BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString(mEDevice.geteGattMessage().getUUID_SERVICE()));
                if (service != null) {
                    MyLog.i("enter service");
                    characteristic = service.getCharacteristic(UUID.fromString(mEDevice.geteGattMessage().getUUID_READ()));
                    if (characteristic != null) {
                        merged = mBluetoothGatt.setCharacteristicNotification(characteristic, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!merged) disConnectGatt();
        }
        if (merged) {
//                有返回值
            if (characteristic != null) {
                for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                    if (descriptor != null) {
                        // Notify wins when both property bits are set. With neither bit set, the
                        // notification value is still written.
                        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                        } else {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        }
                        // Each completion is reported through onDescriptorWrite, which forwards to
                        // ManageGattCallback.
                        mBluetoothGatt.writeDescriptor(descriptor);
                    }
                }
            }
        }
        return merged;
    }

    /**
     * The negotiated size arrives later in onMtuChanged. False means there is no connection or the
     * request was not started.
     */
    public boolean requestMtu(int mtu) {
        if (mBluetoothGatt != null) return mBluetoothGatt.requestMtu(mtu);
        return false;
    }

    /**
     * Holds the command awaiting a reply. onCharacteristicChanged compares its first byte with
     * incoming headers, and dispose clears it.
     */
    private BluetoothGattCharacteristic mCharacteristic;

    /**
     * With these defaults the command is sent up to five times, first after 100 ms, then every 800
     * ms.
     */
    public boolean writeCharacteristic(byte[] bytes) {
        return writeCharacteristic(bytes, 5, 100, 800);
    }

    /**
     * Cancels any earlier pending command, loads bytes into the write characteristic and starts
     * the resend timer. The first real write happens on the timer, not here. If the characteristic
     * is missing or setValue fails, the connection is disconnected.
     */
    public boolean writeCharacteristic(byte[] bytes, int times, long delay, long intervalTime) {
        boolean merged = false;
        try {
            dispose();
            if (mBluetoothGatt != null) {
                BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString(mEDevice.geteGattMessage().getUUID_SERVICE()));
                if (service != null) {
                    mCharacteristic = service.getCharacteristic(UUID.fromString(mEDevice.geteGattMessage().getUUID_WRITE()));
                    if (mCharacteristic != null) {
                        merged = mCharacteristic.setValue(bytes);
                        intervalRange(times, delay, intervalTime);
                    }
                }
            }
            if (merged) return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!merged) disConnectGatt();
        }
        return merged;
    }

    /**
     * Subscription of the resend timer. Each write replaces it, and dispose cancels it.
     */
    private Disposable mDisposable;

    private void intervalRange(int times, long delay, long intervalTime) {
        // Out-of-range arguments fall back to defaults: times of 1 or less becomes 5, a delay
        // outside 100 to 500 ms becomes 100, and an interval outside 800 to 3000 ms becomes 800.
        // For example, (3, 50, 1000) gives three sends, the first at 100 ms and then one every
        // 1000 ms.
        times = times > 1 ? times : 5;
        delay = delay <= 500 && delay >= 100 ? delay : 100;
        intervalTime = intervalTime <= 3000 && intervalTime >= 800 ? intervalTime : 800;
        // Emits 1 up to times. Each tick runs on an io thread and rewrites the same characteristic
        // at balanced connection priority.
        mDisposable = Observable.intervalRange(1, times, delay, intervalTime, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).subscribe((number) -> {
            if (mBluetoothGatt != null && mCharacteristic != null) {
                MyLog.d("intervalRange循环 发送数据 次数 " + number + "数据 " + HexadecimalTools.ByteArrayToStrs16(mCharacteristic.getValue()));
                mBluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
                mBluetoothGatt.writeCharacteristic(mCharacteristic);
            } else {
                MyLog.w("intervalRange 循环没有数据发送 " + number);
                dispose();
            }
            // Once the fifth send has gone out without a reply cancelling the timer, the
            // connection is closed unless the command's first byte is 0x17. With times between 2
            // and 4, this check is never reached.
            if (number >= 5) {
                if (mCharacteristic.getValue()[0] != 0x17) {
                    MyLog.e("超出命令发送的最大限制 关闭连接");
                    closeGatt();
                }
            }
        }, (throwable) -> {
            MyLog.w("intervalRange 异常 " + throwable.getMessage());
            dispose();
        });
    }

    /**
     * Cancels the resend timer and, in finally, always clears the pending command, so later
     * replies are no longer matched against it.
     */
    private void dispose() {
        try {
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mCharacteristic = null;
        }
    }

    /**
     * Returns the GATT's device only when its address equals the given device's address.
     * Otherwise, or when there is no GATT, it returns null.
     */
    public BluetoothDevice checkGattDevice(PocDevice device) {
        try {
            if (mBluetoothGatt != null) {
                BluetoothDevice device1 = mBluetoothGatt.getDevice();
                if (device1 != null && device1.getAddress().equals(device.getAddress())) {
                    return device1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private BluetoothGatt mBluetoothGatt;

    /**
     * Device profile that supplies the service, read and write UUIDs. It stays DEVICE1 until
     * connectDevice sets it from the device name.
     */
    private EDevice mEDevice = EDevice.DEVICE1;
}
