/*
 * Turns the result of a glucose query into PocGlucose objects. call() runs the stored
 * RoomSQLiteQuery on the database reached through the GlucoseDaoImpl, looks up 26 columns by name
 * and copies each value into a PocGlucose. Kind 0 maps only the first row and yields null for an
 * empty result. Every other kind walks all rows and yields a List<PocGlucose>, which is empty when
 * no rows match. Integer codes become enum values through the enum classes' lookup methods,
 * integer flags become booleans, the cursor is closed on every path, and the query stays held
 * until finalize releases it.
 */
package app.device.query;

import app.net.auth.GlucoseDaoImpl;
import androidx.room.util.CursorUtil;
import com.quanerix.cgmblelib.database.DateConverter;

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

import androidx.room.RoomSQLiteQuery;

/**
 * Results are typed as Object because the two kinds produce different types, a single PocGlucose
 * or a List, so callers must know which kind they built in order to cast correctly.
 */
public final class PocGlucoseQueryCallable implements Callable<Object> {
    /**
     * 0 selects single-row mode, and any other value selects list mode.
     */
    public final int kind;

    /**
     * Its taskQueue field is cast to AppDatabase_Impl and queried, so that field must hold the app
     * database or call() throws ClassCastException.
     */
    public final GlucoseDaoImpl dao;

    /**
     * Must select every column named in call(); it is held until finalize, so call() can run at
     * any time after construction.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores its arguments; the query is not run here.
     */
    public PocGlucoseQueryCallable(GlucoseDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /** Kind 0 reads the first row as a single glucose record, any other kind reads all rows as a list. */
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // Opens the cursor on the DAO's database; the finally block closes it whether
                // mapping returns or throws.
                Cursor cursor = ((AppDatabase_Impl) this.dao.taskQueue).query(this.query);
                try {
                    // Lookup is by name, so column order in the SQL is free, but a column absent
                    // from the result makes getColumnIndexOrThrow throw IllegalArgumentException
                    // before any row is read.
                    int i1 = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceUUID");
                    int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "glucoseId");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "glucoseTime");
                    int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "Iw");
                    int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "Ib");
                    int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "T");
                    int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "bgMG");
                    int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "trend");
                    int i10 = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
                    int i11 = CursorUtil.getColumnIndexOrThrow(cursor, "warnCode");
                    int i12 = CursorUtil.getColumnIndexOrThrow(cursor, "showGlucoseMG");
                    int i13 = CursorUtil.getColumnIndexOrThrow(cursor, "showGlucose");
                    int i14 = CursorUtil.getColumnIndexOrThrow(cursor, "mCalibrationStatus");
                    int i15 = CursorUtil.getColumnIndexOrThrow(cursor, "isUploadPOCNetWork");
                    int i16 = CursorUtil.getColumnIndexOrThrow(cursor, "BGCount");
                    int i17 = CursorUtil.getColumnIndexOrThrow(cursor, "BGICount");
                    int i18 = CursorUtil.getColumnIndexOrThrow(cursor, "hypoglycemiaEarlyWarnMinutes");
                    int i19 = CursorUtil.getColumnIndexOrThrow(cursor, "hyperglycemiaEarlyWarnMinutes");
                    int i20 = CursorUtil.getColumnIndexOrThrow(cursor, "algorithm");
                    int i21 = CursorUtil.getColumnIndexOrThrow(cursor, "voltage_WE");
                    int i22 = CursorUtil.getColumnIndexOrThrow(cursor, "voltage_BE");
                    int i23 = CursorUtil.getColumnIndexOrThrow(cursor, "voltage_RE");
                    int i24 = CursorUtil.getColumnIndexOrThrow(cursor, "voltage_CE");
                    int i25 = CursorUtil.getColumnIndexOrThrow(cursor, "voltage_B");
                    int i26 = CursorUtil.getColumnIndexOrThrow(cursor, "isVoltageCover");
                    // Left null when moveToFirst fails on an empty result, so in kind 0 a null
                    // return means no matching row.
                    PocGlucose pocGlucose = null;
                    if (cursor.moveToFirst()) {
                        String str;
                        Long l;
                        boolean bool;
                        boolean bool1;
                        pocGlucose = new PocGlucose();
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
                        // A NULL glucoseTime reaches DateConverter.toDate as null rather than as
                        // 0.
                        if (cursor.isNull(i4)) {
                            l = null;
                        } else {
                            l = cursor.getLong(i4);
                        }
                        pocGlucose.setGlucoseTime(DateConverter.toDate(l));
                        // Iw, Ib and T are copied as floats with no null check.
                        pocGlucose.setIw(cursor.getFloat(i5));
                        pocGlucose.setIb(cursor.getFloat(i6));
                        pocGlucose.setT(cursor.getFloat(i7));
                        pocGlucose.setBgMG(cursor.getInt(i8));
                        // The trend, errorCode and warnCode integers go through each enum's own
                        // lookup method, so what an unlisted id yields depends on those methods.
                        pocGlucose.setTrend(enumTrend.fromTrendId(cursor.getInt(i9)));
                        pocGlucose.setErrorCode(enumError.fromErrorId(cursor.getInt(i10)));
                        pocGlucose.setWarnCode(enumWarn.fromWarnId(cursor.getInt(i11)));
                        pocGlucose.setShowGlucoseMG(cursor.getInt(i12));
                        pocGlucose.setShowGlucose(cursor.getFloat(i13));
                        pocGlucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(cursor.getInt(i14)));
                        // Stored as an integer flag: 0 means false, and any other value such as 1
                        // means true.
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
                        // algorithm is the only text column after deviceUUID, and like the first
                        // two, a NULL stays null.
                        if (cursor.isNull(i20)) {
                            str = null;
                        } else {
                            str = cursor.getString(i20);
                        }
                        pocGlucose.setAlgorithm(str);
                        // The five voltage columns are copied as ints without null checks.
                        pocGlucose.setVoltage_WE(cursor.getInt(i21));
                        pocGlucose.setVoltage_BE(cursor.getInt(i22));
                        pocGlucose.setVoltage_RE(cursor.getInt(i23));
                        pocGlucose.setVoltage_CE(cursor.getInt(i24));
                        pocGlucose.setVoltage_B(cursor.getInt(i25));
                        // isVoltageCover follows the same rule, where any non-zero value is true.
                        if (cursor.getInt(i26) != 0) {
                            bool1 = true;
                        } else {
                            bool1 = false;
                        }
                        pocGlucose.setVoltageCover(bool1);
                    }
                    return pocGlucose;
                } finally {
                    cursor.close();
                }
            }
            // Any kind other than 0 reads every row into a list.
            default: {
                Cursor cursor = ((AppDatabase_Impl) this.dao.taskQueue).query(this.query);
                try {
                    int i1 = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceUUID");
                    int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "glucoseId");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "glucoseTime");
                    int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "Iw");
                    int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "Ib");
                    int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "T");
                    int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "bgMG");
                    int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "trend");
                    int i10 = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
                    int i11 = CursorUtil.getColumnIndexOrThrow(cursor, "warnCode");
                    int i12 = CursorUtil.getColumnIndexOrThrow(cursor, "showGlucoseMG");
                    int i13 = CursorUtil.getColumnIndexOrThrow(cursor, "showGlucose");
                    int i14 = CursorUtil.getColumnIndexOrThrow(cursor, "mCalibrationStatus");
                    int i15 = CursorUtil.getColumnIndexOrThrow(cursor, "isUploadPOCNetWork");
                    int i16 = CursorUtil.getColumnIndexOrThrow(cursor, "BGCount");
                    int i17 = CursorUtil.getColumnIndexOrThrow(cursor, "BGICount");
                    int i18 = CursorUtil.getColumnIndexOrThrow(cursor, "hypoglycemiaEarlyWarnMinutes");
                    int i19 = CursorUtil.getColumnIndexOrThrow(cursor, "hyperglycemiaEarlyWarnMinutes");
                    int i20 = CursorUtil.getColumnIndexOrThrow(cursor, "algorithm");
                    int i21 = CursorUtil.getColumnIndexOrThrow(cursor, "voltage_WE");
                    int i22 = CursorUtil.getColumnIndexOrThrow(cursor, "voltage_BE");
                    int i23 = CursorUtil.getColumnIndexOrThrow(cursor, "voltage_RE");
                    int i24 = CursorUtil.getColumnIndexOrThrow(cursor, "voltage_CE");
                    int i25 = CursorUtil.getColumnIndexOrThrow(cursor, "voltage_B");
                    int i26 = CursorUtil.getColumnIndexOrThrow(cursor, "isVoltageCover");
                    // Sized from getCount so the list need not grow while rows are added; for a
                    // 3-row result it starts with capacity 3.
                    List<PocGlucose> arrayList1 = new ArrayList<PocGlucose>(cursor.getCount());
                    // A freshly opened cursor sits before the first row, so moveToNext visits row
                    // 0 first; an empty result skips the loop and returns an empty list, not null.
                    while (cursor.moveToNext()) {
                        String str;
                        Long l;
                        boolean bool;
                        boolean bool1;
                        // A new PocGlucose is created for each row, so list entries never share an
                        // instance.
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
                        // Rows are appended in cursor order, so the list keeps whatever order the
                        // query returns.
                        arrayList1.add(pocGlucose);
                    }
                    // The list holds copied values, so it stays usable after the cursor is closed
                    // in finally.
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
        // Only a default case exists, so every kind, list mode included, releases the query here;
        // release hands the RoomSQLiteQuery back to Room's shared pool.
        switch (kind) {
            default:
                this.query.release();
                break;
        }

    }
}
