/*
 * Static slot for the setting DAO and its executors. All three fields are null until assigned from
 * outside, so callers must wait for the repository to fill them in.
 */
package app.store;

import app.error.ExecutorHolder;

import com.quanerix.cgmblelib.database.dao.DaoSetting;

/**
 * The shared holder of the Room DaoSetting and the executors its background writes run on; its
 * repository creates it once.
 */
public final class SettingDao {
    public static SettingDao instance;
    public DaoSetting dao;
    public ExecutorHolder executors;
}
