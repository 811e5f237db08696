/*
 * Saves one PocSetting as a Runnable: run first calls DbHelper.ensureReady, then tries an update
 * through store.dao and inserts only when that update reports no changed row.
 */
package app.task;

import app.ble.support.DbHelper;
import app.store.SettingDao;

import com.quanerix.cgmblelib.database.entity.PocSetting;

/**
 * A setting write run on the setting store's executor (kind 6): the row is updated, and inserted
 * when the user has none yet.
 */
public final class StoreTask implements Runnable {
    public final int kind;
    public final SettingDao store;
    public final PocSetting setting;

    public StoreTask(int kind, SettingDao store, PocSetting setting) {
        this.kind = kind;
        this.store = store;
        this.setting = setting;
    }

    @Override
    public void run() {
        DbHelper.ensureReady();
        // A count of zero or less means no row matched, for example on the user's first save.
        if (store.dao.update(setting) <= 0) {
            store.dao.insert(setting);
        }
    }
}
