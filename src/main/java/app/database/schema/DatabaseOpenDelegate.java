package app.database.schema;

import dbutil.DatabaseUtil;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase_Impl;

import com.quanerix.cgmblelib.database.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import openhelper.Delegate;
import roomdb.RoomDatabase;
import sqlite.SupportDatabase;
import tableinfo.ColumnInfo;
import tableinfo.ForeignKey;
import tableinfo.Index;
import tableinfo.TableInfo;
import validation.ValidationResult;

/**
 * Creates, drops, opens and validates the tables of either the WorkManager database ({@code variant} 0)
 * or the app database (any other {@code variant}).
 */
public final class DatabaseOpenDelegate extends Delegate {

    /**
     * Holds either a WorkDatabase_Impl or an AppDatabase_Impl, and every method casts it according
     * to variant. Only the two constructors set that pairing. Any new constructor must keep
     * variant and the concrete type matched, or the casts throw ClassCastException.
     */
    @NonNull
    public final RoomDatabase _database;
    public final int variant;

    /**
     * Variant 0 selects the WorkManager branch in every method.
     */
    public DatabaseOpenDelegate(@NonNull final WorkDatabase_Impl database) {
        super(12, 2);
        variant = 0;
        _database = database;
    }

    /**
     * Any variant other than 0 selects the app branch; this constructor sets 1.
     */
    public DatabaseOpenDelegate(@NonNull final AppDatabase_Impl database) {
        super(13, 2);
        variant = 1;
        _database = database;
    }

    /**
     * Both variants run the same cleanup before migrating.
     */
    @Override
    public void onPreMigrate(@NonNull final SupportDatabase db) {
        switch (variant) {
            case 0:
                DatabaseUtil.cleanup(db);
                break;
            default:
                DatabaseUtil.cleanup(db);
                break;
        }
    }

    /**
     * Every CREATE uses IF NOT EXISTS, so running this on a file that already has some of the
     * tables only adds the missing ones and leaves the others and their rows untouched. Child
     * tables are created before WorkSpec or event's parent exists. SQLite resolves foreign key
     * targets when rows are written, not when a table is declared. The types, NOT NULL flags, key
     * order, defaults and indexes here must stay in step with onValidateSchema and validateSchema,
     * which check the file against them.
     */
    @Override
    public void createAllTables(@NonNull final SupportDatabase db) {
        switch (variant) {
            case 0:
                // Dependency has two foreign keys into WorkSpec, one per column. With foreign keys
                // on, deleting a WorkSpec row removes every dependency row that names it on either
                // side.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // WorkSpec.id is the parent of every work_spec_id in the other WorkManager tables;
                // only Preference does not reference it. Nullable columns are
                // input_merger_class_name, required_network_type and content_uri_triggers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single row, so creating again
                // overwrites the stored hash instead of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                break;
            default:
                db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`userId` TEXT NOT NULL, `deviceUUID` TEXT NOT NULL, `name` TEXT, `ctType` TEXT, `address` TEXT, `bindDate` INTEGER, `unBindDate` INTEGER, `initEndDate` INTEGER, `connectDate` INTEGER, `disConnectDate` INTEGER, `unBind` INTEGER, `sureClose` INTEGER NOT NULL, `initCount` INTEGER NOT NULL, `endCount` INTEGER NOT NULL, `sensorUpload` INTEGER NOT NULL, `sensorEndUpload` INTEGER NOT NULL, `PSNInfo` TEXT, `sensorInfo` TEXT, `sensorK` REAL NOT NULL, `sensorOriginal` TEXT, `sensorR` REAL NOT NULL, `lastGlucoseId` INTEGER NOT NULL, PRIMARY KEY(`userId`, `deviceUUID`))");
                // The device key is the pair (userId, deviceUUID), so this unique index is what
                // lets glucose and event point at device(deviceUUID) alone. SQLite only accepts a
                // foreign key whose parent columns form a primary key or carry a unique index. It
                // also means one deviceUUID can appear in only one device row, whatever its
                // userId.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_deviceUUID` ON `device` (`deviceUUID`)");
                // The five voltage columns default to -1, and the matching validation entries
                // carry "-1", so they must change together. The key (deviceUUID, glucoseId) lets a
                // glucoseId repeat across devices but not within one. userId may be null here,
                // unlike in device, setting and user.
                db.execSQL("CREATE TABLE IF NOT EXISTS `glucose` (`userId` TEXT, `deviceUUID` TEXT NOT NULL, `glucoseId` INTEGER NOT NULL, `glucoseTime` INTEGER, `Iw` REAL NOT NULL, `Ib` REAL NOT NULL, `T` REAL NOT NULL, `bgMG` INTEGER NOT NULL, `trend` INTEGER, `errorCode` INTEGER, `warnCode` INTEGER, `showGlucoseMG` INTEGER NOT NULL, `showGlucose` REAL NOT NULL, `mCalibrationStatus` INTEGER, `isUploadPOCNetWork` INTEGER NOT NULL, `BGCount` INTEGER NOT NULL, `BGICount` INTEGER NOT NULL, `hypoglycemiaEarlyWarnMinutes` INTEGER NOT NULL, `hyperglycemiaEarlyWarnMinutes` INTEGER NOT NULL, `algorithm` TEXT, `voltage_WE` INTEGER NOT NULL DEFAULT -1, `voltage_BE` INTEGER NOT NULL DEFAULT -1, `voltage_RE` INTEGER NOT NULL DEFAULT -1, `voltage_CE` INTEGER NOT NULL DEFAULT -1, `voltage_B` INTEGER NOT NULL DEFAULT -1, `isVoltageCover` INTEGER NOT NULL, PRIMARY KEY(`deviceUUID`, `glucoseId`), FOREIGN KEY(`deviceUUID`) REFERENCES `device`(`deviceUUID`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_glucose_deviceUUID` ON `glucose` (`deviceUUID`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `setting` (`userId` TEXT NOT NULL, `gluLimitLowSwitch` INTEGER NOT NULL, `gluLimitHighSwitch` INTEGER NOT NULL, `limit_hypoglycemia_mg` INTEGER NOT NULL, `limit_hyperglycemia_mg` INTEGER NOT NULL, `limit_hypoglycemia_mm` REAL NOT NULL, `limit_hyperglycemia_mm` REAL NOT NULL, `alarmType` INTEGER, `limit_low_interval` INTEGER NOT NULL, `limit_high_interval` INTEGER NOT NULL, `limit_very_low_interval` INTEGER NOT NULL, `bleDisconnect` INTEGER NOT NULL, `bleDisconnectStartDuration` INTEGER NOT NULL, `bleDisconnectInterval` INTEGER NOT NULL, `dndSwitch` INTEGER NOT NULL, `riseRapidSwitch` INTEGER NOT NULL, `dropRapidSwitch` INTEGER NOT NULL, `forecastLowSwitch` INTEGER NOT NULL, `forecastHighSwitch` INTEGER NOT NULL, `unit` INTEGER, `changeDate` INTEGER, `dataUploadSwitch` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userId` TEXT NOT NULL, `email` TEXT NOT NULL, `headPicture` TEXT, `password` TEXT, `diabetes` INTEGER, `nameNick` TEXT, `name` TEXT, `gender` INTEGER, `birthday` INTEGER, `height` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `countryAddress` TEXT, `signInTime` INTEGER, `signOutTime` INTEGER, `isSignIn` INTEGER NOT NULL, `signToken` TEXT, `tokenChangeTime` INTEGER, `tokenExpireTime` INTEGER, `refreshToken` TEXT, `refreshExpiresAt` INTEGER, `changeDate` INTEGER, `agreedTime` INTEGER NOT NULL, `agreedEventTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `email`))");
                // The key is (userId, email), but this unique index also forbids a second row with
                // the same userId and a different email.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_userId` ON `user` (`userId`)");
                // eventDateCreate alone is the key, so two events with the same eventDateCreate
                // value collide on insert. deviceUUID may be null, and SQLite does not check a
                // foreign key whose child column is null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`eventDateCreate` INTEGER NOT NULL, `timeInMillis` INTEGER NOT NULL, `deviceUUID` TEXT, `userId` TEXT, `glucoseId` INTEGER NOT NULL, `eventId` INTEGER, `type` INTEGER NOT NULL, `typeName` TEXT, `typeDose` INTEGER NOT NULL, `intakeUnit` INTEGER NOT NULL, `sportDuration` INTEGER NOT NULL, `calibrationType` INTEGER NOT NULL, `notes` TEXT, `uploadType` INTEGER NOT NULL, `isUpload` INTEGER NOT NULL, PRIMARY KEY(`eventDateCreate`), FOREIGN KEY(`deviceUUID`) REFERENCES `device`(`deviceUUID`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_event_deviceUUID` ON `event` (`deviceUUID`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Same single-row rule as the WorkManager branch, with this variant's own hash
                // string.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '213a27d5a9cb4dda9d03bb1657e4d740')");
                break;
        }
    }

    /**
     * Only the tables created in createAllTables are dropped; room_master_table is left in place.
     * IF EXISTS keeps a partly created file from making a DROP throw.
     */
    @Override
    public void dropAllTables(@NonNull final SupportDatabase db) {
        switch (variant) {
            case 0:
                db.execSQL("DROP TABLE IF EXISTS `Dependency`");
                db.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
                db.execSQL("DROP TABLE IF EXISTS `WorkTag`");
                db.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
                db.execSQL("DROP TABLE IF EXISTS `WorkName`");
                db.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
                db.execSQL("DROP TABLE IF EXISTS `Preference`");
                final var workDbImpl = (WorkDatabase_Impl) _database;
                if (workDbImpl.callbacks != null) {
                    // The size is read once, so entries added to callbacks during the loop are not
                    // visited.
                    final int _size = workDbImpl.callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // the callbacks are only checked for null here
                        workDbImpl.callbacks.get(_i).getClass();
                    }
                }
                break;
            default:
                db.execSQL("DROP TABLE IF EXISTS `device`");
                db.execSQL("DROP TABLE IF EXISTS `glucose`");
                db.execSQL("DROP TABLE IF EXISTS `setting`");
                db.execSQL("DROP TABLE IF EXISTS `user`");
                db.execSQL("DROP TABLE IF EXISTS `event`");
                final var appDbImpl = (AppDatabase_Impl) _database;
                if (appDbImpl.callbacks != null) {
                    final int _size = appDbImpl.callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // the callbacks are only checked for null here
                        appDbImpl.callbacks.get(_i).getClass();
                    }
                }
                break;
        }
    }

    /**
     * Runs no SQL. It only walks callbacks, which may be null, in which case nothing happens.
     */
    @Override
    public void onCreate(@NonNull final SupportDatabase db) {
        switch (variant) {
            case 0:
                final var workDbImpl = (WorkDatabase_Impl) _database;
                if (workDbImpl.callbacks != null) {
                    final int _size = workDbImpl.callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // the callbacks are only checked for null here
                        workDbImpl.callbacks.get(_i).getClass();
                    }
                }
                break;
            default:
                final var appDbImpl = (AppDatabase_Impl) _database;
                if (appDbImpl.callbacks != null) {
                    final int _size = appDbImpl.callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // the callbacks are only checked for null here
                        appDbImpl.callbacks.get(_i).getClass();
                    }
                }
                break;
        }
    }

    @Override
    public void onOpen(@NonNull final SupportDatabase db) {
        switch (variant) {
            // The connection is stored and the invalidation tracker is set up before any callback
            // receives db. Every element of callbacks must be a DatabaseCallback, or the cast
            // throws ClassCastException. A null list skips the loop.
            case 0:
                ((WorkDatabase_Impl) _database).db = db;
                // SQLite starts each connection with foreign key enforcement off, so this must run
                // on every open, not only when the file is created. Without it, the CASCADE and NO
                // ACTION clauses declared in createAllTables are not applied. It runs before the
                // callbacks so their onOpen already works with enforced keys.
                db.execSQL("PRAGMA foreign_keys = ON");
                ((WorkDatabase_Impl) _database).initInvalidationTracker(db);
                if (((WorkDatabase_Impl) _database).callbacks != null) {
                    final int _size = ((WorkDatabase_Impl) _database).callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((DatabaseCallback) ((WorkDatabase_Impl) _database).callbacks.get(_i)).onOpen(db);
                    }
                }
                break;
            // The order here is the same as for variant 0: store the connection, enable foreign
            // keys, init the tracker, then notify the callbacks.
            default:
                ((AppDatabase_Impl) _database).db = db;
                // Enforcement is per connection, as in the WorkManager branch, so it is switched
                // on at every open and before any callback runs.
                db.execSQL("PRAGMA foreign_keys = ON");
                ((AppDatabase_Impl) _database).initInvalidationTracker(db);
                if (((AppDatabase_Impl) _database).callbacks != null) {
                    final int _size = ((AppDatabase_Impl) _database).callbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((DatabaseCallback) ((AppDatabase_Impl) _database).callbacks.get(_i)).onOpen(db);
                    }
                }
                break;
        }
    }

    /**
     * Tables are checked in a fixed order, and the first mismatch is returned at once, so later
     * tables are not read. The message names the table, the entity class, and both the expected
     * and the found description. Only when all five tables match is the result valid, with a null
     * message. Variant 0 uses validateSchema.
     */
    @Override
    @NonNull
    public ValidationResult onValidateSchema(@NonNull final SupportDatabase db) {
        return switch (variant) {
            case 0 -> validateSchema(db);
            default -> {
                final var _columnsDevice = new HashMap<String, ColumnInfo>(22);
                // In every ColumnInfo, the first argument follows the column's place in the
                // primary key: 1 and 2 for device's (userId, deviceUUID), 0 for non-key columns.
                // The last argument follows the NOT NULL flag in createAllTables. Changing either
                // in one place but not the other makes validation fail on a freshly created file.
                _columnsDevice.put("userId", new ColumnInfo(1, 1, "userId", "TEXT", null, true));
                _columnsDevice.put("deviceUUID", new ColumnInfo(2, 1, "deviceUUID", "TEXT", null, true));
                _columnsDevice.put("name", new ColumnInfo(0, 1, "name", "TEXT", null, false));
                _columnsDevice.put("ctType", new ColumnInfo(0, 1, "ctType", "TEXT", null, false));
                _columnsDevice.put("address", new ColumnInfo(0, 1, "address", "TEXT", null, false));
                _columnsDevice.put("bindDate", new ColumnInfo(0, 1, "bindDate", "INTEGER", null, false));
                _columnsDevice.put("unBindDate", new ColumnInfo(0, 1, "unBindDate", "INTEGER", null, false));
                _columnsDevice.put("initEndDate", new ColumnInfo(0, 1, "initEndDate", "INTEGER", null, false));
                _columnsDevice.put("connectDate", new ColumnInfo(0, 1, "connectDate", "INTEGER", null, false));
                _columnsDevice.put("disConnectDate", new ColumnInfo(0, 1, "disConnectDate", "INTEGER", null, false));
                _columnsDevice.put("unBind", new ColumnInfo(0, 1, "unBind", "INTEGER", null, false));
                _columnsDevice.put("sureClose", new ColumnInfo(0, 1, "sureClose", "INTEGER", null, true));
                _columnsDevice.put("initCount", new ColumnInfo(0, 1, "initCount", "INTEGER", null, true));
                _columnsDevice.put("endCount", new ColumnInfo(0, 1, "endCount", "INTEGER", null, true));
                _columnsDevice.put("sensorUpload", new ColumnInfo(0, 1, "sensorUpload", "INTEGER", null, true));
                _columnsDevice.put("sensorEndUpload", new ColumnInfo(0, 1, "sensorEndUpload", "INTEGER", null, true));
                _columnsDevice.put("PSNInfo", new ColumnInfo(0, 1, "PSNInfo", "TEXT", null, false));
                _columnsDevice.put("sensorInfo", new ColumnInfo(0, 1, "sensorInfo", "TEXT", null, false));
                _columnsDevice.put("sensorK", new ColumnInfo(0, 1, "sensorK", "REAL", null, true));
                _columnsDevice.put("sensorOriginal", new ColumnInfo(0, 1, "sensorOriginal", "TEXT", null, false));
                _columnsDevice.put("sensorR", new ColumnInfo(0, 1, "sensorR", "REAL", null, true));
                _columnsDevice.put("lastGlucoseId", new ColumnInfo(0, 1, "lastGlucoseId", "INTEGER", null, true));
                final var _foreignKeysDevice = new HashSet<ForeignKey>(0);
                final var _indicesDevice = new HashSet<Index>(1);
                // Name, uniqueness and column list must repeat the CREATE UNIQUE INDEX statement
                // in createAllTables.
                _indicesDevice.add(new Index("index_device_deviceUUID", true, Arrays.asList("deviceUUID"), Arrays.asList("ASC")));
                final var _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
                final var _existingDevice = TableInfo.read(db, "device");
                if (!_infoDevice.equals(_existingDevice)) {
                    yield new ValidationResult(false, "device(com.quanerix.cgmblelib.database.entity."
                        + "PocDevice).\n"
                        + " Expected:\n" + _infoDevice + "\n"
                        + " Found:\n" + _existingDevice);
                }
                // glucose key positions: deviceUUID 1, glucoseId 2. userId is 0 and may be null.
                final var _columnsGlucose = new HashMap<String, ColumnInfo>(26);
                _columnsGlucose.put("userId", new ColumnInfo(0, 1, "userId", "TEXT", null, false));
                _columnsGlucose.put("deviceUUID", new ColumnInfo(1, 1, "deviceUUID", "TEXT", null, true));
                _columnsGlucose.put("glucoseId", new ColumnInfo(2, 1, "glucoseId", "INTEGER", null, true));
                _columnsGlucose.put("glucoseTime", new ColumnInfo(0, 1, "glucoseTime", "INTEGER", null, false));
                _columnsGlucose.put("Iw", new ColumnInfo(0, 1, "Iw", "REAL", null, true));
                _columnsGlucose.put("Ib", new ColumnInfo(0, 1, "Ib", "REAL", null, true));
                _columnsGlucose.put("T", new ColumnInfo(0, 1, "T", "REAL", null, true));
                _columnsGlucose.put("bgMG", new ColumnInfo(0, 1, "bgMG", "INTEGER", null, true));
                _columnsGlucose.put("trend", new ColumnInfo(0, 1, "trend", "INTEGER", null, false));
                _columnsGlucose.put("errorCode", new ColumnInfo(0, 1, "errorCode", "INTEGER", null, false));
                _columnsGlucose.put("warnCode", new ColumnInfo(0, 1, "warnCode", "INTEGER", null, false));
                _columnsGlucose.put("showGlucoseMG", new ColumnInfo(0, 1, "showGlucoseMG", "INTEGER", null, true));
                _columnsGlucose.put("showGlucose", new ColumnInfo(0, 1, "showGlucose", "REAL", null, true));
                _columnsGlucose.put("mCalibrationStatus", new ColumnInfo(0, 1, "mCalibrationStatus", "INTEGER", null, false));
                _columnsGlucose.put("isUploadPOCNetWork", new ColumnInfo(0, 1, "isUploadPOCNetWork", "INTEGER", null, true));
                _columnsGlucose.put("BGCount", new ColumnInfo(0, 1, "BGCount", "INTEGER", null, true));
                _columnsGlucose.put("BGICount", new ColumnInfo(0, 1, "BGICount", "INTEGER", null, true));
                _columnsGlucose.put("hypoglycemiaEarlyWarnMinutes", new ColumnInfo(0, 1, "hypoglycemiaEarlyWarnMinutes", "INTEGER", null, true));
                _columnsGlucose.put("hyperglycemiaEarlyWarnMinutes", new ColumnInfo(0, 1, "hyperglycemiaEarlyWarnMinutes", "INTEGER", null, true));
                _columnsGlucose.put("algorithm", new ColumnInfo(0, 1, "algorithm", "TEXT", null, false));
                // This default must stay the same as the DEFAULT -1 written for this column in the
                // glucose CREATE TABLE.
                _columnsGlucose.put("voltage_WE", new ColumnInfo(0, 1, "voltage_WE", "INTEGER", "-1", true));
                _columnsGlucose.put("voltage_BE", new ColumnInfo(0, 1, "voltage_BE", "INTEGER", "-1", true));
                _columnsGlucose.put("voltage_RE", new ColumnInfo(0, 1, "voltage_RE", "INTEGER", "-1", true));
                _columnsGlucose.put("voltage_CE", new ColumnInfo(0, 1, "voltage_CE", "INTEGER", "-1", true));
                _columnsGlucose.put("voltage_B", new ColumnInfo(0, 1, "voltage_B", "INTEGER", "-1", true));
                _columnsGlucose.put("isVoltageCover", new ColumnInfo(0, 1, "isVoltageCover", "INTEGER", null, true));
                final var _foreignKeysGlucose = new HashSet<ForeignKey>(1);
                // This entry must mirror the REFERENCES clause for glucose: parent table, both
                // actions, and the child and parent column lists.
                _foreignKeysGlucose.add(new ForeignKey("device", "NO ACTION", "NO ACTION", Arrays.asList("deviceUUID"), Arrays.asList("deviceUUID")));
                final var _indicesGlucose = new HashSet<Index>(1);
                _indicesGlucose.add(new Index("index_glucose_deviceUUID", false, Arrays.asList("deviceUUID"), Arrays.asList("ASC")));
                final var _infoGlucose = new TableInfo("glucose", _columnsGlucose, _foreignKeysGlucose, _indicesGlucose);
                final var _existingGlucose = TableInfo.read(db, "glucose");
                if (!_infoGlucose.equals(_existingGlucose)) {
                    yield new ValidationResult(false, "glucose(com.quanerix.cgmblelib.database.entity."
                        + "PocGlucose).\n"
                        + " Expected:\n" + _infoGlucose + "\n"
                        + " Found:\n" + _existingGlucose);
                }
                // setting is keyed by userId alone, so there is one settings row per user.
                final var _columnsSetting = new HashMap<String, ColumnInfo>(22);
                _columnsSetting.put("userId", new ColumnInfo(1, 1, "userId", "TEXT", null, true));
                _columnsSetting.put("gluLimitLowSwitch", new ColumnInfo(0, 1, "gluLimitLowSwitch", "INTEGER", null, true));
                _columnsSetting.put("gluLimitHighSwitch", new ColumnInfo(0, 1, "gluLimitHighSwitch", "INTEGER", null, true));
                _columnsSetting.put("limit_hypoglycemia_mg", new ColumnInfo(0, 1, "limit_hypoglycemia_mg", "INTEGER", null, true));
                _columnsSetting.put("limit_hyperglycemia_mg", new ColumnInfo(0, 1, "limit_hyperglycemia_mg", "INTEGER", null, true));
                _columnsSetting.put("limit_hypoglycemia_mm", new ColumnInfo(0, 1, "limit_hypoglycemia_mm", "REAL", null, true));
                _columnsSetting.put("limit_hyperglycemia_mm", new ColumnInfo(0, 1, "limit_hyperglycemia_mm", "REAL", null, true));
                _columnsSetting.put("alarmType", new ColumnInfo(0, 1, "alarmType", "INTEGER", null, false));
                _columnsSetting.put("limit_low_interval", new ColumnInfo(0, 1, "limit_low_interval", "INTEGER", null, true));
                _columnsSetting.put("limit_high_interval", new ColumnInfo(0, 1, "limit_high_interval", "INTEGER", null, true));
                _columnsSetting.put("limit_very_low_interval", new ColumnInfo(0, 1, "limit_very_low_interval", "INTEGER", null, true));
                _columnsSetting.put("bleDisconnect", new ColumnInfo(0, 1, "bleDisconnect", "INTEGER", null, true));
                _columnsSetting.put("bleDisconnectStartDuration", new ColumnInfo(0, 1, "bleDisconnectStartDuration", "INTEGER", null, true));
                _columnsSetting.put("bleDisconnectInterval", new ColumnInfo(0, 1, "bleDisconnectInterval", "INTEGER", null, true));
                _columnsSetting.put("dndSwitch", new ColumnInfo(0, 1, "dndSwitch", "INTEGER", null, true));
                _columnsSetting.put("riseRapidSwitch", new ColumnInfo(0, 1, "riseRapidSwitch", "INTEGER", null, true));
                _columnsSetting.put("dropRapidSwitch", new ColumnInfo(0, 1, "dropRapidSwitch", "INTEGER", null, true));
                _columnsSetting.put("forecastLowSwitch", new ColumnInfo(0, 1, "forecastLowSwitch", "INTEGER", null, true));
                _columnsSetting.put("forecastHighSwitch", new ColumnInfo(0, 1, "forecastHighSwitch", "INTEGER", null, true));
                _columnsSetting.put("unit", new ColumnInfo(0, 1, "unit", "INTEGER", null, false));
                _columnsSetting.put("changeDate", new ColumnInfo(0, 1, "changeDate", "INTEGER", null, false));
                _columnsSetting.put("dataUploadSwitch", new ColumnInfo(0, 1, "dataUploadSwitch", "INTEGER", null, true));
                final var _foreignKeysSetting = new HashSet<ForeignKey>(0);
                final var _indicesSetting = new HashSet<Index>(0);
                final var _infoSetting = new TableInfo("setting", _columnsSetting, _foreignKeysSetting, _indicesSetting);
                final var _existingSetting = TableInfo.read(db, "setting");
                if (!_infoSetting.equals(_existingSetting)) {
                    yield new ValidationResult(false, "setting(com.quanerix.cgmblelib.database.entity."
                        + "PocSetting).\n"
                        + " Expected:\n" + _infoSetting + "\n"
                        + " Found:\n" + _existingSetting);
                }
                // user key positions: userId 1, email 2.
                final var _columnsUser = new HashMap<String, ColumnInfo>(23);
                _columnsUser.put("userId", new ColumnInfo(1, 1, "userId", "TEXT", null, true));
                _columnsUser.put("email", new ColumnInfo(2, 1, "email", "TEXT", null, true));
                _columnsUser.put("headPicture", new ColumnInfo(0, 1, "headPicture", "TEXT", null, false));
                _columnsUser.put("password", new ColumnInfo(0, 1, "password", "TEXT", null, false));
                _columnsUser.put("diabetes", new ColumnInfo(0, 1, "diabetes", "INTEGER", null, false));
                _columnsUser.put("nameNick", new ColumnInfo(0, 1, "nameNick", "TEXT", null, false));
                _columnsUser.put("name", new ColumnInfo(0, 1, "name", "TEXT", null, false));
                _columnsUser.put("gender", new ColumnInfo(0, 1, "gender", "INTEGER", null, false));
                _columnsUser.put("birthday", new ColumnInfo(0, 1, "birthday", "INTEGER", null, false));
                _columnsUser.put("height", new ColumnInfo(0, 1, "height", "INTEGER", null, true));
                _columnsUser.put("weight", new ColumnInfo(0, 1, "weight", "INTEGER", null, true));
                _columnsUser.put("countryAddress", new ColumnInfo(0, 1, "countryAddress", "TEXT", null, false));
                _columnsUser.put("signInTime", new ColumnInfo(0, 1, "signInTime", "INTEGER", null, false));
                _columnsUser.put("signOutTime", new ColumnInfo(0, 1, "signOutTime", "INTEGER", null, false));
                _columnsUser.put("isSignIn", new ColumnInfo(0, 1, "isSignIn", "INTEGER", null, true));
                _columnsUser.put("signToken", new ColumnInfo(0, 1, "signToken", "TEXT", null, false));
                _columnsUser.put("tokenChangeTime", new ColumnInfo(0, 1, "tokenChangeTime", "INTEGER", null, false));
                _columnsUser.put("tokenExpireTime", new ColumnInfo(0, 1, "tokenExpireTime", "INTEGER", null, false));
                _columnsUser.put("refreshToken", new ColumnInfo(0, 1, "refreshToken", "TEXT", null, false));
                _columnsUser.put("refreshExpiresAt", new ColumnInfo(0, 1, "refreshExpiresAt", "INTEGER", null, false));
                _columnsUser.put("changeDate", new ColumnInfo(0, 1, "changeDate", "INTEGER", null, false));
                _columnsUser.put("agreedTime", new ColumnInfo(0, 1, "agreedTime", "INTEGER", null, true));
                _columnsUser.put("agreedEventTime", new ColumnInfo(0, 1, "agreedEventTime", "INTEGER", null, true));
                final var _foreignKeysUser = new HashSet<ForeignKey>(0);
                final var _indicesUser = new HashSet<Index>(1);
                _indicesUser.add(new Index("index_user_userId", true, Arrays.asList("userId"), Arrays.asList("ASC")));
                final var _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
                final var _existingUser = TableInfo.read(db, "user");
                if (!_infoUser.equals(_existingUser)) {
                    yield new ValidationResult(false, "user(com.quanerix.cgmblelib.database.entity."
                        + "PocUser).\n"
                        + " Expected:\n" + _infoUser + "\n"
                        + " Found:\n" + _existingUser);
                }
                // eventDateCreate is the only key column.
                final var _columnsEvent = new HashMap<String, ColumnInfo>(15);
                _columnsEvent.put("eventDateCreate", new ColumnInfo(1, 1, "eventDateCreate", "INTEGER", null, true));
                _columnsEvent.put("timeInMillis", new ColumnInfo(0, 1, "timeInMillis", "INTEGER", null, true));
                _columnsEvent.put("deviceUUID", new ColumnInfo(0, 1, "deviceUUID", "TEXT", null, false));
                _columnsEvent.put("userId", new ColumnInfo(0, 1, "userId", "TEXT", null, false));
                _columnsEvent.put("glucoseId", new ColumnInfo(0, 1, "glucoseId", "INTEGER", null, true));
                _columnsEvent.put("eventId", new ColumnInfo(0, 1, "eventId", "INTEGER", null, false));
                _columnsEvent.put("type", new ColumnInfo(0, 1, "type", "INTEGER", null, true));
                _columnsEvent.put("typeName", new ColumnInfo(0, 1, "typeName", "TEXT", null, false));
                _columnsEvent.put("typeDose", new ColumnInfo(0, 1, "typeDose", "INTEGER", null, true));
                _columnsEvent.put("intakeUnit", new ColumnInfo(0, 1, "intakeUnit", "INTEGER", null, true));
                _columnsEvent.put("sportDuration", new ColumnInfo(0, 1, "sportDuration", "INTEGER", null, true));
                _columnsEvent.put("calibrationType", new ColumnInfo(0, 1, "calibrationType", "INTEGER", null, true));
                _columnsEvent.put("notes", new ColumnInfo(0, 1, "notes", "TEXT", null, false));
                _columnsEvent.put("uploadType", new ColumnInfo(0, 1, "uploadType", "INTEGER", null, true));
                _columnsEvent.put("isUpload", new ColumnInfo(0, 1, "isUpload", "INTEGER", null, true));
                final var _foreignKeysEvent = new HashSet<ForeignKey>(1);
                // Mirrors the event REFERENCES clause. The key column may be null, as in the DDL.
                _foreignKeysEvent.add(new ForeignKey("device", "NO ACTION", "NO ACTION", Arrays.asList("deviceUUID"), Arrays.asList("deviceUUID")));
                final var _indicesEvent = new HashSet<Index>(1);
                _indicesEvent.add(new Index("index_event_deviceUUID", false, Arrays.asList("deviceUUID"), Arrays.asList("ASC")));
                final var _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
                final var _existingEvent = TableInfo.read(db, "event");
                if (!_infoEvent.equals(_existingEvent)) {
                    yield new ValidationResult(false, "event(com.quanerix.cgmblelib.database.entity."
                        + "PocEvent).\n"
                        + " Expected:\n" + _infoEvent + "\n"
                        + " Found:\n" + _existingEvent);
                }
                // Reached only when device, glucose, setting, user and event all match.
                yield new ValidationResult(true, null);
            }
        };
    }

    /**
     * The seven WorkManager tables are checked in the order they are created, and the method
     * returns at the first mismatch. It is reached only for variant 0.
     */
    private ValidationResult validateSchema(@NonNull final SupportDatabase db) {
        final var _columnsDependency = new HashMap<String, ColumnInfo>(2);
        _columnsDependency.put("work_spec_id", new ColumnInfo(1, 1, "work_spec_id", "TEXT", null, true));
        _columnsDependency.put("prerequisite_id", new ColumnInfo(2, 1, "prerequisite_id", "TEXT", null, true));
        final var _foreignKeysDependency = new HashSet<ForeignKey>(2);
        // Both keys are needed, one per Dependency column, matching the two REFERENCES clauses in
        // createAllTables.
        _foreignKeysDependency.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        _foreignKeysDependency.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
        final var _indicesDependency = new HashSet<Index>(2);
        _indicesDependency.add(new Index("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id"), null));
        _indicesDependency.add(new Index("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id"), null));
        final var _infoDependency = new TableInfo("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency);
        final var _existingDependency = TableInfo.read(db, "Dependency");
        if (!_infoDependency.equals(_existingDependency)) {
            return new ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n"
                + " Expected:\n" + _infoDependency + "\n"
                + " Found:\n" + _existingDependency);
        }
        // The 25 entries must match the WorkSpec CREATE TABLE column for column. The three
        // nullable ones are the only entries with false as the last argument.
        final var _columnsWorkSpec = new HashMap<String, ColumnInfo>(25);
        _columnsWorkSpec.put("id", new ColumnInfo(1, 1, "id", "TEXT", null, true));
        _columnsWorkSpec.put("state", new ColumnInfo(0, 1, "state", "INTEGER", null, true));
        _columnsWorkSpec.put("worker_class_name", new ColumnInfo(0, 1, "worker_class_name", "TEXT", null, true));
        _columnsWorkSpec.put("input_merger_class_name", new ColumnInfo(0, 1, "input_merger_class_name", "TEXT", null, false));
        _columnsWorkSpec.put("input", new ColumnInfo(0, 1, "input", "BLOB", null, true));
        _columnsWorkSpec.put("output", new ColumnInfo(0, 1, "output", "BLOB", null, true));
        _columnsWorkSpec.put("initial_delay", new ColumnInfo(0, 1, "initial_delay", "INTEGER", null, true));
        _columnsWorkSpec.put("interval_duration", new ColumnInfo(0, 1, "interval_duration", "INTEGER", null, true));
        _columnsWorkSpec.put("flex_duration", new ColumnInfo(0, 1, "flex_duration", "INTEGER", null, true));
        _columnsWorkSpec.put("run_attempt_count", new ColumnInfo(0, 1, "run_attempt_count", "INTEGER", null, true));
        _columnsWorkSpec.put("backoff_policy", new ColumnInfo(0, 1, "backoff_policy", "INTEGER", null, true));
        _columnsWorkSpec.put("backoff_delay_duration", new ColumnInfo(0, 1, "backoff_delay_duration", "INTEGER", null, true));
        _columnsWorkSpec.put("period_start_time", new ColumnInfo(0, 1, "period_start_time", "INTEGER", null, true));
        _columnsWorkSpec.put("minimum_retention_duration", new ColumnInfo(0, 1, "minimum_retention_duration", "INTEGER", null, true));
        _columnsWorkSpec.put("schedule_requested_at", new ColumnInfo(0, 1, "schedule_requested_at", "INTEGER", null, true));
        _columnsWorkSpec.put("run_in_foreground", new ColumnInfo(0, 1, "run_in_foreground", "INTEGER", null, true));
        _columnsWorkSpec.put("out_of_quota_policy", new ColumnInfo(0, 1, "out_of_quota_policy", "INTEGER", null, true));
        _columnsWorkSpec.put("required_network_type", new ColumnInfo(0, 1, "required_network_type", "INTEGER", null, false));
        _columnsWorkSpec.put("requires_charging", new ColumnInfo(0, 1, "requires_charging", "INTEGER", null, true));
        _columnsWorkSpec.put("requires_device_idle", new ColumnInfo(0, 1, "requires_device_idle", "INTEGER", null, true));
        _columnsWorkSpec.put("requires_battery_not_low", new ColumnInfo(0, 1, "requires_battery_not_low", "INTEGER", null, true));
        _columnsWorkSpec.put("requires_storage_not_low", new ColumnInfo(0, 1, "requires_storage_not_low", "INTEGER", null, true));
        _columnsWorkSpec.put("trigger_content_update_delay", new ColumnInfo(0, 1, "trigger_content_update_delay", "INTEGER", null, true));
        _columnsWorkSpec.put("trigger_max_content_delay", new ColumnInfo(0, 1, "trigger_max_content_delay", "INTEGER", null, true));
        _columnsWorkSpec.put("content_uri_triggers", new ColumnInfo(0, 1, "content_uri_triggers", "BLOB", null, false));
        final var _foreignKeysWorkSpec = new HashSet<ForeignKey>(0);
        final var _indicesWorkSpec = new HashSet<Index>(2);
        _indicesWorkSpec.add(new Index("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at"), null));
        _indicesWorkSpec.add(new Index("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time"), null));
        final var _infoWorkSpec = new TableInfo("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec);
        final var _existingWorkSpec = TableInfo.read(db, "WorkSpec");
        if (!_infoWorkSpec.equals(_existingWorkSpec)) {
            return new ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n"
                + " Expected:\n" + _infoWorkSpec + "\n"
                + " Found:\n" + _existingWorkSpec);
        }
        final var _columnsWorkTag = new HashMap<String, ColumnInfo>(2);
        _columnsWorkTag.put("tag", new ColumnInfo(1, 1, "tag", "TEXT", null, true));
        _columnsWorkTag.put("work_spec_id", new ColumnInfo(2, 1, "work_spec_id", "TEXT", null, true));
        final var _foreignKeysWorkTag = new HashSet<ForeignKey>(1);
        _foreignKeysWorkTag.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        final var _indicesWorkTag = new HashSet<Index>(1);
        _indicesWorkTag.add(new Index("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id"), null));
        final var _infoWorkTag = new TableInfo("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag);
        final var _existingWorkTag = TableInfo.read(db, "WorkTag");
        if (!_infoWorkTag.equals(_existingWorkTag)) {
            return new ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n"
                + " Expected:\n" + _infoWorkTag + "\n"
                + " Found:\n" + _existingWorkTag);
        }
        final var _columnsSystemIdInfo = new HashMap<String, ColumnInfo>(2);
        _columnsSystemIdInfo.put("work_spec_id", new ColumnInfo(1, 1, "work_spec_id", "TEXT", null, true));
        _columnsSystemIdInfo.put("system_id", new ColumnInfo(0, 1, "system_id", "INTEGER", null, true));
        final var _foreignKeysSystemIdInfo = new HashSet<ForeignKey>(1);
        _foreignKeysSystemIdInfo.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        final var _indicesSystemIdInfo = new HashSet<Index>(0);
        final var _infoSystemIdInfo = new TableInfo("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo);
        final var _existingSystemIdInfo = TableInfo.read(db, "SystemIdInfo");
        if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
            return new ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n"
                + " Expected:\n" + _infoSystemIdInfo + "\n"
                + " Found:\n" + _existingSystemIdInfo);
        }
        final var _columnsWorkName = new HashMap<String, ColumnInfo>(2);
        _columnsWorkName.put("name", new ColumnInfo(1, 1, "name", "TEXT", null, true));
        _columnsWorkName.put("work_spec_id", new ColumnInfo(2, 1, "work_spec_id", "TEXT", null, true));
        final var _foreignKeysWorkName = new HashSet<ForeignKey>(1);
        _foreignKeysWorkName.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        final var _indicesWorkName = new HashSet<Index>(1);
        _indicesWorkName.add(new Index("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id"), null));
        final var _infoWorkName = new TableInfo("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName);
        final var _existingWorkName = TableInfo.read(db, "WorkName");
        if (!_infoWorkName.equals(_existingWorkName)) {
            return new ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n"
                + " Expected:\n" + _infoWorkName + "\n"
                + " Found:\n" + _existingWorkName);
        }
        final var _columnsWorkProgress = new HashMap<String, ColumnInfo>(2);
        _columnsWorkProgress.put("work_spec_id", new ColumnInfo(1, 1, "work_spec_id", "TEXT", null, true));
        _columnsWorkProgress.put("progress", new ColumnInfo(0, 1, "progress", "BLOB", null, true));
        final var _foreignKeysWorkProgress = new HashSet<ForeignKey>(1);
        _foreignKeysWorkProgress.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
        final var _indicesWorkProgress = new HashSet<Index>(0);
        final var _infoWorkProgress = new TableInfo("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress);
        final var _existingWorkProgress = TableInfo.read(db, "WorkProgress");
        if (!_infoWorkProgress.equals(_existingWorkProgress)) {
            return new ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n"
                + " Expected:\n" + _infoWorkProgress + "\n"
                + " Found:\n" + _existingWorkProgress);
        }
        final var _columnsPreference = new HashMap<String, ColumnInfo>(2);
        _columnsPreference.put("key", new ColumnInfo(1, 1, "key", "TEXT", null, true));
        _columnsPreference.put("long_value", new ColumnInfo(0, 1, "long_value", "INTEGER", null, false));
        final var _foreignKeysPreference = new HashSet<ForeignKey>(0);
        final var _indicesPreference = new HashSet<Index>(0);
        final var _infoPreference = new TableInfo("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference);
        final var _existingPreference = TableInfo.read(db, "Preference");
        if (!_infoPreference.equals(_existingPreference)) {
            return new ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n"
                + " Expected:\n" + _infoPreference + "\n"
                + " Found:\n" + _existingPreference);
        }
        // Reached only when all seven WorkManager tables match.
        return new ValidationResult(true, null);
    }
}
