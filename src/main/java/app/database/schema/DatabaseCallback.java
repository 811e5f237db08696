/*
 * Logs Room's lifecycle events for the app database. onCreate runs only when the file is first
 * made and onOpen runs on every open, each logging the SQLite version the file reports.
 */
package app.database.schema;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.core.AppLogger;

/**
 * The builder callback of the app database (kind 1): it logs when the database file is created and
 * each time a connection opens, with the schema version it has.
 */
public final class DatabaseCallback extends RoomDatabase.Callback {
    public final int kind;

    public DatabaseCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        AppLogger.info("database created, version " + db.getVersion());
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        AppLogger.info("database opened, version " + db.getVersion());
    }
}
