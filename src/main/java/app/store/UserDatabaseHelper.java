/*
 * Static slot for the user DAO; instance and dao stay null until assigned from outside.
 */
package app.store;

import com.quanerix.cgmblelib.database.dao.DaoUser;

/** The shared holder of the Room DaoUser; its repository creates it once and fills in the DAO. */
public final class UserDatabaseHelper {
    public static UserDatabaseHelper instance;
    public DaoUser dao;
}
