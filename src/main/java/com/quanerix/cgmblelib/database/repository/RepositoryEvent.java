/*
 * Event repository that builds an EventDBDataSource from the app database's event DAO. It forwards
 * every call to that source with the same arguments and adds no threading or checks of its own. It
 * is a lazily created singleton shared by all callers, so each method runs on whatever thread
 * calls it.
 */
package com.quanerix.cgmblelib.database.repository;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanerix.cgmblelib.database.AppDatabase;
import com.quanerix.cgmblelib.database.dao.DaoEvent;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.source.SourceEvent;
import com.quanerix.cgmblelib.database.source.db.EventDBDataSource;
import com.quanerix.cgmblelib.utils.AppExecutors;

import java.util.List;

public class RepositoryEvent implements SourceEvent {

    private final EventDBDataSource mEventDBDataSource;

    private static RepositoryEvent INSTANCE = null;

    public RepositoryEvent(@NonNull Context context) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        DaoEvent daoEvent = appDatabase.eventDao();
        mEventDBDataSource = EventDBDataSource.getInstance(new AppExecutors(), daoEvent);
    }

    //单例模式
    public static RepositoryEvent getInstance(@NonNull Context context) {
        // Double-checked locking keeps concurrent first callers from building two repositories;
        // the context from the first call is the one used.
        if (INSTANCE == null) {
            synchronized (RepositoryEvent.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RepositoryEvent(context);
                }
            }
        }
        return INSTANCE;
    }

    public long insertEventIoThread(PocEvent event) {
        return mEventDBDataSource.insertEventIoThread(event);
    }

    public long updateEventIoThread(PocEvent event) {
        return mEventDBDataSource.updateEventIoThread(event);
    }

    public int deleteEventIoThread(PocEvent event) {
        return mEventDBDataSource.deleteEventIoThread(event);
    }

    /**
     * This and the other two delete-by methods return nothing, unlike deleteEventIoThread, so
     * callers cannot learn how many rows were removed.
     */
    public void deleteById(int id) {
        mEventDBDataSource.deleteById(id);
    }

    public void deleteByDeviceId(long deviceId) {
        mEventDBDataSource.deleteByDeviceId(deviceId);
    }

    /**
     * The first parameter is a device id, passed together with the glucose id in the same order to
     * the data source.
     */
    public void deleteByGlucoseId(long deviceId, int glucoseId) {
        mEventDBDataSource.deleteByGlucoseId(deviceId, glucoseId);
    }

    public List<PocEvent> getEventByDeviceIdIoThread(long deviceId) {
        return mEventDBDataSource.getEventByDeviceIdIoThread(deviceId);
    }

    public List<PocEvent> getEventByTimeIoThread(long deviceId, int year, int month, int day) {
        return mEventDBDataSource.getEventByTimeIoThread(deviceId, year, month, day);
    }

    public List<PocEvent> getEventByMaxGluIdIoThread(long deviceId, int glucoseId) {
        return mEventDBDataSource.getEventByMaxGluIdIoThread(deviceId, glucoseId);
    }

}
