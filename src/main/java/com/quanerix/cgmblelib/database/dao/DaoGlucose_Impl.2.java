package com.quanerix.cgmblelib.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quanerix.cgmblelib.database.EnumConverter;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

// Glucose lookup queries of the DAO: one record by device and glucose id, and one record of the
// device within 90 seconds of a given timestamp. Each query maps the first result row onto a
// PocGlucose object, or returns null when there is no row.
public final class DaoGlucose_Impl implements DaoGlucose {
    private final RoomDatabase __db;

    @Override
    public PocGlucose getGlucoseById(final long deviceId, final int glucoseId) {
        // This query has no ORDER BY or LIMIT either. If more than one row shares this deviceId
        // and glucoseId, only the first row SQLite yields is mapped and the rest are ignored.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM glucose where deviceId = ? and glucoseId = ?", 2);
        query.bindLong(1, deviceId);
        // glucoseId is an int and is widened to long for binding. The comparison in SQL is
        // unaffected.
        query.bindLong(2, glucoseId);
        // Room uses this check to stop a blocking query from running inside a suspending
        // transaction on a thread that does not own that transaction.
        __db.assertNotSuspendingTransaction();
        // The cursor is not copied into memory and no cancellation signal is passed. The cursor
        // stays open over the database until the finally block closes it.
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            // Columns are resolved by name, so their order in SELECT * does not matter. The lookup
            // runs before moveToFirst, so a missing column throws even when no row matches.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
            int columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(cursor, "bytes");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "glucoseId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "glucoseIndex");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "year");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "month");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "hour");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "minute");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "Iw");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "Ib");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "T");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "bg");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "bgMG");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "BG_ADVICE");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "BG_MG_ADVICE");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "BGCount");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "BGICount");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "trend");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "warnCode");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "isUploadPOCNetWork");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "pocGlucose");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "pocGlucoseMG");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "showGlucose");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "showGlucoseMG");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "glucoseStatus");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "mCalibrationStatus");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "hypoglycemiaEarlyWarnMinutes");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "hyperglycemiaEarlyWarnMinutes");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "countdownDays");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "countdownHours");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "countdownMinutes");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor, "glu_AI");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor, "gluMG_AI");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor, "typeDose");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursor, "sportDuration");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursor, "timeInMillis");
            PocGlucose pocGlucose;
            // Only the first row is read. An empty result gives null, so callers must handle a
            // missing reading.
            if (cursor.moveToFirst()) {
                PocGlucose _result = new PocGlucose();
                _result.setDeviceId(cursor.getLong(columnIndexOrThrow));
                _result.setBytes(cursor.getBlob(columnIndexOrThrow1));
                _result.setGlucoseId(cursor.getInt(columnIndexOrThrow2));
                _result.setGlucoseIndex(cursor.getInt(columnIndexOrThrow3));
                _result.setName(cursor.getString(columnIndexOrThrow4));
                _result.setYear(cursor.getInt(columnIndexOrThrow5));
                _result.setMonth(cursor.getInt(columnIndexOrThrow6));
                _result.setDay(cursor.getInt(columnIndexOrThrow7));
                _result.setHour(cursor.getInt(columnIndexOrThrow8));
                _result.setMinute(cursor.getInt(columnIndexOrThrow9));
                _result.setIw(cursor.getFloat(columnIndexOrThrow10));
                _result.setIb(cursor.getFloat(columnIndexOrThrow11));
                _result.setT(cursor.getFloat(columnIndexOrThrow12));
                _result.setBg(cursor.getFloat(columnIndexOrThrow13));
                // bgMG and BG_MG_ADVICE are read as int, while bg, BG_ADVICE and the other glucose
                // values are read as float. A change to a column's type must be matched by the
                // getter used here.
                _result.setBgMG(cursor.getInt(columnIndexOrThrow14));
                _result.setBG_ADVICE(cursor.getFloat(columnIndexOrThrow15));
                _result.setBG_MG_ADVICE(cursor.getInt(columnIndexOrThrow16));
                _result.setBGCount(cursor.getInt(columnIndexOrThrow17));
                _result.setBGICount(cursor.getInt(columnIndexOrThrow18));
                // Trend, event, error and warn codes are stored as integers and turned back into
                // enums by EnumConverter. The stored numbers must stay in step with what those
                // converters accept.
                _result.setTrend(EnumConverter.toEnumTrend(cursor.getInt(columnIndexOrThrow19)));
                _result.setEventId(EnumConverter.toEnumEvent(cursor.getInt(columnIndexOrThrow20)));
                _result.setErrorCode(EnumConverter.toEnumError(cursor.getInt(columnIndexOrThrow21)));
                _result.setWarnCode(EnumConverter.toEnumPonit(cursor.getInt(columnIndexOrThrow22)));
                // The flag is stored as an integer. Any nonzero value reads as true and 0 reads as
                // false.
                final int _tmp;
                _tmp = cursor.getInt(columnIndexOrThrow23);
                _result.setUploadPOCNetWork(_tmp != 0);
                _result.setPocGlucose(cursor.getFloat(columnIndexOrThrow24));
                _result.setPocGlucoseMG(cursor.getFloat(columnIndexOrThrow25));
                _result.setShowGlucose(cursor.getFloat(columnIndexOrThrow26));
                _result.setShowGlucoseMG(cursor.getFloat(columnIndexOrThrow27));
                // Glucose status and calibration status also go through EnumConverter, so the same
                // rule about stored numbers applies to both.
                _result.setGlucoseStatus(EnumConverter.toEnumGlucoseStatus(cursor.getInt(columnIndexOrThrow28)));
                _result.setCalibrationStatus(EnumConverter.toEnumCalibrationStatus(cursor.getInt(columnIndexOrThrow29)));
                _result.setHypoglycemiaEarlyWarnMinutes(cursor.getInt(columnIndexOrThrow30));
                _result.setHyperglycemiaEarlyWarnMinutes(cursor.getInt(columnIndexOrThrow31));
                _result.setCountdownDays(cursor.getInt(columnIndexOrThrow32));
                _result.setCountdownHours(cursor.getInt(columnIndexOrThrow33));
                _result.setCountdownMinutes(cursor.getInt(columnIndexOrThrow34));
                _result.setGlu_AI(cursor.getFloat(columnIndexOrThrow35));
                _result.setGluMG_AI(cursor.getFloat(columnIndexOrThrow36));
                _result.setType(cursor.getInt(columnIndexOrThrow37));
                _result.setTypeName(cursor.getString(columnIndexOrThrow38));
                _result.setTypeDose(cursor.getInt(columnIndexOrThrow39));
                _result.setSportDuration(cursor.getInt(columnIndexOrThrow40));
                _result.setNotes(cursor.getString(columnIndexOrThrow41));
                // This is the column that getGlucoseByTimeIoThread compares against its 90-second
                // window.
                _result.setTimeInMillis(cursor.getLong(columnIndexOrThrow42));
                pocGlucose = _result;
            } else {
                pocGlucose = null;
            }
            return pocGlucose;
        } finally {
            // The cursor is closed first, then the query goes back to Room's shared pool. The
            // finally block runs these steps even when a column lookup or a converter throws.
            // After release the query object must not be used again.
            cursor.close();
            query.release();
        }
    }

    /**
     * The call blocks on the database. Room rejects blocking queries on the main thread unless the
     * database was built to allow them, so call this from a background thread.
     */
    @Override
    public PocGlucose getGlucoseByTimeIoThread(final long deviceId, final long timeMillis) {
        // The window is inclusive on both sides: 90000 ms is 90 seconds, so for timeMillis
        // 1,000,000 any row with timeInMillis from 910,000 to 1,090,000 matches. There is no ORDER
        // BY, so when several readings fall inside the window the row returned is whichever SQLite
        // yields first, not necessarily the one nearest to timeMillis.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM glucose where deviceId = ? and abs(? - timeInMillis) <= 90000", 2);
        query.bindLong(1, deviceId);
        query.bindLong(2, timeMillis);
        // Same check as in getGlucoseById. It runs before the cursor opens, so nothing needs
        // closing if it throws.
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            // This mapping is identical to the one in getGlucoseById. A column added to or renamed
            // in the glucose table must be changed in both methods, or the lookup throws here.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
            int columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(cursor, "bytes");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "glucoseId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "glucoseIndex");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "year");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "month");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "day");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "hour");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "minute");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "Iw");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "Ib");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "T");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "bg");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "bgMG");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "BG_ADVICE");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "BG_MG_ADVICE");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "BGCount");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "BGICount");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "trend");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "warnCode");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "isUploadPOCNetWork");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "pocGlucose");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "pocGlucoseMG");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "showGlucose");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "showGlucoseMG");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "glucoseStatus");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "mCalibrationStatus");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "hypoglycemiaEarlyWarnMinutes");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "hyperglycemiaEarlyWarnMinutes");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "countdownDays");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "countdownHours");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "countdownMinutes");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor, "glu_AI");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor, "gluMG_AI");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor, "typeDose");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursor, "sportDuration");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursor, "timeInMillis");
            PocGlucose pocGlucose;
            // As in getGlucoseById, an empty window gives null and only the first matching row is
            // mapped.
            if (cursor.moveToFirst()) {
                PocGlucose _result = new PocGlucose();
                _result.setDeviceId(cursor.getLong(columnIndexOrThrow));
                _result.setBytes(cursor.getBlob(columnIndexOrThrow1));
                _result.setGlucoseId(cursor.getInt(columnIndexOrThrow2));
                _result.setGlucoseIndex(cursor.getInt(columnIndexOrThrow3));
                _result.setName(cursor.getString(columnIndexOrThrow4));
                _result.setYear(cursor.getInt(columnIndexOrThrow5));
                _result.setMonth(cursor.getInt(columnIndexOrThrow6));
                _result.setDay(cursor.getInt(columnIndexOrThrow7));
                _result.setHour(cursor.getInt(columnIndexOrThrow8));
                _result.setMinute(cursor.getInt(columnIndexOrThrow9));
                _result.setIw(cursor.getFloat(columnIndexOrThrow10));
                _result.setIb(cursor.getFloat(columnIndexOrThrow11));
                _result.setT(cursor.getFloat(columnIndexOrThrow12));
                _result.setBg(cursor.getFloat(columnIndexOrThrow13));
                _result.setBgMG(cursor.getInt(columnIndexOrThrow14));
                _result.setBG_ADVICE(cursor.getFloat(columnIndexOrThrow15));
                _result.setBG_MG_ADVICE(cursor.getInt(columnIndexOrThrow16));
                _result.setBGCount(cursor.getInt(columnIndexOrThrow17));
                _result.setBGICount(cursor.getInt(columnIndexOrThrow18));
                _result.setTrend(EnumConverter.toEnumTrend(cursor.getInt(columnIndexOrThrow19)));
                _result.setEventId(EnumConverter.toEnumEvent(cursor.getInt(columnIndexOrThrow20)));
                _result.setErrorCode(EnumConverter.toEnumError(cursor.getInt(columnIndexOrThrow21)));
                _result.setWarnCode(EnumConverter.toEnumPonit(cursor.getInt(columnIndexOrThrow22)));
                final int _tmp;
                _tmp = cursor.getInt(columnIndexOrThrow23);
                _result.setUploadPOCNetWork(_tmp != 0);
                _result.setPocGlucose(cursor.getFloat(columnIndexOrThrow24));
                _result.setPocGlucoseMG(cursor.getFloat(columnIndexOrThrow25));
                _result.setShowGlucose(cursor.getFloat(columnIndexOrThrow26));
                _result.setShowGlucoseMG(cursor.getFloat(columnIndexOrThrow27));
                _result.setGlucoseStatus(EnumConverter.toEnumGlucoseStatus(cursor.getInt(columnIndexOrThrow28)));
                _result.setCalibrationStatus(EnumConverter.toEnumCalibrationStatus(cursor.getInt(columnIndexOrThrow29)));
                _result.setHypoglycemiaEarlyWarnMinutes(cursor.getInt(columnIndexOrThrow30));
                _result.setHyperglycemiaEarlyWarnMinutes(cursor.getInt(columnIndexOrThrow31));
                _result.setCountdownDays(cursor.getInt(columnIndexOrThrow32));
                _result.setCountdownHours(cursor.getInt(columnIndexOrThrow33));
                _result.setCountdownMinutes(cursor.getInt(columnIndexOrThrow34));
                _result.setGlu_AI(cursor.getFloat(columnIndexOrThrow35));
                _result.setGluMG_AI(cursor.getFloat(columnIndexOrThrow36));
                _result.setType(cursor.getInt(columnIndexOrThrow37));
                _result.setTypeName(cursor.getString(columnIndexOrThrow38));
                _result.setTypeDose(cursor.getInt(columnIndexOrThrow39));
                _result.setSportDuration(cursor.getInt(columnIndexOrThrow40));
                _result.setNotes(cursor.getString(columnIndexOrThrow41));
                _result.setTimeInMillis(cursor.getLong(columnIndexOrThrow42));
                pocGlucose = _result;
            } else {
                pocGlucose = null;
            }
            return pocGlucose;
        } finally {
            // Closing the cursor before releasing the pooled query matches the order used in
            // getGlucoseById.
            cursor.close();
            query.release();
        }
    }
}
