/*
 * Manages the app's settings record, adding RxJava wrappers and state changes on top of calls
 * forwarded to a SettingDBDataSource. getSettingMainThread, createNewSetting and the observer form
 * of updateSilence do their work on the io scheduler and deliver the result on the Android main
 * thread; the IoThread methods do the same work synchronously on the caller's thread. The
 * blood-glucose, event and silence updates change flags, timestamps, the latest event and a
 * settingChange marker on a PocSetting. They then write it back through updateSettingIoThread and
 * report -1 or false when an exception is caught. Silence mode saves the previous alarm type in
 * shared preferences so that leaving silence can restore it.
 */
package com.quanerix.cgmblelib.database.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;
import com.quanerix.cgmblelib.Enum.enumLanguage;
import com.quanerix.cgmblelib.Enum.enumSettingChange;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.AppDatabase;
import com.quanerix.cgmblelib.database.dao.DaoSetting;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.source.SourceSetting;
import com.quanerix.cgmblelib.database.source.db.SettingDBDataSource;
import com.quanerix.cgmblelib.utils.AppExecutors;
import com.quanerix.cgmblelib.utils.LanguageTool;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.SharedPreferencesLibraryUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class RepositorySetting implements SourceSetting {

    private static RepositorySetting INSTANCE;

    /**
     * Set once in the constructor from the shared database's settings DAO.
     */
    private final SettingDBDataSource mSettingDBDataSource;

    public RepositorySetting(Context context) {
        AppDatabase database = AppDatabase.getInstance(context);
        DaoSetting daoSetting = database.settingDao();
        AppExecutors appExecutors = new AppExecutors();
        mSettingDBDataSource = SettingDBDataSource.getInstance(appExecutors,
                daoSetting);
    }

    /**
     * Double-checked creation as in the other repositories: only the context from the first call
     * builds the instance.
     */
    public static RepositorySetting getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (RepositorySetting.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RepositorySetting(context);
                }
            }
        }

        return INSTANCE;
    }


    /**
     * 获取设置内容
     *
     * @param observer
     */
    public void getSettingMainThread(Observer<PocSetting> observer) {
        // The string is only a trigger, and map ignores it. The read runs on an io thread and the
        // result moves to the main thread. If getSettingIoThread returns null, RxJava's map turns
        // that into onError with a NullPointerException instead of onNext.
        Observable.just("getSettingMainThread")
                .subscribeOn(Schedulers.io())
                .map((s) -> {
                    return getSettingIoThread();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 新建一条设置内容
     */
    public void createNewSetting(Observer<Boolean> observer) {
        Observable.just("createNewSetting")
                .subscribeOn(Schedulers.io())
                .map((s) -> {
                    PocSetting setting = new PocSetting();
                    // A new record always gets id 1.
                    setting.setId(1);
                    // The unit is derived in two steps. The current language code from
                    // LanguageTool is mapped to an enumLanguage, and that language's unit id is
                    // then mapped back to an enumUnit.
                    setting.setUnit(enumUnit.getEnumUnit(enumLanguage
                            .getEnumLanguage(LanguageTool.getLanguage().getLanguage())
                            .getUnit().getId()));
                    // The observer receives true only when the data source returns a positive
                    // value for the insert.
                    return insertSettingIoThread(setting) > 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 恢复所有事件到初始状态
     */
    public void resetting() {
        // Reads the setting asynchronously and clears it in onNext on the main thread. If the read
        // fails, onError does nothing, so nothing is reset and no error reaches the caller.
        getSettingMainThread(new Observer<PocSetting>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PocSetting setting) {
                // Each event flag is cleared together with its timestamp, and the blood-glucose
                // error status goes back to NONE.
                setting.setNewBg(false);
                setting.setTimeBGInput(null);
                setting.setNewBgError(enumGlucoseStatus.NONE);

                setting.setSport(false);
                setting.setTimeSport(null);

                setting.setDiet(false);
                setting.setTimeDiet(null);

                setting.setMedicine(false);
                setting.setTimeMedicine(null);

                setting.setInsulin(false);
                setting.setTimeInsulin(null);

                // NONE and DEFAULT mark the record as no longer showing any particular event or
                // change.
                setting.setLatestEvent(enumEvent.NONE);
                setting.setSettingChange(enumSettingChange.DEFAULT);

                // Uses the variant that returns nothing, so the result of the write is not
                // reported here.
                updateSetting(setting);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Changes the caller's PocSetting in place before writing it, so the object keeps the new
     * values even if the write fails. Returns the update count from the data source, or -1 if any
     * step throws.
     */
    public int updateNewBgIoThread(PocSetting setting, float value) {
        int update = -1;
        try {
            setting.setNewBg(true);
            setting.inputBG(value);
            setting.setTimeBGInput(new Date());

            // Marks blood glucose as both the latest event and the reason for this change.
            setting.setLatestEvent(enumEvent.BG);
            setting.setSettingChange(enumSettingChange.BG);
            update = updateSettingIoThread(setting);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return update;
    }

    /**
     * latestEvent is set for every value. Only SPORT, DIET, MEDICINE and INSULIN also set their
     * own flag and timestamp. Any other value, such as NONE, changes only latestEvent and
     * settingChange before the write.
     */
    public int updateEventIOThread(PocSetting setting, enumEvent event) {
        int update = -1;
        try {
            setting.setLatestEvent(event);
            if (event == enumEvent.SPORT) {
                setting.setSport(true);
                setting.setTimeSport(new Date());
            } else if (event == enumEvent.DIET) {
                setting.setDiet(true);
                setting.setTimeDiet(new Date());
            } else if (event == enumEvent.MEDICINE) {
                setting.setMedicine(true);
                setting.setTimeMedicine(new Date());
            } else if (event == enumEvent.INSULIN) {
                setting.setInsulin(true);
                setting.setTimeInsulin(new Date());
            }

            setting.setSettingChange(enumSettingChange.EVENT);
            update = updateSettingIoThread(setting);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return update;
    }

    /**
     * Fire-and-forget form: the result is only logged, and errors are dropped.
     */
    public void updateSilence(boolean isSilence) {
        updateSilence(isSilence, new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                MyLog.d("静默修改是否成功 " + aBoolean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void updateSilence(boolean isSilence, Observer<Boolean> observer) {
        // The requested mode travels through the stream as its only item and becomes the argument
        // of updateSilenceIoThread on an io thread.
        Observable<Boolean> observable = Observable.just(isSilence);
        observable.subscribeOn(Schedulers.io())
                .map(this::updateSilenceIoThread)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Returns true without writing when the alarm is already in the requested state. For example,
     * with alarm X, passing true saves X's type id and the start time to preferences and sets
     * SILENCE. Passing false later restores X from the saved id. Any exception, including a
     * missing setting record, returns false. The preference writes happen before the database
     * update, so they stay in place even when the update changes no rows.
     */
    public boolean updateSilenceIoThread(boolean isSilence) {
        boolean enable = true;
        try {
            PocSetting setting = getSettingIoThread();
            if (isSilence) {
                if (setting.getAlarm() == enumAlarm.SILENCE) {
                    return true;
                } else {
                    SharedPreferencesLibraryUtil.setAlarmTypeBeforeInSilence(setting.getAlarm().getTypeId());
                    setting.setAlarm(enumAlarm.SILENCE);
                    SharedPreferencesLibraryUtil.setStartTimeInSilence(System.currentTimeMillis());
                }
            } else {
                if (setting.getAlarm() != enumAlarm.SILENCE) {
                    return true;
                } else {
                    setting.setAlarm(enumAlarm.getEnumAlarm(
                            SharedPreferencesLibraryUtil.getAlarmTypeBeforeInSilence()));
                }
            }

            // Marks the alarm as the reason for this change.
            setting.setSettingChange(enumSettingChange.ALARM);
            // Success means the data source reports at least one updated row.
            enable = updateSettingIoThread(setting) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return enable;

    }

    /**
     * The remaining methods forward to the data source unchanged.
     */
    @Override
    public long insertSettingIoThread(PocSetting pocSetting) {
        return mSettingDBDataSource.insertSettingIoThread(pocSetting);
    }

    @Override
    public void insertSetting(PocSetting pocSetting) {
        mSettingDBDataSource.insertSetting(pocSetting);
    }

    @Override
    public void updateSetting(PocSetting pocSetting) {
        mSettingDBDataSource.updateSetting(pocSetting);

    }

    @Override
    public int updateSettingIoThread(PocSetting pocSetting) {
        return mSettingDBDataSource.updateSettingIoThread(pocSetting);
    }

    @Override
    public LiveData<PocSetting> getLiveDataSetting() {
        return mSettingDBDataSource.getLiveDataSetting();
    }

    @Override
    public PocSetting getSettingIoThread() {
        return mSettingDBDataSource.getSettingIoThread();

    }

    /**
     * The consumer is handed to the data source, which decides when and on which thread it
     * receives settings.
     */
    @Override
    public void getFlowableSetting(Consumer<PocSetting> consumer) {
        mSettingDBDataSource.getFlowableSetting(consumer);
    }
}
