/*
 * Keeps the BLE work running inside a foreground service. launchService starts the service with
 * startForegroundService unless the static running flag says it is already up, and falls back to a
 * unique expedited WorkManager job if that call throws. onCreate sets running and wires the shared
 * reconnector, record manager and alarm player. It also registers the system and notification
 * receivers, starts the device check chain and takes a partial wake lock. onStartCommand then
 * moves the service to the foreground with notification id 1. onTimeout and onDestroy undo the
 * same steps, and reportSdkVersion stores a record of the algorithm SDK version for analytics.
 */
package com.quanerix.cgmblelib.ble;

import compat.ForegroundHelper;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.core.AppLogger;
import app.core.DefaultSettings;
import app.core.ComponentDiscoverer;
import app.core.VersionUpgrade;
import app.core.Prefs;
import app.core.SoundAlarmPlayer;
import app.core.AppUtils;


import app.net.auth.WakeLockHolder;

import app.ble.support.DbHelper;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.jobscheduler.BleServiceWorker;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripDispatchAdapter;
import com.quanerix.cgmblelib.receiver.BleServiceReceiver;
import com.quanerix.cgmblelib.receiver.NotificationReceiver;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import app.rx.schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.repository.GlucoseRepository;
import app.store.GlucoseDao;

import app.alert.PocAlertHelper;

import app.ble.support.BleReconnector;

import app.record.RecordManager;
import app.record.RecordConfig;

import analytics.AnalyticsTracker;

import ist.com.sdk.AlgorithmTools;
import ist.com.sdk.ProtocolTools;
import ist.com.sdk.SDKVersion;

import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OutOfQuotaPolicy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import bleservice.BleServiceStep;
import bleservice.BleServiceBinder;

public class BleService extends Service {


    public Handler handler = null;
    /**
     * Volatile because launchService reads it from whatever thread calls it; it is true from
     * onCreate until onDestroy.
     */
    public static volatile boolean running;
    /**
     * Set by the constructor and cleared in onUnbind, onTimeout and onDestroy, so callers must
     * expect null.
     */
    public static BleService instance;

    public BleService() {
        instance = this;
    }

    /**
     * 启动服务
     */
    public static void launchService(Context context) {
        AppLogger.info("startService");
        // A null context makes this a no-op with no fallback.
        if (context == null) {
            return;
        }
        // 服务已在运行，跳过
        if (running) {
            AppLogger.info("startService skip: BleService already running");
            return;
        }

        // ====== 优先尝试 startForegroundService ======
        try {
            // After this call succeeds, the service has to call startForeground soon;
            // onStartCommand does that.
            Intent serviceIntent = new Intent(context, BleService.class);
            // Android 8.0+ 用 startForegroundService
            context.startForegroundService(serviceIntent);
            // Returning here means a successful request never reaches the WorkManager fallback.
            return;
        } catch (Exception e) {
            // 捕获所有异常：包括 SecurityException, IllegalStateException, BackgroundServiceStartNotAllowedException(API31+)
        }

        // ====== startForegroundService 失败时，回退为加急任务 ======
        try {
            // This marks the request expedited. RUN_AS_NON_EXPEDITED_WORK_REQUEST runs the
            // worker as normal work when the expedited quota is used up, instead of dropping it.
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(BleServiceWorker.class);
            OutOfQuotaPolicy policy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            builder.setExpedited(policy);
            OneTimeWorkRequest bleServiceWorkRequest = builder.build();
            WorkManager scheduler = WorkManager.getInstance(context.getApplicationContext());
            ExistingWorkPolicy workPolicy = ExistingWorkPolicy.KEEP;
            // KEEP under the unique name ble_service_start means no further request is added while
            // one is pending or running, so repeated failed starts queue at most one worker.
            scheduler.enqueueUniqueWork("ble_service_start", workPolicy, bleServiceWorkRequest);
            // Any failure in this fallback is swallowed, so the caller gets no sign that neither
            // path worked.
            return;
        } catch (Exception e2) {
        }
    }

    /**
     * Built once per service with this instance and returned from every onBind.
     */
    public final BleServiceBinder binder = new BleServiceBinder(this);




    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // Clears the static instance once clients unbind; super returns false, so onRebind is not
        // requested.
        if (instance != null) {
            instance = null;
        }
        return super.onUnbind(intent);
    }


    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }


    public NotificationReceiver notificationReceiver;


    public BleServiceReceiver bleReceiver;
    public BleServiceStep bleManager;

    /**
     * Holds the device check subscription started in onCreate, so onTimeout and onDestroy can
     * dispose it.
     */
    public Disposable checkDisposable;

    public PocSetting pocSetting = null;


    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first, so a launchService call made while setup is still running is skipped.
        running = true;
        // Bound to the main looper; teardown removes every pending callback and message from it.
        handler = new Handler(Looper.getMainLooper());


        // The reconnector singleton gets a component discoverer tied to this service.
        BleReconnector.instance.payload = new ComponentDiscoverer(this);

        // Configures the shared record manager with this service as its context, its own
        // discoverer, start and end marker bytes and a protocol instance, so the manager keeps a
        // reference to the service.
        RecordManager instance2 = RecordManager.instance;
        instance2.context = this;
        instance2.discoverer = new ComponentDiscoverer(this);
        RecordConfig liveDataType = new RecordConfig();
        liveDataType.startMarker = new byte[]{77};
        liveDataType.endMarker = new byte[]{(byte) 255};
        instance2.settings = liveDataType;
        instance2.protocol = new ProtocolTools();

        // Creates the shared alarm player with the application context; teardown later releases
        // its pool and drops the shared reference.
        SoundAlarmPlayer.getInstance(getApplicationContext());


        //蓝牙广播
        this.bleReceiver = new BleServiceReceiver();
        // One receiver takes Bluetooth adapter state, ACL disconnects, bond changes, user unlock,
        // locale, battery and location mode broadcasts.
        IntentFilter bleFilter = new IntentFilter();
        bleFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bleFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        bleFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        bleFilter.addAction(Intent.ACTION_USER_PRESENT);
        bleFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        bleFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        bleFilter.addAction(LocationManager.MODE_CHANGED_ACTION);
        bleFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(this.bleReceiver, bleFilter);

        notificationReceiver = new NotificationReceiver();
        IntentFilter notificationFilter = new IntentFilter();
        // Custom action strings for the notification receiver, matched exactly as written.
        notificationFilter.addAction("DEVICE_DISCONNECT");
        notificationFilter.addAction("DEVICE_RECONNECTING");
        notificationFilter.addAction("GLUCOSE_ERROR");

        notificationFilter.addAction("NOTIFICATION_CANCEL");
        notificationFilter.addAction("NOTIFICATION_FORWARD");
        // From TIRAMISU on, the receiver is registered as not exported, so only this app's own
        // broadcasts reach it; earlier versions use the plain two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationReceiver, notificationFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, notificationFilter);
        }




        AppLogger.info("checkDevice");

        // Step 0 runs on the single background scheduler with input true, and its result goes to
        // step 1 on the main thread, while errors go to the adapter built with 22; the chain
        // starts as soon as subscribe is called.
        Disposable subscribe =
        Observable.just(true)
                .subscribeOn(RxSchedulers.singleScheduler)
                .observeOn(RxSchedulers.singleScheduler)
                .map(new BleServiceStep(BleService.this, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BleServiceStep(BleService.this, 1),
                        new XdripDispatchAdapter(22));

        // A still-active earlier subscription is disposed before the new one is kept, so only one
        // check is tracked at a time.
        if (this.checkDisposable != null && !this.checkDisposable.isDisposed()) {
            this.checkDisposable.dispose();
        }
        this.checkDisposable = subscribe;

        // 获取部分唤醒锁
        WakeLockHolder wakeLockHolder = AppLogger.wakeLockHolder;
        // The power manager is looked up once and cached in the shared holder.
        if (wakeLockHolder.powerManager == null) {
            wakeLockHolder.powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        }
        if (wakeLockHolder.powerManager != null) {
            PowerManager.WakeLock heldLock = (PowerManager.WakeLock) wakeLockHolder.wakeLock;
            // Any lock still held is released before the holder gets a new one, so the old lock is
            // not left held with nothing referring to it.
            if (heldLock != null && heldLock.isHeld()) {
                ((PowerManager.WakeLock) wakeLockHolder.wakeLock).release();
            }
            PowerManager.WakeLock lock = ((PowerManager) wakeLockHolder.powerManager)
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wakeupPartial");
            wakeLockHolder.wakeLock = lock;
            // Acquired without a timeout, so the CPU stays awake until wakeLockHolder.release()
            // runs in onTimeout or onDestroy.
            lock.acquire();
        }
    }

    /**
     * The system calls this when a time-limited foreground service type runs out of time, and the
     * service must then stop. It repeats onDestroy's teardown with each step in its own try, so
     * one failure doesn't skip the rest, and it ends with stopSelf. running is not cleared here;
     * onDestroy clears it.
     */
    @Override
    public final void onTimeout(int startId, int fgsType) {
        if (handler != null) {
            try {
                // Passing null removes every callback and message, not just those with one token.
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
            }
        }
        instance = null;
        try {
            // true also removes the foreground notification; id 1 is then cancelled explicitly as
            // well.
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DefaultSettings.settings.cancelNotification(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            if (this.bleReceiver != null) {
                try {
                    unregisterReceiver(this.bleReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.bleReceiver = null;
            }
            if (this.notificationReceiver != null) {
                try {
                    unregisterReceiver(this.notificationReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.notificationReceiver = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The player's pool is released, its ids and stream are reset, its context is dropped
            // and the shared instance is set to null, so the stopped player holds no context.
            SoundAlarmPlayer soundPlayer = SoundAlarmPlayer.getInstance(getApplicationContext());
            SoundPool soundPool = soundPlayer.soundPool;
            if (soundPool != null) {
                soundPool.release();
                soundPlayer.soundPool = null;
            }
            soundPlayer.soundIds.clear();
            soundPlayer.streamId = 0;
            soundPlayer.context = null;
            SoundAlarmPlayer.sharedInstance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.checkDisposable != null && !this.checkDisposable.isDisposed()) {
                this.checkDisposable.dispose();
                this.checkDisposable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AppLogger.wakeLockHolder.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // stopSelf ends the started service, which the timeout requires.
        stopSelf();
    }

    @Override
    public final void onDestroy() {
        // Cleared first, so launchService can start a new instance once this one is gone.
        running = false;
        if (handler != null) {
            try {
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
            }
        }
        instance = null;
        try {
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DefaultSettings.settings.cancelNotification(1);

        if (this.bleReceiver != null) {
            try {
                unregisterReceiver(this.bleReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.bleReceiver = null;
        }
        if (this.notificationReceiver != null) {
            try {
                unregisterReceiver(this.notificationReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.notificationReceiver = null;
        }
        SoundAlarmPlayer soundPlayer = SoundAlarmPlayer.getInstance(getApplicationContext());
        SoundPool soundPool = soundPlayer.soundPool;
        if (soundPool != null) {
            soundPool.release();
            soundPlayer.soundPool = null;
        }
        soundPlayer.soundIds.clear();
        soundPlayer.streamId = 0;
        soundPlayer.context = null;
        SoundAlarmPlayer.sharedInstance = null;
        if (this.checkDisposable != null && !this.checkDisposable.isDisposed()) {
            this.checkDisposable.dispose();
            this.checkDisposable = null;
        }
        AppLogger.wakeLockHolder.release();
        stopSelf();
        AppLogger.printInfo("Service 死亡");
        // super.onDestroy runs last, after everything above has been released.
        super.onDestroy();
    }


    /**
     * Runs on every start, restarts included: the channel and the notification are built again
     * each time and the service goes to the foreground.
     */
    @Override
    public final int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
        PocAlertHelper manager = DefaultSettings.settings;
        try {
            manager.ensureNotificationManager(this);
            int version = Build.VERSION.SDK_INT;
            manager.createChannel(this);
            Notification notification = manager.buildNotification(this);
            // From Q on, the call goes through ForegroundHelper.startForegroundCompat; earlier
            // versions call the two-argument startForeground with id 1.
            if (version >= Build.VERSION_CODES.Q) {
                ForegroundHelper.startForegroundCompat(this, notification);
            } else {
                this.startForeground(1, notification);
            }
        } catch (Exception e) {
            // A failure is only printed, so the method still returns START_STICKY.
            e.printStackTrace();
        }
        // paramIntent is never read, which matters because a sticky restart delivers a null
        // intent.
        return START_STICKY; // 若服务被销毁会尝试重启
    }

    /**
     * 记录SDK版本升级信息,版本变更或设备未绑定时
     */
    public final void reportSdkVersion(PocDevice pocDevice) {
        // Writes at most one record tagged SDKVersionUpgrade. A null or unbound device gets a
        // non-upgrade record with glucoseId 0. A bound device gets an upgrade record only when the
        // stored version is missing or differs from the current one. For example, equal versions
        // write nothing, while a changed version whose latest reading is 0 mg writes isUpgrade
        // true with glucoseId 0 and no values. Any exception is printed and ends the method.
        try {
            VersionUpgrade versionUpgrade = Prefs.getSdkVersionUpgrade();

            // The version can be null; it is then stored as null, and the comparison below treats
            // any stored version as different.
            SDKVersion version = AlgorithmTools.getInstance().getVersion();
            if (version != null) {
                AppLogger.printWarn("SDKVersion = " + version.toString());
            }

            if (versionUpgrade != null) {
                AppLogger.warn("VersionUpgrade = " + versionUpgrade);
            } else {
                AppLogger.warn("VersionUpgrade is null");
            }
            if (pocDevice == null || !pocDevice.isBound()) {
                VersionUpgrade versionUpgrade2 = new VersionUpgrade();
                versionUpgrade2.isUpgrade = false;
                versionUpgrade2.version = version;
                versionUpgrade2.glucoseId = 0;
                versionUpgrade2.glucoseMg = null;
                // Gson leaves out null fields by default, so glucoseMg is absent from this JSON.
                String json = new Gson().toJson(versionUpgrade2);
                AnalyticsTracker.store.put(json, "SDKVersionUpgrade");
                return;
            }
            if (versionUpgrade == null || versionUpgrade.version == null ||
                    !versionUpgrade.version.equals(version)) {
                int glucoseId = 0;
                int[] dataListMMOL = null;
                // 获取最新的数据，便于上报仪器低版本血糖
                PocGlucose glucose = GlucoseRepository.getInstance(this).getLatestGlucose(pocDevice.getDeviceUUID());
                if (glucose != null && glucose.getShowGlucoseMG() > 0) {
                    glucoseId = glucose.getGlucoseId();
                    GlucoseRepository repository = GlucoseRepository.getInstance(this);
                    String deviceUUID = pocDevice.getDeviceUUID();
                    GlucoseDao glucoseDao = repository.glucoseStore;
                    try {
                        // Called before the DAO is touched; if this or the query throws, the error
                        // is printed and the record is still stored without values.
                        DbHelper.ensureReady();
                        float[] glucoseList = glucoseDao.dao.getGlucoseListSDKUpgrade(deviceUUID, glucoseId);
                        if (glucoseList != null && glucoseList.length > 0) {
                            int[] values = new int[glucoseList.length];
                            for (int index = 0; index < glucoseList.length; index++) {
                                // Each float becomes an int through AppUtils.roundToIntValue,
                                // keeping the list's order and length.
                                values[index] = AppUtils.roundToIntValue(glucoseList[index]);
                            }
                            dataListMMOL = values;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppLogger.debug("算法版本升级 " + glucoseId + " " + Arrays.toString(dataListMMOL));
                }
                VersionUpgrade versionUpgrade3 = new VersionUpgrade();
                versionUpgrade3.isUpgrade = true;
                versionUpgrade3.version = version;
                versionUpgrade3.glucoseId = glucoseId;
                versionUpgrade3.glucoseMg = dataListMMOL; // 血糖值 MG

                String json2 = new Gson().toJson(versionUpgrade3);
                AnalyticsTracker.store.put(json2, "SDKVersionUpgrade");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
