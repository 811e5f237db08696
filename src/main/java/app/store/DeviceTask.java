/*
 * Writes one device through the helper's DAO after DbHelper.ensureReady, calling the DAO directly
 * rather than the helper's insert and update methods. The row id or row count is dropped, and any
 * DAO exception is thrown on the executor thread that runs the task.
 */
package app.store;

import app.ble.support.DbHelper;

import com.quanerix.cgmblelib.database.entity.PocDevice;

/** A device write run on the store's io executor: kind 1 updates the row, any other kind inserts it. */
public final class DeviceTask implements Runnable {
    public final DeviceDatabaseHelper store;
    public final PocDevice device;
    public final int kind;

    public DeviceTask(DeviceDatabaseHelper store, PocDevice device, int kind) {
        this.store = store;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public void run() {
        DbHelper.ensureReady();
        if (kind == 1) {
            store.dao.update(device);
        } else {
            store.dao.insert(device);
        }
    }
}
