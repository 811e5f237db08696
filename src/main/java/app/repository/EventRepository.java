/*
 * Gives the app insert, update, query and delete access to stored PocEvent rows through one shared
 * EventStore, whose DAO is taken from AppDatabase by the first constructor. getInstance lazily
 * builds a single repository. Each operation calls DbHelper.ensureReady before the DAO call and
 * logs any exception instead of throwing it.
 */
package app.repository;

import app.ble.support.DbHelper;
import app.core.DiskThreadFactory;
import app.core.NetworkThreadFactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quanerix.cgmblelib.database.AppDatabase;
import com.quanerix.cgmblelib.database.dao.DaoEvent;
import com.quanerix.cgmblelib.database.entity.PocEvent;

import app.store.EventStore;

import java.util.List;
import java.util.concurrent.Executors;

public final class EventRepository {

    public static EventRepository instance;
    /**
     * Shared EventStore.instance, set up with the DAO from the first constructor and reused by any
     * later repository.
     */
    public final EventStore eventStore;


    public EventRepository(Context context) {
        // Get DAO from Room database
        DaoEvent dao = AppDatabase.getInstance(context).eventDao();


        Executors.newSingleThreadExecutor(new DiskThreadFactory());
        Executors.newFixedThreadPool(3, new NetworkThreadFactory());
        new Handler(Looper.getMainLooper());

        // Create the shared EventStore once
        if (EventStore.instance == null) {
            // Rechecked under the lock so concurrent first calls build only one store.
            synchronized (EventStore.class) {
                if (EventStore.instance == null) {
                    EventStore store = new EventStore();
                    store.dao = dao;
                    EventStore.instance = store;
                }
            }
        }
        eventStore = EventStore.instance;
    }

    /**
     * Only the first call's Context is used; later calls return the existing instance.
     */
    public static EventRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (EventRepository.class) {
                if (instance == null) {
                    instance = new EventRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Insert a new event
     */
    public final long insertEvent(PocEvent event) {
        try {
            DbHelper.ensureReady();
            return eventStore.dao.insert(event);
        } catch (Exception e) {
            e.printStackTrace();
            // -1 is returned when ensureReady or the insert throws.
            return -1L;
        }
    }

    /**
     * Update event
     */
    public final int updateEvent(PocEvent event) {
        try {
            DbHelper.ensureReady();
            return eventStore.dao.update(event);
        } catch (Exception e) {
            e.printStackTrace();
            // -1 marks an exception, so callers can tell it apart from 0 rows updated.
            return -1;
        }
    }

    /**
     * Get events for user
     */
    public final List<PocEvent> getEvents(String userId) {
        try {
            DbHelper.ensureReady();
            // The DAO method is passed the user id as it stands; null means the query threw.
            return eventStore.dao.getEventById(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Delete events by user ID
     */
    public final void deleteEventsByUserId(String userId) {
        try {
            DbHelper.ensureReady();
            // Errors are only logged, so the caller gets no sign when nothing was deleted.
            eventStore.dao.deleteByUserId(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
