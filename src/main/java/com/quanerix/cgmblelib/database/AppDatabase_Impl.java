package com.quanerix.cgmblelib.database;

import app.database.DeviceEventDao;

import app.database.schema.DatabaseOpenDelegate;

import B0.p_2;

import app.net.auth.GlucoseDaoImpl;

import app.dataaccess.UserDaoImpl;

import android.content.Context;

import b1.i_2;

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

import s1.j_2;

import t1.a_2;

import w1.b_2;

/**
 * Concrete database. Each DAO is created lazily, once per database instance.
 */
public final class AppDatabase_Impl extends AppDatabase {

   public volatile DeviceEventDao deviceDao;
   public volatile GlucoseDaoImpl glucoseDao;
   public volatile DeviceEventDao settingDao;
   public volatile UserDaoImpl userDao;
   public volatile DeviceEventDao eventDao;

   @Override
   public final j_2 d() {
      // No shadow tables or views. The five table names below must match the entity tables.
      final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
      return new j_2(this, _shadowTablesMap, _viewTables, "device","glucose","setting","user","event");
   }

   @Override
   public final b_2 e(s1.b_2 configuration) {
      final i_2 _openCallback = new i_2(configuration, new DatabaseOpenDelegate(this),
                    "213a27d5a9cb4dda9d03bb1657e4d740", "f1f001ae6eeb9d97f60f9fcbc566e2c8");
      final Context _context = configuration.b;
      // configuration.b is required. A null value fails here, before the SQLite config is built.
      if (_context == null) {
         throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
      }
      final p_2 _sqliteConfig = new p_2(_context, configuration.c, _openCallback, false);
      return configuration.a.a(_sqliteConfig);
   }

   @Override
   public final List<a_2> f() {
      // No auto-migrations are supplied.
      return Arrays.asList(new a_2[0]);
   }

   @Override
   public final Set g() {
       return new HashSet<>();
   }

   @Override
   public final Map<Class<?>, List<Class<?>>> h() {
       // Every DAO interface is mapped to an empty list, so none of them needs a type converter.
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
      // Double-checked lazy creation. The field is volatile, so the fast path without the lock
      // sees a fully built object.
      if (deviceDao != null) {
        return deviceDao;
      } else {
        synchronized(this) {
          if(deviceDao == null) {
            // Device, event and setting DAOs share the DeviceEventDao class. Only the integer
            // argument (8, 9, 10) tells them apart.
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
}
