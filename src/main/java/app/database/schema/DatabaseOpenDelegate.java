/*
 * Supplies Room's open helper with the schema hooks for one of two databases, fixed once by the
 * constructor: the work database when built from a WorkDatabase_Impl (variant 0), or the device,
 * glucose, setting, user and event tables when built from an AppDatabase_Impl (variant 1). Every
 * hook switches on variant, and the default branch serves the app database. createAllTables writes
 * the tables, indices and identity row, and dropAllTables removes the entity tables. onOpen
 * attaches the app database to the opened connection and turns on foreign keys. onValidateSchema
 * rebuilds the expected TableInfo of each table, compares it with what TableInfo.read finds in the
 * file, and stops at the first difference.
 */
package app.database.schema;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.quanerix.cgmblelib.database.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;


/**
 * Creates, drops, opens and validates the tables of either the WorkManager database ({@code variant} 0)
 * or the app database (any other {@code variant}).
 */
public final class DatabaseOpenDelegate extends RoomOpenHelper.Delegate {

    /**
     * The database this delegate serves. Each constructor sets it together with variant, so its
     * runtime class always matches variant. That pairing is what lets the default branches cast it
     * to AppDatabase_Impl without checking.
     */
    @NonNull
    public final RoomDatabase _database;
    /**
     * Selects the branch in every hook. 0 means the work database, and any other value takes the
     * default branch. Only 0 and 1 are ever assigned.
     */
    public final int variant;

    /**
     * Binds this delegate to the work database, so every later hook takes its case 0 branch.
     */
    public DatabaseOpenDelegate(@NonNull final WorkDatabase_Impl database) {
        // The number given to the base delegate is the schema version Room records in the file and
        // compares on open to decide whether migrations run: 12 for the work database.
        super(12);
        variant = 0;
        _database = database;
    }

    /**
     * Binds this delegate to the app database, so every later hook takes its default branch.
     */
    public DatabaseOpenDelegate(@NonNull final AppDatabase_Impl database) {
        // Schema version 13 for the app tables, recorded and compared by Room in the same way.
        super(13);
        variant = 1;
        _database = database;
    }

    /**
     * Runs before Room applies migrations to an existing file. Both variants remove Room's FTS
     * content-sync triggers from the file at this point.
     */
    @Override
    public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        switch (variant) {
            case 0:
                DBUtil.dropFtsSyncTriggers(db);
                break;
            default:
                DBUtil.dropFtsSyncTriggers(db);
                break;
        }
    }

    /**
     * Runs on a fresh file, and also after dropAllTables when Room rebuilds a file destructively.
     * IF NOT EXISTS turns each statement into a no-op for objects already present, so a repeated
     * run leaves existing rows untouched.
     */
    @Override
    public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        switch (variant) {
            case 0:
                // Dependency links a work_spec_id to a prerequisite_id, and both point at
                // WorkSpec.id. With ON DELETE CASCADE, deleting a WorkSpec row removes Dependency
                // rows on either side once foreign keys are enforced. SQLite accepts this
                // reference before WorkSpec exists, because foreign keys are only resolved when
                // rows are written.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Each foreign-key column of Dependency gets its own non-unique index. This lets a
                // change to a WorkSpec row find its dependent rows without scanning the whole
                // table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // WorkSpec holds one row per work item, keyed by the text id. Its 25 columns must
                // match the map built in validateSchema one for one, including the three nullable
                // ones: input_merger_class_name, required_network_type and content_uri_triggers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                // WorkTag, like WorkName below, uses a two-column primary key. The same tag can
                // therefore attach to many work items, but only once to each item.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                // SystemIdInfo, like WorkProgress below, is keyed on work_spec_id alone. Each work
                // item therefore has at most one row in each of these tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Preference has no foreign key, and its long_value may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                // room_master_table is Room's own bookkeeping table, not an entity. dropAllTables
                // leaves it in place. INSERT OR REPLACE overwrites row 42 instead of adding a
                // second row, so rerunning createAllTables is harmless.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room's open helper reads row 42 back on later opens and compares it with the
                // identity hash it was built with; a mismatch stops the open. This literal must
                // therefore change whenever the table definitions in this branch change.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                break;
            default:
                // device is keyed by the pair (userId, deviceUUID). Twelve of its 22 columns allow
                // NULL and ten are NOT NULL, and validation expects exactly that split.
                db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`userId` TEXT NOT NULL, `deviceUUID` TEXT NOT NULL, `name` TEXT, `ctType` TEXT, `address` TEXT, `bindDate` INTEGER, `unBindDate` INTEGER, `initEndDate` INTEGER, `connectDate` INTEGER, `disConnectDate` INTEGER, `unBind` INTEGER, `sureClose` INTEGER NOT NULL, `initCount` INTEGER NOT NULL, `endCount` INTEGER NOT NULL, `sensorUpload` INTEGER NOT NULL, `sensorEndUpload` INTEGER NOT NULL, `PSNInfo` TEXT, `sensorInfo` TEXT, `sensorK` REAL NOT NULL, `sensorOriginal` TEXT, `sensorR` REAL NOT NULL, `lastGlucoseId` INTEGER NOT NULL, PRIMARY KEY(`userId`, `deviceUUID`))");
                // This unique index is what lets glucose and event reference device(deviceUUID).
                // SQLite requires a foreign key's parent columns to be the primary key or to carry
                // a unique index, and here the primary key is the pair. Without the index, writes
                // to those child tables fail with a foreign-key mismatch once onOpen enables
                // enforcement. It also means one deviceUUID can belong to only one userId.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_deviceUUID` ON `device` (`deviceUUID`)");
                // glucose rows are keyed by (deviceUUID, glucoseId), so each device numbers its
                // readings independently. The five voltage_ columns default to -1, which lets an
                // INSERT that omits them still satisfy NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `glucose` (`userId` TEXT, `deviceUUID` TEXT NOT NULL, `glucoseId` INTEGER NOT NULL, `glucoseTime` INTEGER, `Iw` REAL NOT NULL, `Ib` REAL NOT NULL, `T` REAL NOT NULL, `bgMG` INTEGER NOT NULL, `trend` INTEGER, `errorCode` INTEGER, `warnCode` INTEGER, `showGlucoseMG` INTEGER NOT NULL, `showGlucose` REAL NOT NULL, `mCalibrationStatus` INTEGER, `isUploadPOCNetWork` INTEGER NOT NULL, `BGCount` INTEGER NOT NULL, `BGICount` INTEGER NOT NULL, `hypoglycemiaEarlyWarnMinutes` INTEGER NOT NULL, `hyperglycemiaEarlyWarnMinutes` INTEGER NOT NULL, `algorithm` TEXT, `voltage_WE` INTEGER NOT NULL DEFAULT -1, `voltage_BE` INTEGER NOT NULL DEFAULT -1, `voltage_RE` INTEGER NOT NULL DEFAULT -1, `voltage_CE` INTEGER NOT NULL DEFAULT -1, `voltage_B` INTEGER NOT NULL DEFAULT -1, `isVoltageCover` INTEGER NOT NULL, PRIMARY KEY(`deviceUUID`, `glucoseId`), FOREIGN KEY(`deviceUUID`) REFERENCES `device`(`deviceUUID`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_glucose_deviceUUID` ON `glucose` (`deviceUUID`)");
                // setting keeps one row per userId and has no index or foreign key. alarmType,
                // unit and changeDate are its only nullable columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `setting` (`userId` TEXT NOT NULL, `gluLimitLowSwitch` INTEGER NOT NULL, `gluLimitHighSwitch` INTEGER NOT NULL, `limit_hypoglycemia_mg` INTEGER NOT NULL, `limit_hyperglycemia_mg` INTEGER NOT NULL, `limit_hypoglycemia_mm` REAL NOT NULL, `limit_hyperglycemia_mm` REAL NOT NULL, `alarmType` INTEGER, `limit_low_interval` INTEGER NOT NULL, `limit_high_interval` INTEGER NOT NULL, `limit_very_low_interval` INTEGER NOT NULL, `bleDisconnect` INTEGER NOT NULL, `bleDisconnectStartDuration` INTEGER NOT NULL, `bleDisconnectInterval` INTEGER NOT NULL, `dndSwitch` INTEGER NOT NULL, `riseRapidSwitch` INTEGER NOT NULL, `dropRapidSwitch` INTEGER NOT NULL, `forecastLowSwitch` INTEGER NOT NULL, `forecastHighSwitch` INTEGER NOT NULL, `unit` INTEGER, `changeDate` INTEGER, `dataUploadSwitch` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                // user is keyed by (userId, email). The unique index below also limits each userId
                // to one row, so a second row with the same userId and a different email is
                // rejected.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userId` TEXT NOT NULL, `email` TEXT NOT NULL, `headPicture` TEXT, `password` TEXT, `diabetes` INTEGER, `nameNick` TEXT, `name` TEXT, `gender` INTEGER, `birthday` INTEGER, `height` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `countryAddress` TEXT, `signInTime` INTEGER, `signOutTime` INTEGER, `isSignIn` INTEGER NOT NULL, `signToken` TEXT, `tokenChangeTime` INTEGER, `tokenExpireTime` INTEGER, `refreshToken` TEXT, `refreshExpiresAt` INTEGER, `changeDate` INTEGER, `agreedTime` INTEGER NOT NULL, `agreedEventTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `email`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_userId` ON `user` (`userId`)");
                // event is keyed by eventDateCreate alone, so two events with the same creation
                // value cannot coexist. Its deviceUUID may be NULL, and SQLite skips the
                // foreign-key check for a row whose child key is NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`eventDateCreate` INTEGER NOT NULL, `timeInMillis` INTEGER NOT NULL, `deviceUUID` TEXT, `userId` TEXT, `glucoseId` INTEGER NOT NULL, `eventId` INTEGER, `type` INTEGER NOT NULL, `typeName` TEXT, `typeDose` INTEGER NOT NULL, `intakeUnit` INTEGER NOT NULL, `sportDuration` INTEGER NOT NULL, `calibrationType` INTEGER NOT NULL, `notes` TEXT, `uploadType` INTEGER NOT NULL, `isUpload` INTEGER NOT NULL, PRIMARY KEY(`eventDateCreate`), FOREIGN KEY(`deviceUUID`) REFERENCES `device`(`deviceUUID`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_event_deviceUUID` ON `event` (`deviceUUID`)");
                // This is the same bookkeeping row as in the work branch, carrying this database's
                // own identity string.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '213a27d5a9cb4dda9d03bb1657e4d740')");
                break;
        }
    }

    /**
     * Used when Room rebuilds a file destructively, before createAllTables runs again. Dropping a
     * table also drops its indices. room_master_table is not dropped; createAllTables overwrites
     * it later.
     */
    @Override
    public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        switch (variant) {
            case 0:
                // IF EXISTS lets each drop succeed on a partly created file where some tables are
                // missing.
                db.execSQL("DROP TABLE IF EXISTS `Dependency`");
                db.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
                db.execSQL("DROP TABLE IF EXISTS `WorkTag`");
                db.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
                db.execSQL("DROP TABLE IF EXISTS `WorkName`");
                db.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
                db.execSQL("DROP TABLE IF EXISTS `Preference`");
                break;
            default:
                // The app branch drops its five entity tables in creation order.
                db.execSQL("DROP TABLE IF EXISTS `device`");
                db.execSQL("DROP TABLE IF EXISTS `glucose`");
                db.execSQL("DROP TABLE IF EXISTS `setting`");
                db.execSQL("DROP TABLE IF EXISTS `user`");
                db.execSQL("DROP TABLE IF EXISTS `event`");
                // The cast relies on variant being non-zero only when the AppDatabase_Impl
                // constructor was used.
                final var appDbImpl = (AppDatabase_Impl) _database;
                // The callback list may be null when none were registered. Its size is read only
                // after that check, so a null list skips the loop entirely.
                if (appDbImpl.getCallbacks() != null) {
                    final int _size = appDbImpl.getCallbacks().size();
                    for (int _i = 0; _i < _size; _i++) {
                        // the callbacks are only checked for null here
                        appDbImpl.getCallbacks().get(_i).getClass();
                    }
                }
                break;
        }
    }

    /**
     * Called once after the tables of a brand-new file have been created. The work database does
     * nothing here.
     */
    @Override
    public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        switch (variant) {
            case 0:
                break;
            default:
                // The same cast as in dropAllTables, valid for the same reason.
                final var appDbImpl = (AppDatabase_Impl) _database;
                if (appDbImpl.getCallbacks() != null) {
                    final int _size = appDbImpl.getCallbacks().size();
                    for (int _i = 0; _i < _size; _i++) {
                        // the callbacks are only checked for null here
                        appDbImpl.getCallbacks().get(_i).getClass();
                    }
                }
                break;
        }
    }

    /**
     * Runs on every open, after any creation, migration and validation. Variant 0 does no setup
     * here, so this delegate does not turn on foreign-key enforcement for the work database.
     */
    @Override
    public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        switch (variant) {
            case 0:
                break;
            // The steps run in a fixed order. The database object receives the connection, then
            // foreign keys are enabled, then the invalidation tracker is set up from that
            // connection. Only then do callbacks see the connection, so every callback works on a
            // connection that already enforces the declared references.
            default:
                ((AppDatabase_Impl) _database).setDatabase(db);
                db.execSQL("PRAGMA foreign_keys = ON");
                ((AppDatabase_Impl) _database).initInvalidationTracker(db);
                // As in dropAllTables, a null callback list skips the loop.
                if (((AppDatabase_Impl) _database).getCallbacks() != null) {
                    final int _size = ((AppDatabase_Impl) _database).getCallbacks().size();
                    // Each registered callback is cast to DatabaseCallback, so registering a
                    // callback of any other type throws ClassCastException here during open.
                    for (int _i = 0; _i < _size; _i++) {
                        ((DatabaseCallback) ((AppDatabase_Impl) _database).getCallbacks().get(_i)).onOpen(db);
                    }
                }
                break;
        }
    }

    /**
     * Room calls this after creating or migrating a file, and a false result makes the open fail
     * with the attached message.
     */
    @Override
    @NonNull
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Variant 0 hands off to validateSchema. The default branch checks the app tables in the
        // order device, glucose, setting, user, event and yields at the first mismatch, so later
        // tables go unchecked in that case.
        return switch (variant) {
            case 0 -> validateSchema(db);
            default -> {
                // The initial capacity matches the 22 columns of device. It is only a sizing hint,
                // not a limit on the number of entries.
                final var _columnsDevice = new HashMap<String, TableInfo.Column>(22);
                // In every TableInfo.Column, the first argument follows the column's place in the
                // primary key: 1 and 2 for device's (userId, deviceUUID), 0 for non-key columns.
                // The last argument follows the NOT NULL flag in createAllTables. Changing either
                // in one place but not the other makes validation fail on a freshly created file.
                _columnsDevice.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                _columnsDevice.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", true, 2, null, 1));
                _columnsDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsDevice.put("ctType", new TableInfo.Column("ctType", "TEXT", false, 0, null, 1));
                _columnsDevice.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
                _columnsDevice.put("bindDate", new TableInfo.Column("bindDate", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("unBindDate", new TableInfo.Column("unBindDate", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("initEndDate", new TableInfo.Column("initEndDate", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("connectDate", new TableInfo.Column("connectDate", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("disConnectDate", new TableInfo.Column("disConnectDate", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("unBind", new TableInfo.Column("unBind", "INTEGER", false, 0, null, 1));
                _columnsDevice.put("sureClose", new TableInfo.Column("sureClose", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("initCount", new TableInfo.Column("initCount", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("endCount", new TableInfo.Column("endCount", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("sensorUpload", new TableInfo.Column("sensorUpload", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("sensorEndUpload", new TableInfo.Column("sensorEndUpload", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("PSNInfo", new TableInfo.Column("PSNInfo", "TEXT", false, 0, null, 1));
                _columnsDevice.put("sensorInfo", new TableInfo.Column("sensorInfo", "TEXT", false, 0, null, 1));
                _columnsDevice.put("sensorK", new TableInfo.Column("sensorK", "REAL", true, 0, null, 1));
                _columnsDevice.put("sensorOriginal", new TableInfo.Column("sensorOriginal", "TEXT", false, 0, null, 1));
                _columnsDevice.put("sensorR", new TableInfo.Column("sensorR", "REAL", true, 0, null, 1));
                _columnsDevice.put("lastGlucoseId", new TableInfo.Column("lastGlucoseId", "INTEGER", true, 0, null, 1));
                // device declares no foreign keys, so the expected set stays empty. Any foreign
                // key found in the file therefore fails the comparison.
                final var _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
                final var _indicesDevice = new HashSet<TableInfo.Index>(1);
                // A unique index on deviceUUID with ascending order, matching CREATE UNIQUE INDEX
                // in createAllTables. Both its name and its unique flag take part in the
                // comparison.
                _indicesDevice.add(new TableInfo.Index("index_device_deviceUUID", true, Arrays.asList("deviceUUID"), Arrays.asList("ASC")));
                // The expected description combines the table name, its columns, its foreign keys
                // and its indices.
                final var _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
                final var _existingDevice = TableInfo.read(db, "device");
                // A single differing type, NOT NULL flag, key position, foreign key or index is
                // enough to produce the failure result.
                if (!_infoDevice.equals(_existingDevice)) {
                    // The message names the table and its entity class, then prints both
                    // descriptions so the differing column can be found by comparing them.
                    yield new RoomOpenHelper.ValidationResult(false, "device(com.quanerix.cgmblelib.database.entity."
                        + "PocDevice).\n"
                        + " Expected:\n" + _infoDevice + "\n"
                        + " Found:\n" + _existingDevice);
                }
                // glucose has 26 columns, the most of any app table.
                final var _columnsGlucose = new HashMap<String, TableInfo.Column>(26);
                // In glucose, userId is nullable and not part of the key, unlike in device.
                _columnsGlucose.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                // deviceUUID is key position 1 and glucoseId is position 2, following PRIMARY
                // KEY(deviceUUID, glucoseId). Swapping the positions fails validation.
                _columnsGlucose.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", true, 1, null, 1));
                _columnsGlucose.put("glucoseId", new TableInfo.Column("glucoseId", "INTEGER", true, 2, null, 1));
                _columnsGlucose.put("glucoseTime", new TableInfo.Column("glucoseTime", "INTEGER", false, 0, null, 1));
                _columnsGlucose.put("Iw", new TableInfo.Column("Iw", "REAL", true, 0, null, 1));
                _columnsGlucose.put("Ib", new TableInfo.Column("Ib", "REAL", true, 0, null, 1));
                _columnsGlucose.put("T", new TableInfo.Column("T", "REAL", true, 0, null, 1));
                _columnsGlucose.put("bgMG", new TableInfo.Column("bgMG", "INTEGER", true, 0, null, 1));
                _columnsGlucose.put("trend", new TableInfo.Column("trend", "INTEGER", false, 0, null, 1));
                _columnsGlucose.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", false, 0, null, 1));
                _columnsGlucose.put("warnCode", new TableInfo.Column("warnCode", "INTEGER", false, 0, null, 1));
                _columnsGlucose.put("showGlucoseMG", new TableInfo.Column("showGlucoseMG", "INTEGER", true, 0, null, 1));
                _columnsGlucose.put("showGlucose", new TableInfo.Column("showGlucose", "REAL", true, 0, null, 1));
                _columnsGlucose.put("mCalibrationStatus", new TableInfo.Column("mCalibrationStatus", "INTEGER", false, 0, null, 1));
                _columnsGlucose.put("isUploadPOCNetWork", new TableInfo.Column("isUploadPOCNetWork", "INTEGER", true, 0, null, 1));
                _columnsGlucose.put("BGCount", new TableInfo.Column("BGCount", "INTEGER", true, 0, null, 1));
                _columnsGlucose.put("BGICount", new TableInfo.Column("BGICount", "INTEGER", true, 0, null, 1));
                _columnsGlucose.put("hypoglycemiaEarlyWarnMinutes", new TableInfo.Column("hypoglycemiaEarlyWarnMinutes", "INTEGER", true, 0, null, 1));
                _columnsGlucose.put("hyperglycemiaEarlyWarnMinutes", new TableInfo.Column("hyperglycemiaEarlyWarnMinutes", "INTEGER", true, 0, null, 1));
                _columnsGlucose.put("algorithm", new TableInfo.Column("algorithm", "TEXT", false, 0, null, 1));
                // The expected default is the SQL text -1, the same as DEFAULT -1 in
                // createAllTables. voltage_WE through voltage_B are the only columns in either
                // database with an expected default.
                _columnsGlucose.put("voltage_WE", new TableInfo.Column("voltage_WE", "INTEGER", true, 0, "-1", 1));
                _columnsGlucose.put("voltage_BE", new TableInfo.Column("voltage_BE", "INTEGER", true, 0, "-1", 1));
                _columnsGlucose.put("voltage_RE", new TableInfo.Column("voltage_RE", "INTEGER", true, 0, "-1", 1));
                _columnsGlucose.put("voltage_CE", new TableInfo.Column("voltage_CE", "INTEGER", true, 0, "-1", 1));
                _columnsGlucose.put("voltage_B", new TableInfo.Column("voltage_B", "INTEGER", true, 0, "-1", 1));
                _columnsGlucose.put("isVoltageCover", new TableInfo.Column("isVoltageCover", "INTEGER", true, 0, null, 1));
                final var _foreignKeysGlucose = new HashSet<TableInfo.ForeignKey>(1);
                // The arguments are the referenced table, the ON DELETE and ON UPDATE actions, the
                // child columns and the parent columns. Here glucose.deviceUUID maps to
                // device.deviceUUID with NO ACTION both ways.
                _foreignKeysGlucose.add(new TableInfo.ForeignKey("device", "NO ACTION", "NO ACTION", Arrays.asList("deviceUUID"), Arrays.asList("deviceUUID")));
                final var _indicesGlucose = new HashSet<TableInfo.Index>(1);
                // Unlike the index on device, this index is not unique, because many readings
                // share one deviceUUID.
                _indicesGlucose.add(new TableInfo.Index("index_glucose_deviceUUID", false, Arrays.asList("deviceUUID"), Arrays.asList("ASC")));
                final var _infoGlucose = new TableInfo("glucose", _columnsGlucose, _foreignKeysGlucose, _indicesGlucose);
                final var _existingGlucose = TableInfo.read(db, "glucose");
                if (!_infoGlucose.equals(_existingGlucose)) {
                    yield new RoomOpenHelper.ValidationResult(false, "glucose(com.quanerix.cgmblelib.database.entity."
                        + "PocGlucose).\n"
                        + " Expected:\n" + _infoGlucose + "\n"
                        + " Found:\n" + _existingGlucose);
                }
                // setting has 22 columns, with userId as its only key column at position 1.
                final var _columnsSetting = new HashMap<String, TableInfo.Column>(22);
                _columnsSetting.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                _columnsSetting.put("gluLimitLowSwitch", new TableInfo.Column("gluLimitLowSwitch", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("gluLimitHighSwitch", new TableInfo.Column("gluLimitHighSwitch", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("limit_hypoglycemia_mg", new TableInfo.Column("limit_hypoglycemia_mg", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("limit_hyperglycemia_mg", new TableInfo.Column("limit_hyperglycemia_mg", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("limit_hypoglycemia_mm", new TableInfo.Column("limit_hypoglycemia_mm", "REAL", true, 0, null, 1));
                _columnsSetting.put("limit_hyperglycemia_mm", new TableInfo.Column("limit_hyperglycemia_mm", "REAL", true, 0, null, 1));
                _columnsSetting.put("alarmType", new TableInfo.Column("alarmType", "INTEGER", false, 0, null, 1));
                _columnsSetting.put("limit_low_interval", new TableInfo.Column("limit_low_interval", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("limit_high_interval", new TableInfo.Column("limit_high_interval", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("limit_very_low_interval", new TableInfo.Column("limit_very_low_interval", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("bleDisconnect", new TableInfo.Column("bleDisconnect", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("bleDisconnectStartDuration", new TableInfo.Column("bleDisconnectStartDuration", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("bleDisconnectInterval", new TableInfo.Column("bleDisconnectInterval", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("dndSwitch", new TableInfo.Column("dndSwitch", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("riseRapidSwitch", new TableInfo.Column("riseRapidSwitch", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("dropRapidSwitch", new TableInfo.Column("dropRapidSwitch", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("forecastLowSwitch", new TableInfo.Column("forecastLowSwitch", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("forecastHighSwitch", new TableInfo.Column("forecastHighSwitch", "INTEGER", true, 0, null, 1));
                _columnsSetting.put("unit", new TableInfo.Column("unit", "INTEGER", false, 0, null, 1));
                _columnsSetting.put("changeDate", new TableInfo.Column("changeDate", "INTEGER", false, 0, null, 1));
                _columnsSetting.put("dataUploadSwitch", new TableInfo.Column("dataUploadSwitch", "INTEGER", true, 0, null, 1));
                // setting has neither foreign keys nor indices, so both expected sets stay empty.
                final var _foreignKeysSetting = new HashSet<TableInfo.ForeignKey>(0);
                final var _indicesSetting = new HashSet<TableInfo.Index>(0);
                final var _infoSetting = new TableInfo("setting", _columnsSetting, _foreignKeysSetting, _indicesSetting);
                final var _existingSetting = TableInfo.read(db, "setting");
                if (!_infoSetting.equals(_existingSetting)) {
                    yield new RoomOpenHelper.ValidationResult(false, "setting(com.quanerix.cgmblelib.database.entity."
                        + "PocSetting).\n"
                        + " Expected:\n" + _infoSetting + "\n"
                        + " Found:\n" + _existingSetting);
                }
                // user has 23 columns, checked fourth.
                final var _columnsUser = new HashMap<String, TableInfo.Column>(23);
                _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                // email is key position 2, after userId at position 1, matching PRIMARY
                // KEY(userId, email).
                _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 2, null, 1));
                _columnsUser.put("headPicture", new TableInfo.Column("headPicture", "TEXT", false, 0, null, 1));
                _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
                _columnsUser.put("diabetes", new TableInfo.Column("diabetes", "INTEGER", false, 0, null, 1));
                _columnsUser.put("nameNick", new TableInfo.Column("nameNick", "TEXT", false, 0, null, 1));
                _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsUser.put("gender", new TableInfo.Column("gender", "INTEGER", false, 0, null, 1));
                _columnsUser.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0, null, 1));
                _columnsUser.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsUser.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
                _columnsUser.put("countryAddress", new TableInfo.Column("countryAddress", "TEXT", false, 0, null, 1));
                _columnsUser.put("signInTime", new TableInfo.Column("signInTime", "INTEGER", false, 0, null, 1));
                _columnsUser.put("signOutTime", new TableInfo.Column("signOutTime", "INTEGER", false, 0, null, 1));
                _columnsUser.put("isSignIn", new TableInfo.Column("isSignIn", "INTEGER", true, 0, null, 1));
                _columnsUser.put("signToken", new TableInfo.Column("signToken", "TEXT", false, 0, null, 1));
                _columnsUser.put("tokenChangeTime", new TableInfo.Column("tokenChangeTime", "INTEGER", false, 0, null, 1));
                _columnsUser.put("tokenExpireTime", new TableInfo.Column("tokenExpireTime", "INTEGER", false, 0, null, 1));
                _columnsUser.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", false, 0, null, 1));
                _columnsUser.put("refreshExpiresAt", new TableInfo.Column("refreshExpiresAt", "INTEGER", false, 0, null, 1));
                _columnsUser.put("changeDate", new TableInfo.Column("changeDate", "INTEGER", false, 0, null, 1));
                _columnsUser.put("agreedTime", new TableInfo.Column("agreedTime", "INTEGER", true, 0, null, 1));
                _columnsUser.put("agreedEventTime", new TableInfo.Column("agreedEventTime", "INTEGER", true, 0, null, 1));
                final var _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
                final var _indicesUser = new HashSet<TableInfo.Index>(1);
                // A unique index on userId alone, as created in createAllTables.
                _indicesUser.add(new TableInfo.Index("index_user_userId", true, Arrays.asList("userId"), Arrays.asList("ASC")));
                final var _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
                final var _existingUser = TableInfo.read(db, "user");
                if (!_infoUser.equals(_existingUser)) {
                    yield new RoomOpenHelper.ValidationResult(false, "user(com.quanerix.cgmblelib.database.entity."
                        + "PocUser).\n"
                        + " Expected:\n" + _infoUser + "\n"
                        + " Found:\n" + _existingUser);
                }
                // event has 15 columns and is the last app table checked.
                final var _columnsEvent = new HashMap<String, TableInfo.Column>(15);
                // eventDateCreate is the single key column, so its position is 1.
                _columnsEvent.put("eventDateCreate", new TableInfo.Column("eventDateCreate", "INTEGER", true, 1, null, 1));
                _columnsEvent.put("timeInMillis", new TableInfo.Column("timeInMillis", "INTEGER", true, 0, null, 1));
                // deviceUUID is nullable here, even though it carries the foreign key to device.
                _columnsEvent.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", false, 0, null, 1));
                _columnsEvent.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                _columnsEvent.put("glucoseId", new TableInfo.Column("glucoseId", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("eventId", new TableInfo.Column("eventId", "INTEGER", false, 0, null, 1));
                _columnsEvent.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, 1));
                _columnsEvent.put("typeDose", new TableInfo.Column("typeDose", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("intakeUnit", new TableInfo.Column("intakeUnit", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("sportDuration", new TableInfo.Column("sportDuration", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("calibrationType", new TableInfo.Column("calibrationType", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
                _columnsEvent.put("uploadType", new TableInfo.Column("uploadType", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", true, 0, null, 1));
                final var _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(1);
                // event has the same reference shape as glucose: event.deviceUUID to
                // device.deviceUUID, with NO ACTION on delete and update.
                _foreignKeysEvent.add(new TableInfo.ForeignKey("device", "NO ACTION", "NO ACTION", Arrays.asList("deviceUUID"), Arrays.asList("deviceUUID")));
                final var _indicesEvent = new HashSet<TableInfo.Index>(1);
                _indicesEvent.add(new TableInfo.Index("index_event_deviceUUID", false, Arrays.asList("deviceUUID"), Arrays.asList("ASC")));
                final var _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
                final var _existingEvent = TableInfo.read(db, "event");
                if (!_infoEvent.equals(_existingEvent)) {
                    yield new RoomOpenHelper.ValidationResult(false, "event(com.quanerix.cgmblelib.database.entity."
                        + "PocEvent).\n"
                        + " Expected:\n" + _infoEvent + "\n"
                        + " Found:\n" + _existingEvent);
                }
                // Reached only when all five app tables compared equal.
                yield new RoomOpenHelper.ValidationResult(true, null);
            }
        };
    }

    /**
     * Checks the seven work tables in creation order and returns at the first mismatch. The
     * failure message has the same Expected/Found shape as the app branch.
     */
    private RoomOpenHelper.ValidationResult validateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Both Dependency columns are NOT NULL and form the primary key at positions 1 and 2.
        final var _columnsDependency = new HashMap<String, TableInfo.Column>(2);
        _columnsDependency.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
        _columnsDependency.put("prerequisite_id", new TableInfo.Column("prerequisite_id", "TEXT", true, 2, null, 1));
        final var _foreignKeysDependency = new HashSet<TableInfo.ForeignKey>(2);
        // There are two foreign keys to WorkSpec.id, one per column, each CASCADE on delete and
        // update, matching the two REFERENCES clauses in createAllTables. Both must be present in
        // the file for the sets to compare equal.
        _foreignKeysDependency.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        _foreignKeysDependency.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
        final var _indicesDependency = new HashSet<TableInfo.Index>(2);
        // The work tables pass no order list for their indices, while the app tables pass ASC
        // explicitly. New entries should follow the form used by their neighbours in the same
        // branch.
        _indicesDependency.add(new TableInfo.Index("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id"), null));
        _indicesDependency.add(new TableInfo.Index("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id"), null));
        final var _infoDependency = new TableInfo("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency);
        final var _existingDependency = TableInfo.read(db, "Dependency");
        if (!_infoDependency.equals(_existingDependency)) {
            return new RoomOpenHelper.ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n"
                + " Expected:\n" + _infoDependency + "\n"
                + " Found:\n" + _existingDependency);
        }
        // WorkSpec has 25 columns, matching its CREATE statement; only three are nullable.
        final var _columnsWorkSpec = new HashMap<String, TableInfo.Column>(25);
        _columnsWorkSpec.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsWorkSpec.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("worker_class_name", new TableInfo.Column("worker_class_name", "TEXT", true, 0, null, 1));
        _columnsWorkSpec.put("input_merger_class_name", new TableInfo.Column("input_merger_class_name", "TEXT", false, 0, null, 1));
        _columnsWorkSpec.put("input", new TableInfo.Column("input", "BLOB", true, 0, null, 1));
        _columnsWorkSpec.put("output", new TableInfo.Column("output", "BLOB", true, 0, null, 1));
        _columnsWorkSpec.put("initial_delay", new TableInfo.Column("initial_delay", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("interval_duration", new TableInfo.Column("interval_duration", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("flex_duration", new TableInfo.Column("flex_duration", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("run_attempt_count", new TableInfo.Column("run_attempt_count", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("backoff_policy", new TableInfo.Column("backoff_policy", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("backoff_delay_duration", new TableInfo.Column("backoff_delay_duration", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("period_start_time", new TableInfo.Column("period_start_time", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("minimum_retention_duration", new TableInfo.Column("minimum_retention_duration", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("schedule_requested_at", new TableInfo.Column("schedule_requested_at", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("run_in_foreground", new TableInfo.Column("run_in_foreground", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("out_of_quota_policy", new TableInfo.Column("out_of_quota_policy", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("required_network_type", new TableInfo.Column("required_network_type", "INTEGER", false, 0, null, 1));
        _columnsWorkSpec.put("requires_charging", new TableInfo.Column("requires_charging", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("requires_device_idle", new TableInfo.Column("requires_device_idle", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("requires_battery_not_low", new TableInfo.Column("requires_battery_not_low", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("requires_storage_not_low", new TableInfo.Column("requires_storage_not_low", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("trigger_content_update_delay", new TableInfo.Column("trigger_content_update_delay", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("trigger_max_content_delay", new TableInfo.Column("trigger_max_content_delay", "INTEGER", true, 0, null, 1));
        _columnsWorkSpec.put("content_uri_triggers", new TableInfo.Column("content_uri_triggers", "BLOB", false, 0, null, 1));
        final var _foreignKeysWorkSpec = new HashSet<TableInfo.ForeignKey>(0);
        final var _indicesWorkSpec = new HashSet<TableInfo.Index>(2);
        // Both WorkSpec indices are single-column and non-unique.
        _indicesWorkSpec.add(new TableInfo.Index("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at"), null));
        _indicesWorkSpec.add(new TableInfo.Index("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time"), null));
        final var _infoWorkSpec = new TableInfo("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec);
        final var _existingWorkSpec = TableInfo.read(db, "WorkSpec");
        if (!_infoWorkSpec.equals(_existingWorkSpec)) {
            return new RoomOpenHelper.ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n"
                + " Expected:\n" + _infoWorkSpec + "\n"
                + " Found:\n" + _existingWorkSpec);
        }
        // WorkTag is keyed by tag at position 1 and work_spec_id at position 2.
        final var _columnsWorkTag = new HashMap<String, TableInfo.Column>(2);
        _columnsWorkTag.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
        _columnsWorkTag.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
        // WorkTag, SystemIdInfo, WorkName and WorkProgress each carry one CASCADE foreign key from
        // work_spec_id to WorkSpec.id.
        final var _foreignKeysWorkTag = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWorkTag.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        final var _indicesWorkTag = new HashSet<TableInfo.Index>(1);
        _indicesWorkTag.add(new TableInfo.Index("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id"), null));
        final var _infoWorkTag = new TableInfo("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag);
        final var _existingWorkTag = TableInfo.read(db, "WorkTag");
        if (!_infoWorkTag.equals(_existingWorkTag)) {
            return new RoomOpenHelper.ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n"
                + " Expected:\n" + _infoWorkTag + "\n"
                + " Found:\n" + _existingWorkTag);
        }
        // SystemIdInfo is keyed on work_spec_id alone at position 1; system_id is a plain NOT NULL
        // column.
        final var _columnsSystemIdInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsSystemIdInfo.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
        _columnsSystemIdInfo.put("system_id", new TableInfo.Column("system_id", "INTEGER", true, 0, null, 1));
        final var _foreignKeysSystemIdInfo = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSystemIdInfo.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        // No index is expected for SystemIdInfo, nor for WorkProgress below. Their only
        // referencing column is already the primary key, so createAllTables makes no separate
        // index for it.
        final var _indicesSystemIdInfo = new HashSet<TableInfo.Index>(0);
        final var _infoSystemIdInfo = new TableInfo("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo);
        final var _existingSystemIdInfo = TableInfo.read(db, "SystemIdInfo");
        if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
            return new RoomOpenHelper.ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n"
                + " Expected:\n" + _infoSystemIdInfo + "\n"
                + " Found:\n" + _existingSystemIdInfo);
        }
        // WorkName mirrors WorkTag, with name at key position 1 and work_spec_id at position 2.
        final var _columnsWorkName = new HashMap<String, TableInfo.Column>(2);
        _columnsWorkName.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsWorkName.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
        final var _foreignKeysWorkName = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWorkName.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        final var _indicesWorkName = new HashSet<TableInfo.Index>(1);
        _indicesWorkName.add(new TableInfo.Index("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id"), null));
        final var _infoWorkName = new TableInfo("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName);
        final var _existingWorkName = TableInfo.read(db, "WorkName");
        if (!_infoWorkName.equals(_existingWorkName)) {
            return new RoomOpenHelper.ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n"
                + " Expected:\n" + _infoWorkName + "\n"
                + " Found:\n" + _existingWorkName);
        }
        // WorkProgress is keyed on work_spec_id, and its progress blob is NOT NULL.
        final var _columnsWorkProgress = new HashMap<String, TableInfo.Column>(2);
        _columnsWorkProgress.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
        _columnsWorkProgress.put("progress", new TableInfo.Column("progress", "BLOB", true, 0, null, 1));
        final var _foreignKeysWorkProgress = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWorkProgress.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        final var _indicesWorkProgress = new HashSet<TableInfo.Index>(0);
        final var _infoWorkProgress = new TableInfo("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress);
        final var _existingWorkProgress = TableInfo.read(db, "WorkProgress");
        if (!_infoWorkProgress.equals(_existingWorkProgress)) {
            return new RoomOpenHelper.ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n"
                + " Expected:\n" + _infoWorkProgress + "\n"
                + " Found:\n" + _existingWorkProgress);
        }
        // Preference is checked last. key is its text primary key, and long_value may be NULL.
        final var _columnsPreference = new HashMap<String, TableInfo.Column>(2);
        _columnsPreference.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsPreference.put("long_value", new TableInfo.Column("long_value", "INTEGER", false, 0, null, 1));
        final var _foreignKeysPreference = new HashSet<TableInfo.ForeignKey>(0);
        final var _indicesPreference = new HashSet<TableInfo.Index>(0);
        final var _infoPreference = new TableInfo("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference);
        final var _existingPreference = TableInfo.read(db, "Preference");
        if (!_infoPreference.equals(_existingPreference)) {
            return new RoomOpenHelper.ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n"
                + " Expected:\n" + _infoPreference + "\n"
                + " Found:\n" + _existingPreference);
        }
        // Reached only after all seven work tables compared equal.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
