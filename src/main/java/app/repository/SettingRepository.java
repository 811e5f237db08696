/*
 * Stores per-device PocSetting rows through one shared SettingDao, which the first constructor
 * creates together with the executor holder used for background saves. getSetting and
 * updateSetting run on the calling thread without catching exceptions, while saveSetting queues
 * the write and returns at once.
 */
package app.repository;

import app.ble.support.DbHelper;
import app.error.ExecutorHolder;

import android.content.Context;

import com.quanerix.cgmblelib.database.AppDatabase;
import com.quanerix.cgmblelib.database.dao.DaoSetting;
import com.quanerix.cgmblelib.database.entity.PocSetting;

import java.util.Date;

import app.executor.ExecutorWrapper;
import app.task.StoreTask;

import app.store.SettingDao;

public final class SettingRepository {

    public static SettingRepository instance;
    public final SettingDao settingStore;

    public SettingRepository(Context context) {
        // Get DAO from Room database
        DaoSetting dao = AppDatabase.getInstance(context).settingDao();

        // Made on every construction but kept only when the shared SettingDao is created now.
        ExecutorHolder executorWrapper = new ExecutorHolder(3);

        // Create the shared SettingDao once
        if (SettingDao.instance == null) {
            // Rechecked under the lock so concurrent first calls build only one store.
            synchronized (SettingDao.class) {
                if (SettingDao.instance == null) {
                    SettingDao store = new SettingDao();
                    store.executors = executorWrapper;
                    store.dao = dao;
                    SettingDao.instance = store;
                }
            }
        }
        settingStore = SettingDao.instance;
    }

    /**
     * Only the first call's Context is used; later calls return the existing instance.
     */
    public static SettingRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingRepository.class) {
                if (instance == null) {
                    instance = new SettingRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Get setting by device ID
     */
    public final PocSetting getSetting(String deviceId) {
        // Exceptions from ensureReady or the query reach the caller.
        DbHelper.ensureReady();
        return settingStore.dao.getSetting(deviceId);
    }

    /**
     * Save setting in the background
     */
    public final void saveSetting(PocSetting newSetting) {
        // The change date is set on the caller's object before queueing, so the background write
        // stores it.
        newSetting.setChangeDate(new Date());
        // The task gets 6, the shared SettingDao and the setting, and runs on the holder's
        // executor, which must be an ExecutorWrapper for the cast to succeed; the method returns
        // before the row is written.
        StoreTask task = new StoreTask(6, settingStore, newSetting);
        ((ExecutorWrapper) settingStore.executors.executor).execute(task);
    }

    /**
     * Update setting and return the number of updated rows
     */
    public final int updateSetting(PocSetting setting) {
        // The change date is stamped on the argument before the update runs on the calling thread;
        // the returned count comes straight from the DAO.
        setting.setChangeDate(new Date());
        DbHelper.ensureReady();
        return settingStore.dao.update(setting);
    }
}
