/*
 * Implements the Room database declared by AppDatabase: it builds the SQLite open helper, the
 * invalidation tracker for the five tables and the DAO objects, and it can empty all tables. Room
 * calls createInvalidationTracker and createOpenHelper while it sets the database up. The open
 * helper works through DatabaseOpenDelegate, and the last three methods give that delegate access
 * to protected Room state.
 */
package com.quanerix.cgmblelib.database;

import app.database.DeviceEventDao;

import app.database.schema.DatabaseOpenDelegate;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.net.auth.GlucoseDaoImpl;

import app.dataaccess.UserDaoImpl;

import android.content.Context;

import androidx.room.migration.AutoMigrationSpec;

import com.quanerix.cgmblelib.database.dao.DaoDevice;
import com.quanerix.cgmblelib.database.dao.DaoEvent;
import com.quanerix.cgmblelib.database.dao.DaoGlucose;
import com.quanerix.cgmblelib.database.dao.DaoSetting;
import com.quanerix.cgmblelib.database.dao.DaoUser;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.Migration;


import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {

   /**
    * One DeviceEventDao class backs the device, setting and event getters, built with 8, 10 and 9
    * respectively; glucose and user have their own classes. Each field stays null until its getter
    * first runs.
    */
   public volatile DeviceEventDao deviceDao;
   public volatile GlucoseDaoImpl glucoseDao;
   public volatile DeviceEventDao settingDao;
   public volatile UserDaoImpl userDao;
   public volatile DeviceEventDao eventDao;

   @Override
   protected final InvalidationTracker createInvalidationTracker() {
      // There are no shadow tables or views, so both maps are empty; the five names must match the
      // real table names, because invalidation observers register by them.
      final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device","glucose","setting","user","event");
   }

   @Override
   protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // RoomOpenHelper passes SQLite create, open and upgrade events to DatabaseOpenDelegate and
      // takes the two strings as its identity and legacy schema hashes.
      final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new DatabaseOpenDelegate(this),
                    "213a27d5a9cb4dda9d03bb1657e4d740", "f1f001ae6eeb9d97f60f9fcbc566e2c8");
      final Context _context = configuration.context;
      // configuration.context is required. A null value fails here, before the SQLite config is built.
      if (_context == null) {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      }
      final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
              .name(configuration.name).callback(_openCallback).build();
      // The factory from the configuration builds the real helper, using configuration.name as the
      // file name and the Room callback above.
      return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   /**
    * Empties every table in one transaction. Foreign-key checks are deferred to the commit, so
    * the device rows can go in the same pass as the glucose and event rows that point at them.
    */
   @Override
   public final void clearAllTables() {
      // Room's main-thread check; since AppDatabase enables allowMainThreadQueries, Room returns
      // here without throwing.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         super.beginTransaction();
         _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
         _db.execSQL("DELETE FROM `glucose`");
         _db.execSQL("DELETE FROM `event`");
         _db.execSQL("DELETE FROM `device`");
         _db.execSQL("DELETE FROM `setting`");
         _db.execSQL("DELETE FROM `user`");
         super.setTransactionSuccessful();
      } finally {
         // Runs even if a DELETE throws: without setTransactionSuccessful the transaction rolls
         // back, so the tables are cleared together or not at all.
         super.endTransaction();
         // A full checkpoint moves write-ahead-log pages into the main file before VACUUM rebuilds
         // it; the cursor is closed at once because only the side effect is wanted.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite refuses VACUUM inside a transaction, so if a caller already had an outer
         // transaction open, it stays open after endTransaction and VACUUM is skipped.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // Upgrades come only from the migrations and destructive fallback set in AppDatabase.
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
       return new HashSet<>();
   }

   @Override
   protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
       // Each DAO maps to an empty list, so none of them needs a type converter.
       final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
       _typeConvertersMap.put(DaoDevice.class, Collections.emptyList());
       _typeConvertersMap.put(DaoGlucose.class, Collections.emptyList());
       _typeConvertersMap.put(DaoSetting.class, Collections.emptyList());
       _typeConvertersMap.put(DaoUser.class, Collections.emptyList());
       _typeConvertersMap.put(DaoEvent.class, Collections.emptyList());
       return _typeConvertersMap;
   }

   @Override
   public final DaoDevice deviceDao() {
      // Double-checked lazy creation: the unlocked read returns the cached DAO, and the second
      // null check under the lock keeps two threads from each building one. The other four getters
      // follow the same pattern.
      if (deviceDao != null) {
        return deviceDao;
      } else {
        synchronized(this) {
          if(deviceDao == null) {
            deviceDao = new DeviceEventDao(this, 8);
        }
          return deviceDao;
        }
      }
   }

   @Override
   public final DaoEvent eventDao() {
      if (eventDao != null) {
        return eventDao;
      } else {
        synchronized(this) {
          if(eventDao == null) {
            eventDao = new DeviceEventDao(this, 9);
        }
          return eventDao;
        }
      }
   }

   @Override
   public final DaoGlucose glucoseDao() {
      if (glucoseDao != null) {
        return glucoseDao;
      } else {
        synchronized(this) {
          if(glucoseDao == null) {
            glucoseDao = new GlucoseDaoImpl(this);
        }
          return glucoseDao;
        }
      }
   }

   @Override
   public final DaoSetting settingDao() {
      if (settingDao != null) {
        return settingDao;
      } else {
        synchronized(this) {
          if(settingDao == null) {
            settingDao = new DeviceEventDao(this, 10);
        }
          return settingDao;
        }
      }
   }

   @Override
   public final DaoUser userDao() {
      if (userDao != null) {
        return userDao;
      } else {
        synchronized(this) {
          if(userDao == null) {
            userDao = new UserDaoImpl(this);
        }
          return userDao;
        }
      }
   }

   /** Lets app.database.schema.DatabaseOpenDelegate reach the callbacks registered on the builder. */
   public final java.util.List<? extends androidx.room.RoomDatabase.Callback> getCallbacks() {
      return mCallbacks;
   }

   /** Lets DatabaseOpenDelegate store the connection it opened. */
   public final void setDatabase(androidx.sqlite.db.SupportSQLiteDatabase db) {
      mDatabase = db;
   }

   /** Lets DatabaseOpenDelegate start the invalidation tracker on the opened connection. */
   public final void initInvalidationTracker(androidx.sqlite.db.SupportSQLiteDatabase db) {
      internalInitInvalidationTracker(db);
   }
}
