/*
 * A static guard that opens the Room database from the application context the first time it is
 * needed.
 */
package app.ble.support;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.AppDatabase;

/** Runs before each repository call so the Room database is open before a DAO is used. */
public abstract class DbHelper {

    /** Opens the shared database from the application context when it is not open yet. */
    public static void ensureReady() {
        // Once INSTANCE is set, the check skips the getInstance call entirely.
        if (AppDatabase.INSTANCE == null) {
            AppDatabase.getInstance(BApplication.getAppContext());
        }
    }
}
