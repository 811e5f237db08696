/*
 * Reads and writes rows of the device, event and setting tables of a Room database and converts
 * them to and from PocDevice, PocEvent and PocSetting objects. The database constructor stores the
 * AppDatabase_Impl and builds one inserter, two writers and one statement holder whose arguments
 * depend on the variant, and the methods cast these Object fields back to their types on each
 * call. Each write method runs a single adapter call or statement inside a database transaction.
 * Each blocking read method binds a pooled RoomSQLiteQuery, maps the cursor column by column, and
 * closes the cursor and releases the query in a finally block. The LiveData and Flowable methods
 * give a query to Room's invalidation tracker so that it runs again when the named table changes.
 */
package app.database;

import app.device.query.PocDeviceQueryCallable;
import app.rx.schedulers.RxSchedulers;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.AppDatabase_Impl;
import com.quanerix.cgmblelib.database.DateConverter;
import com.quanerix.cgmblelib.database.dao.DaoDevice;
import com.quanerix.cgmblelib.database.dao.DaoEvent;
import com.quanerix.cgmblelib.database.dao.DaoSetting;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocSetting;

import flow.RoomFlowableOnSubscribe;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The Room DAO of the device, event and setting tables over AppDatabase_Impl; the variant picks
 * the table (8 device, 9 event, 10 setting) and the adapters in the Object fields.
 */
public final class DeviceEventDao implements DaoDevice, DaoEvent, DaoSetting {
    /**
     * Adapter used by every update method. The constructor sets it to an EntityWriter built with
     * 1, 3 or 7, depending on the variant, and each update casts it back before calling handle or
     * handleMultiple.
     */
    public Object updater;
    /**
     * EntityInserter used by the three insert methods through insertAndReturnId. Like the other
     * adapters, it is created once per instance and shared by all later inserts.
     */
    public Object storage;
    /**
     * EntityWriter used by the three delete methods. Which writer this is depends only on the
     * variant given to the database constructor, not on the entity type passed to delete.
     */
    public Object handler;
    /**
     * TableStatement that deleteByUserId borrows a SupportSQLiteStatement from and hands back
     * after each run. The holder is reused across calls, so the borrowed statement must always be
     * released.
     */
    public Object holder;
    /**
     * The AppDatabase_Impl that every query, transaction, invalidation tracker and query executor
     * in this class comes from. It is typed as Object, so each method casts it before use.
     */
    public Object database;
    /**
     * Fixed at construction. Apart from choosing adapters in the constructor, only deleteByUserId
     * reads it again, in its switch.
     */
    public final int variant;

    /**
     * Records only the variant. The boolean is not stored, and the five Object fields keep their
     * default null, so no database or adapter is attached to an instance built this way.
     */
    public DeviceEventDao(int i2, boolean z) {
        this.variant = i2;
    }

    /**
     * Builds all adapters against the same database instance so that each later call reuses them
     * instead of creating new ones. For example, variant 9 yields storage EntityInserter(db, 8),
     * handler EntityWriter(db, 2), updater EntityWriter(db, 3) and holder TableStatement(db, 12).
     */
    public DeviceEventDao(AppDatabase_Impl appDatabase_Impl, int i2) {
        this.variant = i2;
        // Each case returns right after its five assignments, so no branch falls through into the
        // next.
        switch (i2) {
            // Variant 9 gets its own inserter, writers and holder. The arguments differ from the
            // other two branches, so a different set of adapter objects is wired in.
            case 9:
                this.database = appDatabase_Impl;
                this.storage = new EntityInserter(appDatabase_Impl, 8);
                this.handler = new EntityWriter(appDatabase_Impl, 2);
                this.updater = new EntityWriter(appDatabase_Impl, 3);
                this.holder = new TableStatement(appDatabase_Impl, 12);
                return;
            // Variant 10 wires a third set of adapters with its own constructor arguments.
            case 10:
                this.database = appDatabase_Impl;
                this.storage = new EntityInserter(appDatabase_Impl, 11);
                this.handler = new EntityWriter(appDatabase_Impl, 6);
                this.updater = new EntityWriter(appDatabase_Impl, 7);
                this.holder = new TableStatement(appDatabase_Impl, 16);
                return;
            // Handles 8 and also any value other than 9 or 10, such as 0 or 42. Every such
            // instance gets the same adapter arguments.
            default:
                this.database = appDatabase_Impl;
                this.storage = new EntityInserter(appDatabase_Impl, 7);
                this.handler = new EntityWriter(appDatabase_Impl, 0);
                this.updater = new EntityWriter(appDatabase_Impl, 1);
                this.holder = new TableStatement(appDatabase_Impl, 11);
                return;
        }
    }

    /**
     * Deletes every given device through one handleMultiple call inside a single transaction.
     * Either the whole batch commits, or, if the adapter throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back all rows. The adapter's count is returned. An empty
     * array still opens and commits an empty transaction.
     */
    @Override
    public final int delete(PocDevice... pocDeviceArr) {
        int handleMultiple;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        // Room's guard against blocking calls made from inside a suspending transaction. It runs
        // before beginTransaction, so the check fires before any transaction is opened.
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            // The handler is whatever writer the constructor chose for this instance's variant.
            // The same field also serves delete(PocEvent) and delete(PocSetting).
            handleMultiple = ((EntityWriter) this.handler).handleMultiple(pocDeviceArr);
            // Must come after the adapter call and before endTransaction. Without it,
            // endTransaction discards the changes.
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is closed on both success and exception. A thrown
            // exception still propagates to the caller after the rollback.
            appDatabase_Impl.endTransaction();
        }
        // Read only after the transaction has ended. The local is assigned inside try, so an
        // exception never reaches this return.
        return handleMultiple;
    }

    /**
     * Single-row form of the delete pattern, using handle instead of handleMultiple. The result is
     * whatever the handler returns, taken within one transaction that rolls back if the handler
     * throws.
     */
    @Override
    public final int delete(PocEvent pocEvent) {
        int handle;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            handle = ((EntityWriter) this.handler).handle(pocEvent);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return handle;
    }

    /**
     * Runs the holder's prepared statement with the id as its only argument and returns the number
     * of rows the statement changed. The three branches are written out separately but behave the
     * same. The table and SQL they hit come from the TableStatement the constructor placed in
     * holder for this variant.
     */
    @Override
    public final int deleteByUserId(String str) {
        switch (this.variant) {
            case 8:
                // Branch for variant 8. As in the other branches, the statement is acquired
                // outside the transaction and released after it ends.
                AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
                appDatabase_Impl.assertNotSuspendingTransaction();
                TableStatement deleteStatement = (TableStatement) this.holder;
                // Borrows the statement from the holder before the transaction begins. It is given
                // back in the finally block, even when binding or execution throws, so the holder
                // can hand it out again.
                SupportSQLiteStatement acquire = deleteStatement.acquire();
                // A null id is bound as SQL NULL rather than as text, so argument 1 is always set
                // before execution.
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                // The transaction starts only after binding, so a binding failure never leaves an
                // open transaction.
                appDatabase_Impl.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows changed. For example, three
                    // matching rows return 3 and no matches return 0.
                    int executeUpdateDelete = acquire.executeUpdateDelete();
                    appDatabase_Impl.setTransactionSuccessful();
                    // Returning inside try still runs the finally block, so endTransaction and
                    // release both happen before the count reaches the caller.
                    return executeUpdateDelete;
                } finally {
                    appDatabase_Impl.endTransaction();
                    // Release comes after endTransaction, so the statement goes back to the holder
                    // only once the transaction has closed.
                    deleteStatement.release(acquire);
                }
            // Branch for variant 9. The steps are the same as variant 8, but on this instance's
            // own holder.
            case 9:
                AppDatabase_Impl appDatabase_Impl2 = (AppDatabase_Impl) this.database;
                appDatabase_Impl2.assertNotSuspendingTransaction();
                TableStatement deleteStatement2 = (TableStatement) this.holder;
                SupportSQLiteStatement acquire2 = deleteStatement2.acquire();
                if (str == null) {
                    acquire2.bindNull(1);
                } else {
                    acquire2.bindString(1, str);
                }
                appDatabase_Impl2.beginTransaction();
                try {
                    int executeUpdateDelete2 = acquire2.executeUpdateDelete();
                    appDatabase_Impl2.setTransactionSuccessful();
                    return executeUpdateDelete2;
                } finally {
                    appDatabase_Impl2.endTransaction();
                    deleteStatement2.release(acquire2);
                }
            // Handles variant 10 and every other value not matched above.
            default:
                AppDatabase_Impl appDatabase_Impl3 = (AppDatabase_Impl) this.database;
                appDatabase_Impl3.assertNotSuspendingTransaction();
                TableStatement deleteStatement3 = (TableStatement) this.holder;
                SupportSQLiteStatement acquire3 = deleteStatement3.acquire();
                if (str == null) {
                    acquire3.bindNull(1);
                } else {
                    acquire3.bindString(1, str);
                }
                appDatabase_Impl3.beginTransaction();
                try {
                    int executeUpdateDelete3 = acquire3.executeUpdateDelete();
                    appDatabase_Impl3.setTransactionSuccessful();
                    return executeUpdateDelete3;
                } finally {
                    appDatabase_Impl3.endTransaction();
                    deleteStatement3.release(acquire3);
                }
        }
    }

    /**
     * Returns every device of the user whose bindDate is set, newest bindDate first. For example,
     * rows with bindDate 10, NULL and 30 come back as [30, 10], and the NULL row is left out. A
     * null id is bound as NULL, and since userId = NULL is never true in SQL, the result is an
     * empty list, not null.
     */
    @Override
    public final List getAllDeviceWithUserId(String str) {
        // Takes a query object from Room's shared pool, sized for one argument. It must be
        // released, which the finally block does after the cursor is closed.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from device WHERE userId = ? AND bindDate IS NOT NULL ORDER BY bindDate DESC", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        // Holds false for the whole loop, so sensorUpload is set true exactly when the stored
        // value is nonzero.
        boolean z = false;
        // Runs the query on the calling thread and blocks until the cursor is ready.
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            // Column positions are resolved by name once, before the loop, so the column order of
            // SELECT * does not matter. A missing column throws before any row is read.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            // Capacity is sized to the row count so the list does not have to grow while rows are
            // added.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PocDevice pocDevice = new PocDevice();
                // Each text column is checked with isNull first, so a stored NULL becomes a Java
                // null field.
                pocDevice.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                // Date columns are read as longs. A NULL column passes null to
                // DateConverter.toDate instead of 0, which keeps a missing date distinct from the
                // value 0.
                pocDevice.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                // unBind is stored as an int and turned into an enumUnBind by fromTypeId. It has
                // no isNull check, so on Android's cursor a NULL column reads as 0.
                pocDevice.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                // Flags are stored as integers. Any nonzero value, such as 1, 2 or -1, maps to
                // true, and 0 maps to false.
                pocDevice.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice.setInitCount(query.getInt(columnIndex13));
                pocDevice.setEndCount(query.getInt(columnIndex14));
                pocDevice.setSensorUpload(query.getInt(columnIndex15) != 0 ? true : z);
                pocDevice.setSensorEndUpload(query.getInt(columnIndex16) != 0);
                pocDevice.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                // sensorK and sensorR are read as floats without a null check, so a NULL column
                // reads as 0.0.
                pocDevice.setSensorK(query.getFloat(columnIndex19));
                pocDevice.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice.setSensorR(query.getFloat(columnIndex21));
                pocDevice.setLastGlucoseId(query.getInt(columnIndex22));
                arrayList.add(pocDevice);
                // Reset to false after each row, so the ternary above never sees true from an
                // earlier row.
                z = false;
            }
            return arrayList;
        } finally {
            // The cursor is closed before the pooled query is released, and both happen even if a
            // mapping call throws.
            query.close();
            acquire.release();
        }
    }

    /**
     * Same SQL and column mapping as the String overload. Only the binding differs: the id goes in
     * through bindLong, so 42 is bound as the integer 42. Whether that matches rows stored as text
     * depends on the declared type of the userId column.
     */
    @Override
    public final List getAllDeviceWithUserId(int i2) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from device WHERE userId = ? AND bindDate IS NOT NULL ORDER BY bindDate DESC", 1);
        // There is no null branch here because an int argument can never be null.
        acquire.bindLong(1, i2);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PocDevice pocDevice = new PocDevice();
                pocDevice.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                pocDevice.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                pocDevice.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                pocDevice.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice.setInitCount(query.getInt(columnIndex13));
                pocDevice.setEndCount(query.getInt(columnIndex14));
                // Reads sensorUpload directly as nonzero-is-true. This gives the same result as
                // the z form in the String overload.
                pocDevice.setSensorUpload(query.getInt(columnIndex15) != 0);
                pocDevice.setSensorEndUpload(query.getInt(columnIndex16) != 0);
                pocDevice.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                pocDevice.setSensorK(query.getFloat(columnIndex19));
                pocDevice.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice.setSensorR(query.getFloat(columnIndex21));
                pocDevice.setLastGlucoseId(query.getInt(columnIndex22));
                arrayList.add(pocDevice);
            }
            // An empty cursor leaves the loop at once and returns an empty list.
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the events of one device, leaving out rows whose type is 11 or 12 or whose
     * uploadType is 2, ordered by ascending eventDateCreate. For example, events created at 300,
     * 100 and 200 come back as 100, 200, 300. When nothing matches, the result is an empty list.
     */
    @Override
    public final List getEventById(String str) {
        // The excluded values are compared against the raw integer columns type and uploadType,
        // not against the enum used for eventId.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE deviceUUID = ? and type!=11 and type!=12 and uploadType != 2 order by eventDateCreate asc", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        // Stays false through the loop, so isUpload maps to true exactly when the column is
        // nonzero.
        boolean z = false;
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "eventDateCreate");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMillis");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "glucoseId");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "typeName");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "typeDose");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "intakeUnit");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "sportDuration");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "calibrationType");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "notes");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "uploadType");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "isUpload");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PocEvent pocEvent = new PocEvent();
                // eventDateCreate and timeInMillis are read with getLong and no null check, so a
                // NULL value becomes 0.
                pocEvent.setEventDateCreate(query.getLong(columnIndex));
                pocEvent.setTimeInMillis(query.getLong(columnIndex2));
                pocEvent.setDeviceUUID(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocEvent.setUserId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocEvent.setGlucoseId(query.getInt(columnIndex5));
                // eventId becomes an enumEvent through fromEventId, while type stays a plain int.
                pocEvent.setEventId(enumEvent.fromEventId(query.getInt(columnIndex6)));
                pocEvent.setType(query.getInt(columnIndex7));
                pocEvent.setTypeName(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                pocEvent.setTypeDose(query.getInt(columnIndex9));
                pocEvent.setIntakeUnit(query.getInt(columnIndex10));
                pocEvent.setSportDuration(query.getInt(columnIndex11));
                pocEvent.setCalibrationType(query.getInt(columnIndex12));
                pocEvent.setNotes(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                pocEvent.setUploadType(query.getInt(columnIndex14));
                // The ternary with z gives the same result as a direct nonzero test, because z is
                // false here.
                pocEvent.setUpload(query.getInt(columnIndex15) != 0 ? true : z);
                arrayList.add(pocEvent);
                z = false;
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns at most one setting for the user. Only the first cursor row is mapped, so extra rows
     * with the same userId are ignored. When no row exists, the result is null rather than a
     * default object.
     */
    @Override
    public final PocSetting getSetting(String str) {
        Long l;
        PocSetting pocSetting;
        // The query has no ORDER BY, so if several rows matched, SQLite decides which one comes
        // first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM setting where userId = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "gluLimitLowSwitch");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "gluLimitHighSwitch");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "limit_hypoglycemia_mg");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "limit_hyperglycemia_mg");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "limit_hypoglycemia_mm");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "limit_hyperglycemia_mm");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "alarmType");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "limit_low_interval");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "limit_high_interval");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "limit_very_low_interval");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "bleDisconnect");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "bleDisconnectStartDuration");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "bleDisconnectInterval");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "dndSwitch");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "riseRapidSwitch");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "dropRapidSwitch");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "forecastLowSwitch");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "forecastHighSwitch");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "unit");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "changeDate");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "dataUploadSwitch");
            // moveToFirst is false on an empty cursor, which sends control to the null branch
            // below.
            if (query.moveToFirst()) {
                pocSetting = new PocSetting();
                pocSetting.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                // Switch columns are integers, and nonzero means on. For example, 1 enables the
                // low-limit switch and 0 disables it.
                pocSetting.setGluLimitLowSwitch(query.getInt(columnIndex2) != 0);
                pocSetting.setGluLimitHighSwitch(query.getInt(columnIndex3) != 0);
                // The mg limits are read as ints and the mm limits as floats. Both pairs are
                // stored side by side and none is derived from another here.
                pocSetting.setLimit_hypoglycemia_mg(query.getInt(columnIndex4));
                pocSetting.setLimit_hyperglycemia_mg(query.getInt(columnIndex5));
                pocSetting.setLimit_hypoglycemia_mm(query.getFloat(columnIndex6));
                pocSetting.setLimit_hyperglycemia_mm(query.getFloat(columnIndex7));
                // alarmType is stored as an int and mapped by enumAlarm.fromTypeId.
                pocSetting.setAlarmType(enumAlarm.fromTypeId(query.getInt(columnIndex8)));
                pocSetting.setLimit_low_interval(query.getInt(columnIndex9));
                pocSetting.setLimit_high_interval(query.getInt(columnIndex10));
                pocSetting.setLimit_very_low_interval(query.getInt(columnIndex11));
                pocSetting.setBleDisconnect(query.getInt(columnIndex12) != 0);
                pocSetting.setBleDisconnectStartDuration(query.getInt(columnIndex13));
                pocSetting.setBleDisconnectInterval(query.getInt(columnIndex14));
                pocSetting.setDndSwitch(query.getInt(columnIndex15) != 0);
                pocSetting.setRiseRapidSwitch(query.getInt(columnIndex16) != 0);
                pocSetting.setDropRapidSwitch(query.getInt(columnIndex17) != 0);
                pocSetting.setForecastLowSwitch(query.getInt(columnIndex18) != 0);
                pocSetting.setForecastHighSwitch(query.getInt(columnIndex19) != 0);
                // unit is stored as an int and mapped by enumUnit.fromId.
                pocSetting.setUnit(enumUnit.fromId(query.getInt(columnIndex20)));
                // changeDate is the only nullable date here. It is checked explicitly so that NULL
                // reaches the converter as null, not as 0.
                if (query.isNull(columnIndex21)) {
                    l = null;
                } else {
                    l = Long.valueOf(query.getLong(columnIndex21));
                }
                pocSetting.setChangeDate(DateConverter.toDate(l));
                // dataUploadSwitch stays a raw int, unlike the other switches, which are turned
                // into booleans.
                pocSetting.setDataUploadSwitch(query.getInt(columnIndex22));
            } else {
                pocSetting = null;
            }
            return pocSetting;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same SQL and mapping as the String overload, with the id bound as an integer. A missing row
     * likewise yields null.
     */
    @Override
    public final PocSetting getSetting(int i2) {
        Long l;
        PocSetting pocSetting;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM setting where userId = ?", 1);
        acquire.bindLong(1, i2);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "gluLimitLowSwitch");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "gluLimitHighSwitch");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "limit_hypoglycemia_mg");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "limit_hyperglycemia_mg");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "limit_hypoglycemia_mm");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "limit_hyperglycemia_mm");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "alarmType");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "limit_low_interval");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "limit_high_interval");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "limit_very_low_interval");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "bleDisconnect");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "bleDisconnectStartDuration");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "bleDisconnectInterval");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "dndSwitch");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "riseRapidSwitch");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "dropRapidSwitch");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "forecastLowSwitch");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "forecastHighSwitch");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "unit");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "changeDate");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "dataUploadSwitch");
            if (query.moveToFirst()) {
                pocSetting = new PocSetting();
                pocSetting.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocSetting.setGluLimitLowSwitch(query.getInt(columnIndex2) != 0);
                pocSetting.setGluLimitHighSwitch(query.getInt(columnIndex3) != 0);
                pocSetting.setLimit_hypoglycemia_mg(query.getInt(columnIndex4));
                pocSetting.setLimit_hyperglycemia_mg(query.getInt(columnIndex5));
                pocSetting.setLimit_hypoglycemia_mm(query.getFloat(columnIndex6));
                pocSetting.setLimit_hyperglycemia_mm(query.getFloat(columnIndex7));
                pocSetting.setAlarmType(enumAlarm.fromTypeId(query.getInt(columnIndex8)));
                pocSetting.setLimit_low_interval(query.getInt(columnIndex9));
                pocSetting.setLimit_high_interval(query.getInt(columnIndex10));
                pocSetting.setLimit_very_low_interval(query.getInt(columnIndex11));
                pocSetting.setBleDisconnect(query.getInt(columnIndex12) != 0);
                pocSetting.setBleDisconnectStartDuration(query.getInt(columnIndex13));
                pocSetting.setBleDisconnectInterval(query.getInt(columnIndex14));
                pocSetting.setDndSwitch(query.getInt(columnIndex15) != 0);
                pocSetting.setRiseRapidSwitch(query.getInt(columnIndex16) != 0);
                pocSetting.setDropRapidSwitch(query.getInt(columnIndex17) != 0);
                pocSetting.setForecastLowSwitch(query.getInt(columnIndex18) != 0);
                pocSetting.setForecastHighSwitch(query.getInt(columnIndex19) != 0);
                pocSetting.setUnit(enumUnit.fromId(query.getInt(columnIndex20)));
                if (query.isNull(columnIndex21)) {
                    l = null;
                } else {
                    l = Long.valueOf(query.getLong(columnIndex21));
                }
                pocSetting.setChangeDate(DateConverter.toDate(l));
                pocSetting.setDataUploadSwitch(query.getInt(columnIndex22));
            } else {
                pocSetting = null;
            }
            return pocSetting;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Inserts one event in its own transaction and returns the id that insertAndReturnId gives
     * back. If the inserter throws, the transaction rolls back and the exception reaches the
     * caller.
     */
    @Override
    public final long insert(PocEvent pocEvent) {
        long insertAndReturnId;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            insertAndReturnId = ((EntityInserter) this.storage).insertAndReturnId(pocEvent);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return insertAndReturnId;
    }

    /**
     * Updates one event through the updater's handle inside a transaction and returns the
     * adapter's result.
     */
    @Override
    public final int update(PocEvent pocEvent) {
        int handle;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            handle = ((EntityWriter) this.updater).handle(pocEvent);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return handle;
    }

    /**
     * Updates one setting through the same updater field used for events and devices. Which table
     * that adapter targets depends on the variant.
     */
    @Override
    public final int update(PocSetting pocSetting) {
        int handle;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            handle = ((EntityWriter) this.updater).handle(pocSetting);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return handle;
    }

    /**
     * Deletes one setting through the shared handler field within a transaction.
     */
    @Override
    public final int delete(PocSetting pocSetting) {
        int handle;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            handle = ((EntityWriter) this.handler).handle(pocSetting);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return handle;
    }

    /**
     * Inserts one setting and returns the inserter's id. The write commits only if
     * insertAndReturnId completes.
     */
    @Override
    public final long insert(PocSetting pocSetting) {
        long insertAndReturnId;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            insertAndReturnId = ((EntityInserter) this.storage).insertAndReturnId(pocSetting);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return insertAndReturnId;
    }

    /**
     * Inserts one device and returns the inserter's id, following the same transaction pattern as
     * the other inserts.
     */
    @Override
    public final long insert(PocDevice pocDevice) {
        long insertAndReturnId;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            insertAndReturnId = ((EntityInserter) this.storage).insertAndReturnId(pocDevice);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return insertAndReturnId;
    }

    /**
     * Returns the typeDose of the device's eventId 8 events, one value per distinct glucoseId,
     * ordered by eventDateCreate. typeDose is a bare column in a grouped query, so SQLite takes it
     * from one row of each group. For example, rows (glucoseId 5, dose 120), (5, 118) and (7, 95)
     * give two ints: one of 120 or 118, then 95.
     */
    @Override
    public final int[] getCalibrationGlu(String str) {
        // The grouping collapses duplicate glucoseId rows before ordering, so the array length
        // equals the number of distinct glucoseId values.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT typeDose FROM event where deviceUUID = ? and eventId = 8 group by glucoseId order by eventDateCreate asc", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            // The array is sized from getCount before the walk, so each row fills exactly one
            // slot. An empty cursor gives a zero-length array, not null.
            int[] iArr = new int[query.getCount()];
            int i2 = 0;
            while (query.moveToNext()) {
                // Column 0 is the only column the SELECT returns.
                iArr[i2] = query.getInt(0);
                i2++;
            }
            return iArr;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Uses the same filter, grouping and ordering as getCalibrationGlu but returns glucoseId
     * itself. Each group therefore contributes its own distinct id. For rows with glucoseId 5, 5
     * and 7, the result is two entries.
     */
    @Override
    public final int[] getCalibrationGluId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT glucoseId FROM event where deviceUUID = ? and eventId = 8 group by glucoseId order by eventDateCreate asc", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int[] iArr = new int[query.getCount()];
            int i2 = 0;
            while (query.moveToNext()) {
                // Each slot takes the grouped glucoseId, so no value repeats in the result.
                iArr[i2] = query.getInt(0);
                i2++;
            }
            return iArr;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Looks up the device that matches both the user and the device UUID. If either argument is
     * null, it is bound as NULL and no row matches, so the result is null. Only the first row is
     * mapped.
     */
    @Override
    public final PocDevice getDeviceByAllId(String str, String str2) {
        PocDevice pocDevice;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device where userId = ? AND deviceUUID = ?", 2);
        // Starts false and becomes true only when sensorUpload is nonzero, which gives the usual
        // nonzero-is-true mapping.
        boolean z = false;
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The second placeholder gets the device UUID. The binding order must follow the two ?
        // marks in the SQL.
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            // The cursor is moved only once, so duplicate user and device pairs beyond the first
            // are ignored.
            if (query.moveToFirst()) {
                PocDevice pocDevice2 = new PocDevice();
                pocDevice2.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice2.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice2.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice2.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice2.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                pocDevice2.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice2.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice2.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice2.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice2.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                pocDevice2.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                pocDevice2.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice2.setInitCount(query.getInt(columnIndex13));
                pocDevice2.setEndCount(query.getInt(columnIndex14));
                if (query.getInt(columnIndex15) != 0) {
                    z = true;
                }
                pocDevice2.setSensorUpload(z);
                pocDevice2.setSensorEndUpload(query.getInt(columnIndex16) != 0);
                pocDevice2.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice2.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                pocDevice2.setSensorK(query.getFloat(columnIndex19));
                pocDevice2.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice2.setSensorR(query.getFloat(columnIndex21));
                pocDevice2.setLastGlucoseId(query.getInt(columnIndex22));
                pocDevice = pocDevice2;
            } else {
                pocDevice = null;
            }
            return pocDevice;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Finds a device by UUID alone, for any user. With no ORDER BY, if several rows share the
     * UUID, the row mapped is whichever SQLite returns first. When no row matches, null is
     * returned.
     */
    @Override
    public final PocDevice getDeviceById(String str) {
        PocDevice pocDevice;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device where deviceUUID = ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            if (query.moveToFirst()) {
                PocDevice pocDevice2 = new PocDevice();
                pocDevice2.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice2.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice2.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice2.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice2.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                pocDevice2.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice2.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice2.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice2.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice2.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                pocDevice2.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                // Starts true and is cleared when sensorEndUpload is 0, so any nonzero value
                // leaves the flag set.
                boolean z = true;
                pocDevice2.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice2.setInitCount(query.getInt(columnIndex13));
                pocDevice2.setEndCount(query.getInt(columnIndex14));
                pocDevice2.setSensorUpload(query.getInt(columnIndex15) != 0);
                if (query.getInt(columnIndex16) == 0) {
                    z = false;
                }
                pocDevice2.setSensorEndUpload(z);
                pocDevice2.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice2.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                pocDevice2.setSensorK(query.getFloat(columnIndex19));
                pocDevice2.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice2.setSensorR(query.getFloat(columnIndex21));
                pocDevice2.setLastGlucoseId(query.getInt(columnIndex22));
                pocDevice = pocDevice2;
            } else {
                pocDevice = null;
            }
            return pocDevice;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the device's event created at exactly the given time, or null. SQLite column names
     * are case-insensitive, so deviceUUid in the SQL matches the deviceUUID column. The match is
     * exact: for example, 1000 does not match a row stored with 1001.
     */
    @Override
    public final PocEvent getEventByCreateTime(String str, long j) {
        PocEvent pocEvent;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE deviceUUid = ? and eventDateCreate = ? order by eventDateCreate asc LIMIT 1", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The creation time is bound as the second argument, after the UUID.
        acquire.bindLong(2, j);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "eventDateCreate");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMillis");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "glucoseId");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "typeName");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "typeDose");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "intakeUnit");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "sportDuration");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "calibrationType");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "notes");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "uploadType");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "isUpload");
            // LIMIT 1 means the cursor holds at most one row, so moveToFirst alone decides between
            // an event and null.
            if (query.moveToFirst()) {
                PocEvent pocEvent2 = new PocEvent();
                pocEvent2.setEventDateCreate(query.getLong(columnIndex));
                pocEvent2.setTimeInMillis(query.getLong(columnIndex2));
                pocEvent2.setDeviceUUID(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocEvent2.setUserId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocEvent2.setGlucoseId(query.getInt(columnIndex5));
                pocEvent2.setEventId(enumEvent.fromEventId(query.getInt(columnIndex6)));
                pocEvent2.setType(query.getInt(columnIndex7));
                pocEvent2.setTypeName(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                pocEvent2.setTypeDose(query.getInt(columnIndex9));
                pocEvent2.setIntakeUnit(query.getInt(columnIndex10));
                pocEvent2.setSportDuration(query.getInt(columnIndex11));
                pocEvent2.setCalibrationType(query.getInt(columnIndex12));
                pocEvent2.setNotes(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                pocEvent2.setUploadType(query.getInt(columnIndex14));
                pocEvent2.setUpload(query.getInt(columnIndex15) != 0);
                pocEvent = pocEvent2;
            } else {
                pocEvent = null;
            }
            return pocEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the earliest event of the device with the given glucoseId and calibrationType 0, or
     * null if there is none. Rows with any other calibrationType are skipped, even when they have
     * the same glucoseId.
     */
    @Override
    public final PocEvent getEventById(String str, int i2) {
        PocEvent pocEvent;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE deviceUUID = ? and glucoseId=? and calibrationType = 0 order by eventDateCreate asc LIMIT 1", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // glucoseId is bound as an integer in the second slot.
        acquire.bindLong(2, i2);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "eventDateCreate");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMillis");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "glucoseId");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "typeName");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "typeDose");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "intakeUnit");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "sportDuration");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "calibrationType");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "notes");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "uploadType");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "isUpload");
            if (query.moveToFirst()) {
                PocEvent pocEvent2 = new PocEvent();
                pocEvent2.setEventDateCreate(query.getLong(columnIndex));
                pocEvent2.setTimeInMillis(query.getLong(columnIndex2));
                pocEvent2.setDeviceUUID(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocEvent2.setUserId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocEvent2.setGlucoseId(query.getInt(columnIndex5));
                pocEvent2.setEventId(enumEvent.fromEventId(query.getInt(columnIndex6)));
                pocEvent2.setType(query.getInt(columnIndex7));
                pocEvent2.setTypeName(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                pocEvent2.setTypeDose(query.getInt(columnIndex9));
                pocEvent2.setIntakeUnit(query.getInt(columnIndex10));
                pocEvent2.setSportDuration(query.getInt(columnIndex11));
                pocEvent2.setCalibrationType(query.getInt(columnIndex12));
                pocEvent2.setNotes(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                pocEvent2.setUploadType(query.getInt(columnIndex14));
                pocEvent2.setUpload(query.getInt(columnIndex15) != 0);
                pocEvent = pocEvent2;
            } else {
                pocEvent = null;
            }
            return pocEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Despite its name, this binds the argument to deviceUUid, not userId. It returns the device's
     * events whose eventId is not 101 and whose isUpload is 0, oldest first. It is the counterpart
     * of getStarById, which keeps only eventId 101 but filters by userId.
     */
    @Override
    public final List getEventByUserId(String str) {
        // isUpload == 0 keeps only rows stored with 0. Rows whose isUpload is NULL are excluded
        // too, since comparing NULL is never true.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE deviceUUid = ? and eventId != 101 and isUpload == 0 order by eventDateCreate asc", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        // Stays false, so isUpload maps to true exactly when the column is nonzero. Given the
        // WHERE clause, it is false for every returned row.
        boolean z = false;
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "eventDateCreate");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMillis");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "glucoseId");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "typeName");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "typeDose");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "intakeUnit");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "sportDuration");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "calibrationType");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "notes");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "uploadType");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "isUpload");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PocEvent pocEvent = new PocEvent();
                pocEvent.setEventDateCreate(query.getLong(columnIndex));
                pocEvent.setTimeInMillis(query.getLong(columnIndex2));
                pocEvent.setDeviceUUID(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocEvent.setUserId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocEvent.setGlucoseId(query.getInt(columnIndex5));
                pocEvent.setEventId(enumEvent.fromEventId(query.getInt(columnIndex6)));
                pocEvent.setType(query.getInt(columnIndex7));
                pocEvent.setTypeName(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                pocEvent.setTypeDose(query.getInt(columnIndex9));
                pocEvent.setIntakeUnit(query.getInt(columnIndex10));
                pocEvent.setSportDuration(query.getInt(columnIndex11));
                pocEvent.setCalibrationType(query.getInt(columnIndex12));
                pocEvent.setNotes(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                pocEvent.setUploadType(query.getInt(columnIndex14));
                pocEvent.setUpload(query.getInt(columnIndex15) != 0 ? true : z);
                arrayList.add(pocEvent);
                z = false;
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns a LiveData through Room's invalidation tracker. The false argument means the
     * recomputation does not run inside a transaction. Room runs the blocking getEventById on its
     * query executor while the LiveData has observers, so the blocking query does not run on the
     * observer's thread.
     */
    @Override
    public final LiveData getEventLiveDateById(String str) {
        // Runs the same query as getEventById(String) again whenever the event table changes.
        return ((AppDatabase_Impl) this.database).getInvalidationTracker().createLiveData(new String[]{"event"}, false, () -> getEventById(str));
    }

    /**
     * Emits the user's most recently bound device each time the device table changes. LATEST
     * backpressure keeps only the newest pending change notification when queries run slower than
     * changes arrive.
     */
    @Override
    public final Flowable getFlowableLatestDevice(String str) {
        // Same filter and ordering as getLatestDevice. LIMIT 1 keeps only the newest bindDate.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device WHERE userId=? AND bindDate IS NOT NULL ORDER BY bindDate DESC LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The device table is the only table whose changes trigger a new query.
        String[] strArr = {"device"};
        // The callable gets this DAO and the already bound query, and that same query object is
        // reused on every change.
        PocDeviceQueryCallable pocDeviceQueryCallable = new PocDeviceQueryCallable(this, acquire, 1);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        // Room's query executor is where the callable runs and where subscription and notification
        // happen.
        Executor executor = appDatabase_Impl.getQueryExecutor();
        Scheduler scheduler = RxSchedulers.ioScheduler;
        // Wrapping the executor as a Scheduler keeps subscribe, unsubscribe and observe on the
        // database thread, away from the caller's thread.
        Scheduler executorScheduler = Schedulers.from(executor);
        // In RxJava 2, a Maybe whose callable returns null completes without an item. So when the
        // user has no bound device, a change emits nothing rather than an error.
        Maybe maybe = Maybe.fromCallable(pocDeviceQueryCallable);
        // re-run the query on the database executor whenever the device table changes
        return Flowable.create(new RoomFlowableOnSubscribe(strArr, appDatabase_Impl, 12, false), BackpressureStrategy.LATEST).subscribeOn(executorScheduler).unsubscribeOn(executorScheduler).observeOn(executorScheduler).flatMapMaybe(change -> maybe);
    }

    /**
     * Blocking form of the latest-device query. It maps the newest bound device of the user, or
     * returns null when the user has none, such as a user whose every bindDate is NULL.
     */
    @Override
    public final PocDevice getLatestDevice(String str) {
        PocDevice pocDevice;
        // ORDER BY bindDate DESC with LIMIT 1 picks the largest stored bindDate. For example, rows
        // with 10 and 30 give the row with 30.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device WHERE userId=? AND bindDate IS NOT NULL ORDER BY bindDate DESC LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            // An empty result, including the case of a null userId, leads to the null branch.
            if (query.moveToFirst()) {
                PocDevice pocDevice2 = new PocDevice();
                pocDevice2.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice2.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice2.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice2.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice2.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                pocDevice2.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice2.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice2.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice2.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice2.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                pocDevice2.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                pocDevice2.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice2.setInitCount(query.getInt(columnIndex13));
                pocDevice2.setEndCount(query.getInt(columnIndex14));
                pocDevice2.setSensorUpload(query.getInt(columnIndex15) != 0);
                pocDevice2.setSensorEndUpload(query.getInt(columnIndex16) != 0);
                pocDevice2.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice2.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                pocDevice2.setSensorK(query.getFloat(columnIndex19));
                pocDevice2.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice2.setSensorR(query.getFloat(columnIndex21));
                pocDevice2.setLastGlucoseId(query.getInt(columnIndex22));
                pocDevice = pocDevice2;
            } else {
                pocDevice = null;
            }
            return pocDevice;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same SQL, apart from letter case, and the same mapping as getLatestDevice. It returns the
     * newest bound device of the user, or null.
     */
    @Override
    public final PocDevice getLatestDeviceByUserId(String str) {
        PocDevice pocDevice;
        // userId=? with a null argument matches nothing, so a null id returns null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device where userId=? AND bindDate IS NOT NULL ORDER BY bindDate DESC LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            if (query.moveToFirst()) {
                PocDevice pocDevice2 = new PocDevice();
                pocDevice2.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice2.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice2.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice2.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice2.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                pocDevice2.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice2.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice2.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice2.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice2.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                pocDevice2.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                pocDevice2.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice2.setInitCount(query.getInt(columnIndex13));
                pocDevice2.setEndCount(query.getInt(columnIndex14));
                pocDevice2.setSensorUpload(query.getInt(columnIndex15) != 0);
                pocDevice2.setSensorEndUpload(query.getInt(columnIndex16) != 0);
                pocDevice2.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice2.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                pocDevice2.setSensorK(query.getFloat(columnIndex19));
                pocDevice2.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice2.setSensorR(query.getFloat(columnIndex21));
                pocDevice2.setLastGlucoseId(query.getInt(columnIndex22));
                pocDevice = pocDevice2;
            } else {
                pocDevice = null;
            }
            return pocDevice;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Builds a LiveData of the user's newest bound device. The query is bound once, here, and
     * handed to the callable, which re-runs on Room's executor whenever the device table changes
     * while observed.
     */
    @Override
    public final LiveData getLiveDataLatestDevice(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device where userId=? AND bindDate IS NOT NULL ORDER BY bindDate DESC LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The false argument runs the callable outside a transaction. Only changes to the device
        // table cause a refresh.
        return ((AppDatabase_Impl) this.database).getInvalidationTracker().createLiveData(new String[]{"device"}, false, new PocDeviceQueryCallable(this, acquire, 0));
    }

    /**
     * Wraps getSetting(String) in a LiveData from the invalidation tracker. The blocking lookup
     * runs on Room's executor while the LiveData is observed, and the value can be null when the
     * user has no setting row.
     */
    @Override
    public final LiveData getLiveDataSetting(String str) {
        // Runs the same query as getSetting(String) again whenever the setting table changes.
        return ((AppDatabase_Impl) this.database).getInvalidationTracker().createLiveData(new String[]{"setting"}, false, () -> getSetting(str));
    }

    /**
     * Returns the user's events whose eventId is 101 and whose isUpload is 0, oldest
     * eventDateCreate first. It selects the exact eventId that getEventByUserId leaves out, and
     * matches on userId rather than the device.
     */
    @Override
    public final List getStarById(String str) {
        // Only the eventId and isUpload columns are used as filters. Other columns such as type
        // and uploadType play no part here.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE userId = ? and eventId = 101 and isUpload == 0 order by eventDateCreate asc", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        // Stays false, so isUpload is true only for nonzero columns. The WHERE clause already
        // limits the result to 0.
        boolean z = false;
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "eventDateCreate");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMillis");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "glucoseId");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "typeName");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "typeDose");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "intakeUnit");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "sportDuration");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "calibrationType");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "notes");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "uploadType");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "isUpload");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PocEvent pocEvent = new PocEvent();
                pocEvent.setEventDateCreate(query.getLong(columnIndex));
                pocEvent.setTimeInMillis(query.getLong(columnIndex2));
                pocEvent.setDeviceUUID(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocEvent.setUserId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocEvent.setGlucoseId(query.getInt(columnIndex5));
                pocEvent.setEventId(enumEvent.fromEventId(query.getInt(columnIndex6)));
                pocEvent.setType(query.getInt(columnIndex7));
                pocEvent.setTypeName(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                pocEvent.setTypeDose(query.getInt(columnIndex9));
                pocEvent.setIntakeUnit(query.getInt(columnIndex10));
                pocEvent.setSportDuration(query.getInt(columnIndex11));
                pocEvent.setCalibrationType(query.getInt(columnIndex12));
                pocEvent.setNotes(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                pocEvent.setUploadType(query.getInt(columnIndex14));
                pocEvent.setUpload(query.getInt(columnIndex15) != 0 ? true : z);
                arrayList.add(pocEvent);
                z = false;
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Looks up the user's event created at the given time. With no ORDER BY and no LIMIT, the
     * cursor may hold several rows, but only the first is mapped. Null is returned when none
     * matches.
     */
    @Override
    public final PocEvent getUnUpdateById(String str, long j) {
        PocEvent pocEvent;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE userId = ? and eventDateCreate = ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // The creation time is bound as an integer in slot 2, so only an exact match counts.
        acquire.bindLong(2, j);
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "eventDateCreate");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "timeInMillis");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "glucoseId");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "eventId");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "typeName");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "typeDose");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "intakeUnit");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "sportDuration");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "calibrationType");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "notes");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "uploadType");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "isUpload");
            // Rows after the first stay unread. The cursor is closed in finally either way.
            if (query.moveToFirst()) {
                PocEvent pocEvent2 = new PocEvent();
                pocEvent2.setEventDateCreate(query.getLong(columnIndex));
                pocEvent2.setTimeInMillis(query.getLong(columnIndex2));
                pocEvent2.setDeviceUUID(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocEvent2.setUserId(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocEvent2.setGlucoseId(query.getInt(columnIndex5));
                pocEvent2.setEventId(enumEvent.fromEventId(query.getInt(columnIndex6)));
                pocEvent2.setType(query.getInt(columnIndex7));
                pocEvent2.setTypeName(query.isNull(columnIndex8) ? null : query.getString(columnIndex8));
                pocEvent2.setTypeDose(query.getInt(columnIndex9));
                pocEvent2.setIntakeUnit(query.getInt(columnIndex10));
                pocEvent2.setSportDuration(query.getInt(columnIndex11));
                pocEvent2.setCalibrationType(query.getInt(columnIndex12));
                pocEvent2.setNotes(query.isNull(columnIndex13) ? null : query.getString(columnIndex13));
                pocEvent2.setUploadType(query.getInt(columnIndex14));
                pocEvent2.setUpload(query.getInt(columnIndex15) != 0);
                pocEvent = pocEvent2;
            } else {
                pocEvent = null;
            }
            return pocEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Like getLatestDeviceByUserId, but it also requires sensorUpload to be non-NULL. If the
     * newest bound device has NULL there, the next newest qualifying device is returned instead,
     * and null if none qualifies.
     */
    @Override
    public final PocDevice getUpdateLatestDeviceByUserId(String str) {
        PocDevice pocDevice;
        // Both IS NOT NULL checks apply before ordering, so rows without a bindDate or without
        // sensorUpload never compete for the top place.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM device where userId=? AND sensorUpload IS NOT NULL AND bindDate IS NOT NULL ORDER BY bindDate DESC LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = appDatabase_Impl.query(acquire);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "deviceUUID");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "ctType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "address");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "bindDate");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "unBindDate");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "initEndDate");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "connectDate");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "disConnectDate");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "unBind");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "sureClose");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "initCount");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "endCount");
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "sensorUpload");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "sensorEndUpload");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "PSNInfo");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "sensorInfo");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "sensorK");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "sensorOriginal");
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "sensorR");
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "lastGlucoseId");
            if (query.moveToFirst()) {
                PocDevice pocDevice2 = new PocDevice();
                pocDevice2.setUserId(query.isNull(columnIndex) ? null : query.getString(columnIndex));
                pocDevice2.setDeviceUUID(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                pocDevice2.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                pocDevice2.setCtType(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                pocDevice2.setAddress(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                pocDevice2.setBindDate(DateConverter.toDate(query.isNull(columnIndex6) ? null : Long.valueOf(query.getLong(columnIndex6))));
                pocDevice2.setUnBindDate(DateConverter.toDate(query.isNull(columnIndex7) ? null : Long.valueOf(query.getLong(columnIndex7))));
                pocDevice2.setInitEndDate(DateConverter.toDate(query.isNull(columnIndex8) ? null : Long.valueOf(query.getLong(columnIndex8))));
                pocDevice2.setConnectDate(DateConverter.toDate(query.isNull(columnIndex9) ? null : Long.valueOf(query.getLong(columnIndex9))));
                pocDevice2.setDisConnectDate(DateConverter.toDate(query.isNull(columnIndex10) ? null : Long.valueOf(query.getLong(columnIndex10))));
                pocDevice2.setUnBind(enumUnBind.fromTypeId(query.getInt(columnIndex11)));
                pocDevice2.setSureClose(query.getInt(columnIndex12) != 0);
                pocDevice2.setInitCount(query.getInt(columnIndex13));
                pocDevice2.setEndCount(query.getInt(columnIndex14));
                // The WHERE clause already excludes NULL sensorUpload, so this reads a stored
                // value: nonzero gives true and 0 gives false.
                pocDevice2.setSensorUpload(query.getInt(columnIndex15) != 0);
                pocDevice2.setSensorEndUpload(query.getInt(columnIndex16) != 0);
                pocDevice2.setPSNInfo(query.isNull(columnIndex17) ? null : query.getString(columnIndex17));
                pocDevice2.setSensorInfo(query.isNull(columnIndex18) ? null : query.getString(columnIndex18));
                pocDevice2.setSensorK(query.getFloat(columnIndex19));
                pocDevice2.setSensorOriginal(query.isNull(columnIndex20) ? null : query.getString(columnIndex20));
                pocDevice2.setSensorR(query.getFloat(columnIndex21));
                pocDevice2.setLastGlucoseId(query.getInt(columnIndex22));
                pocDevice = pocDevice2;
            } else {
                pocDevice = null;
            }
            return pocDevice;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Updates every given event through one handleMultiple call in a single transaction. The batch
     * commits as a whole or rolls back as a whole, and the adapter's combined result is returned.
     */
    @Override
    public final int update(PocEvent... pocEventArr) {
        int handleMultiple;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            // The updater is the writer chosen for this instance's variant, the same one used by
            // the single-event, device and setting updates.
            handleMultiple = ((EntityWriter) this.updater).handleMultiple(pocEventArr);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return handleMultiple;
    }

    /**
     * Updates one device through the shared updater inside a transaction and returns the adapter's
     * result. If the adapter throws, the transaction rolls back.
     */
    @Override
    public final int update(PocDevice pocDevice) {
        int handle;
        AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) this.database;
        appDatabase_Impl.assertNotSuspendingTransaction();
        appDatabase_Impl.beginTransaction();
        try {
            // handle takes the single device. Its return value is passed back unchanged after the
            // transaction has ended.
            handle = ((EntityWriter) this.updater).handle(pocDevice);
            appDatabase_Impl.setTransactionSuccessful();
        } finally {
            appDatabase_Impl.endTransaction();
        }
        return handle;
    }

}
