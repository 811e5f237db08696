/*
 * Drives the BLE transmitter session: it parses each response passed to handleResponse, answers
 * with the next request, binds or unbinds the device, and turns parsed readings into stored
 * glucose records, widget updates, broadcasts, uploads and alarms. An unbound transmitter goes
 * through handshake, self-check, date setting and init before bindDevice stores it, while a bound
 * one goes straight to a connection-state check. Readings arrive either pulled in a sequence,
 * where synchronousState moves from READ to COMPLETE and back to END when the pull ends, or pushed
 * one at a time, which is accepted only in END. Three RxJava disposables hold the connection
 * timeout, the 190 s pull timer and the delayed disconnect UI update, and each is disposed before
 * it is replaced, so at most one of each is pending. The reading handlers run under
 * synchronized(this).
 */
package ble;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.callback.ConfigurableCallback;
import app.core.AppLogger;
import app.core.AppUtils;
import app.core.Prefs;
import app.core.SoundAlarmPlayer;
import app.store.GlucoseDao;
import app.repository.DeviceRepository;
import app.repository.EventRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import app.ble.GattCallback;
import app.ble.GattHolder;
import app.ble.GlucoseCalculator;
import app.ble.GlucoseQueue;
import app.ble.GlucoseQueueHolder;
import app.ble.result.GlucoseResult;
import app.core.UploaderHolder;
import app.net.auth.AppCallback;
import app.net.auth.UploadObserver;
import app.ble.ConnectTask;
import app.ble.CycleHandler;
import app.dispatch.DispatchCallback;
import app.ble.support.BleReconnector;
import app.model.PermissionResult;
import app.sensor.SensorData;
import settings.AppSettings;
import analytics.AnalyticsTracker;
import app.ble.support.DbHelper;
import app.net.auth.UploadManagerHolder;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;
import com.quanerix.cgmblelib.Enum.enumSound;
import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.Enum.enumWarn;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.gattcallback.EnumSynchronous;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.UploadManageTool.enumUpload;
import com.quanerix.cgmblelib.network.entity.nightscout.UserApiInfo;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripDispatchAdapter;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripTool;
import com.quanerix.cgmblelib.receiver.AnyTimeAppWidgetProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import ist.com.sdk.EDevice;
import ist.com.sdk.EGattMessage;
import ist.com.sdk.HexadecimalTools;
import ist.com.sdk.ProtocolTools;
import ist.com.sdk.TransmitterReset;
import ist.com.sdk.TransmitterVersion;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import io.reactivex.schedulers.Schedulers;

/**
 * BLE 连接握手、绑定/解绑与血糖数据同步处理。
 */
public final class GlucoseSyncManager {

    // ===========================================================
    // 字段
    // ===========================================================

    /** 连接超时计时器 */
    public Disposable timeoutDisposable;

    /** 延迟拉取数据计时器 */
    public Disposable delayDisposable;

    /** 延迟更新断开连接 UI */
    public Disposable disconnectDisposable;

    /**
     * Builds every request and parses every response used here. This class never assigns it, so it
     * must be set before handleResponse, unBindDevice or the typed handlers run.
     */
    public ProtocolTools protocolTools;

    /**
     * Pull/push phase: READ while a pulled reading is being handled, COMPLETE once
     * handleNewGlucose has taken it, and END when no pull is running. The field starts as null, so
     * pushed readings (commands 7 and 68) are ignored until some path sets END.
     */
    public EnumSynchronous synchronousState;

    /**
     * Tells the unbind-response handlers why the unbind happened: UNBIND_RESET records a reset
     * unbind, and any other value records UNBIND_COMMAND. It goes back to NONE after the last
     * reading, or when unBindDevice cannot send its request.
     */
    public enumUnBind unBindState;

    public int retryCount;

    /**
     * Delay used before reconnecting after an ordinary GATT status.
     */
    private static final long RECONNECT_DELAY_MS_NORMAL = 1500L;
    /**
     * Longer delay used only for status 133 or 257.
     */
    private static final long RECONNECT_DELAY_MS_FULL_CYCLE = 3000L;

    // ===========================================================
    // 重连调度
    // ===========================================================

    /**
     * 停止当前扫描连接，并根据 GATT 状态码延迟后重新连接。
     *
     * @param i GATT 状态码（133 或 257 时使用长延迟）
     */
    public static void scheduleReconnect(int i) {
        long delayMs;
        int maxRetries;
        // Example: status 133 gives a 3000 ms delay and passes 4 as the first ConfigurableCallback
        // argument, while status 8 gives 1500 ms and passes 100.
        boolean useLongDelay = i == 133 || i == 257;
        delayMs = useLongDelay ? RECONNECT_DELAY_MS_FULL_CYCLE : RECONNECT_DELAY_MS_NORMAL;
        maxRetries = useLongDelay ? 4 : 100;

        try {
            // The reconnector's current subscription is dropped before the new timer starts, so
            // the earlier attempt is not left subscribed next to the delayed one.
            BleReconnector.instance.disposeSubscription();
            // The one-shot timer delivers on the main thread. The same maxRetries value goes to
            // both the success and error callbacks, which differ only in their second argument.
            Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new ConfigurableCallback(maxRetries, 1),
                            new ConfigurableCallback(maxRetries, 2)
                    );
        } catch (Exception e) {
            // If disposing or subscribing throws, the reconnector is notified with state 100 and
            // the exception does not reach the caller.
            BleReconnector.instance.onReconnectStateChanged(100);
        }
    }

    // ===========================================================
    // 完成同步
    // ===========================================================

    /**
     * 处理同步完成逻辑。
     *
     * @param initiative {@code true} 表示主动查询模式，更新为拉取结束状态；{@code false} 时异步更新状态
     */
    public final void onSyncCompleted(boolean initiative) {
        AppLogger.info(
                "completedTask isInitiative " + initiative
        );

        // END is set in both modes. Pushed readings (commands 7 and 68) are accepted again
        // afterwards, and handleNewGlucose treats later readings as live ones that may raise
        // alarms.
        synchronousState = EnumSynchronous.SYNCHRONOUS_END;

        // A non-initiative completion refreshes state through updateStateAsync on background and
        // main threads. An initiative completion only posts CONNECT_PULL_END to the LiveData.
        if (!initiative) {
            updateStateAsync();
        } else {
            AppLogger.printInfo("006");
            ManagementLiveData
                    .getInstance()
                    .updateOperationConnect(
                            EnumConnect.CONNECT_PULL_END
                    );
        }
    }

    // ===========================================================
    // UI 更新
    // ===========================================================

    /**
     * 延迟更新断开连接的状态UI。
     *
     * @param device        需携带的设备信息
     * @param connectResult 连接结果枚举，用于指定连接状态
     */
    public final void delayUpdateConnectUi(PocDevice device, EnumConnect connectResult) {
        // Disposing the previous subscription means that when several disconnects arrive close
        // together, only the most recent device and result are delivered.
        if (disconnectDisposable != null && !disconnectDisposable.isDisposed()) {
            disconnectDisposable.dispose();
        }
        AppLogger.info("delayUpdateDisconnectUI device = " + device + ",connect = " + connectResult);
        // The device is mapped, filtered and flat-mapped on the IO scheduler. If the filter
        // rejects the device, nothing is delivered. An error becomes the item 0L, so
        // DispatchCallback receives a value and the CycleHandler error consumer is not reached.
        disconnectDisposable = Observable.just(device)
                .subscribeOn(Schedulers.io())
                .map(new XdripDispatchAdapter(27))
                .filter(new XdripDispatchAdapter(28))
                .flatMap(new XdripDispatchAdapter(29))
                .onErrorReturnItem(0L)
                .subscribe(new DispatchCallback(15, connectResult, device), new CycleHandler(0));
    }

    // ===========================================================
    // 连接超时控制
    // ===========================================================

    /** 开启 30 秒连接超时计时 */
    public final void startConnectTimeout() {
        // An unexpired earlier timeout is disposed and cleared, so each connect restarts the full
        // 30 s window instead of keeping the old deadline.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            AppLogger.info("dispose cancel");
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }

        // The 30000 ms timer is mapped by CycleHandler(1) on a background thread, and its result
        // is consumed by CycleHandler(2) on the main thread.
        timeoutDisposable = Observable.timer(30000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .map(new CycleHandler(1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CycleHandler(2), new XdripDispatchAdapter(22));
    }

    // ===========================================================
    // 延迟计时器
    // ===========================================================

    public final void cancelPullDelay() {
        // The field is cleared after disposing so a later check sees no pending timer. This is
        // called each time a reading, a bind or a confirmed connection is handled, and only
        // schedulePullDelay arms the timer again.
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            AppLogger.info("delayDispose cancel");
            delayDisposable.dispose();
            delayDisposable = null;
        }
    }

    // ===========================================================
    // 血糖数据处理
    // ===========================================================

    /**
     * 处理接收到的血糖数据，根据处理结果执行相应同步操作并触发报警提醒。
     *
     * @param glucoseResult     血糖数据处理结果，包含状态码及血糖信息
     * @param pocGlucoseSetting 血糖设置信息
     * @param device            当前设备信息
     * @param initiative        是否为主动拉取的数据
     */
    public final void handleNewGlucose(GlucoseResult glucoseResult, PocSetting pocGlucoseSetting, PocDevice device, boolean initiative) {

        // The first reading handled after a pull response moves READ to COMPLETE. END and COMPLETE
        // are left unchanged.
        if (synchronousState == EnumSynchronous.SYNCHRONOUS_READ) {
            synchronousState = EnumSynchronous.SYNCHRONOUS_COMPLETE;
        }

        // Only code 0 stores a reading. Code -5 also unbinds, codes 1 and -3 request a device
        // update when the reading was not pulled in initiative mode, code -6 is only logged, and
        // any other code is ignored.
        int code = glucoseResult.code;
        if (code == 0) {
            // A reading that arrives in END is a pushed one, so the 190 s pull timer is restarted
            // from now.
            if (synchronousState == EnumSynchronous.SYNCHRONOUS_END) {
                schedulePullDelay();
            }

            // When code is 0, data is taken to be a PocGlucose.
            PocGlucose glucose = (PocGlucose) glucoseResult.data;

            // The device type's end number marks the last reading slot. That reading is not
            // stored; instead the pull is closed and the transmitter unbound. The reading just
            // before it is handled further down.
            if (glucose.getGlucoseId() == EDevice.getEnumDevice(device.getName()).getEndNumber()) {
                if (synchronousState == EnumSynchronous.SYNCHRONOUS_COMPLETE) {
                    ManagementLiveData
                            .getInstance()
                            .updateOperationConnect(EnumConnect.CONNECT_PULL_END);
                }

                // Clearing the queue here, and not only inside unBindDevice, also empties it when
                // the device is no longer connected and no unbind command is sent.
                unBindState = enumUnBind.NONE;
                GlucoseQueueHolder.queue.clear(true);
                unBindDevice(device);
            } else {
                // A thrown insert counts as a failure in the same way as a negative row id. Both
                // end with a device update and skip the widget, event and alarm work.
                GlucoseDao glucoseDao = GlucoseRepository.getInstance(BApplication.getAppContext()).glucoseStore;
                long success;
                try {
                    DbHelper.ensureReady();
                    success = glucoseDao.dao.insert(glucose);
                } catch (Exception e) {
                    e.printStackTrace();
                    success = -1L;
                }
                if (success < 0) {
                    notifyDeviceUpdate(device);
                    return;
                }

                Context context = BApplication.getAppContext();
                // Initialisation counts as finished when the error code reports it, when BGICount
                // is positive, or when the reading id passes the device's init count. For example,
                // with initCount 10 the reading with id 11 ends it. The check runs only while
                // isInitComplete is false.
                if (context != null
                        && !device.isInitComplete()
                        && (glucose.getErrorCode() == enumError.INFO_COMPLETE_INIT
                        || (glucose.getBGICount() > 0 || glucose.getGlucoseId() > device.getInitCount()))) {
                    device.setSensorUpload(false);
                    device.setInitEndDate(new Date());
                    // After a successful update the device is re-read, so the widget and alarm
                    // checks below see the stored state. If no row changed, the old object is
                    // kept.
                    if (DeviceRepository.getInstance(context).updateDevice(device) > 0) {
                        UploadManagerHolder.manager.upload(enumUpload.DEVICE);
                        device = DeviceRepository.getInstance(context).getDeviceById(device.getDeviceUUID());
                    }
                }

                // The widget is refreshed for every stored reading, whether it was pulled or
                // pushed.
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(BApplication.getAppContext());
                AnyTimeAppWidgetProvider.updateWidgetViews(
                        BApplication.getAppContext(),
                        appWidgetManager,
                        glucose,
                        device,
                        pocGlucoseSetting
                );

                // When the stored calibration info names this reading's id, a calibration event is
                // built from it and from the reading's time.
                PermissionResult qrInformation = Prefs.getCalibrationInfo();
                if (qrInformation != null) {
                    int calibrationGlucoseId = qrInformation.glucoseId;
                    if (glucose.getGlucoseId() == calibrationGlucoseId) {
                        PocEvent event = new PocEvent();
                        event.setDeviceUUID(device.getDeviceUUID());
                        event.setUserId(device.getUserId());
                        event.setTimeInMillis(glucose.getGlucoseTime().getTime());
                        event.setEventDateCreate(qrInformation.timestamp);
                        event.setGlucoseId(calibrationGlucoseId);
                        event.setEventId(enumEvent.CALIBRATION);
                        // The type is 1 when BGCount is positive and BGICount is exactly 1, and 2
                        // otherwise. For example, BGCount 3 with BGICount 2 gives 2.
                        event.setCalibrationType(glucose.getBGCount() > 0 && glucose.getBGICount() == 1 ? 1 : 2);
                        event.setNotes("");
                        event.setType(-1);
                        event.setSportDuration(0);
                        event.setTypeName("");
                        event.setTypeDose(qrInformation.mgdlValue);
                        event.setUploadType(0);
                        event.setUpload(false);
                        // An event upload is requested only when the insert returns a positive id.
                        if (EventRepository.getInstance(BApplication.getAppContext()).insertEvent(event) > 0L) {
                            AppLogger.printInfo(String.format("009_%d", 8));
                            UploadManagerHolder.manager.upload(enumUpload.EVENT);
                        }
                    }
                }

                Context context1 = BApplication.getAppContext();
                // Broadcasts, remote updates and alarms happen only in END, that is, for pushed
                // readings. Readings stored during a pull skip all of them.
                boolean isSynchronous = synchronousState == EnumSynchronous.SYNCHRONOUS_END;
                AppLogger.debug("playAlarm Setting" + pocGlucoseSetting);
                if (isSynchronous) {
                    Context appContext = BApplication.getAppContext();
                    enumError errorCode = glucose.getErrorCode();
                    enumGlucoseStatus glucoseStatus = GlucoseCalculator.getGlucoseStatus(pocGlucoseSetting, glucose);
                    // The broadcast is limited to this app's package by setPackage and carries the
                    // error id and the computed status id. It is skipped when the reading has no
                    // error code.
                    if (appContext != null && errorCode != null) {
                        Intent intent = new Intent();
                        intent.setAction("GLUCOSE_ERROR");
                        intent.putExtra("glucoseErrorId", errorCode.errorId);
                        intent.putExtra("glucoseStatusId", glucoseStatus.statusId);
                        intent.setPackage(appContext.getPackageName());
                        appContext.sendBroadcast(intent);
                    }
                    Context glookoContext = BApplication.getAppContext();
                    try {
                        // A missing preference key reads as 0, so the export runs only when the
                        // stored int is exactly 2. Any exception here is printed and does not stop
                        // the checks that follow.
                        AnalyticsTracker helper = AnalyticsTracker.store;
                        if ((((SharedPreferences) helper.preferences).contains("BroadcastToGlooko")
                                ? ((SharedPreferences) helper.preferences).getInt("BroadcastToGlooko", -1) : 0) == 2) {
                            UploaderHolder.uploader.context = glookoContext;
                            Observable
                                    .just(glookoContext)
                                    .subscribeOn(Schedulers.io())
                                    .map(new AppCallback(9))
                                    .subscribe(new UploadObserver(8));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The remote glucose update runs only when a URL and hashed secret are stored
                    // in Prefs.
                    UserApiInfo nightScoutInfo = Prefs.getNightScoutInfo();
                    if (nightScoutInfo != null) {
                        XdripTool.getInstance().updateGlu(BApplication.getAppContext(), nightScoutInfo.getUrl(), nightScoutInfo.getApiSecretSHA1());
                    }
                    // No sound of any kind is played until the device has finished initialisation.
                    if (device.isInitComplete()) {
                        // The hypoglycaemia warning plays HIGH with vibration before the
                        // do-not-disturb check, so it sounds even while DND is on.
                        if (glucose.getWarnCode() == enumWarn.WARN_HYPOGLYCEMIA) {
                            SoundAlarmPlayer.getInstance(context1).playSoundAndVibrate(enumSound.HIGH);
                        } else if (!pocGlucoseSetting.isDndSwitch()) {
                            if (glucose.getErrorCode() == enumError.ERROR_CURRENT_SMALL) {
                                SoundAlarmPlayer.getInstance(context1).playAlarm(enumSound.MEDIUM, pocGlucoseSetting.getAlarmType());
                            } else if ((pocGlucoseSetting.isForecastHighSwitch() && glucose.getHyperglycemiaEarlyWarnMinutes() > 0)
                                    || (pocGlucoseSetting.isForecastLowSwitch() && glucose.getHypoglycemiaEarlyWarnMinutes() > 0)) {
                                SoundAlarmPlayer soundAlarmPlayer = SoundAlarmPlayer.getInstance(context1);
                                enumAlarm alarmType = pocGlucoseSetting.getAlarmType();
                                // The silence setting and alarm type are read while holding the
                                // player's lock. Sound id 2 plays only for SOUND or SOUND_SHAKE,
                                // and only when silence is not set.
                                synchronized (soundAlarmPlayer) {
                                    AppSettings appSettings = Prefs.getAlarmSilence();
                                    if ((appSettings == null || !appSettings.alarmSilence)
                                            && (alarmType == enumAlarm.SOUND_SHAKE || alarmType == enumAlarm.SOUND)) {
                                        soundAlarmPlayer.playSoundId(2);
                                    }
                                }
                            } else if (glucose.getErrorCode() == enumError.NONE) {
                                // 1: 高血糖提醒, 2: 低血糖提醒, 3: 重置提醒状态
                                switch (GlucoseCalculator.getGlucoseStatus(pocGlucoseSetting, glucose).ordinal()) {
                                    case 2:
                                        if (pocGlucoseSetting.isGluLimitLowSwitch()) {
                                            int limitLowInterval = pocGlucoseSetting.getLimit_low_interval();
                                            boolean shouldAlarm = true;
                                            // A stored time of 0 means no low alarm has been
                                            // recorded, so the first low reading always alarms.
                                            if (AnalyticsTracker.store.getLong("LowAlert") != 0L) {
                                                try {
                                                    // The 20 s slack lets the repeat fire slightly
                                                    // early. With a 15 minute interval the limit is
                                                    // 900000 ms, so the alarm repeats once more than
                                                    // 880000 ms have passed since the last one. If this
                                                    // check throws, shouldAlarm stays true.
                                                    shouldAlarm = Calendar.getInstance(Locale.getDefault()).getTimeInMillis() - AnalyticsTracker.store.getLong("LowAlert") + 20000L > limitLowInterval * 60000L;
                                                } catch (Exception e) {
                                                    AppLogger.error(e.getMessage());
                                                }
                                            }
                                            if (shouldAlarm) {
                                                SoundAlarmPlayer.getInstance(context1).playAlarm(enumSound.HIGH, pocGlucoseSetting.getAlarmType());
                                                // The flag records whether this reading alarmed, and
                                                // LowAlert keeps the time used for the next interval
                                                // check.
                                                AnalyticsTracker.store.put(Boolean.TRUE, "LOW_REMINDER_FLAG");
                                                long timeInMillis = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
                                                AnalyticsTracker.store.put(timeInMillis, "LowAlert");
                                            } else {
                                                AnalyticsTracker.store.put(Boolean.FALSE, "LOW_REMINDER_FLAG");
                                            }
                                        }
                                        break;
                                    case 1:
                                        // Follows the same rule as the low branch, with its own
                                        // interval setting and the HighAlert timestamp.
                                        if (pocGlucoseSetting.isGluLimitHighSwitch()) {
                                            int limitHighInterval = pocGlucoseSetting.getLimit_high_interval();
                                            boolean shouldAlarm = true;
                                            if (AnalyticsTracker.store.getLong("HighAlert") != 0L) {
                                                try {
                                                    shouldAlarm = Calendar.getInstance(Locale.getDefault()).getTimeInMillis() - AnalyticsTracker.store.getLong("HighAlert") + 20000L > limitHighInterval * 60000L;
                                                } catch (Exception e) {
                                                    AppLogger.error(e.getMessage());
                                                }
                                            }
                                            if (shouldAlarm) {
                                                SoundAlarmPlayer.getInstance(context1).playAlarm(enumSound.HIGH, pocGlucoseSetting.getAlarmType());
                                                AnalyticsTracker.store.put(Boolean.TRUE, "HIGH_REMINDER_FLAG");
                                                long timeInMillis = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
                                                AnalyticsTracker.store.put(timeInMillis, "HighAlert");
                                            } else {
                                                AnalyticsTracker.store.put(Boolean.FALSE, "HIGH_REMINDER_FLAG");
                                            }
                                        }
                                        break;
                                    case 3:
                                        // Clearing both timestamps to 0 makes the next high or low
                                        // reading alarm at once.
                                        AnalyticsTracker.store.put(0L, "LowAlert");
                                        AnalyticsTracker.store.put(0L, "HighAlert");
                                        AnalyticsTracker.store.put(Boolean.FALSE, "HIGH_REMINDER_FLAG");
                                        AnalyticsTracker.store.put(Boolean.FALSE, "LOW_REMINDER_FLAG");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    } else {
                        AppLogger.info("device init ， No sound");
                    }
                } else {
                    AppLogger.debug("data synchronous,Don't alarm");
                }

                // The reading just before the end number, or any reading flagged
                // INFO_COMPLETE_END, is stored. It then ends the pull and unbinds the device in
                // the same way as the end-number reading above.
                if (glucose.getGlucoseId() == EDevice.getEnumDevice(device.getName()).getEndNumber() - 1
                        || glucose.getErrorCode() == enumError.INFO_COMPLETE_END) {
                    if (synchronousState == EnumSynchronous.SYNCHRONOUS_COMPLETE) {
                        ManagementLiveData
                                .getInstance()
                                .updateOperationConnect(EnumConnect.CONNECT_PULL_END);
                    }

                    unBindState = enumUnBind.NONE;
                    GlucoseQueueHolder.queue.clear(true);
                    unBindDevice(device);
                } else if (synchronousState == EnumSynchronous.SYNCHRONOUS_COMPLETE && !initiative) {
                    notifyDeviceUpdate(device);
                }
            }
        } else if (code == -6) {
            AppLogger.printInfo("handleNewGlucose callBack errorCode = " + glucoseResult.code);
        } else if (code == -5) {
            AppLogger.printInfo("handleNewGlucose callBack errorCode = " + glucoseResult.code);
            // Code -5 unbinds without storing anything.
            unBindDevice(device);
        } else if (code == 1) {
            if (!initiative) {
                notifyDeviceUpdate(device);
            }
        } else if (code == -3 && !initiative) {
            notifyDeviceUpdate(device);
        }
    }

    // ===========================================================
    // 血糖队列处理（批量拉取流程使用）
    // ===========================================================

    public final void handlePullGlucose(ProtocolTools.Glucose glucose) {
        // Locks this manager. The call from the series handler already holds the same monitor, and
        // Java lets a thread re-enter it.
        synchronized (this) {
            AppLogger.debug("test_pull_glucose_series success " + glucose.toString());
            // Marks a pull as in progress and drops the 190 s timer, so the timer cannot fire
            // while queued readings are being worked through.
            this.synchronousState = EnumSynchronous.SYNCHRONOUS_READ;
            this.cancelPullDelay();
            PocDevice device = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
            String logMsg = glucose.getId() + "ele:" + glucose.getElectric();
            AppLogger.printInfo("005_" + logMsg);
            ManagementLiveData.getInstance().updateOperationConnect(glucose.getId());

            glucose.getBytes();

            // Queue readings are always built as DEVICE11, whichever transmitter sent them.
            PocGlucose pocGlucose = GlucoseCalculator.buildGlucose(glucose, device, EDevice.DEVICE11);
            PocUser user = UserRepository.getInstance(BApplication.getAppContext()).getUser();
            if (pocGlucose != null && user != null) {
                PocSetting setting = SettingRepository.getInstance(BApplication.getAppContext()).getSetting(user.getUserId());
                // initiative is true here, so handleNewGlucose sends no device update after each
                // reading.
                this.handleNewGlucose(GlucoseCalculator.calculateGlucose(BApplication.getAppContext(), pocGlucose, device), setting, device, true);
                // The queue is told a reading is done, except for the end-of-data reading. When
                // that reading is stored, handleNewGlucose has already cleared the queue.
                if (pocGlucose.getErrorCode() != enumError.INFO_COMPLETE_END) {
                    GlucoseQueueHolder.queue.onGlucoseDone(glucose);
                }
            } else {
                AppLogger.error("数据为null");
                // A missing record or user drops the queue with clear(false).
                GlucoseQueueHolder.queue.clear(false);
            }

        }
    }

    // ===========================================================
    // 响应包统一分发
    // ===========================================================

    public final void handleResponse(EDevice device, BluetoothGatt gatt, byte command, byte[] bytes) {
        // Dispatches on the command byte. Commands 3/4, 5, 6, 8 and 88 go to separate methods; the
        // rest are handled inline.
        switch (command) {
            case 3:
            case 4:
                this.handleTestSetDateResponse(bytes, device);
                break;
            case 5:
                this.handleTestCheckResponse(bytes, device);
                break;
            case 6:
                this.handleCt3InitResponse(device, gatt);
                break;
            case 7:
                // Command 7 handles one pushed reading that carries the device type. While a pull
                // is running (state not END), it is dropped with a warning.
                synchronized (this) {
                    AppLogger.info("上传数据 " + HexadecimalTools.ByteArrayToStrs16(bytes));
                    if (this.synchronousState == EnumSynchronous.SYNCHRONOUS_END) {
                        AppLogger.debug("test_push_response");
                        ProtocolTools.Glucose glucose = this.protocolTools.getGlucose(bytes, device);
                        if (glucose != null) {
                            // The pull timer is cancelled only after the reading parses. A failed
                            // parse disconnects instead.
                            this.cancelPullDelay();
                            String glucoseInfo = glucose.getId() + "ele:" + glucose.getElectric();
                            AppLogger.printInfo("007_" + glucoseInfo);
                            PocUser user = UserRepository.getInstance(BApplication.getAppContext()).getUser();
                            if (user != null) {
                                PocDevice latestDevice = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
                                PocSetting setting = SettingRepository.getInstance(BApplication.getAppContext()).getSetting(user.getUserId());
                                PocGlucose pocGlucose = GlucoseCalculator.buildGlucose(glucose, latestDevice, device);
                                if (pocGlucose != null) {
                                    this.handleNewGlucose(GlucoseCalculator.calculateGlucose(BApplication.getAppContext(), pocGlucose, latestDevice), setting, latestDevice, false);
                                    // A glucose upload is requested after every pushed reading
                                    // that built a record, whatever handleNewGlucose then did with
                                    // it.
                                    UploadManagerHolder.manager.upload(enumUpload.GLUCOSE);
                                } else {
                                    this.notifyDeviceUpdate(latestDevice);
                                }
                            } else {
                                // Without a user, no reading can be stored, so the GATT connection
                                // is dropped.
                                GattHolder.gattCallback.disconnectGatt();
                            }
                        } else {
                            GattHolder.gattCallback.disconnectGatt();
                        }
                    } else {
                        AppLogger.warn("处于同步数据的流程,请稍等 " + this.synchronousState);
                    }
                    break;
                }
            case 8:
                this.handleTestPullResponse(bytes, device);
                break;
            case 10:
                AppLogger.error("test_unBind_response " + HexadecimalTools.ByteArrayToStrs16(bytes));
                // This unbind result carries the device type and mirrors handleUnBindResponse: the
                // stored unBindState chooses between a reset unbind and a commanded unbind.
                if (this.protocolTools.unBind_response(bytes, device)) {
                    AppLogger.debug("test unBind response success");
                    PocDevice latestDevice = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
                    enumUnBind currentState = this.unBindState;
                    enumUnBind resetState = enumUnBind.UNBIND_RESET;
                    if (currentState == resetState) {
                        AppLogger.warn("电池重置造成的解除绑定");
                        GlucoseCalculator.unbindDevice(BApplication.getAppContext(), latestDevice, resetState);
                    } else {
                        AppLogger.printError("UNBIND_COMMAND by test unbind reqest");
                        GlucoseCalculator.unbindDevice(BApplication.getAppContext(), latestDevice, enumUnBind.UNBIND_COMMAND);
                    }
                }

                // The connection is reset whether or not the response confirmed the unbind.
                this.resetConnection();
                break;
            case 12:
            case 13:
            case 34:
                synchronized (this) {
                    AppLogger.info("0x22 receive:" + HexadecimalTools.ByteArrayToStrs16(bytes));
                    // Only these four message types use the series format. Responses from other
                    // types are ignored here.
                    if (device.geteGattMessage() == EGattMessage.CT2_5
                            || device.geteGattMessage() == EGattMessage.CT3_NORVEFEN
                            || device.geteGattMessage() == EGattMessage.CT3_ULTRASONIC
                            || device.geteGattMessage() == EGattMessage.CT4) {

                        // The series parser is called with false. A null or empty list is treated
                        // as the end of the pull.
                        List<ProtocolTools.Glucose> glucoseList = this.protocolTools.getGlucose_series(bytes, device, false);
                        if (glucoseList != null && glucoseList.size() > 0) {
                            GlucoseQueue glucoseQueue = GlucoseQueueHolder.queue;
                            LinkedList<ProtocolTools.Glucose> queue = glucoseQueue.queue;
                            if (queue != null) {
                                for (ProtocolTools.Glucose glucose : glucoseList) {
                                    // Readings are appended so the queue keeps transmitter order,
                                    // and only the head is processed now. The later ones wait in
                                    // the queue.
                                    queue.addLast(glucose);
                                }

                                GlucoseSyncManager listener = glucoseQueue.listener;
                                if (listener != null) {
                                    // If no listener is set, the appended readings stay in the
                                    // queue unprocessed.
                                    listener.handlePullGlucose(queue.getFirst());
                                }
                            }
                        } else {
                            AppLogger.printInfo("006");
                            // An empty series ends the pull: state END, the pull-end UI, a new 190
                            // s timer and a low-power query. Command 71 and the typed pull handler
                            // end a pull the same way.
                            this.synchronousState = EnumSynchronous.SYNCHRONOUS_END;
                            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_PULL_END);
                            this.schedulePullDelay();
                            GattHolder.gattCallback.writeBytes(this.protocolTools.lowPower_request(device));
                        }
                    }
                }
                break;
            case 15:
                // The low-power result is only logged.
                if (this.protocolTools.lowPower_response(bytes, device)) {
                    AppLogger.debug("lowPower_response success");
                }
                break;
            case 17:
                try {
                    AppLogger.info("reset_response " + HexadecimalTools.ByteArrayToStrs16(bytes));
                    // If parsing returns null, the toString call throws and the catch disconnects,
                    // as it does for any other error here.
                    TransmitterReset transmitterReset = this.protocolTools.reset_response2(bytes, device);
                    AppLogger.info("查看重置命令的信息 " + transmitterReset.toString());
                    PocDevice latestDevice = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
                    // Nothing happens when there is no device or the device is not bound.
                    if (latestDevice != null && latestDevice.isBound()) {
                        // If the transmitter still reports a binding, the session continues with
                        // the connection check. Otherwise the local device is unbound with
                        // UNBIND_RESET.
                        if (transmitterReset.isBind()) {
                            this.checkConnectionState(gatt, latestDevice);
                        } else {
                            this.unBindState = enumUnBind.UNBIND_RESET;
                            GlucoseCalculator.unbindDevice(BApplication.getAppContext(), latestDevice, this.unBindState);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(" " + e.getMessage());
                    GattHolder.gattCallback.disconnectGatt();
                }
                break;
            case 21:
                AppLogger.info("电压切换命令 response " + HexadecimalTools.ByteArrayToStrs16(bytes));
                SensorData qrInformation = Prefs.getQrInformation();
                // The voltage the transmitter switched to must equal the voltage type stored with
                // the scanned sensor info. On a match the self-check request follows; otherwise
                // the link is reset and a low-power check result is posted.
                if (this.protocolTools.modifyVoltage_response(bytes, device) == qrInformation.getVoltageType()) {
                    AppLogger.info("发送电量检测命令");
                    GattHolder.gattCallback.writeCharacteristicValue(this.protocolTools.check_request(device), 2, 2500L);
                } else {
                    AppLogger.error("切换电压不正确");
                    this.resetConnection();
                    ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_CHECK_LOW_POWER);
                }
                break;
            case 32:
                TransmitterVersion transmitterVersion = this.protocolTools.transmitterFormal_response(bytes, device);
                if (transmitterVersion != null) {
                    AppLogger.info("获取发射器版本号明显回调解析 " + transmitterVersion);
                    String version = transmitterVersion.getVersion();
                    SensorData sensorData = Prefs.getQrInformation();
                    // Firmware whose version contains V1300, V1400 or V1410 can switch voltage, so
                    // the scanned voltage type is sent to it. Without scan info, the connection is
                    // reset.
                    if (version != null && (version.contains("V1300") || version.contains("V1400") || version.contains("V1410"))) {
                        if (sensorData != null) {
                            AppLogger.info("需要根据扫码情况发送切换的命令");
                            GattHolder.gattCallback.writeCharacteristicValue(this.protocolTools.modifyVoltage_request(device, sensorData.getVoltageType()), 2, 1000L);
                        } else {
                            AppLogger.info("需要根据扫码情况发送切换的命令 - 但是获取扫码信息失败了");
                            this.resetConnection();
                        }
                    } else if (sensorData != null
                            && (sensorData.getVoltageType() == 1) == (device.geteGattMessage() != EGattMessage.CT4)) {
                        AppLogger.info("当前版本不能切换电压, 但是二维码不匹配, 提示不能使用该传感器");
                        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_MISMATCHED_SENSOR_TRANSMITTER);
                        this.resetConnection();
                    } else {
                        AppLogger.info("当前版本不能切换电压,直接发送自检");
                        GattHolder.gattCallback.writeCharacteristicValue(this.protocolTools.check_request(device), 2, 2500L);
                    }
                } else {
                    AppLogger.info("获取发射器版本号明显回调解析失败 " + HexadecimalTools.ByteArrayToStrs16(bytes));
                    this.resetConnection();
                }
                break;
            case 67:
                // Self-check without a device type: 0 goes on to set the date, 1 and 2 post the
                // low-power or temperature error, and every non-zero result resets the connection.
                int checkResult = this.protocolTools.check_response(bytes);
                if (checkResult == 0) {
                    AppLogger.debug("check_response " + HexadecimalTools.ByteArrayToStrs16(bytes));
                    GattHolder.gattCallback.writeBytes(this.protocolTools.setDate_request());
                } else {
                    AppLogger.warn("check_response error " + HexadecimalTools.ByteArrayToStrs16(bytes));
                    if (checkResult == 1) {
                        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_CHECK_LOW_POWER);
                    } else if (checkResult == 2) {
                        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_CHECK_ERROR_TEMPERATURE);
                    }

                    this.resetConnection();
                }
                break;
            case 68:
                synchronized (this) {
                    // Command 68 is the pushed reading without a device type. In any state other
                    // than END it is dropped silently, unlike command 7, which logs a warning.
                    if (this.synchronousState == EnumSynchronous.SYNCHRONOUS_END) {
                        AppLogger.debug("push_response");
                        // Here the pull timer is cancelled before parsing, so no timer remains if
                        // a failed parse drops the link.
                        this.cancelPullDelay();
                        ProtocolTools.Glucose glucose = this.protocolTools.getGlucose(bytes);
                        if (glucose != null) {
                            String glucoseInfo = glucose.getId() + "ele:" + glucose.getElectric();
                            AppLogger.printInfo("007_" + glucoseInfo);
                            PocUser user = UserRepository.getInstance(BApplication.getAppContext()).getUser();
                            if (user != null) {
                                PocDevice latestDevice = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
                                PocSetting setting = SettingRepository.getInstance(BApplication.getAppContext()).getSetting(user.getUserId());
                                PocGlucose pocGlucose = GlucoseCalculator.buildGlucose(glucose, latestDevice, device);
                                if (pocGlucose != null) {
                                    this.handleNewGlucose(GlucoseCalculator.calculateGlucose(BApplication.getAppContext(), pocGlucose, latestDevice), setting, latestDevice, false);
                                    UploadManagerHolder.manager.upload(enumUpload.GLUCOSE);
                                } else {
                                    this.notifyDeviceUpdate(latestDevice);
                                }
                            } else {
                                GattHolder.gattCallback.disconnectGatt();
                            }
                        } else {
                            GattHolder.gattCallback.disconnectGatt();
                        }
                    }
                }
                break;
            case 71:
                synchronized (this) {
                    AppLogger.debug("pull_response success" + HexadecimalTools.ByteArrayToStrs16(bytes));

                    try {
                        // The state becomes READ before parsing, so each exit below that ends the
                        // pull sets END again.
                        this.synchronousState = EnumSynchronous.SYNCHRONOUS_READ;
                        ProtocolTools.Glucose glucose = this.protocolTools.getGlucose(bytes);
                        if (glucose != null) {
                            this.cancelPullDelay();
                            PocUser user = UserRepository.getInstance(BApplication.getAppContext()).getUser();
                            if (user != null) {
                                PocDevice latestDevice = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
                                PocSetting setting = SettingRepository.getInstance(BApplication.getAppContext()).getSetting(user.getUserId());
                                // A reading year of 2000 or earlier ends the pull and unbinds the
                                // device with UNBIND_RESET set.
                                if (glucose.getYear() <= 2000) {
                                    this.synchronousState = EnumSynchronous.SYNCHRONOUS_END;
                                    this.unBindState = enumUnBind.UNBIND_RESET;
                                    this.unBindDevice(latestDevice);
                                } else if (glucose.getId() < 65535 && glucose.getId() >= 0) {
                                    String glucoseInfo = glucose.getId() + "ele:" + glucose.getElectric();
                                    AppLogger.printInfo("005_" + glucoseInfo);
                                    ManagementLiveData.getInstance().updateOperationConnect(glucose.getId());
                                    PocGlucose pocGlucose = GlucoseCalculator.buildGlucose(glucose, latestDevice, device);
                                    if (pocGlucose != null) {
                                        this.handleNewGlucose(GlucoseCalculator.calculateGlucose(BApplication.getAppContext(), pocGlucose, latestDevice), setting, latestDevice, false);
                                    } else {
                                        // If building the record fails, the pull ends here and a
                                        // device update is requested.
                                        this.synchronousState = EnumSynchronous.SYNCHRONOUS_END;
                                        this.notifyDeviceUpdate(latestDevice);
                                    }
                                } else {
                                    AppLogger.printInfo("006");
                                    this.synchronousState = EnumSynchronous.SYNCHRONOUS_END;
                                    ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_PULL_END);
                                    this.schedulePullDelay();
                                    GattHolder.gattCallback.writeBytes(this.protocolTools.lowPower_request());
                                }
                            } else {
                                this.synchronousState = EnumSynchronous.SYNCHRONOUS_END;
                                GattHolder.gattCallback.disconnectGatt();
                            }
                        } else {
                            this.synchronousState = EnumSynchronous.SYNCHRONOUS_END;
                            GattHolder.gattCallback.disconnectGatt();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 72:
                // Handshake for the protocol without a device type. A bound device skips binding
                // and goes to the connection check; an unbound one starts binding with the
                // self-check request.
                if (this.protocolTools.handshake_response(bytes)) {
                    AppLogger.debug("handshake_response success");
                    PocDevice latestDevice = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
                    if (latestDevice != null && latestDevice.isBound()) {
                        this.checkConnectionState(gatt, latestDevice);
                    } else {
                        GattHolder.gattCallback.writeBytes(this.protocolTools.check_request());
                    }
                } else {
                    AppLogger.warn("handshake_response error");
                    this.resetConnection();
                }
                break;
            case 83:
                // On init success, the device is bound to the current user with the GATT address
                // and the name from Prefs. A non-positive id, a missing user or a failed init
                // resets the connection.
                if (this.protocolTools.init_response(bytes)) {
                    AppLogger.printDebug("init_response");
                    PocUser user = UserRepository.getInstance(BApplication.getAppContext()).getUser();
                    if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                        long deviceId = DeviceRepository.getInstance(BApplication.getAppContext()).bindDevice(gatt.getDevice().getAddress(), Prefs.getDeviceName(), user.getUserId());
                        AppLogger.printInfo("init_response id=" + user.getUserId() + "--" + deviceId);
                        if (deviceId > 0L) {
                            this.cancelPullDelay();
                            UploadManagerHolder.manager.upload(enumUpload.DEVICE);
                            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_SUCCESS);
                            AppLogger.initFileLogger(BApplication.getAppContext(), deviceId, Prefs.getDeviceName());
                            PocSetting setting = SettingRepository.getInstance(BApplication.getAppContext()).getSetting(user.getUserId());
                            if (setting != null) {
                                // Logs the alert limits, alarm type and unit that apply to the new
                                // binding.
                                AppLogger.printInfo(String.format("012_H%f_L%f", setting.getLimit_hyperglycemia(), setting.getLimit_hypoglycemia()));
                                AppLogger.printInfo(String.format("013_%d", setting.getAlarmType().typeId));
                                AppLogger.printInfo(String.format("015_%d", setting.getUnit().id));
                            }

                            // After binding, a low-power query is sent and the 190 s timer is
                            // armed.
                            GattHolder.gattCallback.writeBytes(this.protocolTools.lowPower_request());
                            this.schedulePullDelay();
                        } else {
                            this.resetConnection();
                        }
                    } else {
                        this.resetConnection();
                    }
                } else {
                    AppLogger.printWarn("init_response error");
                    ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
                    this.resetConnection();
                }
                break;
            case 84:
                if (this.protocolTools.setDate_response(bytes)) {
                    AppLogger.debug("setDate_response");
                    // With the date set, init follows. If writing the init request fails, only the
                    // pull timer is cancelled.
                    if (!GattHolder.gattCallback.writeBytes(this.protocolTools.init_request())) {
                        this.cancelPullDelay();
                    }
                } else {
                    AppLogger.warn("setDate_response error");
                    ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
                    this.resetConnection();
                }
                break;
            case 87:
                if (this.protocolTools.lowPower_response(bytes)) {
                    AppLogger.debug("lowPower_response success");
                }
                break;
            case 88:
                this.handleUnBindResponse(bytes);
                break;
            default:
                break;
        }

    }

    // ===========================================================
    // 定时拉取
    // ===========================================================

    public final void schedulePullDelay() {
        // Cancelling first keeps at most one timer. Each call restarts the full 190000 ms (190 s)
        // countdown.
        cancelPullDelay();
        AppLogger.debug("pullDataDelay 190 s Synchronous data");

        // The timer runs on the IO scheduler, and its tick is mapped through ConnectTask(this, 0),
        // which holds this manager.
        delayDisposable = Observable.timer(190000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .map(new ConnectTask(this, 0))
                .subscribe(new XdripDispatchAdapter(26));
    }

    // ===========================================================
    // 连接 / 断开 / 资源释放
    // ===========================================================

    /**
     * 检查蓝牙是否开启并连接设备，成功后开启连接超时计时。
     *
     * @param device 要连接的蓝牙设备对象
     */
    public final void connectDevice(BluetoothDevice device) {
        try {
            // If Bluetooth is missing or switched off, the reconnector's subscription is disposed
            // and no connect is attempted.
            BluetoothAdapter adapter = AppUtils.getBluetoothAdapter(BApplication.getAppContext());
            if (adapter == null || !adapter.isEnabled()) {
                AppLogger.warn("bluetooth off,stop scan connect");
                BleReconnector.instance.disposeSubscription();
                return;
            }

            // A false result from the GATT callback reports state 4 to the reconnector, and the
            // timeout is not started.
            if (!GattHolder.gattCallback.connectDevice(device)) {
                AppLogger.info("需要搜索再进行重连");
                BleReconnector.instance.onReconnectStateChanged(4);
                return;
            }

            AppLogger.info("新建蓝牙设备进行连接, 设置连接的发射器名称，并开启连接超时");
            // The 30 s timeout starts only after the connect call was accepted.
            startConnectTimeout();
            // Reconnecting the bound transmitter: BleService's notification receiver shows the reconnect notice.
            PocDevice bound = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
            if (bound != null && bound.isBoundButDisConnect()) {
                BApplication.getAppContext().sendBroadcast(new Intent("DEVICE_RECONNECTING").setPackage(BApplication.getAppContext().getPackageName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.info("使用设备连接 " + e.getMessage());
        }
    }

    /**
     * 重置蓝牙连接状态，取消拉取任务并关闭 Gatt 连接。
     */
    public final void resetConnection() {
        // The pull timer is cancelled before the GATT is closed, so no scheduled pull stays
        // pending for a closed connection.
        cancelPullDelay();
        GattHolder.gattCallback.closeGatt();
    }

    // ===========================================================
    // 通知 UI / 状态同步
    // ===========================================================

    public final void updateStateAsync() {
        // Without an application context, nothing is scheduled.
        if (BApplication.getAppContext() == null) {
            return;
        }

        // The context is mapped on an IO thread. The result is consumed on the main thread, by
        // ConnectTask mode 2 on success and mode 3 on error.
        Observable.just(BApplication.getAppContext())
                .subscribeOn(Schedulers.io())
                .map(new CycleHandler(4))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConnectTask(this, 2), new ConnectTask(this, 3));
    }

    /**
     * 通知设备更新状态
     *
     * @param pocDevice 已更新的设备信息。
     */
    public final void notifyDeviceUpdate(PocDevice pocDevice) {
        if (BApplication.getAppContext() == null) {
            return;
        }

        // The device is mapped on an IO thread and delivered on the main thread to
        // DispatchCallback with this manager and the same device. Errors go to ConnectTask mode 1.
        Observable.just(pocDevice)
                .subscribeOn(Schedulers.io())
                .map(new CycleHandler(3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchCallback(16, this, pocDevice), new ConnectTask(this, 1));
    }

    /**
     * Before the device is marked connected in the database, the system BluetoothManager confirms
     * that the GATT link really is connected.
     */
    public final void checkConnectionState(BluetoothGatt bluetoothGatt, PocDevice pocDevice) {
        BluetoothDevice bluetoothDevice = bluetoothGatt.getDevice();
        BluetoothManager bluetoothManager = (BluetoothManager) BApplication.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager.getConnectionState(bluetoothDevice, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED) {
            // If the database update reports failure, the GATT link is disconnected.
            boolean connectState = DeviceRepository.getInstance(BApplication.getAppContext()).setConnectionState(pocDevice, true);
            AppLogger.info("set device in database connect " + connectState);
            if (connectState) {
                // The stored disconnect time is reset to 0 on every confirmed connection.
                AnalyticsTracker.store.put(0L, "DEVICE_DISCONNECT_TIME");

                AppLogger.printInfo("003");
                cancelPullDelay();
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_SUCCESS);
                notifyDeviceUpdate(pocDevice);
            } else {
                GattHolder.gattCallback.disconnectGatt();
            }
        } else {
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            resetConnection();
        }

    }

    // ===========================================================
    // 带设备类型的协议响应处理
    // ===========================================================

    public final void handleTestCheckResponse(byte[] values, EDevice eDevice) {
        // Self-check for protocols that carry a device type. On success, the typed init request is
        // sent directly, without the date step that command 67 uses.
        AppLogger.printWarn("test_check_response " + HexadecimalTools.ByteArrayToStrs16(values));

        int checkError = this.protocolTools.check_response(values, eDevice);

        if (checkError == 0) {
            AppLogger.printDebug("test_check_response");

            // 发送初始化请求
            GattHolder.gattCallback.writeBytes(this.protocolTools.init_request(eDevice));

        } else {
            AppLogger.printWarn("test_check_response error " + checkError);

            if (checkError == 1) {
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_CHECK_LOW_POWER);
            } else if (checkError == 2) {
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_CHECK_ERROR_TEMPERATURE);
            }
            this.resetConnection();
        }
    }

    public final void handleCt3InitResponse(EDevice eDevice, BluetoothGatt bluetoothGatt) {

        AppLogger.printDebug("ct3_init_response ");
        DeviceRepository deviceRepository = DeviceRepository.getInstance(BApplication.getAppContext());
        PocDevice latestDevice = deviceRepository.getLatestDevice();
        // A bound device only logs the init reply. Otherwise the device is bound to the current
        // user with the GATT address and the name from Prefs.
        if (latestDevice != null && latestDevice.isBound()) {
            // 设备已绑定,仅记录初始化成功
            AppLogger.printInfo("绑定状态回复初始化成功");
            return;
        }
        UserRepository userRepository = UserRepository.getInstance(BApplication.getAppContext());
        PocUser pocUser = userRepository.getUser();
        if (pocUser == null || TextUtils.isEmpty(pocUser.getUserId())) {
            // 没有用户信息,断开连接
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            this.resetConnection();
            return;
        }
        DeviceRepository deviceRepository1 = DeviceRepository.getInstance(BApplication.getAppContext());
        String address = bluetoothGatt.getDevice().getAddress();
        String name = Prefs.getDeviceName();
        long newDeviceId = deviceRepository1.bindDevice(address, name, pocUser.getUserId());
        AppLogger.printInfo("test_init_response id=" + pocUser.getUserId() + "--" + newDeviceId);
        // A non-positive id from bindDevice means the binding was not stored, so the link is
        // reset.
        if (newDeviceId <= 0) {
            // 绑定失败,断开连接
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            this.resetConnection();
            return;
        }
        UploadManagerHolder.manager.upload(enumUpload.DEVICE);
        ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_BIND_SUCCESS);
        // The file logger takes the GATT device's own name here, while command 83 uses the name
        // from Prefs.
        AppLogger.initFileLogger(BApplication.getAppContext(), newDeviceId, bluetoothGatt.getDevice().getName());
        SettingRepository settingRepository = SettingRepository.getInstance(BApplication.getAppContext());
        PocSetting setting = settingRepository.getSetting(pocUser.getUserId());
        if (setting != null) {
            AppLogger.printInfo(String.format("012_H%f_L%f", setting.getLimit_hyperglycemia(), setting.getLimit_hypoglycemia()));
            AppLogger.printInfo(String.format("013_%d", setting.getAlarmType().typeId));
            AppLogger.printInfo(String.format("015_%d", setting.getUnit().id));
        }

        // 查询低电量
        GattHolder.gattCallback.writeBytes(this.protocolTools.lowPower_request(eDevice));
        this.schedulePullDelay();
    }

    /**
     * 处理拉取到的单条血糖数据，电流值超出范围时视为拉取结束。
     */
    public final void handleTestPullResponse(byte[] values, EDevice eDevice) {
        synchronized (this) {
            AppLogger.debug("pull_response success_test " + HexadecimalTools.ByteArrayToStrs16(values));

            this.synchronousState = EnumSynchronous.SYNCHRONOUS_READ;

            ProtocolTools.Glucose glucoseModel = this.protocolTools.getGlucose(values, eDevice);
            if (glucoseModel == null) {
                AppLogger.warn("解析失败");
                this.synchronousState = EnumSynchronous.SYNCHRONOUS_END;
                GattHolder.gattCallback.disconnectGatt();
                return;
            }

            this.cancelPullDelay();

            DeviceRepository deviceRepository = DeviceRepository.getInstance(BApplication.getAppContext());
            PocDevice device = deviceRepository.getLatestDevice();

            // The end of the pull is detected from the currents: CT2_5 uses 655 and all other
            // types use 256. With 655, an Iw of 655 or more, or an Ib above 655, ends the pull.
            // For example, Iw 700 ends it, while Iw 600 with Ib 655 does not.
            int targetIw = (eDevice.geteGattMessage() == EGattMessage.CT2_5) ? 655 : 256;
            if (glucoseModel.getIw() >= targetIw || glucoseModel.getIb() > targetIw) {
                AppLogger.printInfo("006");
                this.synchronousState = EnumSynchronous.SYNCHRONOUS_END;
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_PULL_END);
                this.schedulePullDelay();
                GattHolder.gattCallback.writeBytes(this.protocolTools.lowPower_request(eDevice));
                return;
            }

            String glucoseInfo = glucoseModel.getId() + "ele:" + glucoseModel.getElectric();
            AppLogger.printInfo("005_" + glucoseInfo);

            // The reading id is posted as pull progress before the record is built.
            ManagementLiveData.getInstance().updateOperationConnect(glucoseModel.getId());

            PocGlucose pocGlucose = GlucoseCalculator.buildGlucose(glucoseModel, device, eDevice);
            PocUser pocUser = UserRepository.getInstance(BApplication.getAppContext()).getUser();
            // If no record or user is available, the pull ends and the timer is re-armed, but the
            // connection stays open.
            if (pocGlucose == null || pocUser == null) {
                AppLogger.error("数据为null");
                this.synchronousState = EnumSynchronous.SYNCHRONOUS_END;
                this.schedulePullDelay();
                return;
            }
            PocSetting pocSetting = SettingRepository.getInstance(BApplication.getAppContext()).getSetting(pocUser.getUserId());
            GlucoseResult result = GlucoseCalculator.calculateGlucose(BApplication.getAppContext(), pocGlucose, device);

            // initiative is false here, so after storing, handleNewGlucose requests a device
            // update while the state is COMPLETE.
            this.handleNewGlucose(result, pocSetting, device, false);
        }
    }

    public final void handleTestSetDateResponse(byte[] values, EDevice eDevice) {
        // Typed date response: success sends the typed init request, and failure posts a
        // disconnect and resets the link.
        boolean isSuccess = this.protocolTools.setDate_response(values, eDevice);
        if (isSuccess) {
            AppLogger.debug("test_setDate_response " + HexadecimalTools.ByteArrayToStrs16(values));

            // 发送初始化请求
            GattHolder.gattCallback.writeBytes(this.protocolTools.init_request(eDevice));

        } else {
            AppLogger.warn("setDate_response error");
            ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_DISCONNECT);
            this.resetConnection();
        }
    }


    // ===========================================================
    // 绑定 / 解绑
    // ===========================================================

    public final void unBindDevice(PocDevice device) {
        // The unbind command is sent only while the device is bound and connected. The queue is
        // cleared first so no queued reading is processed after the request.
        if (device.isBoundAndConnect()) {
            GlucoseQueueHolder.queue.clear(true);
            AppLogger.debug("unBindDevice command send");

            EDevice dType = EDevice.getEnumDevice(device.getName());
            byte[] byteData = this.protocolTools.unBind_request(dType);
            // CONNECT_UNBIND_START is posted only when a request was built and written. A failed
            // write leaves unBindState as it was.
            if (byteData != null && GattHolder.gattCallback.writeBytes(byteData)) {
                ManagementLiveData.getInstance().updateOperationConnect(EnumConnect.CONNECT_UNBIND_START);
            }

        } else {
            // Otherwise unBindState returns to NONE, so any later unbind response is recorded as
            // UNBIND_COMMAND.
            this.unBindState = enumUnBind.NONE;
            AppLogger.warn("设备不是绑定且连接的状态");
        }
    }

    public final void handleUnBindResponse(byte[] bytes) {
        // Unbind result for the protocol without a device type. UNBIND_RESET in unBindState
        // records a reset unbind, and any other state a commanded one. The link is reset even when
        // the response did not confirm.
        if (this.protocolTools.unBind_response(bytes)) {
            AppLogger.debug("unBind response success");
            PocDevice latestDevice = DeviceRepository.getInstance(BApplication.getAppContext()).getLatestDevice();
            enumUnBind currentState = this.unBindState;
            enumUnBind resetState = enumUnBind.UNBIND_RESET;
            if (currentState == resetState) {
                AppLogger.warn("电池重置造成的解除绑定");
                GlucoseCalculator.unbindDevice(BApplication.getAppContext(), latestDevice, resetState);
            } else {
                AppLogger.printError("UNBIND_COMMAND by unbind request");
                GlucoseCalculator.unbindDevice(BApplication.getAppContext(), latestDevice, enumUnBind.UNBIND_COMMAND);
            }
        }

        this.resetConnection();
    }

}
