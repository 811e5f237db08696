/*
 * Stores and looks up PocInfoFromInter records through DaoInfoFromInter, using the same
 * double-checked singleton as the glucose source. Each method calls the inherited CheckIoThread
 * and then the DAO. None of them has a try/catch, so any exception reaches the caller. The three
 * getInfoFromInterIoThread overloads choose the lookup key by argument type.
 */
package com.quanerix.cgmblelib.database.source.db;

import com.quanerix.cgmblelib.database.dao.DaoInfoFromInter;
import com.quanerix.cgmblelib.database.entity.PocInfoFromInter;
import com.quanerix.cgmblelib.database.source.SourceInfo;
import com.quanerix.cgmblelib.utils.AppExecutors;

public class InfoDBDataSource extends DBDataSource implements SourceInfo {
    private AppExecutors mAppExecutors;
    private DaoInfoFromInter mDaoInfoFromInter;

    private InfoDBDataSource(AppExecutors appExecutors, DaoInfoFromInter daoInfoFromInter) {
        mAppExecutors = appExecutors;
        mDaoInfoFromInter = daoInfoFromInter;
    }

    private static volatile InfoDBDataSource INSTANCE;

    /**
     * Only the first call's arguments are used; later calls return the existing instance.
     */
    public static InfoDBDataSource getInstance(AppExecutors appExecutors, DaoInfoFromInter daoInfoFromInter) {
        if (INSTANCE == null) {
            synchronized (InfoDBDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InfoDBDataSource(appExecutors, daoInfoFromInter);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public long insertInfoIoThread(PocInfoFromInter infoFromInter) {
        CheckIoThread();
        return mDaoInfoFromInter.insert(infoFromInter);
    }

    @Override
    public int updateUserIoThread(PocInfoFromInter infoFromInter) {
        CheckIoThread();
        return mDaoInfoFromInter.update(infoFromInter);
    }

    @Override
    public PocInfoFromInter getInfoFromInterIoThread(long startTime, int oldBgId) {
        CheckIoThread();
        return mDaoInfoFromInter.getInfoFromInter(startTime, oldBgId);
    }

    /**
     * Overloads are chosen by static type. A long argument selects this start-time lookup and an
     * int selects the oldBgId lookup, so widening an id to long queries by start time instead.
     */
    @Override
    public PocInfoFromInter getInfoFromInterIoThread(long startTime) {
        CheckIoThread();
        return mDaoInfoFromInter.getInfoFromInter(startTime);
    }

    @Override
    public PocInfoFromInter getInfoFromInterIoThread(int oldBgId) {
        CheckIoThread();
        return mDaoInfoFromInter.getInfoFromInter(oldBgId);
    }
}
