/*
 * Serves as a single RxJava map step and subscriber for several screens and services, where `kind`
 * picks the branch, `target` is the object acted on, and `extra` is a payload for that branch.
 * `apply` handles kinds 1, 2, 4 and 5, which write to the database and return a value to the next
 * stage of the chain. `accept` handles kinds 3, 6 and 12 to 16, which act on a result: closing a
 * dialog, filling a list, finishing sign-in, refreshing the widget, updating connection state, or
 * sending a glucose pull request over Bluetooth. Kinds 12 and 15 start new chains, and kind 12
 * feeds its chain into a new kind 13 instance. Every cast depends on the caller pairing each kind
 * with the matching `o`, `target` and `extra` types, and a wrong pairing fails with
 * ClassCastException.
 */
package app.dispatch;


import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import app.ble.GattHolder;
import ble.GlucoseSyncManager;
import app.ble.support.DbHelper;
import app.callback.UnbindConfirmListener;
import app.callbacks.CallbackObserver;
import app.core.AppLogger;
import app.core.AppUtils;
import app.core.Prefs;
import app.database.DispatchRunnable;
import app.executor.ExecutorWrapper;
import app.report.chart.DataAdapter;
import app.repository.DeviceRepository;
import app.repository.EventRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import app.rx.schedulers.RxSchedulers;
import app.store.DeviceDatabaseHelper;
import app.store.DeviceTask;
import app.store.GlucoseDao;
import app.store.UserDatabaseHelper;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumCalibrationStatus;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.ble.gattcallback.EnumSynchronous;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.connect.EnumConnect;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.entity.nightscout.UserApiInfo;
import com.quanerix.cgmblelib.network.entity.signIn2.DeviceListBean;
import com.quanerix.cgmblelib.network.entity.signIn2.LoginRequest;
import com.quanerix.cgmblelib.network.entity.signIn2.LoginResponse;
import com.quanerix.cgmblelib.network.entity.signIn2.Setting2;
import com.quanerix.cgmblelib.network.entity.signIn2.User;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripDeviceHelper;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripDispatchAdapter;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripTool;
import com.quanerix.cgmblelib.receiver.AnyTimeAppWidgetProvider;
import com.norvefen.oversea.activity.event.EventActivity;
import com.norvefen.oversea.activity.event.EventAddActivity;
import com.norvefen.oversea.activity.login.SignInActivity;
import com.norvefen.oversea.activity.login.SignInTaskRunnable;
import com.norvefen.oversea.activity.login.SignInWarnRunnable;
import com.norvefen.oversea.activity.mainbar.ReminderSettingActivity;
import com.norvefen.oversea.activity.mainbar.UserInfoActivity;
import com.norvefen.oversea.activity.mainbar.report.PdfListActivity;


import io.reactivex.Observable;
import retrofit2.Response;

import ist.com.sdk.EDevice;
import ist.com.sdk.EGattMessage;
import ist.com.sdk.ProtocolTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Implements both Function and Consumer, so the same constructor call can be passed to `map` or to
 * `subscribe`; only the kinds listed in each method do any work there.
 */
public final class DispatchCallback implements Function, Consumer {
    /**
     * Branch selector, fixed at construction; it has to match a case in whichever of `apply` or
     * `accept` Rx ends up calling.
     */
    public final int kind;
    /**
     * The screen, listener, service or state object the branch works on, cast to a different type
     * in each case.
     */
    public final Object target;
    /**
     * Per-branch payload such as an event, a bitmap, a dialog, a login request, a message or a
     * device.
     */
    public final Object extra;

    /**
     * Stores the three values without checks, so any error from a mismatched kind or type shows up
     * only when Rx calls `apply` or `accept`.
     */
    public DispatchCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public Object apply(Object o) {
        // The try covers every branch, so checked exceptions such as the IOException from writing
        // the avatar file reach the Rx error path through `sneakyThrow`.
        try {
            switch (kind) {
                case 1:
                    // Kind 1 stores `extra` with upload type 2 and the upload flag cleared. It
                    // then removes `o` from the in-memory list for the day selected on the
                    // calendar.
                    var activity = (EventActivity) target;
                    // The result of getClass() is not used; the call only throws
                    // NullPointerException when the target is null, before any database work.
                    activity.getClass();
                    PocEvent event = (PocEvent) extra;
                    event.setUploadType(2);
                    event.setUpload(false);
                    long updated = EventRepository.getInstance(BApplication.getInstance()).updateEvent(event);
                    // The cache key joins the selected year with the selected month and day, each
                    // passed through AppUtils.padTwoDigits, so it has to be built exactly as the
                    // code that filled the cache built it.
                    List<PocEvent> pocEvents = (List<PocEvent>) activity.cache.get(activity.calendarView.getSelectedCalendar().getYear() + AppUtils.padTwoDigits(activity.calendarView.getSelectedCalendar().getMonth()) + AppUtils.padTwoDigits(activity.calendarView.getSelectedCalendar().getDay()));
                    // The cached list changes only when the database update reported at least one
                    // row, which keeps the screen in step with storage. If no list is cached for
                    // that day, the branch returns false.
                    if (updated > 0 && pocEvents != null) {
                        return pocEvents.remove((PocEvent) o);
                    }
                    return false;
                case 2:
                    // Kind 2 links the screen's pending event to a glucose reading and inserts it.
                    // `o` is the event type that chooses how the reading is found, and `extra`
                    // supplies the event id.
                    var activity1 = (EventAddActivity) target;
                    enumEvent eventType = (enumEvent) o;
                    PocEvent pocEvent = activity1.event;
                    if (pocEvent != null) {
                        PocGlucose pocGlucose = null;
                        // A calibration uses the device's latest reading, and the event is stamped
                        // with the current time and that reading's id plus one.
                        if (eventType == enumEvent.CALIBRATION) {
                            pocGlucose = GlucoseRepository.getInstance(BApplication.getInstance()).getLatestGlucose(activity1.event.getDeviceUUID());
                            if (pocGlucose != null) {
                                // A latest reading whose status is anything other than
                                // CALIBRATION_CAN ends the step with null, and nothing is saved.
                                if (pocGlucose.getCalibrationStatus() != enumCalibrationStatus.CALIBRATION_CAN) {
                                    return null;
                                }
                                pocEvent.setTimeInMillis(System.currentTimeMillis());
                                pocEvent.setGlucoseId(pocGlucose.getGlucoseId() + 1);
                            }
                        } else {
                            // All other event types build a timestamp from the first six entries
                            // of the screen's date array and look for a reading at exactly that
                            // time.
                            int[] dateFields = activity1.dateArr;
                            long timeInMillis = AppLogger.buildCalendar(dateFields[0], dateFields[1], dateFields[2], dateFields[3], dateFields[4], dateFields[5]).getTimeInMillis();
                            GlucoseRepository glucoseRepository = GlucoseRepository.getInstance(BApplication.getInstance());
                            String deviceUUID = activity1.event.getDeviceUUID();
                            GlucoseDao glucoseDao = glucoseRepository.glucoseStore;
                            glucoseDao.getClass();
                            try {
                                // DbHelper.ensureReady runs before every direct DAO call. Any
                                // exception is printed and treated as "no reading", which sends
                                // the flow to the fallback below.
                                DbHelper.ensureReady();
                                pocGlucose = glucoseDao.dao.getGlucoseByTimeIoThread(deviceUUID, timeInMillis);
                            } catch (Exception e) {
                                e.printStackTrace();
                                pocGlucose = null;
                            }
                            if (pocGlucose != null) {
                                pocEvent.setTimeInMillis(timeInMillis);
                                pocEvent.setGlucoseId(pocGlucose.getGlucoseId());
                                pocEvent.setCalibrationType(0);
                            } else {
                                // Fall back to the reading 90 seconds earlier
                                var glucoseRepository1 = GlucoseRepository.getInstance(activity1);
                                String deviceUUID1 = activity1.event.getDeviceUUID();
                                // 90000 ms is 90 seconds, so a chosen time T leads to a lookup at
                                // T minus 90000. The event keeps T either way.
                                var earlierTime = timeInMillis - 90000L;
                                GlucoseDao glucoseDao1 = glucoseRepository1.glucoseStore;
                                glucoseDao1.getClass();
                                try {
                                    DbHelper.ensureReady();
                                    pocGlucose = glucoseDao1.dao.getGlucoseByTimeIoThread(deviceUUID1, earlierTime);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    pocGlucose = null;
                                }
                                if (pocGlucose != null) {
                                    pocEvent.setTimeInMillis(timeInMillis);
                                    // When the fallback finds a reading, the event takes that
                                    // reading's id plus one, the same rule the calibration branch
                                    // uses for the latest reading.
                                    pocEvent.setGlucoseId(pocGlucose.getGlucoseId() + 1);
                                    pocEvent.setCalibrationType(0);
                                }
                            }
                        }
                        // The event is saved only when a reading was found and its time is later
                        // than the screen's startTime. For example, startTime 1000 and event time
                        // 900 skip the insert and return null.
                        if (pocGlucose != null && activity1.startTime < pocEvent.getTimeInMillis()) {
                            pocEvent.setEventId((enumEvent) extra);
                            pocEvent.setNotes(activity1.typeNameText);
                            enumEvent eventExtra = (enumEvent) extra;
                            // The type index from the screen is kept only for event ids 2 and 5;
                            // every other event id stores -1.
                            pocEvent.setType(eventExtra.eventId == 2 || eventExtra.eventId == 5 ? activity1.selectedIndex : -1);
                            pocEvent.setSportDuration(activity1.startMinute);
                            pocEvent.setTypeName(activity1.titleText);
                            pocEvent.setTypeDose(activity1.startHour);
                            pocEvent.setUploadType(activity1.uploadType);
                            // Intake unit is 1 when the unit label's text equals the given string
                            // resource, and 0 otherwise.
                            pocEvent.setIntakeUnit(activity1.tvUnitLabel.getText().toString().contentEquals(activity1.getText(2131755751)) ? 1 : 0);
                            pocEvent.setUpload(false);
                            // The inserted event is returned only when the insert reports a
                            // positive result; otherwise control falls through to return null.
                            if (EventRepository.getInstance(BApplication.getInstance()).insertEvent(pocEvent) > 0) {
                                return pocEvent;
                            }
                        }
                    }
                    return null;
                case 4:
                    // Kind 4 copies the alarm type from `extra` into the setting passed down the
                    // chain and switches off its do-not-disturb flag before saving.
                    var reminderSettingActivity = (ReminderSettingActivity) target;
                    reminderSettingActivity.getClass();
                    PocSetting pocSetting = (PocSetting) o;
                    pocSetting.setAlarmType((enumAlarm) extra);
                    pocSetting.setDndSwitch(false);
                    SettingRepository settingRepository = SettingRepository.getInstance(reminderSettingActivity);
                    // Returns true only when the update reported at least one changed row.
                    return settingRepository.updateSetting(pocSetting) > 0;
                case 5:
                    // Kind 5 writes the bitmap from `extra` to a new file and points the user's
                    // head picture at that file's path.
                    var userInfoActivity = (UserInfoActivity) target;
                    userInfoActivity.getClass();
                    // The current time in milliseconds is part of the file name, so each call gets
                    // a new name instead of overwriting an earlier picture.
                    File storageFile = AppUtils.getStorageFile(userInfoActivity, "picture", "icon" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream fileOutputStream = new FileOutputStream(storageFile);
                    ((Bitmap) extra).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    // The stream is flushed and closed before the path is saved, so the stored
                    // path refers to a fully written file.
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    userInfoActivity.user.setHeadPicture(storageFile.getPath());
                    UserRepository userRepository = UserRepository.getInstance(userInfoActivity);
                    // Returns whatever the repository's user update returns, and that value
                    // becomes the item passed downstream.
                    return userRepository.updateUser(userInfoActivity.user);

                // Any kind without a map step throws here; the exception passes through
                // `sneakyThrow` unchanged and reaches the subscriber's error handler.
                default:
                    // The Nightscout collection step that once sat here now lives in XdripTool.
                    throw new IllegalArgumentException("no map step for kind " + kind);
            }
        } catch (Throwable thrown) {
            // Rethrows the original Throwable without wrapping it, so onError receives the real
            // exception type and message.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 3:
                // Kind 3 closes the unbind confirmation screen and reports whether the device was
                // bound but disconnected.
                PocDevice pocDevice = (PocDevice) o;
                UnbindConfirmListener unbindConfirmListener = (UnbindConfirmListener) target;
                unbindConfirmListener.getClass();
                AppLogger.printInfo("034");
                // Result 320 is set for a device that is bound but disconnected. A null device or
                // any other state gets 321.
                if (pocDevice != null && pocDevice.isBoundButDisConnect()) {
                    unbindConfirmListener.activity.setResult(320);
                } else {
                    unbindConfirmListener.activity.setResult(321);
                }
                ((DialogInterface) extra).dismiss();
                unbindConfirmListener.activity.finish();
                return;
            case 6:
                // Kind 6 shows the report list. A null or empty list closes the screen instead of
                // showing an empty view.
                List list = (List) o;
                PdfListActivity pdfListActivity = (PdfListActivity) target;
                if (list != null && !list.isEmpty()) {
                    pdfListActivity.getClass();
                    // The activity is passed twice to the adapter, once as context and once as its
                    // second constructor argument.
                    DataAdapter dataAdapter = new DataAdapter(pdfListActivity, pdfListActivity, list);
                    RecyclerView recyclerView = (RecyclerView) extra;
                    recyclerView.setAdapter(dataAdapter);
                    // The list uses a vertical layout that is not reversed.
                    recyclerView.setLayoutManager(new LinearLayoutManager(pdfListActivity, RecyclerView.VERTICAL, false));
                    return;
                }
                pdfListActivity.finish();
                return;
            case 12:
                // Kind 12 handles a login response. `extra` is the request that produced the
                // response, and its email is used to find other local accounts.
                LoginResponse loginResponse = (LoginResponse) o;
                var signInActivity = (SignInActivity) target;
                signInActivity.getClass();

                AppLogger.printInfo(String.valueOf(loginResponse.getCode()));
                // The loading state is dismissed before any checks, so it ends whatever the
                // response code is.
                signInActivity.loginButton.dismissLoading();
                // Success needs code 200 and non-null data, setting, access token and user. Code
                // 205 and every other code are handled after this block.
                if (loginResponse.getCode() == 200 && loginResponse.getData() != null && loginResponse.getData().getSetting() != null && loginResponse.getData().getAccessToken() != null && loginResponse.getData().getUser() != null) {
                    Setting2 setting = loginResponse.getData().getSetting();
                    LoginRequest loginRequest = (LoginRequest) extra;
                    boolean settingSaved = false;
                    // The loop walks the setting's user id one code point at a time and stops at
                    // the first character that is not whitespace. An id made only of whitespace
                    // leaves settingSaved false, which leads to warning 1.
                    if ((setting.getUserId() != null) && (!setting.getUserId().isEmpty())) {
                        int codePoint = setting.getUserId().codePointAt(0);
                        int index = 0;
                        while (true) {
                            if (!Character.isWhitespace(codePoint)) {
                                List<PocUser> usersByEmail = UserRepository.getInstance(signInActivity).getUsersByEmail(loginRequest.getEmail());
                                String userId = setting.getUserId();
                                // Each pass leaves userId equal to the current entry's id, so it
                                // ends as the id of the last user returned for this email. With
                                // server id "A" and local users [B, A] it ends as "A"; with [A, B]
                                // it ends as "B". If no local user exists, the server id is kept.
                                Iterator<PocUser> it = usersByEmail.iterator();
                                while (it.hasNext()) {
                                    PocUser next = it.next();
                                    if (!next.getUserId().equals(userId)) {
                                        userId = next.getUserId();
                                    }
                                }
                                PocSetting setting2 = SettingRepository.getInstance(signInActivity.getApplicationContext()).getSetting(userId);
                                // Server settings replace local ones only when they are not older
                                if (setting2 == null || setting2.getChangeDate() == null) {
                                    settingSaved = signInActivity.saveSettingData(null, setting);
                                } else if (setting.getSettingChangeDate() >= setting2.getChangeDate().getTime()) {
                                    settingSaved = signInActivity.saveSettingData(setting2, setting);
                                } else {
                                    settingSaved = true;
                                }
                                break;
                            } else {
                                // Character.charCount moves the index past both halves of a
                                // surrogate pair, so a code point is never read from the middle of
                                // one.
                                int next = Character.charCount(codePoint) + index;
                                if (next < setting.getUserId().length()) {
                                    index = next;
                                    codePoint = setting.getUserId().codePointAt(next);
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    // Runs only once the setting step succeeded. It loads or creates the local
                    // user with the server's id and fills in profile and token fields.
                    if (settingSaved) {
                        User user = loginResponse.getData().getUser();
                        UserRepository userRepository = UserRepository.getInstance(signInActivity);
                        String userId2 = user.getUserId();
                        UserDatabaseHelper userDatabaseHelper = userRepository.userStore;
                        userDatabaseHelper.getClass();
                        DbHelper.ensureReady();
                        PocUser pocUser = userDatabaseHelper.dao.getUser(userId2);
                        if (pocUser == null) {
                            pocUser = new PocUser();
                        }
                        pocUser.setUser(loginRequest, user);
                        pocUser.setSignToken(loginResponse.getData().getAccessToken().getAccessToken());
                        pocUser.setRefreshToken(loginResponse.getData().getAccessToken().getRefreshToken());
                        // Expiry values arrive as epoch milliseconds and are wrapped in Date
                        // objects. The change time and token change time use the device clock.
                        pocUser.setRefreshExpiresAt(new Date(loginResponse.getData().getAccessToken().getRefreshExpiresAt()));
                        pocUser.setTokenExpireTime(new Date(loginResponse.getData().getAccessToken().getExpiresAt()));
                        pocUser.setTokenChangeTime(new Date());
                        pocUser.setChangeDate(new Date());
                        UserRepository userRepository2 = UserRepository.getInstance(signInActivity);
                        PocUser pocUser2 = userRepository2.insertUser(pocUser);
                        // If the insert returns null or a user that is not signed in, the stored
                        // request token is cleared and warning 2 is shown, so no token is kept for
                        // a failed sign-in.
                        if (pocUser2 == null || !pocUser2.isSignIn()) {
                            Prefs.saveRequestToken(null);
                            signInActivity.runOnUiThread(new SignInWarnRunnable(signInActivity, 2));
                            return;
                        }
                        // The new access token is saved before accounts are merged and devices are
                        // synced, which happens next.
                        Prefs.saveRequestToken(pocUser2.getSignToken());
                        List<PocUser> usersByEmail2 = UserRepository.getInstance(signInActivity).getUsersByEmail(loginRequest.getEmail());
                        // Other local users with the same email are deleted after their devices
                        // have moved to the signed-in user.
                        for (PocUser pocUser3 : usersByEmail2) {
                            // For each other local user with this email, the device is passed to a
                            // DeviceTask of type 1 on the IO executor, then deleted directly and
                            // inserted again under the signed-in user's id. The old user is
                            // removed after all of its devices.
                            if (!pocUser3.getUserId().equals(user.getUserId())) {
                                Iterator<PocDevice> it = DeviceRepository.getInstance(signInActivity).getDevicesByUserId(pocUser3.getUserId()).iterator();
                                while (it.hasNext()) {
                                    PocDevice movedDevice = it.next();
                                    DeviceDatabaseHelper deviceDatabaseHelper = DeviceRepository.getInstance(signInActivity).deviceDao;
                                    deviceDatabaseHelper.getClass();
                                    DeviceTask deviceTask = new DeviceTask(deviceDatabaseHelper, movedDevice, 1);
                                    ((ExecutorWrapper) deviceDatabaseHelper.executors.ioExecutor).execute(deviceTask);
                                    deviceDatabaseHelper.dao.delete(movedDevice);
                                    movedDevice.setUserId(pocUser2.getUserId());
                                    DeviceRepository.getInstance(signInActivity).deviceDao.insertDevice(movedDevice);
                                }
                                UserRepository.getInstance(signInActivity).deleteUser(pocUser3);
                            }
                        }
                        // The server's device list is merged only when it exists and has entries;
                        // otherwise the sign-in finishes straight away.
                        if (loginResponse.getData().getDeviceList() != null && !loginResponse.getData().getDeviceList().isEmpty()) {
                            DeviceRepository deviceRepository = DeviceRepository.getInstance(signInActivity);
                            List<DeviceListBean> deviceList = loginResponse.getData().getDeviceList();
                            String userId3 = pocUser2.getUserId();
                            DeviceDatabaseHelper deviceDatabaseHelper2 = deviceRepository.deviceDao;
                            // The current device is read once before the loop, so changes made to
                            // it inside the loop are made to that same object.
                            PocDevice currentDevice = deviceDatabaseHelper2.getCurrentDevice(userId3);
                            int saved = 0;
                            // Entry 0 is matched against the current device; the others are stored or updated
                            for (int position = deviceList.size() - 1; -1 < position; position--) {
                                DeviceListBean deviceListBean = deviceList.get(position);
                                String wearingRecordId = deviceListBean.getWearingRecordId();
                                PocDevice deviceByAllId = deviceDatabaseHelper2.dao.getDeviceByAllId(userId3, wearingRecordId);
                                // For entries other than 0, a device not stored yet is inserted
                                // and counted only if the insert returns non-zero. A stored device
                                // is always counted.
                                if (position != 0) {
                                    if (deviceByAllId == null) {
                                        if (deviceDatabaseHelper2.insertDevice(deviceListBean, userId3) != 0) {
                                            saved++;
                                        }
                                        continue;
                                    }
                                    // A stored unbind date is replaced only when it is missing or
                                    // the server's unbind time is later.
                                    if (deviceByAllId.getUnBindDate() == null || deviceListBean.getDeviceDateUnbind() > deviceByAllId.getUnBindDate().getTime()) {
                                        deviceByAllId.setUnBindDate(new Date(deviceListBean.getDeviceDateUnbind()));
                                        deviceDatabaseHelper2.updateDevice(deviceByAllId);
                                    }
                                } else if (deviceByAllId != null && currentDevice != null) {
                                    if (currentDevice.getDeviceUUID().equals(deviceByAllId.getDeviceUUID())) {
                                        if (!currentDevice.isBound() && currentDevice.getUnBind() == enumUnBind.DEFAULT) {
                                            // A server unbind time of 0 sets the
                                            // SYNCHRONIZE_DEVICE flag. Any other value copies the
                                            // server's unbind time and type onto the current
                                            // device.
                                            if (deviceListBean.getDeviceDateUnbind() == 0) {
                                                AnalyticsTracker.store.put(Boolean.TRUE, "SYNCHRONIZE_DEVICE");
                                            } else {
                                                currentDevice.setUnBindDate(new Date(deviceListBean.getDeviceDateUnbind()));
                                                currentDevice.setUnBind(enumUnBind.fromTypeId(deviceListBean.getDeviceTypeUnbind()));
                                                deviceDatabaseHelper2.updateDevice(currentDevice);
                                            }
                                        }
                                    } else if (!currentDevice.isBound() && currentDevice.getUnBind() == enumUnBind.DEFAULT) {
                                        currentDevice.setUnBindDate(null);
                                        deviceDatabaseHelper2.updateDevice(currentDevice);
                                    }
                                } else {
                                    // An entry 0 with unbind type -1 and unbind time 0 is given
                                    // the current time as its unbind time. Its type becomes 1 if
                                    // the current device was bound at or after the server's bind
                                    // time; otherwise a bound current device is force-unbound and
                                    // the type stays -1.
                                    if (deviceListBean.getDeviceTypeUnbind() == -1 && deviceListBean.getDeviceDateUnbind() == 0) {
                                        if (currentDevice != null && currentDevice.getBindDate().getTime() >= deviceListBean.getDeviceDateBind()) {
                                            deviceListBean.setDeviceTypeUnbind(1);
                                        } else {
                                            if (currentDevice != null && currentDevice.isBound()) {
                                                currentDevice.setUnBindDate(new Date());
                                                currentDevice.setUnBind(enumUnBind.UNBIND_FORCE);
                                                deviceDatabaseHelper2.updateDevice(currentDevice);
                                            }
                                            deviceListBean.setDeviceTypeUnbind(-1);
                                            AnalyticsTracker.store.put(Boolean.TRUE, "SYNCHRONIZE_DEVICE");
                                        }
                                        deviceListBean.setDeviceDateUnbind(System.currentTimeMillis());
                                    }
                                    // Entry 0 is counted only when the insert reports a non-zero
                                    // result.
                                    if (deviceDatabaseHelper2.insertDevice(deviceListBean, userId3) == 0) {
                                        continue;
                                    }
                                }
                                saved++;
                            }
                            // Sign-in completes only when every entry was counted. For example, if
                            // one insert out of three returns 0, the count is 2, so the token is
                            // cleared and warning 2 is shown.
                            if (saved == loginResponse.getData().getDeviceList().size()) {
                                signInActivity.runOnUiThread(new DispatchRunnable(18, signInActivity, pocUser2));
                                return;
                            } else {
                                Prefs.saveRequestToken(null);
                                signInActivity.runOnUiThread(new SignInWarnRunnable(signInActivity, 2));
                                return;
                            }
                        }
                        signInActivity.runOnUiThread(new DispatchRunnable(18, signInActivity, pocUser2));
                        return;
                    }
                    // Reached when the setting was not saved: the user id was all whitespace, or
                    // saveSettingData returned false.
                    signInActivity.runOnUiThread(new SignInWarnRunnable(signInActivity, 1));
                    return;
                }
                // For code 205, the server message goes into a new kind 13 instance. Work done on
                // the application instance by XdripDispatchAdapter(5) has to finish before the
                // message is shown.
                if (loginResponse.getCode() == 205) {
                    String message = loginResponse.getMessage();
                    // The work runs on the single scheduler. The result goes on AndroidSchedulers.mainThread() to kind
                    // 13, which shows the server message with code 205.
                    Observable.just(BApplication.getInstance()).subscribeOn(RxSchedulers.singleScheduler).map(new XdripDispatchAdapter(5)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchCallback(13, signInActivity, message), new XdripDispatchAdapter(6));
                    return;
                }
                // Any other code, including 200 with missing fields, is passed on with the
                // server's code and message.
                signInActivity.runOnUiThread(new SignInTaskRunnable(signInActivity, loginResponse.getCode(), loginResponse.getMessage(), 0));
                return;
            case 13:
                // Kind 13 casts the mapped value but does not use it; only the message in `extra`
                // is shown, under code 205.
                PocUser pocUser4 = (PocUser) o;
                var signInActivity2 = (SignInActivity) target;
                signInActivity2.getClass();
                String message2 = (String) extra;
                signInActivity2.runOnUiThread(new SignInTaskRunnable(signInActivity2, 205, message2, 0));
                return;
            case 14:
                // Kind 14 refreshes the home-screen widget with a reading and the device from
                // `extra`.
                PocGlucose pocGlucose = (PocGlucose) o;
                BleService bleService = (BleService) target;
                bleService.getClass();
                boolean empty = TextUtils.isEmpty(pocGlucose.getDeviceUUID());
                PocDevice pocDevice2 = (PocDevice) extra;
                // TextUtils.isEmpty treats a null device UUID as empty. In that case the widget
                // gets a null reading and null setting, but still gets the device.
                if (!empty) {
                    AnyTimeAppWidgetProvider.updateWidgetViews(BApplication.getInstance(), AppWidgetManager.getInstance(BApplication.getInstance()), pocGlucose, pocDevice2, bleService.pocSetting);
                    return;
                } else {
                    AnyTimeAppWidgetProvider.updateWidgetViews(BApplication.getInstance(), AppWidgetManager.getInstance(BApplication.getInstance()), null, pocDevice2, null);
                    return;
                }
            case 15:
                // Kind 15 casts the incoming Long but does not use it. `target` is the connection
                // state to log and publish.
                var l = (Long) o;
                var enumConnect = (EnumConnect) target;
                AppLogger.info("updateDisconnectUI", "connect = " + enumConnect);
                Context context = BApplication.getInstance();
                // The device in `extra` is mapped on the single scheduler by XdripDeviceHelper(6),
                // and the result goes to CallbackObserver(12) on the main thread.
                Observable.just((PocDevice) extra).subscribeOn(RxSchedulers.singleScheduler).map(new XdripDeviceHelper(context, 6)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackObserver(12, context));
                // Because the chain above is asynchronous, the connection state is published to
                // ManagementLiveData before that device work finishes.
                ManagementLiveData.getInstance().updateOperationConnect(enumConnect);
                return;
            case 16:
                // Kind 16 asks the sensor for the records after record number `o`, unless a read
                // is already in progress.
                var syncManager = (GlucoseSyncManager) target;
                if (syncManager.synchronousState != EnumSynchronous.SYNCHRONOUS_READ) {
                    // The state becomes SYNCHRONOUS_READY even when the count below turns out to
                    // be zero and no request is sent.
                    syncManager.synchronousState = EnumSynchronous.SYNCHRONOUS_READY;
                    EDevice eDevice = EDevice.getEnumDevice(((PocDevice) extra).getName());

                    int available = (eDevice.getEndNumber() - (Integer) o);
                    // The request count is capped at the records left before the device's end
                    // number. For example, an end number of 100, `o` of 95 and a count of 10 give
                    // a count of 5.
                    if (available < syncManager.retryCount) {
                        syncManager.retryCount = eDevice.getEndNumber() - (Integer) o;
                    }
                    // A count of zero or less means there is nothing left to pull, so no bytes are
                    // written.
                    if (syncManager.retryCount <= 0) {
                        return;
                    }
                    ProtocolTools protocolTools = syncManager.protocolTools;
                    // These device types can pull a series of records in one request
                    if (eDevice.geteGattMessage() == EGattMessage.CT2_5 || eDevice.geteGattMessage() == EGattMessage.CT3_NORVEFEN || eDevice.geteGattMessage() == EGattMessage.CT3_ULTRASONIC || eDevice.geteGattMessage() == EGattMessage.CT4) {
                        // The series request starts at `o` plus one and asks for `retryCount`
                        // records. Other device types request only the single record at `o` plus
                        // one.
                        byte[] seriesRequest = protocolTools.pullGlucose_series_request((Integer) o + 1, syncManager.retryCount, eDevice);
                        GattHolder.gattCallback.writeBytes(seriesRequest);
                    } else {
                        byte[] request = protocolTools.pullGlucose_request((Integer) o + 1, eDevice);
                        GattHolder.gattCallback.writeBytes(request);
                    }
                }
                return;
            default:
                // Kinds with no consumer step are only logged, so the item is dropped without an
                // error.
                AppLogger.info("no consumer for kind " + kind);

        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // When called as `throw sneakyThrow(...)`, T is inferred as RuntimeException, so the
        // compiler asks for no throws clause. The erased cast does not check the type, so the
        // original Throwable is thrown unchanged, and the method never actually returns.
        throw (T) thrown;
    }
}
