/*
 * Static slot for the event DAO; instance and dao stay null until assigned from outside.
 */
package app.store;

import com.quanerix.cgmblelib.database.dao.DaoEvent;

/** The shared holder of the Room DaoEvent; its repository creates it once and fills in the DAO. */
public final class EventStore {
    public static EventStore instance;
    public DaoEvent dao;
}
