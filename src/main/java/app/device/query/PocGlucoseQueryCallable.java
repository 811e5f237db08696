package app.device.query;

import app.net.auth.GlucoseDaoImpl;
import support.CursorColumns;
import app.ble.support.DateConverter;

import android.database.Cursor;

import com.quanerix.cgmblelib.Enum.enumCalibrationStatus;
import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumTrend;
import com.quanerix.cgmblelib.Enum.enumWarn;
import com.quanerix.cgmblelib.database.AppDatabase_Impl;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sqlite.SqlQuery;

/**
 * Runs the prepared query against the DAO's database and maps rows to PocGlucose. The database is
 * cast to AppDatabase_Impl, so a DAO backed by any other type throws ClassCastException.
 */
public final class PocGlucoseQueryCallable implements Callable<Object> {
    public final int kind;

    public final GlucoseDaoImpl dao;

    /**
     * Released only in finalize, so the same query stays usable across repeated calls to call.
     */
    public final SqlQuery query;

    public PocGlucoseQueryCallable(GlucoseDaoImpl dao, SqlQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /** Kind 0 reads the first row as a single glucose record, any other kind reads all rows as a list. */
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // The cursor is opened before the try, so finally only closes a cursor that was
                // actually obtained.
                Cursor cursor = ((AppDatabase_Impl) this.dao.database).query(this.query);
                try {
                    // Indices are resolved by column name once per call, so the order of columns
                    // in the SELECT does not matter.
                    int i1 = CursorColumns.columnIndex(cursor, "userId");
                    int i2 = CursorColumns.columnIndex(cursor, "deviceUUID");
                    int i3 = CursorColumns.columnIndex(cursor, "glucoseId");
                    int i4 = CursorColumns.columnIndex(cursor, "glucoseTime");
                    int i5 = CursorColumns.columnIndex(cursor, "Iw");
                    int i6 = CursorColumns.columnIndex(cursor, "Ib");
                    int i7 = CursorColumns.columnIndex(cursor, "T");
                    int i8 = CursorColumns.columnIndex(cursor, "bgMG");
                    int i9 = CursorColumns.columnIndex(cursor, "trend");
                    int i10 = CursorColumns.columnIndex(cursor, "errorCode");
                    int i11 = CursorColumns.columnIndex(cursor, "warnCode");
                    int i12 = CursorColumns.columnIndex(cursor, "showGlucoseMG");
                    int i13 = CursorColumns.columnIndex(cursor, "showGlucose");
                    int i14 = CursorColumns.columnIndex(cursor, "mCalibrationStatus");
                    int i15 = CursorColumns.columnIndex(cursor, "isUploadPOCNetWork");
                    int i16 = CursorColumns.columnIndex(cursor, "BGCount");
                    int i17 = CursorColumns.columnIndex(cursor, "BGICount");
                    int i18 = CursorColumns.columnIndex(cursor, "hypoglycemiaEarlyWarnMinutes");
                    int i19 = CursorColumns.columnIndex(cursor, "hyperglycemiaEarlyWarnMinutes");
                    int i20 = CursorColumns.columnIndex(cursor, "algorithm");
                    int i21 = CursorColumns.columnIndex(cursor, "voltage_WE");
                    int i22 = CursorColumns.columnIndex(cursor, "voltage_BE");
                    int i23 = CursorColumns.columnIndex(cursor, "voltage_RE");
                    int i24 = CursorColumns.columnIndex(cursor, "voltage_CE");
                    int i25 = CursorColumns.columnIndex(cursor, "voltage_B");
                    int i26 = CursorColumns.columnIndex(cursor, "isVoltageCover");
                    // Returns null when the result has no rows. The list branch returns an empty
                    // list instead, so callers get a different empty shape depending on kind.
                    PocGlucose pocGlucose = null;
                    if (cursor.moveToFirst()) {
                        String str;
                        Long l;
                        boolean bool;
                        boolean bool1;
                        pocGlucose = new PocGlucose();
                        // Text and date columns are checked with isNull, so a SQL NULL stays a
                        // Java null.
                        if (cursor.isNull(i1)) {
                            str = null;
                        } else {
                            str = cursor.getString(i1);
                        }
                        pocGlucose.setUserId(str);
                        if (cursor.isNull(i2)) {
                            str = null;
                        } else {
                            str = cursor.getString(i2);
                        }
                        pocGlucose.setDeviceUUID(str);
                        // glucoseId and the numeric columns after it have no isNull check. A NULL
                        // there becomes whatever getInt or getFloat returns for NULL.
                        pocGlucose.setGlucoseId(cursor.getInt(i3));
                        if (cursor.isNull(i4)) {
                            l = null;
                        } else {
                            l = cursor.getLong(i4);
                        }
                        pocGlucose.setGlucoseTime(DateConverter.toDate(l));
                        pocGlucose.setIw(cursor.getFloat(i5));
                        pocGlucose.setIb(cursor.getFloat(i6));
                        pocGlucose.setT(cursor.getFloat(i7));
                        pocGlucose.setBgMG(cursor.getInt(i8));
                        // Enum columns store an integer id. The from...Id lookups decide what an
                        // unrecognised id turns into.
                        pocGlucose.setTrend(enumTrend.fromTrendId(cursor.getInt(i9)));
                        pocGlucose.setErrorCode(enumError.fromErrorId(cursor.getInt(i10)));
                        pocGlucose.setWarnCode(enumWarn.fromWarnId(cursor.getInt(i11)));
                        pocGlucose.setShowGlucoseMG(cursor.getInt(i12));
                        pocGlucose.setShowGlucose(cursor.getFloat(i13));
                        pocGlucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursor.getInt(i14)));
                        // Flags are stored as integers, and any nonzero value is true.
                        if (cursor.getInt(i15) != 0) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                        pocGlucose.setUploadPOCNetWork(bool);
                        pocGlucose.setBGCount(cursor.getInt(i16));
                        pocGlucose.setBGICount(cursor.getInt(i17));
                        pocGlucose.setHypoglycemiaEarlyWarnMinutes(cursor.getInt(i18));
                        pocGlucose.setHyperglycemiaEarlyWarnMinutes(cursor.getInt(i19));
                        if (cursor.isNull(i20)) {
                            str = null;
                        } else {
                            str = cursor.getString(i20);
                        }
                        pocGlucose.setAlgorithm(str);
                        pocGlucose.setVoltage_WE(cursor.getInt(i21));
                        pocGlucose.setVoltage_BE(cursor.getInt(i22));
                        pocGlucose.setVoltage_RE(cursor.getInt(i23));
                        pocGlucose.setVoltage_CE(cursor.getInt(i24));
                        pocGlucose.setVoltage_B(cursor.getInt(i25));
                        // isVoltageCover has its own variable with both branches assigned. Unlike
                        // the device mapping, no reset is needed.
                        if (cursor.getInt(i26) != 0) {
                            bool1 = true;
                        } else {
                            bool1 = false;
                        }
                        pocGlucose.setVoltageCover(bool1);
                    }
                    return pocGlucose;
                } finally {
                    // Closes the cursor even when a getter or setter throws.
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = ((AppDatabase_Impl) this.dao.database).query(this.query);
                try {
                    int i1 = CursorColumns.columnIndex(cursor, "userId");
                    int i2 = CursorColumns.columnIndex(cursor, "deviceUUID");
                    int i3 = CursorColumns.columnIndex(cursor, "glucoseId");
                    int i4 = CursorColumns.columnIndex(cursor, "glucoseTime");
                    int i5 = CursorColumns.columnIndex(cursor, "Iw");
                    int i6 = CursorColumns.columnIndex(cursor, "Ib");
                    int i7 = CursorColumns.columnIndex(cursor, "T");
                    int i8 = CursorColumns.columnIndex(cursor, "bgMG");
                    int i9 = CursorColumns.columnIndex(cursor, "trend");
                    int i10 = CursorColumns.columnIndex(cursor, "errorCode");
                    int i11 = CursorColumns.columnIndex(cursor, "warnCode");
                    int i12 = CursorColumns.columnIndex(cursor, "showGlucoseMG");
                    int i13 = CursorColumns.columnIndex(cursor, "showGlucose");
                    int i14 = CursorColumns.columnIndex(cursor, "mCalibrationStatus");
                    int i15 = CursorColumns.columnIndex(cursor, "isUploadPOCNetWork");
                    int i16 = CursorColumns.columnIndex(cursor, "BGCount");
                    int i17 = CursorColumns.columnIndex(cursor, "BGICount");
                    int i18 = CursorColumns.columnIndex(cursor, "hypoglycemiaEarlyWarnMinutes");
                    int i19 = CursorColumns.columnIndex(cursor, "hyperglycemiaEarlyWarnMinutes");
                    int i20 = CursorColumns.columnIndex(cursor, "algorithm");
                    int i21 = CursorColumns.columnIndex(cursor, "voltage_WE");
                    int i22 = CursorColumns.columnIndex(cursor, "voltage_BE");
                    int i23 = CursorColumns.columnIndex(cursor, "voltage_RE");
                    int i24 = CursorColumns.columnIndex(cursor, "voltage_CE");
                    int i25 = CursorColumns.columnIndex(cursor, "voltage_B");
                    int i26 = CursorColumns.columnIndex(cursor, "isVoltageCover");
                    // Presized to the row count. For example, 120 rows give an initial capacity of
                    // 120, so the list never has to grow while rows are added.
                    List<PocGlucose> arrayList1 = new ArrayList<PocGlucose>(cursor.getCount());
                    // A freshly opened cursor sits before the first row, so moveToNext visits
                    // every row starting with the first. An empty result skips the loop and
                    // returns an empty list, never null.
                    while (cursor.moveToNext()) {
                        String str;
                        Long l;
                        boolean bool;
                        boolean bool1;
                        PocGlucose pocGlucose = new PocGlucose();
                        if (cursor.isNull(i1)) {
                            str = null;
                        } else {
                            str = cursor.getString(i1);
                        }
                        pocGlucose.setUserId(str);
                        if (cursor.isNull(i2)) {
                            str = null;
                        } else {
                            str = cursor.getString(i2);
                        }
                        pocGlucose.setDeviceUUID(str);
                        pocGlucose.setGlucoseId(cursor.getInt(i3));
                        if (cursor.isNull(i4)) {
                            l = null;
                        } else {
                            l = cursor.getLong(i4);
                        }
                        pocGlucose.setGlucoseTime(DateConverter.toDate(l));
                        pocGlucose.setIw(cursor.getFloat(i5));
                        pocGlucose.setIb(cursor.getFloat(i6));
                        pocGlucose.setT(cursor.getFloat(i7));
                        pocGlucose.setBgMG(cursor.getInt(i8));
                        pocGlucose.setTrend(enumTrend.fromTrendId(cursor.getInt(i9)));
                        pocGlucose.setErrorCode(enumError.fromErrorId(cursor.getInt(i10)));
                        pocGlucose.setWarnCode(enumWarn.fromWarnId(cursor.getInt(i11)));
                        pocGlucose.setShowGlucoseMG(cursor.getInt(i12));
                        pocGlucose.setShowGlucose(cursor.getFloat(i13));
                        pocGlucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursor.getInt(i14)));
                        if (cursor.getInt(i15) != 0) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                        pocGlucose.setUploadPOCNetWork(bool);
                        pocGlucose.setBGCount(cursor.getInt(i16));
                        pocGlucose.setBGICount(cursor.getInt(i17));
                        pocGlucose.setHypoglycemiaEarlyWarnMinutes(cursor.getInt(i18));
                        pocGlucose.setHyperglycemiaEarlyWarnMinutes(cursor.getInt(i19));
                        if (cursor.isNull(i20)) {
                            str = null;
                        } else {
                            str = cursor.getString(i20);
                        }
                        pocGlucose.setAlgorithm(str);
                        pocGlucose.setVoltage_WE(cursor.getInt(i21));
                        pocGlucose.setVoltage_BE(cursor.getInt(i22));
                        pocGlucose.setVoltage_RE(cursor.getInt(i23));
                        pocGlucose.setVoltage_CE(cursor.getInt(i24));
                        pocGlucose.setVoltage_B(cursor.getInt(i25));
                        if (cursor.getInt(i26) != 0) {
                            bool1 = true;
                        } else {
                            bool1 = false;
                        }
                        pocGlucose.setVoltageCover(bool1);
                        // Rows are appended in cursor order, so the list keeps whatever ordering
                        // the query applied.
                        arrayList1.add(pocGlucose);
                    }
                    return arrayList1;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    // Releases the query once this callable is collected.
    @Override
    public final void finalize() {
        // The switch has only a default branch, so every kind releases the query here.
        switch (kind) {
            default:
                this.query.release();
                break;
        }

    }
}
