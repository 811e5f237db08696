/*
 * Declares the setting read by user id or numeric id, its LiveData form, and insert, update and
 * delete calls.
 */
package com.quanerix.cgmblelib.database.dao;

import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.entity.PocSetting;

public interface DaoSetting {
    PocSetting getSetting(String userId);

    PocSetting getSetting(int id);

    LiveData getLiveDataSetting(String userId);

    long insert(PocSetting setting);

    /**
     * Marked deprecated, so callers compile with a warning.
     */
    @Deprecated
    int delete(PocSetting setting);

    int update(PocSetting setting);



    int deleteByUserId(String userId);

}
