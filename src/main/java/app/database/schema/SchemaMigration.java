/*
 * Upgrades an existing SQLite schema through Room's Migration hook. Each instance passes its start
 * and end versions to the base class and keeps a variant number. migrate runs the fixed block of
 * SQL chosen by that variant. Variants 0 to 6 change task-scheduling tables, while variants 7 to
 * 10 and the default block rebuild or extend the event, device, glucose, user and setting tables.
 * Rebuilds follow one pattern: create a *_new table, copy rows with conversions, drop the old
 * table, then rename. Each block expects the tables and columns it reads to already exist in the
 * shape it names, and the Java code does no checking of its own.
 */
package app.database.schema;

import android.database.Cursor;
import android.util.Log;

import app.core.AppLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 数据库版本升级迁移策略
 */
public final class SchemaMigration extends Migration {

    /**
     * Selects which block migrate runs, and it is final, so the choice is fixed for the life of
     * the instance. Values 0 to 10 each have their own block, and every other value, negatives
     * included, falls to the default block.
     */
    public final int variant;

    /**
     * 迁移类构造方法
     *
     * @param variant      迁移编号，决定执行哪一组迁移语句
     * @param startVersion 迁移开始的数据库版本（源版本）
     * @param endVersion   迁移结束的数据库版本（目标版本）
     */
    public SchemaMigration(int startVersion, int endVersion, int variant) {
        // Hands the version pair to the Room base class, which uses it to decide when this
        // migration applies. Note that the argument order here is start, end, variant.
        super(startVersion, endVersion);
        // 构造对象时传入的变体参数
        this.variant = variant;
    }

    /**
     * Room calls this with the open database during an upgrade. An exception thrown by any execSQL
     * call propagates out of this method and leaves the remaining statements of the block unrun.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // Only variant decides what runs, because startVersion and endVersion are never read here.
        // The caller must therefore pair each variant with the version range it belongs to.
        switch (variant) {
            // Copies each alarm_id into the new SystemIdInfo table as system_id before alarmInfo
            // is dropped; reversing that order would lose the ids. The final INSERT OR IGNORE adds
            // one tag per work spec, equal to its worker_class_name. Any row that would hit a
            // constraint conflict on worktag is skipped instead of failing the whole statement.
            case 0:
                // The foreign key cascades updates and deletes from WorkSpec ids, so each
                // SystemIdInfo row follows its work spec.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, " + "`system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), " + "FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) " + "ON UPDATE CASCADE ON DELETE CASCADE )");
                // Copy data from alarmInfo table to SystemIdInfo table
                db.execSQL("INSERT INTO SystemIdInfo(work_spec_id, system_id) " + "SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo");
                // Drop the old table
                db.execSQL("DROP TABLE IF EXISTS alarmInfo");
                // Insert Worker tags into the worktag table
                db.execSQL("INSERT OR IGNORE INTO worktag(tag, work_spec_id) " + "SELECT worker_class_name AS tag, id AS work_spec_id " + "FROM workspec");
                break;
            case 1:
                // Touches only rows whose state is none of 2, 3 or 5, whose schedule_requested_at
                // is -1 and whose interval_duration is non-zero. For example, a row with state 0,
                // value -1 and interval 900000 becomes 0, while the same row with interval 0 stays
                // at -1.
                db.execSQL("UPDATE workspec " + "SET schedule_requested_at=0 " + "WHERE state NOT IN (2, 3, 5) AND schedule_requested_at=-1 " + "AND interval_duration<>0");
                break;
            case 2:
                // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given,
                // so every existing row receives -1 in both new columns.
                db.execSQL("ALTER TABLE workspec " + "ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1");
                db.execSQL("ALTER TABLE workspec " + "ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1");
                break;
            case 3:
                // Creates an empty table holding one progress blob per work spec; no rows are
                // copied. Each row is removed or re-keyed along with its WorkSpec through the
                // cascade.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, " + "`progress` BLOB NOT NULL, " + "PRIMARY KEY(`work_spec_id`), " + "FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) " + "ON UPDATE CASCADE ON DELETE CASCADE )");
                break;
            case 4:
                // IF NOT EXISTS makes this statement a no-op when the index is already present, so
                // running it twice does not fail.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` " + "ON `workspec` (`period_start_time`)");
                break;
            case 5:
                // Existing rows get 0 in run_in_foreground through the NOT NULL default.
                db.execSQL("ALTER TABLE workspec " + "ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0");
                break;
            case 6:
                // Existing rows get 0 in out_of_quota_policy through the NOT NULL default.
                db.execSQL("ALTER TABLE workspec " + "ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
                break;
            case 7:
                // Logs at error level only to mark the start of this block; nothing has failed at
                // this point.
                AppLogger.error("升级数据库 MIGRATION_9_10");
                // Plain DROP TABLE without IF EXISTS throws when info is absent, which stops the
                // block before any other change is made.
                db.execSQL("DROP TABLE info");
                // Fills event.deviceUUID from the matching device row before the event rebuild,
                // because the copy below carries deviceUUID over but not deviceId. Rows with a
                // NULL deviceId keep their current deviceUUID. A deviceId with no matching device
                // sets deviceUUID to NULL.
                db.execSQL("UPDATE event SET deviceUUID = (" + "    SELECT deviceUUID FROM device WHERE device.id = event.deviceId)" + " WHERE deviceId IS NOT NULL");
                // eventDateCreate becomes the new primary key, so the copy below must give every
                // row a distinct value.
                db.execSQL("CREATE TABLE IF NOT EXISTS events (" + "eventDateCreate INTEGER NOT NULL PRIMARY KEY, " + "timeInMillis INTEGER NOT NULL, " + "deviceUUID TEXT, " + "userId TEXT, " + "eventId INTEGER DEFAULT 0, " + "glucoseId INTEGER NOT NULL, " + "type INTEGER NOT NULL, " + "typeName TEXT, " + "typeDose INTEGER NOT NULL, " + "sportDuration INTEGER NOT NULL, " + "notes TEXT, " + "calibrationType INTEGER NOT NULL, " + "uploadType INTEGER NOT NULL, " + "isUpload INTEGER NOT NULL" + ")");
                // Derives each key as the current Unix time in seconds times 1000 plus the old id.
                // With 100 seconds, ids 1 and 2 give keys 100001 and 100002. The new userId is
                // NULL, and calibrationType, uploadType and isUpload start at 0 for every copied
                // row.
                db.execSQL("INSERT INTO events (eventDateCreate, timeInMillis, deviceUUID, userId, eventId, glucoseId, type, typeName, typeDose, sportDuration, notes, calibrationType,uploadType,isUpload) " + "SELECT (strftime('%s','now') * 1000 + id) AS eventDateCreate, timeInMillis, deviceUUID, " + "NULL AS userId, " + // 根据需求设置默认值
                    "eventId, glucoseId, type, typeName, typeDose, sportDuration, notes, " + " 0 AS calibrationType, " + // 设置默认校准类型
                    "0 AS uploadType, " + // 设置默认上传类型
                    "0 AS isUpload " + // 设置默认上传标志
                    "FROM event ");
                // Drops the old table only after the copy, then renames the new table so the new
                // layout takes the original name.
                db.execSQL("DROP TABLE event");
                db.execSQL("ALTER TABLE events RENAME TO event");
                // The new device key is the pair userId and deviceUUID, both NOT NULL. A source
                // row with a NULL userId stays NULL after CAST, which makes the copy fail.
                db.execSQL("CREATE TABLE IF NOT EXISTS device_new (" + "userId TEXT NOT NULL, " + "deviceUUID TEXT NOT NULL, " + "name TEXT, " + "address TEXT, " + "bindDate INTEGER, " + "unBindDate INTEGER, " + "initEndDate INTEGER, " + "connectDate INTEGER, " + "disConnectDate INTEGER, " + "unBind INTEGER, " + "sureClose INTEGER NOT NULL DEFAULT 0, " + "initCount INTEGER NOT NULL DEFAULT 0, " + "endCount INTEGER NOT NULL DEFAULT 0, " + "sensorUpload INTEGER NOT NULL DEFAULT 0, " + "sensorEndUpload INTEGER NOT NULL DEFAULT 0, " + "PSNInfo TEXT, " + "sensorInfo TEXT, " + "sensorK REAL NOT NULL DEFAULT 0, " + "sensorR REAL NOT NULL DEFAULT 0, " + "sensorOriginal TEXT, " + "lastGlucoseId INTEGER NOT NULL DEFAULT 0, " + "PRIMARY KEY(userId, deviceUUID)" + ")");
                // The unique index is created before the copy. Two source rows that end up with
                // the same deviceUUID, even for different users, therefore make the INSERT fail
                // instead of keeping both.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_device_deviceUUID " + "ON device_new(deviceUUID)");
                // Keeps a stored deviceUUID, otherwise builds one from name and bindDate, so a row
                // with name A and bindDate 5 gets A_5. Rows that lack a deviceUUID and either of
                // those two values are left out by the WHERE clause and are lost when device is
                // dropped. PSNInfo and sensorOriginal are not copied and end up NULL, and
                // lastGlucoseId takes its default of 0.
                db.execSQL("INSERT INTO device_new (deviceUUID, userId, name, address, bindDate, unBindDate, initEndDate, connectDate, disConnectDate, unBind, sureClose, initCount, endCount, sensorUpload, sensorEndUpload, sensorK, sensorR, sensorInfo) " + "SELECT CASE " + "WHEN deviceUUID IS NOT NULL THEN deviceUUID " + // 优先使用已存在的 deviceUUID
                    "ELSE name || '_' || bindDate " + // 否则用 name 和 bindDate 拼出唯一标识符
                    "END AS deviceUUID, " + "CAST(userId AS TEXT), " + // 将旧 userId 转为 TEXT
                    "name, address, bindDate, unBindDate, initEndDate, connectDate, disConnectDate, unBind, sureClose, initCount, endCount, sensorUpload, sensorEndUpload, sensorK, sensorR, sensorInfo " + "FROM device WHERE deviceUUID IS NOT NULL OR (deviceUUID IS NULL AND name IS NOT NULL AND bindDate IS NOT NULL)");
                db.execSQL("DROP TABLE device");
                db.execSQL("ALTER TABLE device_new RENAME TO device");
                // The glucose key becomes deviceUUID plus glucoseId, with deviceUUID referring to
                // device. Device is rebuilt above so that the referenced column and its unique
                // index exist before this table is filled.
                db.execSQL("CREATE TABLE IF NOT EXISTS glucose_new (" + "userId TEXT, " + "deviceUUID TEXT NOT NULL, " + "glucoseId INTEGER NOT NULL, " + "glucoseTime INTEGER, " + "Iw REAL NOT NULL, " + "Ib REAL NOT NULL, " + "T REAL NOT NULL, " + "bgMG INTEGER NOT NULL, " + "trend INTEGER, " + "errorCode INTEGER, " + "warnCode INTEGER, " + "showGlucoseMG INTEGER NOT NULL, " + "showGlucose REAL NOT NULL, " + "mCalibrationStatus INTEGER, " + "isUploadPOCNetWork INTEGER NOT NULL, " + "BGCount INTEGER NOT NULL, " + "BGICount INTEGER NOT NULL, " + "hypoglycemiaEarlyWarnMinutes INTEGER NOT NULL, " + "hyperglycemiaEarlyWarnMinutes INTEGER NOT NULL, " + "voltage_WE INTEGER NOT NULL DEFAULT -1, " + "voltage_BE INTEGER NOT NULL DEFAULT -1, " + "voltage_RE INTEGER NOT NULL DEFAULT -1, " + "voltage_CE INTEGER NOT NULL DEFAULT -1, " + "voltage_B INTEGER NOT NULL DEFAULT -1, " + "algorithm TEXT, " + "isVoltageCover INTEGER NOT NULL DEFAULT 0, " + "PRIMARY KEY (deviceUUID, glucoseId), " + "FOREIGN KEY (deviceUUID) REFERENCES device(deviceUUID) ON DELETE NO ACTION ON UPDATE NO ACTION" + ")");
                // The old timeInMillis becomes glucoseTime. userId and algorithm are left NULL,
                // the five voltage columns take their default of -1, and isVoltageCover takes its
                // default of 0.
                db.execSQL("INSERT INTO glucose_new (deviceUUID, glucoseId, glucoseTime, Iw, Ib, T, bgMG, trend, errorCode, warnCode, showGlucoseMG, showGlucose, mCalibrationStatus, isUploadPOCNetWork, BGCount, BGICount, hypoglycemiaEarlyWarnMinutes, hyperglycemiaEarlyWarnMinutes) " + "SELECT deviceUUID, glucoseId, " + "timeInMillis, " + // 使用旧的 timeInMillis 填充 glucoseTime
                    "Iw, Ib, T, bgMG, trend, errorCode, warnCode, showGlucoseMG, showGlucose, mCalibrationStatus, isUploadPOCNetWork, BGCount, BGICount, hypoglycemiaEarlyWarnMinutes, hyperglycemiaEarlyWarnMinutes " + "FROM glucose");
                db.execSQL("DROP TABLE glucose");
                db.execSQL("ALTER TABLE glucose_new RENAME TO glucose");
                // Any index on the old glucose table went with it when it was dropped, so this one
                // is built on the renamed table.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_glucose_deviceUUID " + "ON glucose(deviceUUID)");
                // Normalises birthday strings in place on the old user table before the copy,
                // because the copy casts birthday to INTEGER. Without this step a date string
                // would keep only its leading digits.
                Cursor cursor = db.query("SELECT userId, birthday FROM user");
                // 定义日期格式
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // Each row is handled on its own. NULL and all-digit values are left unchanged
                // because they need no conversion.
                while (cursor.moveToNext()) {
                    String userId = cursor.getString(cursor.getColumnIndexOrThrow("userId"));
                    String birthday = cursor.getString(cursor.getColumnIndexOrThrow("birthday"));
                    // 判断 birthday 是否已经是时间戳格式
                    if (birthday != null && !birthday.matches("\\d+")) {
                        // An empty string is replaced by the text 0, which the later cast turns
                        // into the integer 0.
                        if (birthday.isEmpty()) {
                            // 如果原来的 birthday 为空字符串，设置为默认值 0
                            db.execSQL("UPDATE user SET birthday = ? WHERE userId = ?", new Object[]{String.valueOf(0L), userId});
                        } else {
                            // The yyyy-MM-dd pattern is read with the default locale and time
                            // zone, so the stored value is the millisecond time of local midnight
                            // on that day. The formatter is lenient by default, so out-of-range
                            // fields roll over instead of failing.
                            try {
                                // 尝试将 birthday 解析为日期并转换为时间戳
                                Date date = sdf.parse(birthday);
                                // On a parse failure the row keeps its original string. The cast
                                // during the copy then yields that string's leading digits, or 0
                                // when it starts with none.
                                if (date != null) {
                                    db.execSQL("UPDATE user SET birthday = ? WHERE userId = ?", new Object[]{String.valueOf(date.getTime()), userId});
                                }
                            } catch (ParseException e) {
                                // 当解析日期失败时，记录日志并跳过更新该行
                                Log.e("Migration", "日期解析失败：" + birthday, e);
                            }
                        }
                    }
                }
                // The cursor is closed only after the loop, since the UPDATE statements above run
                // while it is still open over the same user table.
                cursor.close();
                // 更新表结构并填充数据
                db.execSQL("CREATE TABLE IF NOT EXISTS user_new (" + "userId TEXT NOT NULL, " + "email TEXT NOT NULL, " + "headPicture TEXT, " + "password TEXT, " + "diabetes INTEGER, " + "nameNick TEXT, " + "name TEXT, " + "gender INTEGER, " + "birthday INTEGER, " + "height INTEGER NOT NULL, " + "weight INTEGER NOT NULL, " + "countryAddress TEXT, " + "signInTime INTEGER, " + "signOutTime INTEGER, " + "isSignIn INTEGER NOT NULL, " + "signToken TEXT, " + "tokenChangeTime INTEGER, " + "tokenExpireTime INTEGER, " + "refreshToken TEXT, " + "refreshExpiresAt INTEGER, " + "changeDate INTEGER, " + "PRIMARY KEY(userId, email)" + ");");
                // The unique index on userId alone is stricter than the composite primary key. Two
                // source rows with the same userId but different emails therefore make the copy
                // fail.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_user_new_userId ON user_new" + " (userId);");
                // The inner query drops rows with a NULL userId and keeps one row per userId and
                // email pair. gender 0 maps to 1, 1 maps to 2, and any other value, NULL included,
                // maps to 3. The old address fills countryAddress, and the refresh, token-time and
                // changeDate columns start NULL. email, height, weight and isSignIn must be
                // non-null in every kept row, or the insert fails.
                db.execSQL("INSERT INTO user_new (" + "userId, email, headPicture, password, diabetes, nameNick, name, gender, birthday, " + "height, weight, countryAddress, signInTime, signOutTime, isSignIn, signToken " + ") SELECT " + "CAST(userId AS TEXT), " + "email, " + "headPicture, " + "password, " + "diabetes, " + "nameNick, " + "name, " + "CASE WHEN gender = 0 THEN 1 WHEN gender = 1 THEN 2 ELSE 3 END AS gender, " + "CAST(birthday AS INTEGER), " + "height, " + "weight, " + "address, " + "signInTime, " + "signOutTime, " + "isSignIn, " + "signToken " + "FROM (SELECT * FROM user WHERE userId IS NOT NULL GROUP BY userId, email" + " HAVING MAX(id));");
                db.execSQL("DROP TABLE IF EXISTS user;");
                db.execSQL("ALTER TABLE user_new RENAME TO user;");
                // Keyed by userId, so a second settings row for the same user makes the copy fail.
                // In the copy, each on/off flag becomes 1 only when the old value is exactly 1, so
                // 2 or NULL become 0. unit 0 or 2 becomes 1, and anything else, NULL included,
                // becomes 2. The old alarm, bleDisconnectStartTime, bleDisconnectRemindTime and
                // changeTime columns fill alarmType, the two disconnect durations and changeDate.
                db.execSQL("CREATE TABLE IF NOT EXISTS setting_new (" + "userId TEXT NOT NULL, " + "gluLimitLowSwitch INTEGER NOT NULL, " + "gluLimitHighSwitch INTEGER NOT NULL, " + "limit_hypoglycemia_mg INTEGER NOT NULL, " + "limit_hyperglycemia_mg INTEGER NOT NULL, " + "limit_hypoglycemia_mm REAL NOT NULL, " + "limit_hyperglycemia_mm REAL NOT NULL, " + "alarmType INTEGER NOT NULL, " + "limit_low_interval INTEGER NOT NULL, " + "limit_high_interval INTEGER NOT NULL, " + "limit_very_low_interval INTEGER NOT NULL, " + "bleDisconnect INTEGER NOT NULL, " + "bleDisconnectStartDuration INTEGER NOT NULL, " + "bleDisconnectInterval INTEGER NOT NULL, " + "dndSwitch INTEGER NOT NULL, " + "riseRapidSwitch INTEGER NOT NULL, " + "dropRapidSwitch INTEGER NOT NULL, " + "forecastLowSwitch INTEGER NOT NULL, " + "forecastHighSwitch INTEGER NOT NULL, " + "unit INTEGER NOT NULL, " + "changeDate INTEGER, " + "PRIMARY KEY(userId)" + ");");
                // 将旧表中的数据复制到新表
                db.execSQL("INSERT INTO setting_new (" + "userId, gluLimitLowSwitch, gluLimitHighSwitch, limit_hypoglycemia_mg, limit_hyperglycemia_mg, " + "limit_hypoglycemia_mm, limit_hyperglycemia_mm, alarmType, limit_low_interval, limit_high_interval, " + "limit_very_low_interval, bleDisconnect, bleDisconnectStartDuration, bleDisconnectInterval, " + "dndSwitch, riseRapidSwitch, dropRapidSwitch, forecastLowSwitch, forecastHighSwitch, " + "unit, changeDate) SELECT CAST(userId AS TEXT), " + "CASE WHEN openLowAlert = 1 THEN 1 ELSE 0 END, " + "CASE WHEN openHighAlert = 1 THEN 1 ELSE 0 END, " + "limit_hypoglycemia_mg, limit_hyperglycemia_mg, limit_hypoglycemia_mm, " + "limit_hyperglycemia_mm, alarm, limit_low_interval, limit_high_interval, " + "limit_very_low_interval, CASE WHEN bleDisconnect = 1 THEN 1 ELSE 0 END, " + "bleDisconnectStartTime, bleDisconnectRemindTime, " + "CASE WHEN openDND = 1 THEN 1 ELSE 0 END, " + "CASE WHEN openRiseAlert = 1 THEN 1 ELSE 0 END, " + "CASE WHEN openFallAlert = 1 THEN 1 ELSE 0 END, " + "CASE WHEN openForecastLow = 1 THEN 1 ELSE 0 END, " + "CASE WHEN openForecastHigh = 1 THEN 1 ELSE 0 END, " + "CASE WHEN unit = 0 OR unit = 2 THEN 1 ELSE 2 END, " + "changeTime FROM setting;");
                // 删除旧表并将新表重命名为原表名
                db.execSQL("DROP TABLE IF EXISTS setting;");
                db.execSQL("ALTER TABLE setting_new RENAME TO setting;");
                break;
            case 8:
                AppLogger.error("升级数据库 MIGRATION_11_12");
                // 添加 `ctType` 字段到 `device` 表中
                db.execSQL("ALTER TABLE device ADD COLUMN ctType TEXT");
                // 添加 `agreedTime` 和 `agreedEventTime` 字段到 `user` 表中
                db.execSQL("ALTER TABLE user ADD COLUMN agreedTime INTEGER NOT NULL DEFAULT 0");
                // Both user columns are NOT NULL with a default of 0, so existing users get 0.
                // ALTER TABLE throws if a column of that name already exists, which ends the block
                // here.
                db.execSQL("ALTER TABLE user ADD COLUMN agreedEventTime INTEGER NOT NULL DEFAULT 0");
                // 创建一个新的 `setting` 表并将数据从旧表迁移到新表, userId也未设置为CAST(userId AS TEXT)
                db.execSQL("CREATE TABLE IF NOT EXISTS setting_new (" + "userId TEXT NOT NULL, " + "gluLimitLowSwitch INTEGER NOT NULL, " + "gluLimitHighSwitch INTEGER NOT NULL, " + "limit_hypoglycemia_mg INTEGER NOT NULL, " + "limit_hyperglycemia_mg INTEGER NOT NULL, " + "limit_hypoglycemia_mm REAL NOT NULL, " + "limit_hyperglycemia_mm REAL NOT NULL, " + "alarmType INTEGER, " + "limit_low_interval INTEGER NOT NULL, " + "limit_high_interval INTEGER NOT NULL, " + "limit_very_low_interval INTEGER NOT NULL, " + "bleDisconnect INTEGER NOT NULL, " + "bleDisconnectStartDuration INTEGER NOT NULL, " + "bleDisconnectInterval INTEGER NOT NULL, " + "dndSwitch INTEGER NOT NULL, " + "riseRapidSwitch INTEGER NOT NULL, " + "dropRapidSwitch INTEGER NOT NULL, " + "forecastLowSwitch INTEGER NOT NULL, " + "forecastHighSwitch INTEGER NOT NULL, " + "unit INTEGER, " + "changeDate INTEGER, " + "dataUploadSwitch INTEGER NOT NULL, " + "PRIMARY KEY(userId))");
                // Reads the setting columns under their newer names, so it expects the layout
                // produced by the variant 7 rebuild. IFNULL fills a NULL alarmType or unit with 0
                // and the interval and disconnect columns with 3. dataUploadSwitch starts at 0 for
                // every row, and alarmType and unit become nullable in the new table.
                db.execSQL("INSERT INTO setting_new (" + "userId, gluLimitLowSwitch, gluLimitHighSwitch, limit_hypoglycemia_mg, limit_hyperglycemia_mg, limit_hypoglycemia_mm, limit_hyperglycemia_mm, alarmType, limit_low_interval, limit_high_interval, limit_very_low_interval, bleDisconnect, bleDisconnectStartDuration, bleDisconnectInterval, dndSwitch, riseRapidSwitch, dropRapidSwitch, forecastLowSwitch, forecastHighSwitch, unit, changeDate, dataUploadSwitch" + ") SELECT " + "userId, gluLimitLowSwitch, gluLimitHighSwitch, limit_hypoglycemia_mg, limit_hyperglycemia_mg, limit_hypoglycemia_mm, limit_hyperglycemia_mm, " + "IFNULL(alarmType, 0), " + "IFNULL(limit_low_interval, 3), " + "IFNULL(limit_high_interval, 3), " + "IFNULL(limit_very_low_interval, 3), " + "bleDisconnect, " + "IFNULL(bleDisconnectStartDuration, 3), " + "IFNULL(bleDisconnectInterval, 3), " + "dndSwitch, riseRapidSwitch, dropRapidSwitch, forecastLowSwitch, forecastHighSwitch, " + "IFNULL(unit, 0), " + "changeDate, " + "0 " + "FROM setting");
                // 删除旧的 `setting` 表并重命名新表
                db.execSQL("DROP TABLE setting");
                db.execSQL("ALTER TABLE setting_new RENAME TO setting");
                // 创建一个新的 `event` 表并将数据从旧表迁移到新表, eventId 改为无默认值的 INTEGER
                db.execSQL("CREATE TABLE IF NOT EXISTS events (" + "eventDateCreate INTEGER NOT NULL PRIMARY KEY, " + "timeInMillis INTEGER NOT NULL, " + "deviceUUID TEXT, " + "userId TEXT, " + "eventId INTEGER, " + "glucoseId INTEGER NOT NULL, " + "type INTEGER NOT NULL, " + "typeName TEXT, " + "typeDose INTEGER NOT NULL, " + "sportDuration INTEGER NOT NULL, " + "notes TEXT, " + "calibrationType INTEGER NOT NULL, " + "uploadType INTEGER NOT NULL, " + "isUpload INTEGER NOT NULL, " + "FOREIGN KEY(deviceUUID) REFERENCES device(deviceUUID) ON DELETE NO ACTION ON UPDATE NO ACTION" + ")");
                // Copies every event column unchanged. The only schema changes are that eventId
                // loses its default of 0 and that deviceUUID gains a foreign key to device with NO
                // ACTION on delete and update.
                db.execSQL("INSERT INTO events (" + "eventDateCreate, timeInMillis, deviceUUID, userId, eventId, " + "glucoseId, type, typeName, typeDose, sportDuration, notes, " + "calibrationType,uploadType,isUpload) " + "SELECT " + "eventDateCreate, timeInMillis, deviceUUID, userId, eventId, " + "glucoseId, type, typeName, typeDose, sportDuration, notes, " + "calibrationType,uploadType,isUpload FROM event ");
                // 删除旧的 `event` 表并重命名新表
                db.execSQL("DROP TABLE event");
                // Dropping the old event table also removed its indexes. The CREATE INDEX below
                // has no IF NOT EXISTS, so it relies on that name being free.
                db.execSQL("ALTER TABLE events RENAME TO event");
                // 为 deviceUUID 添加索引
                db.execSQL("CREATE INDEX index_event_deviceUUID ON event(deviceUUID);");
                break;
            case 9:
                // 添加 `agreedTime` 和 `agreedEventTime` 字段到 `user` 表中
                db.execSQL("ALTER TABLE user ADD COLUMN agreedTime INTEGER NOT NULL DEFAULT 0");
                // These ALTER statements have no existence check, so this block expects user and
                // setting tables that do not yet have agreedTime, agreedEventTime or
                // dataUploadSwitch.
                db.execSQL("ALTER TABLE user ADD COLUMN agreedEventTime INTEGER NOT NULL DEFAULT 0");
                // 添加 `dataUploadSwitch` 字段到 `setting` 表中
                db.execSQL("ALTER TABLE setting ADD COLUMN dataUploadSwitch INTEGER NOT NULL DEFAULT 0");
                // 重建 event 表
                db.execSQL("CREATE TABLE IF NOT EXISTS events (" + "eventDateCreate INTEGER NOT NULL PRIMARY KEY, " + "timeInMillis INTEGER NOT NULL, " + "deviceUUID TEXT, " + "userId TEXT, " + "eventId INTEGER, " + "glucoseId INTEGER NOT NULL, " + "type INTEGER NOT NULL, " + "typeName TEXT, " + "typeDose INTEGER NOT NULL, " + "sportDuration INTEGER NOT NULL, " + "notes TEXT, " + "calibrationType INTEGER NOT NULL, " + "uploadType INTEGER NOT NULL, " + "isUpload INTEGER NOT NULL, " + "FOREIGN KEY(deviceUUID) REFERENCES device(deviceUUID) ON DELETE NO ACTION ON UPDATE NO ACTION" + ")");
                // Unlike variant 8, this copy reads eventTime and eventType from the old event
                // table and stores them as timeInMillis and eventId, so it expects that older
                // column naming.
                db.execSQL("INSERT INTO events (" + "eventDateCreate, timeInMillis, deviceUUID, userId, eventId, " + "glucoseId, type, typeName, typeDose, sportDuration, notes, " + "calibrationType,uploadType,isUpload) " + "SELECT " + "eventDateCreate, eventTime, deviceUUID, userId, eventType, " + "glucoseId, type, typeName, typeDose, sportDuration, notes, " + "calibrationType,uploadType,isUpload FROM event ");
                // 删除旧的 `event` 表并重命名新表
                db.execSQL("DROP TABLE event");
                db.execSQL("ALTER TABLE events RENAME TO event");
                // 为 deviceUUID 添加索引
                db.execSQL("CREATE INDEX index_event_deviceUUID ON event(deviceUUID);");
                // 重建 glucose 表
                db.execSQL("CREATE TABLE IF NOT EXISTS glucose_new (" + "userId TEXT, " + "deviceUUID TEXT NOT NULL, " + "glucoseId INTEGER NOT NULL, " + "glucoseTime INTEGER, " + "Iw REAL NOT NULL, " + "Ib REAL NOT NULL, " + "T REAL NOT NULL, " + "bgMG INTEGER NOT NULL, " + "trend INTEGER, " + "errorCode INTEGER, " + "warnCode INTEGER, " + "showGlucoseMG INTEGER NOT NULL, " + "showGlucose REAL NOT NULL, " + "mCalibrationStatus INTEGER, " + "isUploadPOCNetWork INTEGER NOT NULL, " + "BGCount INTEGER NOT NULL, " + "BGICount INTEGER NOT NULL, " + "hypoglycemiaEarlyWarnMinutes INTEGER NOT NULL, " + "hyperglycemiaEarlyWarnMinutes INTEGER NOT NULL, " + "voltage_WE INTEGER NOT NULL DEFAULT -1, " + "voltage_BE INTEGER NOT NULL DEFAULT -1, " + "voltage_RE INTEGER NOT NULL DEFAULT -1, " + "voltage_CE INTEGER NOT NULL DEFAULT -1, " + "voltage_B INTEGER NOT NULL DEFAULT -1, " + "algorithm TEXT," + "isVoltageCover INTEGER NOT NULL," + "PRIMARY KEY (deviceUUID, glucoseId), " + // 外键依赖 device 表
                    "FOREIGN KEY (deviceUUID) REFERENCES device(deviceUUID)" + " ON DELETE NO ACTION ON UPDATE NO ACTION" + ")");
                // isVoltageCover has no default in this layout, so the copy supplies 0 explicitly.
                // userId and algorithm are set to NULL, and the voltage columns take -1.
                // showGlucoseMG is cast to INTEGER, which truncates a stored real such as 98.7 to
                // 98.
                db.execSQL("INSERT INTO glucose_new (" + "userId, deviceUUID, glucoseId, glucoseTime, Iw, Ib, T, " + "bgMG, trend, errorCode, warnCode, showGlucoseMG, " + "showGlucose, mCalibrationStatus, isUploadPOCNetWork, " + "BGCount, BGICount, hypoglycemiaEarlyWarnMinutes, " + "hyperglycemiaEarlyWarnMinutes, algorithm ,isVoltageCover " + ") SELECT " + "NULL AS userId, deviceUUID, glucoseId, glucoseTime, Iw, Ib, T, " + "bgMG, trend, errorCode, warnCode, CAST(showGlucoseMG AS INTEGER), " + // showGlucoseMG 转换为 INTEGER
                    "showGlucose, mCalibrationStatus, isUploadPOCNetWork, " + "BGCount, BGICount, hypoglycemiaEarlyWarnMinutes, " + "hyperglycemiaEarlyWarnMinutes, NULL AS algorithm,0 FROM glucose;");
                db.execSQL("DROP TABLE IF EXISTS glucose;");
                db.execSQL("ALTER TABLE glucose_new RENAME TO glucose;");
                // Runs after the glucose swap. The lastGlucoseId column added to device next
                // starts at 0 for every device.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_glucose_deviceUUID " + "ON glucose(deviceUUID);");
                // 为 device 表添加 lastGlucoseId 字段
                db.execSQL("ALTER TABLE device ADD COLUMN lastGlucoseId INTEGER NOT NULL DEFAULT 0");
                break;
            case 10:
                // 添加 `agreedTime` 和 `agreedEventTime` 字段到 `user` 表中
                db.execSQL("ALTER TABLE user ADD COLUMN agreedTime INTEGER NOT NULL DEFAULT 0");
                // Applies only the three column additions of variant 9, without any table rebuild;
                // each new column starts at 0.
                db.execSQL("ALTER TABLE user ADD COLUMN agreedEventTime INTEGER NOT NULL DEFAULT 0");
                // 添加 `dataUploadSwitch` 字段到 `setting` 表中
                db.execSQL("ALTER TABLE setting ADD COLUMN dataUploadSwitch INTEGER NOT NULL DEFAULT 0");
                break;
            // Any variant outside 0 to 10 adds intakeUnit, which defaults to 0 for existing
            // events. The statement throws if the column already exists.
            default:
                // 为 event 表添加 intakeUnit 字段
                db.execSQL("ALTER TABLE event ADD COLUMN intakeUnit INTEGER NOT NULL DEFAULT 0");
                break;
        }
    }
}
