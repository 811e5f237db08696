/*
 * Builds and fills the primary-key DELETE or UPDATE statement of one of five Room tables, chosen
 * by kind, for Room's delete/update adapter. createQuery and bind switch on the same kind, so the
 * SQL text and its placeholders always belong to the same table; kinds above 8, and negative ones,
 * fall to the default branch and become the user update in both. Updates first bind the SET
 * columns through EntityBinder and then bind the key columns at the index it returns; deletes bind
 * only the key, starting at index 1.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;

/**
 * The delete (even kinds) or update (odd kinds) adapter of one table, matching rows by primary
 * key: 0/1 device, 2/3 event, 4/5 glucose, 6/7 setting, 8/9 user.
 */
public final class EntityWriter extends EntityDeletionOrUpdateAdapter<Object> {
    /**
     * Fixed at construction. An entity of a different class than the kind expects makes bind throw
     * ClassCastException.
     */
    public final int kind;

    public EntityWriter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Update queries come from EntityBinder.updateSql with the table's column list and the
        // same key condition the matching delete uses, so a row is matched by the same key either
        // way.
        switch (kind) {
            case 0:
                return "DELETE FROM `device` WHERE `userId` = ? AND `deviceUUID` = ?";
            case 1:
                return EntityBinder.updateSql("device", EntityBinder.DEVICE_COLUMNS, "`userId` = ? AND `deviceUUID` = ?");
            case 2:
                return "DELETE FROM `event` WHERE `eventDateCreate` = ?";
            case 3:
                return EntityBinder.updateSql("event", EntityBinder.EVENT_COLUMNS, "`eventDateCreate` = ?");
            case 4:
                return "DELETE FROM `glucose` WHERE `deviceUUID` = ? AND `glucoseId` = ?";
            case 5:
                return EntityBinder.updateSql("glucose", EntityBinder.GLUCOSE_COLUMNS, "`deviceUUID` = ? AND `glucoseId` = ?");
            case 6:
                return "DELETE FROM `setting` WHERE `userId` = ?";
            case 7:
                return EntityBinder.updateSql("setting", EntityBinder.SETTING_COLUMNS, "`userId` = ?");
            case 8:
                return "DELETE FROM `user` WHERE `userId` = ? AND `email` = ?";
            default:
                return EntityBinder.updateSql("user", EntityBinder.USER_COLUMNS, "`userId` = ? AND `email` = ?");
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement s, Object entity) {
        // Placeholders are 1-based. For an update the SET values come first, and the index the
        // bind helper returns is the first WHERE placeholder; e.g. if bindDevice bound 5 columns
        // and returned 6, keyDevice puts userId at 6 and deviceUUID at 7.
        switch (kind) {
            case 0:
                keyDevice(s, 1, (PocDevice) entity);
                return;
            case 1:
                keyDevice(s, EntityBinder.bindDevice(s, (PocDevice) entity), (PocDevice) entity);
                return;
            case 2:
                s.bindLong(1, ((PocEvent) entity).getEventDateCreate());
                return;
            case 3:
                s.bindLong(EntityBinder.bindEvent(s, (PocEvent) entity), ((PocEvent) entity).getEventDateCreate());
                return;
            case 4:
                keyGlucose(s, 1, (PocGlucose) entity);
                return;
            case 5:
                keyGlucose(s, EntityBinder.bindGlucose(s, (PocGlucose) entity), (PocGlucose) entity);
                return;
            case 6:
                EntityBinder.bindString(s, 1, ((PocSetting) entity).getUserId());
                return;
            case 7:
                EntityBinder.bindString(s, EntityBinder.bindSetting(s, (PocSetting) entity), ((PocSetting) entity).getUserId());
                return;
            case 8:
                keyUser(s, 1, (PocUser) entity);
                return;
            default:
                keyUser(s, EntityBinder.bindUser(s, (PocUser) entity), (PocUser) entity);
        }
    }

    /**
     * Binds userId and then deviceUUID, the same order as the two conditions in the device WHERE
     * clauses; reversing them would match the wrong rows.
     */
    private static void keyDevice(SupportSQLiteStatement s, int index, PocDevice device) {
        EntityBinder.bindString(s, index, device.getUserId());
        EntityBinder.bindString(s, index + 1, device.getDeviceUUID());
    }

    /**
     * The glucose key is deviceUUID as text and glucoseId as a long, in the order of the glucose
     * WHERE clauses.
     */
    private static void keyGlucose(SupportSQLiteStatement s, int index, PocGlucose glucose) {
        EntityBinder.bindString(s, index, glucose.getDeviceUUID());
        s.bindLong(index + 1, glucose.getGlucoseId());
    }

    private static void keyUser(SupportSQLiteStatement s, int index, PocUser user) {
        EntityBinder.bindString(s, index, user.getUserId());
        EntityBinder.bindString(s, index + 1, user.getEmail());
    }
}
