/*
 * Exposes a user's setting, latest device, glucose readings and events as LiveData chains that
 * start from one user LiveData. The constructor fetches the repository singletons and takes the
 * user LiveData from the user DAO. It then builds each derived stream with Transformations:
 * setting and device switch on the user, the glucose list and events switch on the device, and the
 * latest glucose is mapped from the glucose list. onCleared drops every reference, so the getters
 * return null afterwards.
 */
package com.norvefen.oversea.model;

import app.core.AppLogger;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;

import java.util.List;

import app.repository.DeviceRepository;
import app.repository.EventRepository;
import app.repository.GlucoseRepository;
import app.repository.SettingRepository;
import app.repository.UserRepository;

public class BaseViewModel extends AndroidViewModel {

    private UserRepository mRepositoryUser;
    private DeviceRepository mRepositoryDevice;
    private GlucoseRepository mRepositoryGlucose;
    private SettingRepository mRepositorySetting;
    private EventRepository mRepositoryEvent;

    private LiveData<PocUser> mUser;
    private LiveData<PocSetting> mSetting;
    private LiveData<PocDevice> mDevice;
    private LiveData mEvent;
    private LiveData<PocGlucose> mLatestGlucose;
    private LiveData<List<PocGlucose>> mGlucoseList;


    public BaseViewModel(Application application) {
        super(application);
        this.mRepositoryUser = UserRepository.getInstance(application);
        this.mRepositoryDevice = DeviceRepository.getInstance(application);
        this.mRepositoryGlucose = GlucoseRepository.getInstance(application);
        this.mRepositorySetting = SettingRepository.getInstance(application);
        this.mRepositoryEvent = EventRepository.getInstance(application);
        // In a fresh instance mUser is null here, so the DAO user LiveData is taken, and every
        // derived stream below starts from it.
        if (mUser == null) {
            this.mUser = mRepositoryUser.userStore.dao.getLiveDataUser();
        }
        // LoadSetting and LoadDevice depend only on mUser, while LoadGlucose and loadEvent switch
        // on mDevice, so LoadDevice has to run before those two or they would be built over a null
        // source.
        LoadSetting();
        LoadDevice();
        LoadGlucose();
        loadEvent();
    }

    private synchronized void LoadDevice(){
        if (mDevice == null) {
            // Each new user value swaps the observed source for that user's latest-device query; a
            // null user returns null, which leaves the result with no source, so it stops
            // updating.
            mDevice = Transformations.switchMap(mUser, user -> deviceForUser(user));
        }
    }

    private synchronized void LoadGlucose(){
        if (mGlucoseList == null) {
            mGlucoseList = Transformations.switchMap(mDevice, device -> glucosesForDevice(device));
        }
        // Recomputed each time the glucose list emits; an empty or null list yields null.
        mLatestGlucose = Transformations.map(mGlucoseList, source -> latestGlucoseOf(source));
    }

    /**
     * Takes the last element as the latest reading, so the result depends on the order the DAO
     * query returns; null or empty input gives null.
     */
    private static PocGlucose latestGlucoseOf(List<PocGlucose> events) {
        if (events == null || events.isEmpty()) {
            return null;
        }
        return (PocGlucose) events.get(events.size() - 1);
    }

    private LiveData<PocDevice> deviceForUser(PocUser user) {
        return user == null ? null : mRepositoryDevice.deviceDao.dao.getLiveDataLatestDevice(user.getUserId());
    }

    /**
     * Readings are looked up by the device UUID, so a new device value replaces the whole list.
     */
    private LiveData<List<PocGlucose>> glucosesForDevice(PocDevice device) {
        if (device == null) {
            return null;
        }
        AppLogger.info("BaseViewModelLog device " + device);
        return mRepositoryGlucose.glucoseStore.dao.getAllLiveDataGlucosesByDeviceId(device.getDeviceUUID());
    }

    private synchronized void LoadSetting(){
        if (mSetting == null) {
            mSetting = Transformations.switchMap(mUser, user -> settingForUser(user));
        }
    }

    private LiveData<PocSetting> settingForUser(PocUser user) {
        LiveData<PocSetting> liveDataSetting = null;
        if (user != null) {
            AppLogger.info("BaseViewModelLog mSetting " +user.getUserId());
            liveDataSetting = mRepositorySetting.settingStore.dao.getLiveDataSetting(user.getUserId());
        }
        return liveDataSetting;
    }

    /**
     * Events are keyed by the device UUID as well; the returned LiveData carries no type
     * parameter.
     */
    private  LiveData eventsForDevice(PocDevice device) {
        return device == null ?
                null : mRepositoryEvent.eventStore.dao.getEventLiveDateById(device.getDeviceUUID());
    }

    private synchronized void loadEvent() {

        if(mEvent == null){
            mEvent = Transformations.switchMap(mDevice, device -> eventsForDevice(device));
        }
    }


    public synchronized LiveData<PocUser> getUser() {
        return mUser;
    }

    public synchronized LiveData<PocSetting> getSetting() {
        return mSetting;
    }

    public synchronized LiveData<PocDevice> getDevice() {
        return mDevice;
    }

    public synchronized LiveData getEventList() {
        return mEvent;
    }

    public synchronized LiveData<PocGlucose> getLatestGlucose() {
        return mLatestGlucose;
    }

    public synchronized LiveData<List<PocGlucose>> getAllGlucose() {
        return mGlucoseList;
    }

    /**
     * After this runs every getter returns null, so nothing should fetch streams from a cleared
     * model.
     */
    @Override
    public void onCleared() {
        mUser = null;
        mSetting = null;
        mDevice = null;
        mEvent = null;
        mLatestGlucose = null;
        mGlucoseList = null;
    }
}
