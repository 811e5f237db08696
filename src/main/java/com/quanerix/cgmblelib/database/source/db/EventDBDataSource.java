/*
 * A singleton event data source that forwards every call to the event DAO after the inherited
 * main-thread guard. Each call runs on the caller's thread inside a try block. A main-thread call
 * or a DAO failure is therefore logged and turned into a default: -1 for insert and update, 0 for
 * delete, null for queries, and nothing for the void removals.
 */
package com.quanerix.cgmblelib.database.source.db;

import androidx.annotation.NonNull;

import com.quanerix.cgmblelib.database.dao.DaoEvent;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.source.SourceEvent;
import com.quanerix.cgmblelib.utils.AppExecutors;

import java.util.List;

public class EventDBDataSource extends DBDataSource implements SourceEvent {

    /**
     * volatile with the double check in getInstance publishes a fully built instance to all
     * threads.
     */
    private volatile static EventDBDataSource INSTANCE;

    private DaoEvent mDaoEvent;
    private AppExecutors mAppExecutors;

    private EventDBDataSource(@NonNull AppExecutors appExecutors, @NonNull DaoEvent dao) {
        mAppExecutors = appExecutors;
        mDaoEvent = dao;
    }

    /**
     * The first call's executors and DAO win; later arguments are ignored.
     */
    public static EventDBDataSource getInstance(@NonNull AppExecutors appExecutors, @NonNull DaoEvent dao) {
        if (INSTANCE == null) {
            synchronized (EventDBDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EventDBDataSource(appExecutors, dao);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public long insertEventIoThread(PocEvent event) {
        try{
            CheckIoThread();
            return mDaoEvent.insert(event);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Failure is marked with -1 here, whereas the device source returns 0.
            return -1;
        }
    }

    @Override
    public long updateEventIoThread(PocEvent event) {
        try{
            CheckIoThread();
            return mDaoEvent.update(event);
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the DAO delete count, so 0 means either nothing matched or the call failed.
     */
    @Override
    public int deleteEventIoThread(PocEvent event) {
        try{
            CheckIoThread();
            return mDaoEvent.delete(event);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public void deleteById(int id) {
        try{
            CheckIoThread();
            mDaoEvent.remove(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteByDeviceId(long deviceId) {
        try{
            CheckIoThread();
            mDaoEvent.removeAll(deviceId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteByGlucoseId(long deviceId, int glucoseId) {
        try{
            CheckIoThread();
            mDaoEvent.removeAll(deviceId, glucoseId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<PocEvent> getEventByDeviceIdIoThread(long id) {
        try {
            CheckIoThread();
            return mDaoEvent.getEventById(id);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure gives null rather than an empty list, so callers must check for null
            // before iterating.
            return null;
        }
    }

    @Override
    public List<PocEvent> getEventByTimeIoThread(long deviceId, int year, int month, int day) {
        try {
            CheckIoThread();
            return mDaoEvent.getEventByTime(deviceId, year, month, day);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public List<PocEvent> getEventByMaxGluIdIoThread(long deviceId, int gluId) {
        try {
            CheckIoThread();
            return mDaoEvent.getEventByMaxGluId(deviceId, gluId);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
