/*
 * Schedules Bluetooth reconnect attempts as RxJava timer chains and keeps the pending chain's
 * Disposable in target; every scheduling path disposes the previous chain first.
 * onReconnectStateChanged turns a state code into a delay pattern. When BApplication.debugEnabled
 * is set, backoffDelay stretches those delays by the attempt counter in level. reconnectViaScan
 * runs a scan through RecordManager.instance. It checks Bluetooth, permissions and, below API 31,
 * the GPS provider before starting the scanner, and reports the outcome through
 * ManagementLiveData.
 */
package app.ble.support;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.custom.livedata.scan.EnumScan;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.utils.ConstantsLibrary;

import app.core.AppLogger;
import app.core.AppUtils;
import app.core.ComponentDiscoverer;
import app.ble.CycleHandler;
import app.ble.GattHolder;
import app.record.RecordManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * The reconnect scheduler (role 6, the shared {@link #instance}): target holds the pending cycle's
 * Disposable, payload the permission checker and level the backoff step. Role 7 keeps a chunk
 * chain instead.
 */
public final class BleReconnector {
    /**
     * For kind 6 the constructor leaves every field null or zero, so payload must be assigned from
     * outside before reconnectViaScan can run its API 31+ permission check.
     */
    public static final BleReconnector instance = new BleReconnector(6);

    // Selects which of the roles this instance plays; the other fields are read according to it.
    public final int kind;
    public Object target;
    public Object payload;
    public int level;

    /**
     * Only kind 7 sets fields here: payload and target begin as the same chunk, so the chain's
     * head and tail coincide until it grows.
     */
    public BleReconnector(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                // Head and tail of a chain of chunks: four values and a link to the next chunk each
                Object[] chunk = new Object[5];
                this.payload = chunk;
                this.target = chunk;
                return;
            default:
                return;
        }
    }

    /**
     * Replaces any pending chain, which also resets level to 0, with a repeating interval whose
     * first tick comes after initialDelay ms and later ticks every period ms. Ticks are mapped on
     * the io scheduler and consumed on the main thread.
     */
    public void scheduleScanCycle(long initialDelay, long period) {
        this.disposeSubscription();
        AppLogger.info("ScanCycle");
        this.target = Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .map(new CycleHandler(11))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReconnectConsumer(this, 2), new ReconnectConsumer(this, 3));
    }

    /**
     * Returns delay unchanged unless debugEnabled is set; otherwise it doubles delay once per
     * level step, with level clamped to 0..5 and the result capped at 300000 ms. Example: level 3
     * and 1500 give 12000, while level 5 and 40000 give 1280000, which is capped to 300000.
     */
    public long backoffDelay(long delay) {
        if (!BApplication.debugEnabled) {
            return delay;
        } else {
            int exponent = Math.max(0, Math.min(this.level, 5));
            return Math.min((long) (Math.pow(2.0, exponent) * delay), 300000L);
        }
    }

    /**
     * 20000 ms normally; in debug the 40000 base goes through backoffDelay, so level 1 gives
     * 80000.
     */
    public long getScanInterval() {
        if (BApplication.debugEnabled) {
            return this.backoffDelay(40000L);
        }
        return 20000L;
    }

    /**
     * Cancels the chain only if it is still live, but always resets level, so the next
     * backoffDelay call starts from 2^0.
     */
    public void disposeSubscription() {
        Disposable d = (Disposable) this.target;
        if (d != null && !d.isDisposed()) {
            ((Disposable) this.target).dispose();
        }

        this.level = 0;
    }

    /**
     * When Bluetooth is disabled, it cancels the pending chain, publishes CONNECT_DISCONNECT and
     * returns true; callers stop on true.
     */
    public boolean handleBluetoothOff() {
        if (!AppUtils.isBluetoothEnabled(BApplication.getAppContext())) {
            AppLogger.info("bluetooth off, reconnect canceled and report disconnect");
            this.disposeSubscription();
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            return true;
        } else {
            return false;
        }
    }

    public void onReconnectStateChanged(int state) {
        AppLogger.printInfo("reconnect state = " + state);
        // State 1 continues even with Bluetooth off; every other state stops here when it is off.
        if (state != 1 && this.handleBluetoothOff()) {
            return;
        }

        // level rises, up to 5, before the delays below are computed, and later
        // disposeSubscription calls reset it only after those delays have read it.
        if (BApplication.debugEnabled) {
            this.level = Math.min(this.level + 1, 5);
        } else {
            this.level = 0;
        }

        // Example for state 1 in debug starting at level 0: level becomes 1, the first scan comes
        // after 200 ms and later scans every 80000 ms. Without debug the pattern is 100 ms, then
        // every 20000 ms.
        if ((state) == 1) {
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_START_SHOW);
            scheduleScanCycle(backoffDelay(100L), getScanInterval());
        }  else if ((state) == 2) {
            long delay1 = backoffDelay(400L);
            long delay2 = backoffDelay(1600L);
            long scanInterval = getScanInterval();
            this.disposeSubscription();
            AppLogger.info("ScanCycleAppOn");
            // concat subscribes to each source only after the previous one completes. It produces
            // a tick after delay1, another delay2 later, then periodic ticks every scanInterval
            // after a further scanInterval.
            this.target = Observable.concat(Observable.timer(delay1, TimeUnit.MILLISECONDS), Observable.timer(delay2, TimeUnit.MILLISECONDS), Observable.interval(scanInterval, scanInterval, TimeUnit.MILLISECONDS))
                    .subscribeOn(Schedulers.io())
                    .map(new CycleHandler(12))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReconnectConsumer(this, 2), new ReconnectConsumer(this, 4));

        }  else if ((state) == 3) {
            long delay1 = backoffDelay(100L);
            // The same value getScanInterval would return, written out inline.
            long delay2 = BApplication.debugEnabled ? backoffDelay(40000L) : 20000L;
            this.disposeSubscription();
            // Emits exactly three values (1, 2, 3), the first after delay1 and the rest delay2
            // apart, then completes.
            this.target = Observable.intervalRange(1L, 3L, delay1, delay2, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .map(new CycleHandler(10))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReconnectConsumer(this, 0), new ReconnectConsumer(this, 1));

        }  else if ((state) == 4) {
            long delay1 = backoffDelay(100L);
            long scanInterval = getScanInterval();
            scheduleScanCycle(delay1, scanInterval);

        }  else if ((state) == 11) {
            long delay1 = backoffDelay(500L);
            this.disposeSubscription();
            // One-shot: a single tick after delay1, observed on the main thread, with no
            // subscribeOn.
            this.target = Observable.timer(delay1, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReconnectConsumer(this, 5), new ReconnectConsumer(this, 6));

        }  else if ((state) == 100) {
            // Same as state 4 except the base first delay is 1500 ms instead of 100. States not
            // handled here still change level but schedule nothing.
            long delay1 = backoffDelay(1500L);
            long scanInterval = getScanInterval();
            scheduleScanCycle(delay1, scanInterval);
        }

    }

    /**
     * Returns early, leaving the scan flag untouched, when Bluetooth is off, the S-level
     * permission is missing or the service is null.
     */
    public void reconnectViaScan(PocDevice pocDevice) {
        AppLogger.printInfo("reconnectViaScan");
        if (handleBluetoothOff()) {
            return;
        }

        boolean hasPermission = true;
        // This first check runs only on API 31+ and only when payload is set; a null payload skips
        // it.
        if (Build.VERSION.SDK_INT >= 31 && this.payload != null) {
            if (((ComponentDiscoverer) this.payload).hasMissingPermission(ConstantsLibrary.BLUETOOTH_S)) {
                hasPermission = false;
            }
        }

        if (!hasPermission) {
            AppLogger.info("未获取蓝牙连接权限");
            ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_CONNECT_OFF);
            return;
        }
        RecordManager manager = RecordManager.instance;
        BluetoothAdapter mBAdapter;
        BleService service = manager.context;
        if (service == null) {
            AppLogger.printInfo("scan mService is null");
            return;
        }
        // The adapter is fetched from the service the first time and reused after that.
        if (manager.bluetoothAdapter == null) {
            manager.bluetoothAdapter = AppUtils.getBluetoothAdapter(service);
        }

        // A running scan is stopped before the target device is replaced.
        if (manager.scanning) {
            manager.stopScan();
        }

        AppLogger.info("reConnectViaScan devices:" + pocDevice);
        manager.targetDevice = pocDevice;

        AppLogger.info("startScan");
        // This return is outside the try, so the finally reporting below does not run when
        // scanning is still set after stopScan.
        if (manager.scanning) {
            return;
        }

        try {
            manager.foundDevices.clear();
            mBAdapter = manager.bluetoothAdapter;
            if (mBAdapter != null && mBAdapter.isEnabled()) {
                boolean hasMissingPermission = false;
                ComponentDiscoverer checker = manager.discoverer;
                if (checker != null) {
                    // API 31+ needs the S-level Bluetooth permission; older versions check the
                    // location permission instead.
                    if (Build.VERSION.SDK_INT >= 31) {
                        if (checker.hasMissingPermission(ConstantsLibrary.BLUETOOTH_S)){
                            hasMissingPermission = true;
                        }
                    } else {
                        if (checker.hasMissingPermission(ConstantsLibrary.LOCAL_PERMISSION)) {
                            hasMissingPermission = true;
                        }
                    }
                }
                if (hasMissingPermission) {
                    AppLogger.info("未获取本地权限");
                    ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_LOCAL_OFF);
                } else {
                    boolean providerEnabled;
                    Context context = manager.context;
                    // Below API 31 the GPS provider must also be enabled, and with no context it
                    // counts as off.
                    if (Build.VERSION.SDK_INT >= 31) {
                        providerEnabled = true;
                    } else if (context != null) {
                        LocationManager locationManager = (LocationManager)context.getSystemService("location");
                        providerEnabled = locationManager != null && locationManager.isProviderEnabled("gps");
                    } else {
                        providerEnabled = false;
                    }

                    if (providerEnabled) {
                        // scanning is set only after start returns, so if start throws, the
                        // finally block sees scanning as false.
                        manager.scanner.start(manager.bluetoothAdapter);
                        manager.scanning = true;
                    } else {
                        AppLogger.info("未开启GPS");
                        ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_GPS_OFF);
                    }
                }
            } else {
                AppLogger.printWarn("004");
                ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_BLUETOOTH_OFF);
                // Cancels the shared scheduler's pending chain, since no scan can start while the
                // adapter is off.
                instance.disposeSubscription();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Runs after every path through the try, including a caught exception. On success it
            // calls closeGatt when a target is set, reports SCAN_START and calls onScanStarted;
            // otherwise it sets scanning and calls stopScan.
            if (manager.scanning) {
                if (manager.targetDevice != null) {
                    AppLogger.printInfo("042");
                    GattHolder.gattCallback.closeGatt();
                }
                ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_START);
                manager.onScanStarted();
            } else {
                manager.scanning = true;
                manager.stopScan();
            }
        }
    }
}
