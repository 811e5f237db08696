/*
 * Implements the per-tick steps of several RxJava chains, with kind choosing the branch in apply,
 * while accept discards its value. Most branches load the latest stored device and pass it on only
 * when it is bound but disconnected, and return null otherwise. Kind 1 also reports a disconnect
 * timeout when the newest reading is over three minutes old. Kind 3 maps a device to its highest
 * stored glucose id, and kind 4 loads the latest device using the Context it receives.
 */
package app.ble;

import app.core.AppLogger;
import app.core.Prefs;
import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import analytics.AnalyticsTracker;

import android.content.Context;
import android.text.TextUtils;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.database.entity.PocDevice;


import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 多种回调共用的处理类，{@code kind} 选择各回调方法中执行的分支。
 */
public final class CycleHandler implements Consumer, Function {
    public final int kind;

    public CycleHandler(int kind) {
        this.kind = kind;
    }

    /**
     * No kind changes this: every value reaching the Consumer side is dropped.
     */
    @Override
    public void accept(Object object) {
        // 忽略传入的值
    }

    @Override
    public Object apply(Object object) {
        PocDevice device = null;
        switch (kind) {
            case 1:
                {
                    // 已绑定但未连接时，若最新血糖时间之后超过3分钟则判定断开超时
                    PocDevice pocDevice = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
                    // Only a bound but disconnected device is checked for staleness; no device, or
                    // one in any other state, starts the BLE service instead.
                    if (pocDevice != null && pocDevice.isBoundButDisConnect()) {
                        Date nowTime = new Date();
                        Date glucoseTime = GlucoseRepository.getInstance(BApplication.getAppContext())
                                .getLatestGlucose(pocDevice.getDeviceUUID()).getGlucoseTime();
                        Calendar calendar = Calendar.getInstance(Locale.getDefault());
                        calendar.setTime(glucoseTime);
                        calendar.add(Calendar.MINUTE, 3);
                        // Example: a newest reading at 10:00 gives a limit of 10:03, so at
                        // 10:03:01 the timeout is published and the GATT link is closed.
                        if (nowTime.getTime() > calendar.getTime().getTime()) {
                            ManagementLiveData.getInstance()
                                    .updateOperationConnect(EnumConnect.CONNECT_DISCONNECT_TIMEOUT);
                            GattHolder.gattCallback.disconnectGatt();
                            AppLogger.printInfo("001");
                        }
                    } else {
                        BleService.launchService(BApplication.getAppContext());
                    }
                    // Both paths return the device they read, which may be null.
                    return pocDevice;
                }
            case 3:
                {
                    PocDevice pocDevice = (PocDevice) object;
                    // The highest stored glucose id; the pull request asks for the readings after it.
                    return GlucoseRepository.getInstance(BApplication.getAppContext()).getMaxGlucoseId(pocDevice.getDeviceUUID());
                }
            case 4:
                // Unlike the other branches, this one expects a Context as its input value.
                return DeviceRepository.getInstance((Context) object).getLatestDevice();
            case 10:
                {
                    Long l2 = (Long) object;
                    AppLogger.info("CacheConnectCycle " + l2);
                    // Only ticks up to 3 look for a device to reconnect from cache; from tick 4 on
                    // this branch always yields null.
                    if (l2 <= 3L) {
                        PocDevice cycleDeviceCacheConnect = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
                        if (cycleDeviceCacheConnect != null && cycleDeviceCacheConnect.isBoundButDisConnect()) {
                            device = cycleDeviceCacheConnect;
                        }
                    }
                    return device;
                }
            case 11:
                {
                    AppLogger.info("ScanCycle count = " + (Long) object);
                    PocDevice pocDevice = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
                    if (pocDevice != null && pocDevice.isBoundButDisConnect()) {
                        // The device name goes to AnalyticsTracker.store with DEVICE_NAME only
                        // when Prefs has no device name yet and the device has one.
                        if (TextUtils.isEmpty(Prefs.getDeviceName()) && pocDevice.getName() != null) {
                            String name = pocDevice.getName();
                            AnalyticsTracker.store.put(name, "DEVICE_NAME");
                        }
                        device = pocDevice;
                    }
                    return device;
                }
            // Every kind not listed above lands here; the steps match kind 11 except for the log
            // text.
            default:
                {
                    AppLogger.info("ScanCycleAppOn tick = " + (Long) object);
                    PocDevice pocDevice = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
                    if (pocDevice != null && pocDevice.isBoundButDisConnect()) {
                        if (TextUtils.isEmpty(Prefs.getDeviceName()) && pocDevice.getName() != null) {
                            String name = pocDevice.getName();
                            AnalyticsTracker.store.put(name, "DEVICE_NAME");
                        }
                        device = pocDevice;
                    }
                    return device;
                }
        }
    }

}
