/*
 * Static slot for the glucose DAO; instance and dao stay null until assigned from outside.
 */
package app.store;

import com.quanerix.cgmblelib.database.dao.DaoGlucose;

/** The shared holder of the Room DaoGlucose; its repository creates it once and fills in the DAO. */
public final class GlucoseDao {
    public static GlucoseDao instance;
    public DaoGlucose dao;
}
