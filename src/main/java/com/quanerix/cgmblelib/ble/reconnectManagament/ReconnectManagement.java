/*
 * Schedules repeated reconnect attempts to the most recent stored device with RxJava timers, one
 * schedule at a time. reconnect maps a state code to a scan, cached-connection or new-GATT cycle
 * with a start delay. Each cycle looks up the latest device on the io scheduler every 40 s and
 * passes it, on the main thread, to the matching reconnectVia method. Those methods check the
 * Android 12 connect permission and then either post a scan error or hand the device to the scan
 * or GATT manager. Every cycle first cancels the one held in mDisposable, and a failed cycle can
 * chain into the next: cached, then new GATT, then scan.
 */
package com.quanerix.cgmblelib.ble.reconnectManagament;

import android.os.Build;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.ble.gattcallback.ManageGattCallback;
import com.quanerix.cgmblelib.ble.scancallback.ManageScanCallback;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.scan.EnumScan;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.repository.RepositoryDevice;
import com.quanerix.cgmblelib.utils.ConstantsLibrary;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.PermissionCheckTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

public class ReconnectManagement implements BaseReconnect {
    /**
     * Source-only marker for the int codes that reconnect accepts. The codes are plain ints, and
     * the error handlers below pass the literals 6 and 7, which equal STATE_NEW_GATT and
     * STATE_SCAN_AUTO.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReconnectState {
        //蓝牙开启
        int STATE_BLUETOOTH_ON = 1;
        //APP切换
        int STATE_APP_ON = 2;
        //重连扫描
        int STATE_SCAN = 3;
        //权限获取刷新
        int STATE_PERMISSION = 4;

        //异常断开后连接延迟
        int STATE_CONNECTION_DELAY = 100;
        //重新连接
        int STATE_RECONNECT = 5;
        //重连
        int STATE_NEW_GATT = 6;

        //自动获取之前地址重连
        int STATE_SCAN_AUTO = 7;

        //扫描超时
        int STATE_SCAN_AGAIN = 11;
    }

    /**
     * Period between attempts in all three polling cycles, 40,000 ms. With STATE_APP_ON, for
     * example, attempts fall at 2 s, 42 s, 82 s and so on.
     */
    public static final long TIME_INTERVAL_RECONNECT = 40 * 1000;
    public static final long TIME_INTERVAL_RECONNECT_GATT = 40 * 1000;
    public static final long TIME_INTERVAL_RECONNECT_GATT_TIMEOUT = 20 * 1000;


    //当前重连任务
    private Disposable mDisposable;

    ReconnectManagement() {
    }

    private static class SingletonInstance {
        private static final ReconnectManagement INSTANCE = new ReconnectManagement();
    }

    public static ReconnectManagement getInstance() {
        return ReconnectManagement.SingletonInstance.INSTANCE;
    }

    //服务传入,获取权限
    private PermissionCheckTool permissionCheckTool;

    /**
     * Until this runs, permissionCheckTool is null and the permission check lets every attempt
     * proceed.
     */
    public void init(BleService bleService) {
        permissionCheckTool = new PermissionCheckTool(bleService);
    }

    /**
     * True only on Android 12 or later, once init has run and the BLUETOOTH_S permissions are
     * lacking. On older versions, or before init, it is false.
     */
    private boolean isBtConnectPermissionLocks() {
        //Android 12及以上需要蓝牙连接权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (null != permissionCheckTool) {
                return permissionCheckTool.lacksPermissions(ConstantsLibrary.BLUETOOTH_S);
            }
        }
        return false;
    }

    @Override
    public void reconnectViaScan(PocDevice latestDevice) {
        MyLog.iLog("reconnectViaScan");
        // With the permission missing, SCAN_ERROR_CONNECT_OFF is posted instead of scanning. The
        // cache and new-GATT variants below do the same.
        if (isBtConnectPermissionLocks()) {
            MyLog.i("未获取蓝牙连接权限");
            ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_CONNECT_OFF);
        } else {
            //无论是否存在,直接调用扫描请求
            ManageScanCallback.getInstance().reConnectViaScan(latestDevice);
        }

    }

    /**
     * 不扫描,直接使用获取的地址进行连接
     */
    @Override
    public void reconnectViaCache(PocDevice latestDevice) {
        MyLog.iLog("reconnectViaCache");
        if (isBtConnectPermissionLocks()) {
            MyLog.i("未获取蓝牙连接权限");
            ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_CONNECT_OFF);
        } else {
            //无论是否存在,直接使用缓存连接
            ManageGattCallback.getInstance().reConnectViaCache(latestDevice);
        }
    }

    /**
     * 重新获取一个gatt连接
     */
    @Override
    public void reconnectViaNew(PocDevice latestDevice) {
        MyLog.iLog("reconnectViaNew");
        if (isBtConnectPermissionLocks()) {
            MyLog.i("未获取蓝牙连接权限");
            ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_CONNECT_OFF);
        } else {
            //无论是否存在,直接新建gatt连接
            ManageGattCallback.getInstance().reConnectViaNew(latestDevice);
        }
    }

    @Override
    public void stopReconnect() {
        // Disposing cancels the pending timer or interval, so no further tick reaches a
        // reconnectVia method.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void reconnect(@ReconnectState int state) {
        MyLog.iLog("reconnect state = " + state);
        // Each code picks a cycle and its first delay. Codes not listed do nothing and leave any
        // running cycle in place.
        switch (state) {
            case ReconnectState.STATE_BLUETOOTH_ON: {
                ScanCycle(100L);
                break;
            }
            case ReconnectState.STATE_APP_ON: {
                ScanCycle(2000L);
                break;
            }
            case ReconnectState.STATE_SCAN: {
                ScanCycle(200L);
                break;
            }
            case ReconnectState.STATE_PERMISSION: {
                ScanCycle(500L);
                break;
            }

            case ReconnectState.STATE_CONNECTION_DELAY: {
                CacheConnectCycle(0L);
                break;
            }
            case ReconnectState.STATE_RECONNECT: {
                CacheConnectCycle(100L);
                break;
            }
            case ReconnectState.STATE_NEW_GATT: {
                AddressConnectCycle(100L);
                break;
            }

            case ReconnectState.STATE_SCAN_AUTO: {
                ScanCycle(100L);
                break;
            }
            case ReconnectState.STATE_SCAN_AGAIN: {
                //延迟后重新扫描
                ScanAgain(500L);
                break;
            }
        }
    }

    private void ScanAgain(long delay) {
        stopReconnect();
        // A single timer, not a cycle: after the delay it scans once with a null device, and an
        // error only cancels it.
        mDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong ->
                                reconnectViaScan(null)
                        , throwable ->
                                stopReconnect());
    }

    //循环扫描重连
    private void ScanCycle(long delay) {
        //先取消之前的任务
        stopReconnect();
        // Endless 40 s ticks starting after the delay. The device lookup runs on the io scheduler
        // and the scan call on the main thread.
        mDisposable = Observable.interval(delay, TIME_INTERVAL_RECONNECT, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .map(aLong -> {
                    try {
                        MyLog.i("ScanCycle count = " + String.valueOf(aLong));
                        PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();
                        // Returning null from map is an error in RxJava 2. So the first tick that
                        // finds no bound-but-disconnected device, or whose lookup throws (the
                        // catch falls through to null), ends the cycle through stopReconnect.
                        if (null != pocDevice && pocDevice.isBoundButDisConnect()) {
                            return pocDevice;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::reconnectViaScan
                        , throwable -> stopReconnect());
    }

    /**
     * 缓存连接
     */
    private void CacheConnectCycle(long delay) {
        //先取消之前的任务
        stopReconnect();
        // Emits ticks 1 to 5, the first after the delay and the rest every 40 s. With
        // STATE_CONNECTION_DELAY the cached attempts fall at 0, 40 and 80 s, and tick 4 at 120 s
        // returns null.
        mDisposable = Observable.intervalRange(1, 5, delay, TIME_INTERVAL_RECONNECT, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .map(aLong -> {
                    try {
                        MyLog.i("CacheConnectCycle " + String.valueOf(aLong));
                        //仅前三次尝试缓存连接,之后返回null转入错误处理
                        if (aLong <= 3) {
                            PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();
                            if (null != pocDevice && pocDevice.isBoundButDisConnect()) {
                                return pocDevice;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::reconnectViaCache
                        , throwable -> {
                            MyLog.e(throwable.getMessage());
                            // The null from tick 4, or from an earlier tick that finds no device,
                            // errors the stream and hands over to the new-GATT cycle. That cycle
                            // starts 100 ms later, about 120.1 s into the example.
                            reconnect(6);
                        });
    }

    /**
     * 获取一个新的连接
     */
    private void AddressConnectCycle(long delay) {
        //先取消之前的任务
        stopReconnect();
        // Same endless 40 s polling as the scan cycle, but each tick opens a new GATT connection
        // instead of scanning.
        mDisposable = Observable.interval(delay, TIME_INTERVAL_RECONNECT, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .map(aLong -> {
                    try {
                        MyLog.i("AddressConnectCycle " + String.valueOf(aLong));
                        PocDevice pocDevice = RepositoryDevice.getInstance(BApplication.getContext()).getLatestDeviceIoThread();
                        if (null != pocDevice && pocDevice.isBoundButDisConnect()) {
                            return pocDevice;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::reconnectViaNew, throwable -> {
                    // A tick with no bound-but-disconnected device errors the stream, and this
                    // falls back to the scan cycle 100 ms later. The scan cycle in turn stops on
                    // its own first empty tick.
                    reconnect(7);
                });
    }

}
