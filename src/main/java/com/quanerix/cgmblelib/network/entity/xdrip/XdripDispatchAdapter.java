/*
 * Bundles RxJava Consumer, Function and Predicate callbacks and an insets listener in one class,
 * where the branch fixed at construction picks what each method does. The accept branches mostly
 * cast and log errors or results. The apply branches wipe local data, record an open-app event,
 * reconnect or force-unbind a device, compute a delay before the next expected reading, or turn a
 * delay into a timer. The delay from branch 27 fits the other callbacks: test() rejects its -1
 * sentinel, and the default apply branch turns a non-negative delay into an Observable timer.
 */
package com.quanerix.cgmblelib.network.entity.xdrip;

import app.net.auth.UploadManagerHolder;

import app.core.AppLogger;

import app.ble.support.DbHelper;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import android.content.Context;
import android.view.View;

import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.norvefen.oversea.activity.login.InputCodeActivity;
import com.norvefen.oversea.activity.login.QRActivity;
import com.norvefen.oversea.activity.login.SignInActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import io.reactivex.Observable;


import app.ble.GattCallback;
import app.ble.GlucoseCalculator;

import app.repository.DeviceRepository;
import app.repository.EventRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;

import app.store.DeviceDatabaseHelper;
import app.store.GlucoseDao;
import app.store.SettingDao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;


/**
 * Each method switches on branch on its own. A value that a method does not name falls to that
 * method's default, so the default's cast decides which input type is accepted.
 */
public final class XdripDispatchAdapter implements Consumer, OnApplyWindowInsetsListener, Function, Predicate {
    public final int branch;

    public XdripDispatchAdapter(int i) {
        this.branch = i;
    }

    @Override
    public void accept(Object obj) {
        // Most cases only cast their input. A value of the wrong type throws ClassCastException
        // even where nothing else happens.
        switch (this.branch) {
            case 1:
                Throwable btError = (Throwable) obj;
                return;
            case 3:
                Throwable prepareError = (Throwable) obj;
                return;
            case 6:
                Throwable signInError = (Throwable) obj;
                int signInValue = SignInActivity.DEFAULT_VALUE;
                AppLogger.printError(signInError.getMessage());
                return;
            case 20:
                Boolean eventResult = (Boolean) obj;
                Context eventContext = BApplication.context;
                return;
            case 21:
                Throwable eventError = (Throwable) obj;
                Context errorContext = BApplication.context;
                return;
            case 22:
                ((Throwable) obj).printStackTrace();
                return;
            case 23:
                Throwable bleError = (Throwable) obj;
                boolean bleRunning = BleService.running;
                AppLogger.info(bleError.getMessage());
                return;
            // Any branch not listed above expects a Boolean here.
            default:
                Boolean ignored = (Boolean) obj;
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.branch) {
            // Branch 5 clears local data for every stored user that shares the current user's
            // email. If there is no current user, nothing is deleted.
            case 5:
                Context context = (Context) obj;
                int signInValue = SignInActivity.DEFAULT_VALUE;
                PocUser user = UserRepository.getInstance(BApplication.getAppContext()).getUser();
                if (user != null) {
                    // Accounts with the same email are all removed, not only the current one. For
                    // each, its events, settings, glucose rows and devices go first, then the user
                    // row.
                    for (PocUser pocUser : (List<PocUser>) UserRepository.getInstance(BApplication.getAppContext()).getUsersByEmail(user.getEmail())) {
                        EventRepository.getInstance(BApplication.getAppContext()).deleteEventsByUserId(pocUser.getUserId());
                        SettingRepository settingRepository = SettingRepository.getInstance(BApplication.getAppContext());
                        String settingUserId = pocUser.getUserId();
                        SettingDao settingDao = settingRepository.settingStore;
                        // getClass() on each DAO holder throws NullPointerException before
                        // anything is prepared if the repository field is null. DbHelper.ensureReady()
                        // runs before each direct dao call.
                        settingDao.getClass();
                        DbHelper.ensureReady();
                        settingDao.dao.deleteByUserId(settingUserId);
                        GlucoseRepository glucoseRepository = GlucoseRepository.getInstance(BApplication.getAppContext());
                        String glucoseUserId = pocUser.getUserId();
                        GlucoseDao glucoseDao = glucoseRepository.glucoseStore;
                        glucoseDao.getClass();
                        DbHelper.ensureReady();
                        glucoseDao.dao.removeById(glucoseUserId);
                        DeviceRepository deviceRepository = DeviceRepository.getInstance(BApplication.getAppContext());
                        String deviceUserId = pocUser.getUserId();
                        DeviceDatabaseHelper deviceDatabaseHelper = deviceRepository.deviceDao;
                        deviceDatabaseHelper.getClass();
                        DbHelper.ensureReady();
                        deviceDatabaseHelper.dao.deleteByUserId(deviceUserId);
                        // The user row is deleted last, after every row keyed by its id.
                        UserRepository.getInstance(BApplication.getAppContext()).deleteUser(pocUser);
                    }
                }
                // A new empty PocUser is returned even when nothing was deleted, so the next step
                // always receives a non-null user.
                return new PocUser();
            // Branch 19 records an OPEN_APP event for the current user and returns TRUE. It
            // returns FALSE when there is no current user.
            case 19:
                Boolean flag = (Boolean) obj;
                PocUser currentUser = UserRepository.getInstance(BApplication.getAppContext()).getUser();
                if (currentUser != null) {
                    DeviceRepository deviceRepository = DeviceRepository.getInstance(BApplication.getAppContext());
                    String currentUserId = currentUser.getUserId();
                    deviceRepository.deviceDao.getCurrentDevice(currentUserId);
                    PocEvent pocEvent = new PocEvent();
                    long currentTimeMillis = System.currentTimeMillis();
                    pocEvent.setTimeInMillis(currentTimeMillis);
                    pocEvent.setEventDateCreate(currentTimeMillis);
                    pocEvent.setUserId(currentUser.getUserId());
                    pocEvent.setEventId(enumEvent.OPEN_APP);
                    // A true flag stores type 11; false stores type 12.
                    pocEvent.setType(flag.booleanValue() ? 11 : 12);
                    // Upload type 0 with the upload flag false marks the event as not yet sent,
                    // which the EVENT upload started just below then handles.
                    pocEvent.setUploadType(0);
                    pocEvent.setUpload(false);
                    EventRepository.getInstance(BApplication.getAppContext()).insertEvent(pocEvent);
                    UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.EVENT);
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            case 24:
                return GattCallback.reconnectBoundDevice((Context) obj);
            case 25:
                Context unbindContext = (Context) obj;
                // Branch 25 force-unbinds the newest device in the repository for the given
                // context.
                DeviceRepository latestRepository = DeviceRepository.getInstance(unbindContext);
                return GlucoseCalculator.unbindDevice(unbindContext, latestRepository.getLatestDevice(), enumUnBind.UNBIND_FORCE);
            // Branch 27 returns the milliseconds left until three minutes after the latest glucose
            // reading, or after the bind date when the device has no reading. For example, with a
            // last reading at 10:00:00 and now 10:01:30, the target is 10:03:00 and the result is
            // 90000.
            case 27:
                PocDevice pocDevice = (PocDevice) obj;
                PocGlucose latestGlucose = GlucoseRepository.getInstance(BApplication.getAppContext()).getLatestGlucose(pocDevice.getDeviceUUID());
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                if (latestGlucose == null) {
                    Date bindDate = pocDevice.getBindDate();
                    if (bindDate == null) {
                        // With no reading and no bind date, -1 is returned, which test() rejects.
                        return -1L;
                    }
                    calendar.setTime(bindDate);
                    // Field 12 is Calendar.MINUTE, so both paths add three minutes.
                    calendar.add(12, 3);
                } else {
                    calendar.setTime(latestGlucose.getGlucoseTime());
                    calendar.add(12, 3);
                }
                // An overdue target gives a negative difference. Clamping it to 0 means the timer
                // built later fires at once: at 10:05 in the example above, the result is 0.
                return Long.valueOf(Math.max(calendar.getTime().getTime() - new Date().getTime(), 0L));
            default:
                // The default branch expects a Long delay in milliseconds and emits through a
                // single Observable.timer of that length.
                Long delay = (Long) obj;
                AppLogger.info("delay = " + delay);
                return Observable.timer(delay.longValue(), TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.branch) {
            case 2:
                int inputCodeValue = InputCodeActivity.DEFAULT_VALUE;
                Insets padding = insets.getInsets(519);
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return insets;
            default:
                int qrValue = QRActivity.DEFAULT_VALUE;
                Insets qrPadding = insets.getInsets(519);
                view.setPadding(qrPadding.left, qrPadding.top, qrPadding.right, qrPadding.bottom);
                return insets;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Passes zero and positive delays and drops the -1 sentinel from branch 27. The input must
        // be a Long.
        return ((Long) obj).longValue() >= 0;
    }
}
