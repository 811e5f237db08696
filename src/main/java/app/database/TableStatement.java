/*
 * Supplies the SQL of Room shared statements for bulk deletes and one upload-flag reset, chosen by
 * a kind fixed at construction. Any kind other than 11 to 15 falls to the setting delete.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The shared write statements of the DAOs, picked by kind; callers bind the parameters:
 * 11/12/16 delete a user's devices, events or settings (userId); 13 deletes a device's readings
 * after a glucose id (deviceUUID, glucoseId); 14 deletes a user's readings (userId); 15 marks one
 * reading for upload again (deviceUUID, glucoseId).
 */
public final class TableStatement extends SharedSQLiteStatement {
    public final int kind;

    public TableStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 11:
                return "DELETE FROM device WHERE userId = ?";
            case 12:
                return "DELETE FROM event WHERE userId = ?";
            case 13:
                // The comparison is strictly greater: with glucoseId 100 bound, that device's
                // readings 101 and up are deleted and reading 100 itself stays.
                return "DELETE FROM glucose WHERE deviceUUID = ? AND glucoseId > ?";
            case 14:
                return "DELETE FROM glucose WHERE userId = ?";
            case 15:
                return "UPDATE glucose SET isUploadPOCNetWork = 0 WHERE deviceUUID = ? AND glucoseId = ?";
            default:
                return "DELETE FROM setting WHERE userId = ?";
        }
    }
}
