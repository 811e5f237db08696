/*
 * Declares the Room database with its five DAO getters and builds one shared instance of it. On
 * first use, getInstance creates the database with the registered migrations, destructive fallback
 * for old versions and a DatabaseCallback. Later calls return the stored instance.
 */
package com.quanerix.cgmblelib.database;

import app.database.schema.DatabaseCallback;
import app.database.schema.SchemaMigration;

import android.content.Context;

import com.quanerix.cgmblelib.database.dao.DaoDevice;
import com.quanerix.cgmblelib.database.dao.DaoEvent;
import com.quanerix.cgmblelib.database.dao.DaoGlucose;
import com.quanerix.cgmblelib.database.dao.DaoSetting;
import com.quanerix.cgmblelib.database.dao.DaoUser;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * build database, using singleton mode
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final SchemaMigration MIGRATION_9_10 = new SchemaMigration(9, 10, 7);

    public static final SchemaMigration MIGRATION_10_12 = new SchemaMigration(10, 12, 8);

    private static final SchemaMigration MIGRATION_2_12 = new SchemaMigration(2, 12, 9);

    public static final SchemaMigration MIGRATION_11_12 = new SchemaMigration(11, 12, 10);

    public static final SchemaMigration MIGRATION_12_13 = new SchemaMigration(12, 13, 11);

    public abstract DaoDevice deviceDao();

    public abstract DaoGlucose glucoseDao();

    public abstract DaoSetting settingDao();

    public abstract DaoUser userDao();

    public abstract DaoEvent eventDao();


    public static volatile AppDatabase INSTANCE;

    /**
     * Double-checked locking: the volatile INSTANCE is read once without the lock, and the second
     * check inside the lock stops two threads that both saw null from building two databases.
     */
    public static AppDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the instance does not keep a
                    // shorter-lived Context, such as an Activity, alive.
                    RoomDatabase.Builder<AppDatabase> databaseBuilder =
                            Room.databaseBuilder(
                                    context.getApplicationContext(), AppDatabase.class, "database-poc.db");
                    // Lets DAO calls run on the main thread without Room throwing from its
                    // main-thread check.
                    databaseBuilder.allowMainThreadQueries();
                    // Room chains these to reach the current version; for example, a version-11
                    // file goes 11 to 12, then 12 to 13.
                    databaseBuilder.addMigrations(MIGRATION_9_10, MIGRATION_10_12, MIGRATION_11_12, MIGRATION_12_13);
                    // Start versions 1 through 8 are rebuilt from scratch instead of migrated.
                    int[] migrations={1,2,3,4,5,6,7,8};
                    databaseBuilder.fallbackToDestructiveMigrationFrom(migrations);

                    // The callback is added before build() makes the instance.
                    DatabaseCallback callback = new DatabaseCallback(1);
                    databaseBuilder.addCallback(callback);
                    INSTANCE = databaseBuilder.build();
                }
            }
        }
        return INSTANCE;
    }
}
