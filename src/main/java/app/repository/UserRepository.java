/*
 * Manages stored PocUser rows through one shared UserDatabaseHelper, whose DAO comes from the
 * first constructor. Every method calls DbHelper.ensureReady and then the DAO on the calling
 * thread, and none catches exceptions. insertUser first clears the sign-in state of each stored
 * user that has a sign-in time. Both insertUser and updateUser return the DAO's getUser result,
 * not the object passed in.
 */
package app.repository;

import app.ble.support.DbHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quanerix.cgmblelib.database.AppDatabase;
import com.quanerix.cgmblelib.database.dao.DaoUser;
import com.quanerix.cgmblelib.database.entity.PocUser;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import app.core.DiskThreadFactory;
import app.core.NetworkThreadFactory;

import app.store.UserDatabaseHelper;

public final class UserRepository {

    public static UserRepository instance;
    /**
     * Shared UserDatabaseHelper.instance; later constructions reuse it and drop their own DAO.
     */
    public final UserDatabaseHelper userStore;


    public UserRepository(Context context) {
        // Get DAO from Room database
        DaoUser dao = AppDatabase.getInstance(context).userDao();

        Executors.newSingleThreadExecutor(new DiskThreadFactory());
        Executors.newFixedThreadPool(3, new NetworkThreadFactory());
        new Handler(Looper.getMainLooper());

        // Create the shared UserDatabaseHelper once
        if (UserDatabaseHelper.instance == null) {
            // Rechecked under the lock so concurrent first calls build only one helper.
            synchronized (UserDatabaseHelper.class) {
                if (UserDatabaseHelper.instance == null) {
                    UserDatabaseHelper helper = new UserDatabaseHelper();
                    helper.dao = dao;
                    UserDatabaseHelper.instance = helper;
                }
            }
        }
        userStore = UserDatabaseHelper.instance;

    }

    /**
     * Only the first call's Context is used; later calls return the existing instance.
     */
    public static UserRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository(context);
                }
            }
        }
        return instance;
    }


    /**
     * Get user by email
     */
    public final List<PocUser> getUsersByEmail(String userEmail) {
        DbHelper.ensureReady();
        return userStore.dao.getUserByEmail(userEmail);
    }

    /**
     * Get current logged-in user
     */
    public final PocUser getUser() {
        DbHelper.ensureReady();
        return userStore.dao.getUser();
    }

    /**
     * Insert new user after signing out all other users
     */
    public final PocUser insertUser(PocUser User) {
        DbHelper.ensureReady();
        DaoUser dao = userStore.dao;
        // Each stored user with a sign-in time has that time cleared and its flag set false, and
        // is written back one at a time before the insert; users without a sign-in time are left
        // unchanged.
        Iterator<PocUser> iterator = dao.getAllUser().iterator();
        while (iterator.hasNext()) {
            PocUser other = iterator.next();
            if (other.getSignInTime() != null) {
                other.setSignInTime(null);
                other.setSignIn(false);
                DbHelper.ensureReady();
                DaoUser updateDao = userStore.dao;
                if (updateDao.update(other) > 0L) {
                    updateDao.getUser();
                }
            }
        }
        // The insert result is treated as a row id: a positive id returns getUser's result,
        // anything else returns null; the new user's own sign-in fields are left as the caller set
        // them.
        return dao.insert(User) > 0L ? dao.getUser() : null;
    }

    /**
     * Update user - sets change date then updates
     */
    public final PocUser updateUser(PocUser user) {
        // The change date is stamped on the argument first; the method returns getUser's result,
        // which need not be the object passed in, or null when no row was updated.
        user.setChangeDate(new java.util.Date());
        DbHelper.ensureReady();
        DaoUser dao = userStore.dao;
        return dao.update(user) > 0L ? dao.getUser() : null;
    }

    /**
     * Delete user
     */
    public final void deleteUser(PocUser user) {
        DbHelper.ensureReady();
        userStore.dao.delete(user);
    }
}
