/*
 * Pairs each table's column list with a bind method that writes an entity's fields to positions
 * 1..n in exactly that order. The INSERT and UPDATE text is built from the same lists, so a
 * statement's placeholders and its bindings line up. Each bind method returns the first index
 * after its columns, which is where a caller binds the WHERE arguments of an update. Adding or
 * moving a column means changing the list and the matching bind method together.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.quanerix.cgmblelib.database.DateConverter;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.database.entity.PocUser;

import java.util.Date;

/**
 * Column lists of the schema-13 tables (see DatabaseOpenDelegate) and the binding of each entity
 * to them, in column order, for the insert, update and delete adapters. Enums are stored by their
 * ids and dates as epoch milliseconds; nulls bind as NULL.
 */
public final class EntityBinder {
    /**
     * 22 names, bound by bindDevice at 1..22 in this order.
     */
    public static final String DEVICE_COLUMNS = "`userId`,`deviceUUID`,`name`,`ctType`,`address`,`bindDate`,`unBindDate`,"
            + "`initEndDate`,`connectDate`,`disConnectDate`,`unBind`,`sureClose`,`initCount`,`endCount`,`sensorUpload`,"
            + "`sensorEndUpload`,`PSNInfo`,`sensorInfo`,`sensorK`,`sensorOriginal`,`sensorR`,`lastGlucoseId`";
    /**
     * 26 names, bound by bindGlucose at 1..26 in this order.
     */
    public static final String GLUCOSE_COLUMNS = "`userId`,`deviceUUID`,`glucoseId`,`glucoseTime`,`Iw`,`Ib`,`T`,`bgMG`,`trend`,"
            + "`errorCode`,`warnCode`,`showGlucoseMG`,`showGlucose`,`mCalibrationStatus`,`isUploadPOCNetWork`,`BGCount`,"
            + "`BGICount`,`hypoglycemiaEarlyWarnMinutes`,`hyperglycemiaEarlyWarnMinutes`,`algorithm`,`voltage_WE`,`voltage_BE`,"
            + "`voltage_RE`,`voltage_CE`,`voltage_B`,`isVoltageCover`";
    /**
     * 22 names, bound by bindSetting at 1..22 in this order.
     */
    public static final String SETTING_COLUMNS = "`userId`,`gluLimitLowSwitch`,`gluLimitHighSwitch`,`limit_hypoglycemia_mg`,"
            + "`limit_hyperglycemia_mg`,`limit_hypoglycemia_mm`,`limit_hyperglycemia_mm`,`alarmType`,`limit_low_interval`,"
            + "`limit_high_interval`,`limit_very_low_interval`,`bleDisconnect`,`bleDisconnectStartDuration`,"
            + "`bleDisconnectInterval`,`dndSwitch`,`riseRapidSwitch`,`dropRapidSwitch`,`forecastLowSwitch`,"
            + "`forecastHighSwitch`,`unit`,`changeDate`,`dataUploadSwitch`";
    /**
     * 23 names, bound by bindUser at 1..23 in this order.
     */
    public static final String USER_COLUMNS = "`userId`,`email`,`headPicture`,`password`,`diabetes`,`nameNick`,`name`,`gender`,"
            + "`birthday`,`height`,`weight`,`countryAddress`,`signInTime`,`signOutTime`,`isSignIn`,`signToken`,"
            + "`tokenChangeTime`,`tokenExpireTime`,`refreshToken`,`refreshExpiresAt`,`changeDate`,`agreedTime`,`agreedEventTime`";
    /**
     * 15 names, bound by bindEvent at 1..15 in this order.
     */
    public static final String EVENT_COLUMNS = "`eventDateCreate`,`timeInMillis`,`deviceUUID`,`userId`,`glucoseId`,`eventId`,"
            + "`type`,`typeName`,`typeDose`,`intakeUnit`,`sportDuration`,`calibrationType`,`notes`,`uploadType`,`isUpload`";

    private EntityBinder() {
    }

    /** "INSERT OR conflict INTO `table` (columns) VALUES (?,...)". */
    public static String insertSql(String conflict, String table, String columns) {
        // For example, insertSql("REPLACE", "t", "`a`,`b`") gives "INSERT OR REPLACE INTO `t`
        // (`a`,`b`) VALUES (?,?)".
        StringBuilder sql = new StringBuilder("INSERT OR ").append(conflict).append(" INTO `").append(table)
                .append("` (").append(columns).append(") VALUES (");
        // Placeholders are counted by splitting on commas, so a column name must not contain a
        // comma. An empty list still splits into one element and yields one ?.
        int count = columns.split(",").length;
        for (int i = 0; i < count; i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        return sql.append(')').toString();
    }

    /** "UPDATE OR REPLACE `table` SET `c1` = ?,... WHERE where". */
    public static String updateSql(String table, String columns, String where) {
        // For example, updateSql("t", "`a`,`b`", "`a` = ?") gives "UPDATE OR REPLACE `t` SET `a` =
        // ?,`b` = ? WHERE `a` = ?".
        StringBuilder sql = new StringBuilder("UPDATE OR REPLACE `").append(table).append("` SET ");
        String[] names = columns.split(",");
        for (int i = 0; i < names.length; i++) {
            // Only the first name gets no leading comma, matching the insert's placeholder loop.
            sql.append(i == 0 ? "" : ",").append(names[i]).append(" = ?");
        }
        // where is appended as given. Its own ? marks are numbered after the SET ones, so they
        // bind at the index a bind method returns.
        return sql.append(" WHERE ").append(where).toString();
    }

    static void bindString(SupportSQLiteStatement statement, int index, String value) {
        // SupportSQLiteStatement.bindString does not accept null, so NULL is bound explicitly.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    static void bindDate(SupportSQLiteStatement statement, int index, Date value) {
        // The Date becomes a Long through the shared Room converter, so the stored number converts
        // back the same way on read. A null result binds NULL.
        Long time = DateConverter.toTimestamp(value);
        if (time == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, time);
        }
    }

    static void bindBoolean(SupportSQLiteStatement statement, int index, boolean value) {
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        statement.bindLong(index, value ? 1L : 0L);
    }

    /** Binds the 22 device columns from index 1; returns the next free index. */
    static int bindDevice(SupportSQLiteStatement s, PocDevice d) {
        bindString(s, 1, d.getUserId());
        bindString(s, 2, d.getDeviceUUID());
        bindString(s, 3, d.getName());
        bindString(s, 4, d.getCtType());
        bindString(s, 5, d.getAddress());
        bindDate(s, 6, d.getBindDate());
        bindDate(s, 7, d.getUnBindDate());
        bindDate(s, 8, d.getInitEndDate());
        bindDate(s, 9, d.getConnectDate());
        bindDate(s, 10, d.getDisConnectDate());
        // Enum-typed fields are stored by their id field, not by ordinal or name, so a null one
        // binds NULL instead of some default id.
        if (d.getUnBind() == null) {
            s.bindNull(11);
        } else {
            s.bindLong(11, d.getUnBind().typeId);
        }
        bindBoolean(s, 12, d.getSureClose());
        s.bindLong(13, d.getInitCount());
        s.bindLong(14, d.getEndCount());
        bindBoolean(s, 15, d.isSensorUpload());
        bindBoolean(s, 16, d.isSensorEndUpload());
        bindString(s, 17, d.getPSNInfo());
        bindString(s, 18, d.getSensorInfo());
        s.bindDouble(19, d.getSensorK());
        bindString(s, 20, d.getSensorOriginal());
        s.bindDouble(21, d.getSensorR());
        s.bindLong(22, d.getLastGlucoseId());
        // The 22 columns end at 22, so 23 is the first index free for a WHERE argument.
        return 23;
    }

    /** Binds the 26 glucose columns from index 1; returns the next free index. */
    static int bindGlucose(SupportSQLiteStatement s, PocGlucose g) {
        bindString(s, 1, g.getUserId());
        bindString(s, 2, g.getDeviceUUID());
        s.bindLong(3, g.getGlucoseId());
        bindDate(s, 4, g.getGlucoseTime());
        s.bindDouble(5, g.getIw());
        s.bindDouble(6, g.getIb());
        s.bindDouble(7, g.getT());
        s.bindLong(8, g.getBgMG());
        // Trend, error, warning and calibration each bind through their own id field, or NULL when
        // absent.
        if (g.getTrend() == null) {
            s.bindNull(9);
        } else {
            s.bindLong(9, g.getTrend().trendId);
        }
        if (g.getErrorCode() == null) {
            s.bindNull(10);
        } else {
            s.bindLong(10, g.getErrorCode().errorId);
        }
        if (g.getWarnCode() == null) {
            s.bindNull(11);
        } else {
            s.bindLong(11, g.getWarnCode().warnId);
        }
        s.bindLong(12, g.getShowGlucoseMG());
        s.bindDouble(13, g.getShowGlucose());
        // The column is named mCalibrationStatus while the getter is getCalibrationStatus; only
        // the position ties them together.
        if (g.getCalibrationStatus() == null) {
            s.bindNull(14);
        } else {
            s.bindLong(14, g.getCalibrationStatus().statusId);
        }
        bindBoolean(s, 15, g.isUploadPOCNetWork());
        s.bindLong(16, g.getBGCount());
        s.bindLong(17, g.getBGICount());
        s.bindLong(18, g.getHypoglycemiaEarlyWarnMinutes());
        s.bindLong(19, g.getHyperglycemiaEarlyWarnMinutes());
        bindString(s, 20, g.getAlgorithm());
        s.bindLong(21, g.getVoltage_WE());
        s.bindLong(22, g.getVoltage_BE());
        s.bindLong(23, g.getVoltage_RE());
        s.bindLong(24, g.getVoltage_CE());
        s.bindLong(25, g.getVoltage_B());
        bindBoolean(s, 26, g.isVoltageCover());
        // The 26 columns end at 26, so 27 is the next free index.
        return 27;
    }

    /** Binds the 22 setting columns from index 1; returns the next free index. */
    static int bindSetting(SupportSQLiteStatement s, PocSetting p) {
        bindString(s, 1, p.getUserId());
        bindBoolean(s, 2, p.isGluLimitLowSwitch());
        bindBoolean(s, 3, p.isGluLimitHighSwitch());
        s.bindLong(4, p.getLimit_hypoglycemia_mg());
        s.bindLong(5, p.getLimit_hyperglycemia_mg());
        s.bindDouble(6, p.getLimit_hypoglycemia_mm());
        s.bindDouble(7, p.getLimit_hyperglycemia_mm());
        // The alarm type binds by its typeId, or NULL when absent.
        if (p.getAlarmType() == null) {
            s.bindNull(8);
        } else {
            s.bindLong(8, p.getAlarmType().typeId);
        }
        s.bindLong(9, p.getLimit_low_interval());
        s.bindLong(10, p.getLimit_high_interval());
        s.bindLong(11, p.getLimit_very_low_interval());
        bindBoolean(s, 12, p.isBleDisconnect());
        s.bindLong(13, p.getBleDisconnectStartDuration());
        s.bindLong(14, p.getBleDisconnectInterval());
        bindBoolean(s, 15, p.isDndSwitch());
        bindBoolean(s, 16, p.isRiseRapidSwitch());
        bindBoolean(s, 17, p.isDropRapidSwitch());
        bindBoolean(s, 18, p.isForecastLowSwitch());
        bindBoolean(s, 19, p.isForecastHighSwitch());
        if (p.getUnit() == null) {
            s.bindNull(20);
        } else {
            // unit binds through a field named id rather than typeId.
            s.bindLong(20, p.getUnit().id);
        }
        bindDate(s, 21, p.getChangeDate());
        // dataUploadSwitch goes through bindLong rather than bindBoolean, so it is stored as the
        // number the getter returns.
        s.bindLong(22, p.getDataUploadSwitch());
        return 23;
    }

    /** Binds the 23 user columns from index 1; returns the next free index. */
    static int bindUser(SupportSQLiteStatement s, PocUser u) {
        bindString(s, 1, u.getUserId());
        bindString(s, 2, u.getEmail());
        bindString(s, 3, u.getHeadPicture());
        bindString(s, 4, u.getPassword());
        if (u.getDiabetes() == null) {
            s.bindNull(5);
        } else {
            s.bindLong(5, u.getDiabetes().typeId);
        }
        bindString(s, 6, u.getNameNick());
        bindString(s, 7, u.getName());
        if (u.getGender() == null) {
            s.bindNull(8);
        } else {
            s.bindLong(8, u.getGender().genderId);
        }
        bindDate(s, 9, u.getBirthday());
        s.bindLong(10, u.getHeight());
        s.bindLong(11, u.getWeight());
        bindString(s, 12, u.getCountryAddress());
        bindDate(s, 13, u.getSignInTime());
        bindDate(s, 14, u.getSignOutTime());
        bindBoolean(s, 15, u.isSignIn());
        bindString(s, 16, u.getSignToken());
        bindDate(s, 17, u.getTokenChangeTime());
        bindDate(s, 18, u.getTokenExpireTime());
        bindString(s, 19, u.getRefreshToken());
        bindDate(s, 20, u.getRefreshExpiresAt());
        bindDate(s, 21, u.getChangeDate());
        // agreedTime and agreedEventTime are bound as plain numbers, unlike the Date columns
        // before them.
        s.bindLong(22, u.getAgreedTime());
        s.bindLong(23, u.getAgreedEventTime());
        // The 23 columns end at 23, so 24 is the next free index.
        return 24;
    }

    /** Binds the 15 event columns from index 1; returns the next free index. */
    static int bindEvent(SupportSQLiteStatement s, PocEvent e) {
        // Event times are already numbers, so this table never uses bindDate.
        s.bindLong(1, e.getEventDateCreate());
        s.bindLong(2, e.getTimeInMillis());
        bindString(s, 3, e.getDeviceUUID());
        bindString(s, 4, e.getUserId());
        s.bindLong(5, e.getGlucoseId());
        if (e.getEventId() == null) {
            s.bindNull(6);
        } else {
            s.bindLong(6, e.getEventId().eventId);
        }
        s.bindLong(7, e.getType());
        bindString(s, 8, e.getTypeName());
        s.bindLong(9, e.getTypeDose());
        s.bindLong(10, e.getIntakeUnit());
        s.bindLong(11, e.getSportDuration());
        s.bindLong(12, e.getCalibrationType());
        bindString(s, 13, e.getNotes());
        s.bindLong(14, e.getUploadType());
        bindBoolean(s, 15, e.isUpload());
        // The 15 columns end at 15, so 16 is the next free index.
        return 16;
    }
}
