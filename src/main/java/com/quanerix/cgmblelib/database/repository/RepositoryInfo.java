/*
 * Gives access to stored PocInfoFromInter records by forwarding every SourceInfo call to an
 * InfoDBDataSource and returning its result unchanged. The data source is either passed in
 * directly or built from the shared AppDatabase's DAO. getInstance keeps one lazily created
 * instance for callers that go through it. Results come back synchronously to the calling thread.
 */
package com.quanerix.cgmblelib.database.repository;

import android.content.Context;

import com.quanerix.cgmblelib.database.AppDatabase;
import com.quanerix.cgmblelib.database.dao.DaoInfoFromInter;
import com.quanerix.cgmblelib.database.entity.PocInfoFromInter;
import com.quanerix.cgmblelib.database.source.SourceInfo;
import com.quanerix.cgmblelib.database.source.db.InfoDBDataSource;
import com.quanerix.cgmblelib.utils.AppExecutors;

public class RepositoryInfo implements SourceInfo {

    /**
     * Only getInstance sets this field; the public constructors bypass it, so other instances can
     * also exist.
     */
    private static RepositoryInfo INSTANCE;

    private InfoDBDataSource mInfoDBDataSource;

    /**
     * Takes a ready data source, so a caller can supply its own in place of the database-backed
     * one.
     */
    public RepositoryInfo(InfoDBDataSource infoDBDataSource) {
        mInfoDBDataSource = infoDBDataSource;
    }

    /**
     * Takes the DAO from the shared AppDatabase and passes it, with a new AppExecutors, to
     * InfoDBDataSource.getInstance.
     */
    public RepositoryInfo(Context context) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        DaoInfoFromInter daoInfoFromInter = appDatabase.mDaoInfoFromInter();
        AppExecutors appExecutors = new AppExecutors();
        mInfoDBDataSource = InfoDBDataSource.getInstance(appExecutors,
                daoInfoFromInter);
    }

    /**
     * The first check skips the lock once an instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each creating an instance. Only the first caller's
     * context is used; later contexts are ignored.
     */
    public static RepositoryInfo getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (RepositoryInfo.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RepositoryInfo(context);
                }
            }
        }

        return INSTANCE;
    }

    @Override
    public long insertInfoIoThread(PocInfoFromInter pocInfoFromInter) {
        return mInfoDBDataSource.insertInfoIoThread(pocInfoFromInter);
    }

    @Override
    public int updateUserIoThread(PocInfoFromInter pocInfoFromInter) {
        return mInfoDBDataSource.updateUserIoThread(pocInfoFromInter);
    }

    /**
     * The three lookups select a record by time and id, by time alone, or by id alone.
     */
    @Override
    public PocInfoFromInter getInfoFromInterIoThread(long timeMillis, int id) {
        return mInfoDBDataSource.getInfoFromInterIoThread(timeMillis,id);
    }

    @Override
    public PocInfoFromInter getInfoFromInterIoThread(long timeMillis) {
        return mInfoDBDataSource.getInfoFromInterIoThread(timeMillis);
    }

    @Override
    public PocInfoFromInter getInfoFromInterIoThread(int id) {
        return mInfoDBDataSource.getInfoFromInterIoThread(id);
    }


}
