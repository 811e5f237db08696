/*
 * Exposes the stored user through a DAO as one shared data source whose calls block the caller.
 * Every method first calls the inherited CheckIoThread and then returns the DAO's result directly;
 * insert and update re-read the stored user instead of returning the object passed in.
 */
package com.quanerix.cgmblelib.database.source.db;

import com.quanerix.cgmblelib.database.dao.DaoUser;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.database.source.SourceUser;
import com.quanerix.cgmblelib.utils.AppExecutors;
import com.quanerix.cgmblelib.utils.MyLog;

public class UserDBDataSource extends DBDataSource implements SourceUser {
    private static volatile UserDBDataSource INSTANCE;
    private AppExecutors mAppExecutors;
    private DaoUser mDaoUser;

    private UserDBDataSource(AppExecutors executors,
                             DaoUser daoUser) {
        mAppExecutors = executors;
        mDaoUser = daoUser;
    }

    /**
     * Double-checked locking on the volatile field creates a single instance; the executors and
     * DAO are used only on the first call, and arguments to later calls are ignored.
     */
    public static UserDBDataSource getInstance(AppExecutors executors,
                                               DaoUser daoUser) {
        if (INSTANCE == null) {
            synchronized (UserDBDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserDBDataSource(executors, daoUser);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public PocUser insertUserIoThread(final PocUser user) {
        CheckIoThread();
        long rowId = mDaoUser.insert(user);
        // A positive DAO result counts as success; zero or a negative value returns null instead
        // of a user.
        if (rowId > 0) {
            return mDaoUser.getUser();
        }
        return null;
    }

    @Override
    public PocUser updateUserIoThread(final PocUser user) {
        CheckIoThread();
        long rowId = mDaoUser.update(user);
        if (rowId > 0) {
            return mDaoUser.getUser();
        }
        return null;
    }

    @Override
    public PocUser getUserIoThread() {
        CheckIoThread();
        return mDaoUser.getUser();
    }

    @Override
    public PocUser getUserByUserIdIoThread(int userId) {
        CheckIoThread();
        return mDaoUser.getUser(userId);
    }

    @Override
    public int deleteUserIoThread(final String phone) {
        CheckIoThread();
        // The count is logged at error level even when it is zero, which means no row matched the
        // phone.
        int count = mDaoUser.delete(phone);
        MyLog.e("删除的账号个数 " + count);
        return count;
    }

}
