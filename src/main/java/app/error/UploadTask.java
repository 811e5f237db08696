/*
 * Implements RxJava Function and Consumer callbacks for sign-out, local user data deletion and the
 * upload of events, device state and settings. apply branches take a Context, read or write local
 * repositories and return a request, flag or entity; accept branches react to results and errors.
 * Events, device and settings share state through SyncHolders.eventHolder, deviceHolder and
 * settingHolder: the request builders (20, 24, default) store data or payload there, and on a 200
 * response accept (21, 25, default) maps the holder's context through a follow-up step (23, 27,
 * AppCallback(1)) on the io scheduler.
 */
package app.error;

import app.upload.UploadCallback;
import app.ble.ControllerHolder;
import ble.GlucoseSyncManager;
import app.ble.support.DbHelper;
import app.core.AppLogger;
import app.core.Prefs;
import app.dataaccess.UserDaoImpl;
import app.store.DeviceDatabaseHelper;
import app.store.EventStore;
import app.store.GlucoseDao;
import app.store.SettingDao;
import app.net.auth.AppCallback;
import app.net.auth.ImageAnalyzerHolder;
import app.net.auth.SyncHolders;
import app.net.auth.UploadManagerHolder;
import app.net.auth.UploadObserver;
import app.record.RecordManager;
import app.repository.DeviceRepository;
import app.repository.EventRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;
import app.ble.support.BleReconnector;
import analytics.AnalyticsTracker;

import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.quanerix.cgmblelib.network.entity.BaseResponse;
import com.quanerix.cgmblelib.network.entity.setting.SettingUploadRequest;
import com.quanerix.cgmblelib.network.entity.upload.Device;
import com.quanerix.cgmblelib.network.entity.upload.Event;
import com.quanerix.cgmblelib.network.entity.upload.UploadRequest;
import com.norvefen.oversea.activity.login.WelcomeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * A single class serves many callbacks, and id picks the branch in accept or apply. Each id must
 * receive the input type its branch casts to, or a ClassCastException follows. Ids 21, 25 and
 * any unlisted accept id take BaseResponse.
 */
public final class UploadTask implements Function, Consumer {
    /**
     * Fixed at construction, so one instance always runs the same branch; the follow-up steps in
     * accept therefore build fresh instances such as new UploadTask(23).
     */
    public final int id;

    public UploadTask(int id) {
        this.id = id;
    }

    /**
     * Besides the BaseResponse ids, 3 takes a PocDevice, 6 a PocUser, and 4, 7 through 19, 22 and
     * 26 a Throwable.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.id) {
            case 3:
                PocDevice pocDevice = (PocDevice) obj;
                // A device with a null or empty UUID skips the controller reset and the stopping
                // of scan, reconnection and connection, but the welcome screen still opens;
                // otherwise its unbind state is copied to the controller first.
                if (!TextUtils.isEmpty(pocDevice.getDeviceUUID())) {
                    GlucoseSyncManager glucoseSyncManager = ControllerHolder.controller;
                    glucoseSyncManager.unBindState = pocDevice.getUnBind();
                    RecordManager.instance.stopScan();
                    BleReconnector.instance.disposeSubscription();
                    glucoseSyncManager.resetConnection();
                }
                int welcomeState = WelcomeActivity.STATE_IDLE;
                Intent intent = new Intent(BApplication.getAppContext(), (Class<?>) WelcomeActivity.class);
                intent.addFlags(268468224);
                BApplication.getAppContext().startActivity(intent);
                break;
            case 4:
                AppLogger.printError(((Throwable) obj).getMessage());
                break;
            case 6:
                // Unlike case 3, the teardown always runs and the controller's unbind state
                // becomes NONE instead of coming from a device; the PocUser is only cast, so any
                // other input type throws.
                PocUser pocUser = (PocUser) obj;
                GlucoseSyncManager glucoseSyncManager2 = ControllerHolder.controller;
                glucoseSyncManager2.unBindState = enumUnBind.NONE;
                RecordManager.instance.stopScan();
                BleReconnector.instance.disposeSubscription();
                glucoseSyncManager2.resetConnection();
                int welcomeState2 = WelcomeActivity.STATE_IDLE;
                Intent intent2 = new Intent(BApplication.getAppContext(), (Class<?>) WelcomeActivity.class);
                intent2.addFlags(268468224);
                BApplication.getAppContext().startActivity(intent2);
                break;
            case 7:
                AppLogger.printError(((Throwable) obj).getMessage());
                break;
            // Ids 8 through 19 each log only the Throwable's message through AppLogger.error,
            // while 4 and 7 use printError; none of them notifies a callback.
            case 8:
                AppLogger.error(((Throwable) obj).getMessage());
                break;
            case 9:
                AppLogger.error(((Throwable) obj).getMessage());
                break;
            case 10:
                AppLogger.error(((Throwable) obj).getMessage());
                break;
            case 11:
                AppLogger.error(((Throwable) obj).getMessage());
                break;
            case 12:
                AppLogger.error(((Throwable) obj).getMessage());
                break;
            case 13:
                AppLogger.error(((Throwable) obj).getMessage());
                break;
            case 14:
                AppLogger.error(((Throwable) obj).getMessage());
                break;
            case 15:
                AppLogger.error(((Throwable) obj).getMessage());
                break;
            case 16:
                AppLogger.error(((Throwable) obj).getMessage());
                break;
            case 17:
                AppLogger.error(((Throwable) obj).getMessage());
                break;
            case 18:
                AppLogger.error(((Throwable) obj).getMessage());
                break;
            case 19:
                AppLogger.error(((Throwable) obj).getMessage());
                break;
            case 21:
                BaseResponse baseResponse = (BaseResponse) obj;
                ImageAnalyzerHolder userDaoImpl = SyncHolders.eventHolder;
                // Code 200 is the only success value; any other code, with a callback set, reports
                // failure through onFailure and starts no follow-up.
                if (baseResponse.getCode() == 200) {
                    // The follow-up runs UploadTask(23) on an io thread and delivers its Boolean
                    // to UploadObserver(1) on the main thread; case 23 reads eventHolder.data and
                    // payload, so case 20's values must still be there when it runs.
                    Observable.just((Context) userDaoImpl.context).subscribeOn(Schedulers.io()).map(new UploadTask(23)).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadObserver(1));
                } else {
                    UploadCallback pocAlertHelper = userDaoImpl.callback;
                    if (pocAlertHelper != null) {
                        new Exception("http insert fail" + baseResponse.getCode());
                        pocAlertHelper.onFailure();
                    }
                }
                break;
            case 22:
                // The event upload error is not logged here; it only reaches the event holder's
                // callback, and nothing happens when that callback is null.
                Throwable throwable = (Throwable) obj;
                UploadCallback pocAlertHelper2 = SyncHolders.eventHolder.callback;
                if (pocAlertHelper2 != null) {
                    pocAlertHelper2.onFailure();
                }
                break;
            case 25:
                // Same flow as case 21 for the device holder, with UploadTask(27) and
                // UploadObserver(3) as the follow-up.
                BaseResponse baseResponse2 = (BaseResponse) obj;
                ImageAnalyzerHolder imageAnalyzerHolder = SyncHolders.deviceHolder;
                if (baseResponse2.getCode() == 200) {
                    Observable.just((Context) imageAnalyzerHolder.context).subscribeOn(Schedulers.io()).map(new UploadTask(27)).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadObserver(3));
                } else {
                    UploadCallback pocAlertHelper3 = imageAnalyzerHolder.callback;
                    if (pocAlertHelper3 != null) {
                        new Exception("http insert fail" + baseResponse2.getCode());
                        pocAlertHelper3.onFailure();
                    }
                }
                break;
            case 26:
                // Device upload counterpart of case 22: only the device holder's callback is told.
                Throwable throwable2 = (Throwable) obj;
                UploadCallback pocAlertHelper4 = SyncHolders.deviceHolder.callback;
                if (pocAlertHelper4 != null) {
                    pocAlertHelper4.onFailure();
                }
                break;
            default:
                // Every id not matched above lands here and is cast to BaseResponse; on 200 the
                // settings holder's context goes through AppCallback(1) to UploadObserver(5).
                BaseResponse baseResponse3 = (BaseResponse) obj;
                ImageAnalyzerHolder imageAnalyzerHolder2 = SyncHolders.settingHolder;
                if (baseResponse3.getCode() == 200) {
                    Observable.just((Context) imageAnalyzerHolder2.context).subscribeOn(Schedulers.io()).map(new AppCallback(1)).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadObserver(5));
                } else {
                    UploadCallback pocAlertHelper5 = imageAnalyzerHolder2.callback;
                    if (pocAlertHelper5 != null) {
                        new Exception("http insert fail" + baseResponse3.getCode());
                        pocAlertHelper5.onFailure();
                    }
                }
                break;
        }
    }

    @Override
    public final Object apply(Object obj) {
        UploadRequest uploadRequest = null;
        UploadRequest uploadRequest2 = null;
        switch (this.id) {
            // Signs the stored user out and saves the row before the device is touched. A bound
            // current device is unbound with DEFAULT and read again, so the returned object is the
            // one stored after unbinding; otherwise an empty PocDevice is returned, matching what
            // accept case 3 casts to.
            case 2:
                Context context = (Context) obj;
                // A current user must exist: unlike cases 5, 20 and 24, the result is used with no
                // null check.
                PocUser pocUser = UserRepository.getInstance(BApplication.getAppContext()).getUser();
                pocUser.setSignIn(false);
                pocUser.setSignInTime(null);
                pocUser.setSignOutTime(new Date());
                UserRepository.getInstance(BApplication.getAppContext()).updateUser(pocUser);
                DeviceRepository deviceRepositoryInstance = DeviceRepository.getInstance(BApplication.getAppContext());
                String userId = pocUser.getUserId();
                PocDevice userDevice = deviceRepositoryInstance.deviceDao.getCurrentDevice(userId);
                PocDevice resultDevice;
                if (userDevice != null && userDevice.isBound()) {
                    DeviceRepository.getInstance(BApplication.getAppContext()).unbindDevice(userDevice, enumUnBind.DEFAULT);
                    DeviceRepository deviceRepositoryInstance2 = DeviceRepository.getInstance(BApplication.getAppContext());
                    String userId2 = pocUser.getUserId();
                    resultDevice = deviceRepositoryInstance2.deviceDao.getCurrentDevice(userId2);
                } else {
                    resultDevice = new PocDevice();
                }
                return resultDevice;
            case 5:
                // For every stored user sharing the current user's email, deletes events,
                // settings, glucose rows and devices, then the user row. With no current user
                // nothing is removed, yet a new PocUser is still returned for accept case 6.
                Context context2 = (Context) obj;
                PocUser pocUser2 = UserRepository.getInstance(BApplication.getAppContext()).getUser();
                if (pocUser2 != null) {
                    List<PocUser> list = (List<PocUser>) UserRepository.getInstance(BApplication.getAppContext()).getUsersByEmail(pocUser2.getEmail());
                    for (PocUser pocUser3 : list) {
                        EventRepository.getInstance(BApplication.getAppContext()).deleteEventsByUserId(pocUser3.getUserId());
                        SettingRepository settingRepositoryInstance = SettingRepository.getInstance(BApplication.getAppContext());
                        String userId3 = pocUser3.getUserId();
                        SettingDao settingDao = settingRepositoryInstance.settingStore;
                        // getClass() is called only for its NullPointerException, so a missing
                        // store fails before ensureReady and the dao call; the same idiom repeats
                        // below.
                        settingDao.getClass();
                        DbHelper.ensureReady();
                        settingDao.dao.deleteByUserId(userId3);
                        GlucoseRepository glucoseRepositoryInstance = GlucoseRepository.getInstance(BApplication.getAppContext());
                        String userId4 = pocUser3.getUserId();
                        GlucoseDao glucoseDao = glucoseRepositoryInstance.glucoseStore;
                        glucoseDao.getClass();
                        DbHelper.ensureReady();
                        glucoseDao.dao.removeById(userId4);
                        DeviceRepository deviceRepositoryInstance3 = DeviceRepository.getInstance(BApplication.getAppContext());
                        String userId5 = pocUser3.getUserId();
                        DeviceDatabaseHelper deviceDatabaseHelper = deviceRepositoryInstance3.deviceDao;
                        deviceDatabaseHelper.getClass();
                        DbHelper.ensureReady();
                        deviceDatabaseHelper.dao.deleteByUserId(userId5);
                        // Exceptions are not caught in this loop, so a failure stops it with
                        // earlier users fully removed and the current one partly removed.
                        UserRepository.getInstance(BApplication.getAppContext()).deleteUser(pocUser3);
                    }
                }
                return new PocUser();
            case 20:
                // Builds the event upload from the current user's not-yet-uploaded events.
                Context context3 = (Context) obj;
                ImageAnalyzerHolder userDaoImpl = SyncHolders.eventHolder;
                // data is replaced before the user check, so without a user case 23 finds an empty
                // list while payload keeps its previous value.
                userDaoImpl.data = new ArrayList();
                PocUser pocUser4 = UserRepository.getInstance(context3).getUser();
                if (pocUser4 != null) {
                    userDaoImpl.payload = pocUser4.getUserId();
                    DeviceRepository deviceRepositoryInstance4 = DeviceRepository.getInstance(context3);
                    String userId6 = pocUser4.getUserId();
                    PocDevice wearingDevice = deviceRepositoryInstance4.deviceDao.getCurrentDevice(userId6);
                    if (wearingDevice != null) {
                        EventRepository eventRepositoryInstance = EventRepository.getInstance(context3);
                        String deviceUUID = wearingDevice.getDeviceUUID();
                        EventStore eventStore = eventRepositoryInstance.eventStore;
                        eventStore.getClass();
                        List<PocEvent> arrayList = null;
                        // A failing query is printed and treated as no events, so the other query
                        // can still fill the list.
                        try {
                            DbHelper.ensureReady();
                            // This query is passed the device UUID, not the user id.
                            arrayList = eventStore.dao.getEventByUserId(deviceUUID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (arrayList != null && !arrayList.isEmpty()) {
                            for (PocEvent pocEvent : arrayList) {
                                if (!pocEvent.isUpload()) {
                                    Event eventConvertEvent = UserDaoImpl.convertEvent(pocEvent);
                                    ((ArrayList) userDaoImpl.data).add(eventConvertEvent);
                                }
                            }
                        }
                    }
                    Type type = Prefs.stringListType;
                    // PRIVACY_SWITCH defaults to true, so the second query runs unless the switch
                    // was stored as false.
                    if (AnalyticsTracker.store.getBoolean("PRIVACY_SWITCH", true)) {
                        EventRepository eventRepositoryInstance2 = EventRepository.getInstance(context3);
                        String userId7 = pocUser4.getUserId();
                        EventStore eventStore2 = eventRepositoryInstance2.eventStore;
                        eventStore2.getClass();
                        List<PocEvent> arrayList2 = null;
                        try {
                            DbHelper.ensureReady();
                            arrayList2 = eventStore2.dao.getStarById(userId7);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // Nothing removes duplicates, so an event returned by both queries is
                        // added twice.
                        if (arrayList2 != null && !arrayList2.isEmpty()) {
                            for (PocEvent pocEvent2 : arrayList2) {
                                if (!pocEvent2.isUpload()) {
                                    Event eventConvertEvent2 = UserDaoImpl.convertEvent(pocEvent2);
                                    ((ArrayList) userDaoImpl.data).add(eventConvertEvent2);
                                }
                            }
                        }
                    }
                    AppLogger.info("update" + ((ArrayList) userDaoImpl.data));
                    if (!((ArrayList) userDaoImpl.data).isEmpty()) {
                        uploadRequest2 = new UploadRequest();
                        uploadRequest2.setEventList((ArrayList) userDaoImpl.data);
                        // Without a current device the wearing record id is an empty string rather
                        // than null.
                        uploadRequest2.setWearingRecordId(wearingDevice != null ? wearingDevice.getDeviceUUID() : "");
                        uploadRequest2.setUserId((String) userDaoImpl.payload);
                    }
                }
                // null when there is no user or no pending event, never an empty request.
                return uploadRequest2;
            case 23:
                // Marks the sent events once the server accepted them.
                Context context4 = (Context) obj;
                ImageAnalyzerHolder userDaoImpl2 = SyncHolders.eventHolder;
                Iterator it = ((ArrayList) userDaoImpl2.data).iterator();
                boolean updated = false;
                while (it.hasNext()) {
                    Event event = (Event) it.next();
                    EventRepository eventRepositoryInstance3 = EventRepository.getInstance(context4);
                    // Rows are found by the user id that case 20 stored in payload plus each
                    // event's creation date.
                    String str = (String) userDaoImpl2.payload;
                    long eventDateCreate = event.getEventDateCreate();
                    EventStore eventStore3 = eventRepositoryInstance3.eventStore;
                    eventStore3.getClass();
                    PocEvent unUpdateById = null;
                    try {
                        DbHelper.ensureReady();
                        unUpdateById = eventStore3.dao.getUnUpdateById(str, eventDateCreate);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    // The time check drops any row whose time changed since the event was sent.
                    if (unUpdateById != null && unUpdateById.getTimeInMillis() == event.getEventDate()) {
                        // Rows with upload type 2 are deleted locally; any other type is kept and
                        // flagged as uploaded.
                        if (unUpdateById.getUploadType() == 2) {
                            AppLogger.debug("delete event " + unUpdateById);
                            EventStore eventStore4 = EventRepository.getInstance(context4).eventStore;
                            eventStore4.getClass();
                            int deleted = 0;
                            try {
                                DbHelper.ensureReady();
                                deleted = eventStore4.dao.delete(unUpdateById);
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                            // deleted stays 0 when delete throws, so an exception counts as a
                            // failed write.
                            if (deleted <= 0) {
                                // a failed write clears the result; later events may set it again
                                updated = false;
                                continue;
                            }
                        } else {
                            AppLogger.debug("update event " + unUpdateById);
                            unUpdateById.setUpload(true);
                            // updateEvent's count is checked the same way: zero or less is a
                            // failure.
                            if (EventRepository.getInstance(context4).updateEvent(unUpdateById) <= 0) {
                                updated = false;
                                continue;
                            }
                        }
                        // Only the last matched event decides the result. Example: the first event
                        // updates (true), the second fails (false), the third has no row
                        // (unchanged), so false is returned.
                        updated = true;
                    }
                }
                return Boolean.valueOf(updated);
            case 24:
                // Builds the device upload for the current user's current device.
                Context context5 = (Context) obj;
                ImageAnalyzerHolder imageAnalyzerHolder = SyncHolders.deviceHolder;
                PocUser pocUser5 = UserRepository.getInstance(context5).getUser();
                if (pocUser5 != null) {
                    DeviceRepository deviceRepositoryInstance5 = DeviceRepository.getInstance(context5);
                    String userId8 = pocUser5.getUserId();
                    PocDevice sensorDevice = deviceRepositoryInstance5.deviceDao.getCurrentDevice(userId8);
                    // The device is stored even when null; case 27 later reads its UUID from this
                    // payload.
                    imageAnalyzerHolder.payload = sensorDevice;
                    // A request is built when the sensor was never uploaded, or when both the
                    // end-upload and unbind flags are set. Example: sensor uploaded with
                    // end-upload set but not unbound gives no request.
                    if (sensorDevice != null && (!sensorDevice.isSensorUpload() || (((PocDevice) imageAnalyzerHolder.payload).isSensorEndUpload() && ((PocDevice) imageAnalyzerHolder.payload).isUnBind()))) {
                        uploadRequest = new UploadRequest();
                        Device device = new Device();
                        device.setDeviceSN(((PocDevice) imageAnalyzerHolder.payload).getName());
                        device.setDeviceAddress(((PocDevice) imageAnalyzerHolder.payload).getAddress());
                        // Missing dates are sent as 0 rather than left out.
                        device.setDeviceDateBind(((PocDevice) imageAnalyzerHolder.payload).getBindDate() == null ? 0L : ((PocDevice) imageAnalyzerHolder.payload).getBindDate().getTime());
                        device.setDeviceDateUnbind(((PocDevice) imageAnalyzerHolder.payload).getUnBindDate() == null ? 0L : ((PocDevice) imageAnalyzerHolder.payload).getUnBindDate().getTime());
                        device.setDeviceDateEndInit(((PocDevice) imageAnalyzerHolder.payload).getInitEndDate() == null ? 0L : ((PocDevice) imageAnalyzerHolder.payload).getInitEndDate().getTime());
                        device.setDeviceDateConnect(((PocDevice) imageAnalyzerHolder.payload).getConnectDate() == null ? 0L : ((PocDevice) imageAnalyzerHolder.payload).getConnectDate().getTime());
                        device.setDeviceDateDisConnect(((PocDevice) imageAnalyzerHolder.payload).getDisConnectDate() == null ? 0L : ((PocDevice) imageAnalyzerHolder.payload).getDisConnectDate().getTime());
                        device.setDeviceTypeUnbind(((PocDevice) imageAnalyzerHolder.payload).getUnBind().typeId);
                        device.setDeviceUnbindSure(((PocDevice) imageAnalyzerHolder.payload).getSureClose() ? 1 : 0);
                        if (!TextUtils.isEmpty(((PocDevice) imageAnalyzerHolder.payload).getSensorInfo())) {
                            // Sensor info longer than 7 characters goes to DeviceInfoSensor and
                            // shorter non-empty text to DeviceInfoInputSensor: an 8-character
                            // value takes the first, a 7-character one the second, and empty or
                            // null sets neither.
                            if (((PocDevice) imageAnalyzerHolder.payload).getSensorInfo().length() > 7) {
                                device.setDeviceInfoSensor(((PocDevice) imageAnalyzerHolder.payload).getSensorInfo());
                            } else {
                                device.setDeviceInfoInputSensor(((PocDevice) imageAnalyzerHolder.payload).getSensorInfo());
                            }
                        }
                        device.setDeviceCountInit(((PocDevice) imageAnalyzerHolder.payload).getInitCount());
                        device.setDeviceCountEnd(((PocDevice) imageAnalyzerHolder.payload).getEndCount());
                        uploadRequest.setWearingRecordId(((PocDevice) imageAnalyzerHolder.payload).getDeviceUUID());
                        uploadRequest.setUserId(pocUser5.getUserId());
                        uploadRequest.setDevice(device);
                    }
                }
                // null when there is no user or device, or neither condition holds.
                return uploadRequest;
            case 27:
                // Records a successful device upload on the stored device.
                Context context6 = (Context) obj;
                ImageAnalyzerHolder imageAnalyzerHolder2 = SyncHolders.deviceHolder;
                // The device is read again by the UUID from payload instead of reusing the payload
                // object, so changes saved since case 24 are kept.
                PocDevice deviceById = DeviceRepository.getInstance(context6).getDeviceById(((PocDevice) imageAnalyzerHolder2.payload).getDeviceUUID());
                if (deviceById != null) {
                    if (!deviceById.isSensorUpload()) {
                        deviceById.setSensorUpload(true);
                    }
                    // Clearing end-upload after an unbound upload stops case 24 from sending
                    // again: sensor uploaded with end-upload false fails both conditions.
                    if (deviceById.isSensorEndUpload() && deviceById.isUnBind()) {
                        deviceById.setSensorEndUpload(false);
                    }
                    GlucoseRepository glucoseRepositoryInstance2 = GlucoseRepository.getInstance(context6);
                    String deviceUUID2 = deviceById.getDeviceUUID();
                    // Pending glucose rows for this device start a GLUCOSE upload through the
                    // shared upload manager.
                    List unUploadGlucoseIoThread = glucoseRepositoryInstance2.glucoseStore.dao.getUnUploadGlucoseIoThread(deviceUUID2);
                    if (unUploadGlucoseIoThread != null && !unUploadGlucoseIoThread.isEmpty()) {
                        AppLogger.info("pocGlucoseList" + unUploadGlucoseIoThread.size());
                        UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.GLUCOSE);
                    }
                    AppLogger.info("pocGlucoseList");
                }
                // updateDevice's return value is what apply hands on.
                return DeviceRepository.getInstance(context6).updateDevice(deviceById);
            default:
                // Builds the settings upload for the current user and keeps the PocSetting in
                // settingHolder.payload.
                Context context7 = (Context) obj;
                ImageAnalyzerHolder imageAnalyzerHolder3 = SyncHolders.settingHolder;
                SettingUploadRequest settingUploadRequest = null;
                PocUser pocUser6 = UserRepository.getInstance(context7).getUser();
                if (pocUser6 != null) {
                    imageAnalyzerHolder3.payload = SettingRepository.getInstance(context7).getSetting(pocUser6.getUserId());
                    if (((PocSetting) imageAnalyzerHolder3.payload) != null) {
                        settingUploadRequest = new SettingUploadRequest();
                        settingUploadRequest.setUserId(((PocSetting) imageAnalyzerHolder3.payload).getUserId());
                        // A missing change date is sent as the current time, so every request
                        // carries a date.
                        settingUploadRequest.setSettingChangeDate(((PocSetting) imageAnalyzerHolder3.payload).getChangeDate() != null ? ((PocSetting) imageAnalyzerHolder3.payload).getChangeDate().getTime() : System.currentTimeMillis());
                        settingUploadRequest.setSettingBleDisconnect(((PocSetting) imageAnalyzerHolder3.payload).getBleDisconnectInterval());
                        settingUploadRequest.setSettingBleDisconnectStart(((PocSetting) imageAnalyzerHolder3.payload).getBleDisconnectStartDuration());
                        // Boolean switches are sent as 1 or 0.
                        settingUploadRequest.setSettingDndSwitch(((PocSetting) imageAnalyzerHolder3.payload).isDndSwitch() ? 1 : 0);
                        // Units and alarm type are sent as their numeric id and typeId.
                        settingUploadRequest.setSettingGluUnit(((PocSetting) imageAnalyzerHolder3.payload).getUnit().id);
                        settingUploadRequest.setSettingGluForecastHighSwitch(((PocSetting) imageAnalyzerHolder3.payload).isForecastHighSwitch() ? 1 : 0);
                        settingUploadRequest.setSettingGluForecastLowSwitch(((PocSetting) imageAnalyzerHolder3.payload).isForecastLowSwitch() ? 1 : 0);
                        settingUploadRequest.setSettingGluRiseRapidSwitch(((PocSetting) imageAnalyzerHolder3.payload).isRiseRapidSwitch() ? 1 : 0);
                        settingUploadRequest.setSettingGluDropRapidSwitch(((PocSetting) imageAnalyzerHolder3.payload).isDropRapidSwitch() ? 1 : 0);
                        settingUploadRequest.setUserGluWarnLimitHighSwitch(((PocSetting) imageAnalyzerHolder3.payload).isGluLimitHighSwitch() ? 1 : 0);
                        settingUploadRequest.setUserGluWarnLimitLowSwitch(((PocSetting) imageAnalyzerHolder3.payload).isGluLimitLowSwitch() ? 1 : 0);
                        settingUploadRequest.setUserGluWarnLimitHigh(((PocSetting) imageAnalyzerHolder3.payload).getLimit_hyperglycemia_mg());
                        settingUploadRequest.setUserGluWarnLimitLow(((PocSetting) imageAnalyzerHolder3.payload).getLimit_hypoglycemia_mg());
                        settingUploadRequest.setSettingBleDisconnect(((PocSetting) imageAnalyzerHolder3.payload).isBleDisconnect() ? 1 : 0);
                        settingUploadRequest.setUserWarnType(((PocSetting) imageAnalyzerHolder3.payload).getAlarmType().typeId);
                        settingUploadRequest.setSettingBleDisconnectInterval(((PocSetting) imageAnalyzerHolder3.payload).getBleDisconnectInterval());
                        settingUploadRequest.setUserGluWarnLimitHighInterval(((PocSetting) imageAnalyzerHolder3.payload).getLimit_high_interval());
                        settingUploadRequest.setUserGluWarnLimitLowInterval(((PocSetting) imageAnalyzerHolder3.payload).getLimit_low_interval());
                        settingUploadRequest.setUserGluWarnLimitLowSevereInterval(((PocSetting) imageAnalyzerHolder3.payload).getLimit_very_low_interval());
                        settingUploadRequest.setDataUploadSwitch(((PocSetting) imageAnalyzerHolder3.payload).getDataUploadSwitch());
                    }
                }
                // null when there is no user or no stored setting.
                return settingUploadRequest;
        }
    }
}
