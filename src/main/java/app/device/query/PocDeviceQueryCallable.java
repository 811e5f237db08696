/*
 * Reads one PocDevice from the Room database. call() runs the stored RoomSQLiteQuery against the
 * database held by the DeviceEventDao and looks up every expected column index by name. It then
 * copies the first row's values into a new PocDevice, or returns null when the query yields no
 * rows. The kind field picks a switch branch, and the default branch applies the same single-row
 * mapping as kind 0. The cursor is closed in a finally block on every path. The query object stays
 * alive until finalize releases it, so call() can run at any point after the constructor returns.
 */
package app.device.query;

import app.database.DeviceEventDao;
import androidx.room.util.CursorUtil;
import com.quanerix.cgmblelib.database.DateConverter;

import android.database.Cursor;

import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.database.AppDatabase_Impl;
import com.quanerix.cgmblelib.database.entity.PocDevice;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

/**
 * A Callable whose result is either a PocDevice or null; the declared type is Object, so callers
 * must cast the value they get back.
 */
public final class PocDeviceQueryCallable implements Callable<Object> {
    /**
     * Selects the branch in call(): 0 takes the first case and every other value falls to default;
     * finalize releases the query whatever this value is.
     */
    public final int kind;

    /**
     * Supplies the database the query runs on; its database field must hold an AppDatabase_Impl,
     * or the cast in call() throws ClassCastException.
     */
    public final DeviceEventDao dao;

    /**
     * Prepared query whose result must contain every column named in call(); it is released only
     * in finalize, not after call(), so the same callable can be called again.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores the three arguments; nothing is run or checked until call().
     */
    public PocDeviceQueryCallable(DeviceEventDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Kind 0 and every other kind both map only the first row into a PocDevice, so today the
        // value of kind does not change the result.
        switch (this.kind) {
            case 0: {
                // Runs the query on the DAO's database, cast to AppDatabase_Impl; the cursor
                // opened here is closed by the finally block below even if a lookup or getter
                // throws.
                Cursor cursor = ((AppDatabase_Impl) this.dao.database).query(this.query);
                try {
                    // Each index is found by column name, so the column order in the SQL does not
                    // matter, but a missing column makes getColumnIndexOrThrow throw
                    // IllegalArgumentException before any row is read.
                    int i1 = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceUUID");
                    int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "ctType");
                    int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "bindDate");
                    int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "unBindDate");
                    int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "initEndDate");
                    int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "connectDate");
                    int i10 = CursorUtil.getColumnIndexOrThrow(cursor, "disConnectDate");
                    int i11 = CursorUtil.getColumnIndexOrThrow(cursor, "unBind");
                    int i12 = CursorUtil.getColumnIndexOrThrow(cursor, "sureClose");
                    int i13 = CursorUtil.getColumnIndexOrThrow(cursor, "initCount");
                    int i14 = CursorUtil.getColumnIndexOrThrow(cursor, "endCount");
                    int i15 = CursorUtil.getColumnIndexOrThrow(cursor, "sensorUpload");
                    int i16 = CursorUtil.getColumnIndexOrThrow(cursor, "sensorEndUpload");
                    int i17 = CursorUtil.getColumnIndexOrThrow(cursor, "PSNInfo");
                    int i18 = CursorUtil.getColumnIndexOrThrow(cursor, "sensorInfo");
                    int i19 = CursorUtil.getColumnIndexOrThrow(cursor, "sensorK");
                    int i20 = CursorUtil.getColumnIndexOrThrow(cursor, "sensorOriginal");
                    int i21 = CursorUtil.getColumnIndexOrThrow(cursor, "sensorR");
                    int i22 = CursorUtil.getColumnIndexOrThrow(cursor, "lastGlucoseId");
                    // Stays null when the result set is empty, so callers receive null rather than
                    // a blank PocDevice.
                    PocDevice pocDevice = null;
                    // Only the first row is mapped, and any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        String str;
                        Long l;
                        boolean bool;
                        pocDevice = new PocDevice();
                        // Text columns are tested with isNull first, so a SQL NULL becomes a Java
                        // null instead of being read through getString.
                        if (cursor.isNull(i1)) {
                            str = null;
                        } else {
                            str = cursor.getString(i1);
                        }
                        pocDevice.setUserId(str);
                        if (cursor.isNull(i2)) {
                            str = null;
                        } else {
                            str = cursor.getString(i2);
                        }
                        pocDevice.setDeviceUUID(str);
                        if (cursor.isNull(i3)) {
                            str = null;
                        } else {
                            str = cursor.getString(i3);
                        }
                        pocDevice.setName(str);
                        if (cursor.isNull(i4)) {
                            str = null;
                        } else {
                            str = cursor.getString(i4);
                        }
                        pocDevice.setCtType(str);
                        if (cursor.isNull(i5)) {
                            str = null;
                        } else {
                            str = cursor.getString(i5);
                        }
                        pocDevice.setAddress(str);
                        // Dates are held in a nullable Long, so a NULL column reaches
                        // DateConverter.toDate as null, kept apart from a stored value of 0.
                        if (cursor.isNull(i6)) {
                            l = null;
                        } else {
                            l = cursor.getLong(i6);
                        }
                        pocDevice.setBindDate(DateConverter.toDate(l));
                        if (cursor.isNull(i7)) {
                            l = null;
                        } else {
                            l = cursor.getLong(i7);
                        }
                        pocDevice.setUnBindDate(DateConverter.toDate(l));
                        if (cursor.isNull(i8)) {
                            l = null;
                        } else {
                            l = cursor.getLong(i8);
                        }
                        pocDevice.setInitEndDate(DateConverter.toDate(l));
                        if (cursor.isNull(i9)) {
                            l = null;
                        } else {
                            l = cursor.getLong(i9);
                        }
                        pocDevice.setConnectDate(DateConverter.toDate(l));
                        if (cursor.isNull(i10)) {
                            l = null;
                        } else {
                            l = cursor.getLong(i10);
                        }
                        pocDevice.setDisConnectDate(DateConverter.toDate(l));
                        // The unBind integer is turned into an enumUnBind by fromTypeId; unlike
                        // the text and date columns, it is read with no null check.
                        pocDevice.setUnBind(enumUnBind.fromTypeId(cursor.getInt(i11)));
                        // Booleans are stored as integers: any non-zero value, for example 1 or 2,
                        // maps to true, and only 0 maps to false.
                        int i = cursor.getInt(i12);
                        boolean bool2 = false;
                        if (i != 0) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                        pocDevice.setSureClose(bool);
                        // initCount and endCount are copied as plain ints with no null check.
                        pocDevice.setInitCount(cursor.getInt(i13));
                        pocDevice.setEndCount(cursor.getInt(i14));
                        if (cursor.getInt(i15) != 0) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                        pocDevice.setSensorUpload(bool);
                        // Resets bool to false before the sensorEndUpload test, which can only set
                        // it to true. Without this reset, a true sensorUpload would carry over and
                        // mark sensorEndUpload true even when its column holds 0.
                        bool = bool2;
                        if (cursor.getInt(i16) != 0) {
                            bool = true;
                        }
                        pocDevice.setSensorEndUpload(bool);
                        if (cursor.isNull(i17)) {
                            str = null;
                        } else {
                            str = cursor.getString(i17);
                        }
                        pocDevice.setPSNInfo(str);
                        if (cursor.isNull(i18)) {
                            str = null;
                        } else {
                            str = cursor.getString(i18);
                        }
                        pocDevice.setSensorInfo(str);
                        // sensorK and sensorR are read as floats without a null check, while
                        // sensorOriginal between them keeps the null-aware string read.
                        pocDevice.setSensorK(cursor.getFloat(i19));
                        if (cursor.isNull(i20)) {
                            str = null;
                        } else {
                            str = cursor.getString(i20);
                        }
                        pocDevice.setSensorOriginal(str);
                        pocDevice.setSensorR(cursor.getFloat(i21));
                        // lastGlucoseId is the last column mapped and is copied as a plain int.
                        pocDevice.setLastGlucoseId(cursor.getInt(i22));
                    }
                    // The PocDevice holds only copied values, so closing the cursor in finally
                    // does not affect what is returned.
                    return pocDevice;
                } finally {
                    cursor.close();
                }
            }
            // Every kind other than 0 lands here and repeats the kind-0 mapping step for step,
            // including the single-row read and the null result on an empty cursor.
            default: {
                // Each call opens a fresh cursor for the same query, because the query is not
                // released until finalize.
                Cursor cursor = ((AppDatabase_Impl) this.dao.database).query(this.query);
                try {
                    int i1 = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceUUID");
                    int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "ctType");
                    int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "bindDate");
                    int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "unBindDate");
                    int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "initEndDate");
                    int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "connectDate");
                    int i10 = CursorUtil.getColumnIndexOrThrow(cursor, "disConnectDate");
                    int i11 = CursorUtil.getColumnIndexOrThrow(cursor, "unBind");
                    int i12 = CursorUtil.getColumnIndexOrThrow(cursor, "sureClose");
                    int i13 = CursorUtil.getColumnIndexOrThrow(cursor, "initCount");
                    int i14 = CursorUtil.getColumnIndexOrThrow(cursor, "endCount");
                    int i15 = CursorUtil.getColumnIndexOrThrow(cursor, "sensorUpload");
                    int i16 = CursorUtil.getColumnIndexOrThrow(cursor, "sensorEndUpload");
                    int i17 = CursorUtil.getColumnIndexOrThrow(cursor, "PSNInfo");
                    int i18 = CursorUtil.getColumnIndexOrThrow(cursor, "sensorInfo");
                    int i19 = CursorUtil.getColumnIndexOrThrow(cursor, "sensorK");
                    int i20 = CursorUtil.getColumnIndexOrThrow(cursor, "sensorOriginal");
                    int i21 = CursorUtil.getColumnIndexOrThrow(cursor, "sensorR");
                    int i22 = CursorUtil.getColumnIndexOrThrow(cursor, "lastGlucoseId");
                    PocDevice pocDevice = null;
                    // As in kind 0, moveToFirst returns false on an empty result, which leaves
                    // pocDevice null.
                    if (cursor.moveToFirst()) {
                        String str;
                        Long l;
                        boolean bool;
                        pocDevice = new PocDevice();
                        if (cursor.isNull(i1)) {
                            str = null;
                        } else {
                            str = cursor.getString(i1);
                        }
                        pocDevice.setUserId(str);
                        if (cursor.isNull(i2)) {
                            str = null;
                        } else {
                            str = cursor.getString(i2);
                        }
                        pocDevice.setDeviceUUID(str);
                        if (cursor.isNull(i3)) {
                            str = null;
                        } else {
                            str = cursor.getString(i3);
                        }
                        pocDevice.setName(str);
                        if (cursor.isNull(i4)) {
                            str = null;
                        } else {
                            str = cursor.getString(i4);
                        }
                        pocDevice.setCtType(str);
                        if (cursor.isNull(i5)) {
                            str = null;
                        } else {
                            str = cursor.getString(i5);
                        }
                        pocDevice.setAddress(str);
                        if (cursor.isNull(i6)) {
                            l = null;
                        } else {
                            l = cursor.getLong(i6);
                        }
                        pocDevice.setBindDate(DateConverter.toDate(l));
                        if (cursor.isNull(i7)) {
                            l = null;
                        } else {
                            l = cursor.getLong(i7);
                        }
                        pocDevice.setUnBindDate(DateConverter.toDate(l));
                        if (cursor.isNull(i8)) {
                            l = null;
                        } else {
                            l = cursor.getLong(i8);
                        }
                        pocDevice.setInitEndDate(DateConverter.toDate(l));
                        if (cursor.isNull(i9)) {
                            l = null;
                        } else {
                            l = cursor.getLong(i9);
                        }
                        pocDevice.setConnectDate(DateConverter.toDate(l));
                        if (cursor.isNull(i10)) {
                            l = null;
                        } else {
                            l = cursor.getLong(i10);
                        }
                        pocDevice.setDisConnectDate(DateConverter.toDate(l));
                        pocDevice.setUnBind(enumUnBind.fromTypeId(cursor.getInt(i11)));
                        int i = cursor.getInt(i12);
                        boolean bool3 = false;
                        if (i != 0) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                        pocDevice.setSureClose(bool);
                        pocDevice.setInitCount(cursor.getInt(i13));
                        pocDevice.setEndCount(cursor.getInt(i14));
                        if (cursor.getInt(i15) != 0) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                        pocDevice.setSensorUpload(bool);
                        // bool3 plays the same role as bool2 above: it resets bool to false before
                        // the sensorEndUpload check, so the sensorUpload result cannot leak into
                        // it.
                        bool = bool3;
                        if (cursor.getInt(i16) != 0) {
                            bool = true;
                        }
                        pocDevice.setSensorEndUpload(bool);
                        if (cursor.isNull(i17)) {
                            str = null;
                        } else {
                            str = cursor.getString(i17);
                        }
                        pocDevice.setPSNInfo(str);
                        if (cursor.isNull(i18)) {
                            str = null;
                        } else {
                            str = cursor.getString(i18);
                        }
                        pocDevice.setSensorInfo(str);
                        pocDevice.setSensorK(cursor.getFloat(i19));
                        if (cursor.isNull(i20)) {
                            str = null;
                        } else {
                            str = cursor.getString(i20);
                        }
                        pocDevice.setSensorOriginal(str);
                        pocDevice.setSensorR(cursor.getFloat(i21));
                        pocDevice.setLastGlucoseId(cursor.getInt(i22));
                    }
                    return pocDevice;
                } finally {
                    // Runs both after the return value is computed and when an exception is thrown
                    // while mapping.
                    cursor.close();
                }
            }
        }
    }

    // Releases the query once this callable is collected.
    @Override
    public final void finalize() {
        // The switch has only a default case, so every kind releases the query; release hands the
        // RoomSQLiteQuery back to Room's shared pool of query objects.
        switch (kind) {
            default:
                this.query.release();
                break;
        }

    }
}
