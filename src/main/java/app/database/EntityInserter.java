/*
 * Room gets the SQL from createQuery and calls bind for each entity it inserts. kind, fixed at
 * construction, selects the same table in both places. The statement and its bindings therefore
 * always come from the same column list in EntityBinder.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;

/**
 * The insert adapter of one table, picked by kind: 7 device, 8 event, 9 glucose (replacing a row
 * with the same key), 10 glucose (aborting on a clash), 11 setting, 12 user. The other tables
 * replace a row with the same primary key.
 */
public final class EntityInserter extends EntityInsertionAdapter<Object> {
    public final int kind;

    public EntityInserter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            // Each case pairs a conflict clause, a table name and that table's column list.
            case 7:
                return EntityBinder.insertSql("REPLACE", "device", EntityBinder.DEVICE_COLUMNS);
            case 8:
                return EntityBinder.insertSql("REPLACE", "event", EntityBinder.EVENT_COLUMNS);
            case 9:
                return EntityBinder.insertSql("REPLACE", "glucose", EntityBinder.GLUCOSE_COLUMNS);
            case 10:
                // With ABORT, inserting a glucose row whose key already exists fails with a
                // constraint exception, while kind 9 overwrites that row.
                return EntityBinder.insertSql("ABORT", "glucose", EntityBinder.GLUCOSE_COLUMNS);
            case 11:
                return EntityBinder.insertSql("REPLACE", "setting", EntityBinder.SETTING_COLUMNS);
            // Kind 12 and any kind not listed fall to the user table.
            default:
                return EntityBinder.insertSql("REPLACE", "user", EntityBinder.USER_COLUMNS);
        }
    }

    /** Public so a DAO can bind rows to a statement it has acquired itself. */
    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 7:
                EntityBinder.bindDevice(statement, (PocDevice) entity);
                return;
            case 8:
                EntityBinder.bindEvent(statement, (PocEvent) entity);
                return;
            case 9:
            // Both glucose kinds share one binding; only their conflict clause differs.
            case 10:
                EntityBinder.bindGlucose(statement, (PocGlucose) entity);
                return;
            case 11:
                EntityBinder.bindSetting(statement, (PocSetting) entity);
                return;
            // Mirrors createQuery's default, so an unlisted kind binds a PocUser, and any other
            // entity fails the cast.
            default:
                EntityBinder.bindUser(statement, (PocUser) entity);
        }
    }
}
