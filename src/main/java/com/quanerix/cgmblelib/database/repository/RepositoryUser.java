/*
 * Gives access to stored PocUser records by forwarding every SourceUser call to a
 * UserDBDataSource. The data source is either passed in or built from the shared AppDatabase's
 * user DAO. getInstance keeps one lazily created instance for callers that use it.
 */
package com.quanerix.cgmblelib.database.repository;

import android.content.Context;

import com.quanerix.cgmblelib.database.AppDatabase;
import com.quanerix.cgmblelib.database.dao.DaoUser;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.database.source.SourceUser;
import com.quanerix.cgmblelib.database.source.db.UserDBDataSource;
import com.quanerix.cgmblelib.utils.AppExecutors;

public class RepositoryUser implements SourceUser {

    /**
     * Only getInstance assigns this field; the public constructors create separate instances.
     */
    private static RepositoryUser INSTANCE;

    private UserDBDataSource mUserDBDataSource;

    /**
     * Takes a ready data source in place of the database-backed one.
     */
    public RepositoryUser(UserDBDataSource userDBDataSource) {
        mUserDBDataSource = userDBDataSource;
    }

    /**
     * Takes the user DAO from the shared AppDatabase and passes it, with a new AppExecutors, to
     * UserDBDataSource.getInstance.
     */
    public RepositoryUser(Context context) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        DaoUser daoUser = appDatabase.userDao();
        AppExecutors appExecutors = new AppExecutors();
        mUserDBDataSource = UserDBDataSource.getInstance(appExecutors,
                daoUser);
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and only the first
     * caller's context is used.
     */
    public static RepositoryUser getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (RepositoryUser.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RepositoryUser(context);
                }
            }
        }

        return INSTANCE;
    }

    @Override
    public PocUser insertUserIoThread(PocUser pocUser) {
        return mUserDBDataSource.insertUserIoThread(pocUser);
    }

    @Override
    public PocUser updateUserIoThread(PocUser pocUser) {
        return mUserDBDataSource.updateUserIoThread(pocUser);
    }

    @Override
    public PocUser getUserIoThread() {
        return mUserDBDataSource.getUserIoThread();
    }

    @Override
    public PocUser getUserByUserIdIoThread(int userId) {
        return mUserDBDataSource.getUserByUserIdIoThread(userId);
    }

    /**
     * Deletion is keyed by an account id string, while the lookup above uses an integer user id.
     */
    @Override
    public int deleteUserIoThread(String accountId) {
        return mUserDBDataSource.deleteUserIoThread(accountId);
    }

}
