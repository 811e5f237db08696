/*
 * Reads rows of the user table into PocUser objects and writes PocUser changes back, all through
 * the AppDatabase_Impl kept in holder. Each read acquires a RoomSQLiteQuery, binds any argument,
 * checks it is off the main thread and runs the query. It then finds every column index by name
 * and copies the columns into setters through null checks, enum lookups and DateConverter. It
 * closes the cursor and releases the query in a finally block. Each write wraps one call on the
 * inserter or writer built in the constructor in a transaction, while getLiveDataUser re-runs
 * getUser() on table changes and the static convertEvent builds an upload Event from a PocEvent.
 */
package app.dataaccess;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.database.EntityInserter;
import app.database.EntityWriter;

import com.quanerix.cgmblelib.Enum.enumDiabetes;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumGender;
import com.quanerix.cgmblelib.database.AppDatabase_Impl;
import com.quanerix.cgmblelib.database.DateConverter;
import com.quanerix.cgmblelib.database.dao.DaoUser;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.entity.upload.Event;

import java.util.ArrayList;
import java.util.List;

/** The Room DAO of the user table over AppDatabase_Impl, plus the event form the server expects. */
public final class UserDaoImpl implements DaoUser {
    public final int kind;
    /**
     * The database that every method uses, typed as Object so each use casts it back to
     * AppDatabase_Impl; storing any other type here makes those casts throw ClassCastException.
     */
    public Object holder;
    /**
     * Inserter used only by insert, which casts it to EntityInserter before calling
     * insertAndReturnId.
     */
    public Object helper;
    /**
     * Writer used only by delete, through handleMultiple on the whole argument array.
     */
    public Object store;
    /**
     * Writer used by both update and update9, through handle on a single entity.
     */
    public Object extra;

    /**
     * All three helpers are built on the same database instance that is stored in holder, so the
     * writes they run fall inside the transactions that insert, delete and the update methods open
     * on that instance.
     */
    public UserDaoImpl(AppDatabase_Impl appDatabase_Impl) {
        this.kind = 18;
        this.holder = appDatabase_Impl;
        this.helper = new EntityInserter(appDatabase_Impl, 12);
        this.store = new EntityWriter(appDatabase_Impl, 8);
        this.extra = new EntityWriter(appDatabase_Impl, 9);
    }

    @Override
    public PocUser getUser() {
        // The subquery finds the largest signInTime, and the outer query returns every row that
        // has it. When the table is empty or every signInTime is NULL, MAX yields NULL, and a
        // comparison with NULL matches nothing, so the method returns null. Rows whose signInTime
        // is NULL are never chosen. The 0 means the statement has no bind arguments.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user where signInTime = (SELECT MAX(signInTime) FROM user)", 0);
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        // Room throws IllegalStateException here when the call comes from the main thread, unless
        // the database was built to allow main-thread queries; the query is therefore never
        // started on the UI thread.
        roomDatabase.assertNotMainThread();
        Cursor query = roomDatabase.query(acquire);
        // Everything after the query sits inside try so that a missing column or a failing
        // converter still closes the cursor and returns the query object to Room's pool.
        try {
            // Indexes are resolved once by name, so the mapping does not depend on the table's
            // column order; a column missing from the result makes getColumnIndexOrThrow throw
            // IllegalArgumentException before any row is read.
            int indexUserId = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int indexEmail = CursorUtil.getColumnIndexOrThrow(query, "email");
            int indexHeadPicture = CursorUtil.getColumnIndexOrThrow(query, "headPicture");
            int indexPassword = CursorUtil.getColumnIndexOrThrow(query, "password");
            int indexDiabetes = CursorUtil.getColumnIndexOrThrow(query, "diabetes");
            int indexNameNick = CursorUtil.getColumnIndexOrThrow(query, "nameNick");
            int indexName = CursorUtil.getColumnIndexOrThrow(query, "name");
            int indexGender = CursorUtil.getColumnIndexOrThrow(query, "gender");
            int indexBirthday = CursorUtil.getColumnIndexOrThrow(query, "birthday");
            int indexHeight = CursorUtil.getColumnIndexOrThrow(query, "height");
            int indexWeight = CursorUtil.getColumnIndexOrThrow(query, "weight");
            int indexCountryAddress = CursorUtil.getColumnIndexOrThrow(query, "countryAddress");
            int indexSignInTime = CursorUtil.getColumnIndexOrThrow(query, "signInTime");
            int indexSignOutTime = CursorUtil.getColumnIndexOrThrow(query, "signOutTime");
            int indexIsSignIn = CursorUtil.getColumnIndexOrThrow(query, "isSignIn");
            int indexSignToken = CursorUtil.getColumnIndexOrThrow(query, "signToken");
            int indexTokenChangeTime = CursorUtil.getColumnIndexOrThrow(query, "tokenChangeTime");
            int indexTokenExpireTime = CursorUtil.getColumnIndexOrThrow(query, "tokenExpireTime");
            int indexRefreshToken = CursorUtil.getColumnIndexOrThrow(query, "refreshToken");
            int indexRefreshExpiresAt = CursorUtil.getColumnIndexOrThrow(query, "refreshExpiresAt");
            int indexChangeDate = CursorUtil.getColumnIndexOrThrow(query, "changeDate");
            int indexAgreedTime = CursorUtil.getColumnIndexOrThrow(query, "agreedTime");
            int indexAgreedEventTime = CursorUtil.getColumnIndexOrThrow(query, "agreedEventTime");
            // The result stays null unless the cursor has a row. changeDate is held outside the
            // row block and filled only when the column is not NULL.
            PocUser pocUser = null;
            Long changeDate = null;
            // moveToFirst returns false on an empty cursor, so no PocUser is built. When several
            // rows tie on the maximum signInTime, only the first row the cursor yields is mapped.
            if (query.moveToFirst()) {
                PocUser user = new PocUser();
                // Text columns are checked with isNull first, so an SQL NULL becomes a Java null
                // instead of relying on what getString does for NULL.
                user.setUserId(query.isNull(indexUserId) ? null : query.getString(indexUserId));
                user.setEmail(query.isNull(indexEmail) ? null : query.getString(indexEmail));
                user.setHeadPicture(query.isNull(indexHeadPicture) ? null : query.getString(indexHeadPicture));
                user.setPassword(query.isNull(indexPassword) ? null : query.getString(indexPassword));
                // The enum columns have no null check. A NULL diabetes or gender value is read as
                // whatever getInt returns for NULL (0 with SQLite cursors) and handed to
                // fromTypeId or fromGenderId.
                user.setDiabetes(enumDiabetes.fromTypeId(query.getInt(indexDiabetes)));
                user.setNameNick(query.isNull(indexNameNick) ? null : query.getString(indexNameNick));
                user.setName(query.isNull(indexName) ? null : query.getString(indexName));
                user.setGender(enumGender.fromGenderId(query.getInt(indexGender)));
                // Date columns are boxed into a Long, or passed as null for SQL NULL, and
                // DateConverter.toDate turns that into the Date the entity holds.
                user.setBirthday(DateConverter.toDate(query.isNull(indexBirthday) ? null : Long.valueOf(query.getLong(indexBirthday))));
                // Height and weight are plain ints with no null check, so the same getInt
                // behaviour for NULL applies to them.
                user.setHeight(query.getInt(indexHeight));
                user.setWeight(query.getInt(indexWeight));
                user.setCountryAddress(query.isNull(indexCountryAddress) ? null : query.getString(indexCountryAddress));
                user.setSignInTime(DateConverter.toDate(query.isNull(indexSignInTime) ? null : Long.valueOf(query.getLong(indexSignInTime))));
                user.setSignOutTime(DateConverter.toDate(query.isNull(indexSignOutTime) ? null : Long.valueOf(query.getLong(indexSignOutTime))));
                // isSignIn is stored as an integer, and any nonzero value counts as signed in; for
                // example 1 or 2 gives true, and 0 gives false.
                user.setSignIn(query.getInt(indexIsSignIn) != 0);
                user.setSignToken(query.isNull(indexSignToken) ? null : query.getString(indexSignToken));
                user.setTokenChangeTime(DateConverter.toDate(query.isNull(indexTokenChangeTime) ? null : Long.valueOf(query.getLong(indexTokenChangeTime))));
                user.setTokenExpireTime(DateConverter.toDate(query.isNull(indexTokenExpireTime) ? null : Long.valueOf(query.getLong(indexTokenExpireTime))));
                user.setRefreshToken(query.isNull(indexRefreshToken) ? null : query.getString(indexRefreshToken));
                user.setRefreshExpiresAt(DateConverter.toDate(query.isNull(indexRefreshExpiresAt) ? null : Long.valueOf(query.getLong(indexRefreshExpiresAt))));
                // Same NULL handling as the inline conditionals above, written out with the
                // changeDate variable; it stays null when the column is NULL.
                if (!query.isNull(indexChangeDate)) {
                    changeDate = Long.valueOf(query.getLong(indexChangeDate));
                }
                user.setChangeDate(DateConverter.toDate(changeDate));
                // agreedTime and agreedEventTime are read as ints, with no null check.
                user.setAgreedTime(query.getInt(indexAgreedTime));
                user.setAgreedEventTime(query.getInt(indexAgreedEventTime));
                pocUser = user;
            }
            // Returns null when no row matched, so callers must handle a missing user.
            return pocUser;
        } finally {
            // The cursor is closed first. release() then hands the RoomSQLiteQuery back to Room's
            // shared pool, and the query must not be touched after that.
            query.close();
            acquire.release();
        }
    }

    /**
     * Runs the insert inside a transaction. The commit is marked only after insertAndReturnId
     * returns, so an exception leaves the marker unset and endTransaction rolls the work back.
     */
    @Override
    public long insert(PocUser pocUser) {
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            // The returned long comes straight from the inserter and is passed to the caller
            // unchanged.
            long insertAndReturnId = ((EntityInserter) this.helper).insertAndReturnId(pocUser);
            // Without this call, endTransaction would roll back even a successful insert.
            roomDatabase.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            // Always reached, so the transaction is closed on every path; it commits only if it
            // was marked successful.
            roomDatabase.endTransaction();
        }
    }

    /**
     * Deletes every entity passed, as one transaction. If handleMultiple throws partway, nothing
     * is committed; an empty array is passed through to the writer as it is.
     */
    @Override
    public int delete(PocUser... pocUserArr) {
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            // The int returned is whatever count handleMultiple reports, and it becomes the
            // method's result.
            int deleteUsers = ((EntityWriter) this.store).handleMultiple(pocUserArr);
            roomDatabase.setTransactionSuccessful();
            return deleteUsers;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Looks up one user by its userId string, with the same column mapping as getUser().
     */
    @Override
    public PocUser getUser(String userId) {
        // One placeholder, so 1 is the argument count, and bind positions start at 1.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user where userId = ?", 1);
        if (userId == null) {
            // Binding NULL makes the condition userId = NULL, which SQL never treats as true, so a
            // null argument always yields a null result.
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, userId);
        }
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        // The query runs only after the argument is bound and the thread check has passed.
        Cursor query = roomDatabase.query(acquire);
        try {
            // Same name-based index lookup as getUser(); a change to the table's columns must be
            // made in every mapping block in this class.
            int indexUserId = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int indexEmail = CursorUtil.getColumnIndexOrThrow(query, "email");
            int indexHeadPicture = CursorUtil.getColumnIndexOrThrow(query, "headPicture");
            int indexPassword = CursorUtil.getColumnIndexOrThrow(query, "password");
            int indexDiabetes = CursorUtil.getColumnIndexOrThrow(query, "diabetes");
            int indexNameNick = CursorUtil.getColumnIndexOrThrow(query, "nameNick");
            int indexName = CursorUtil.getColumnIndexOrThrow(query, "name");
            int indexGender = CursorUtil.getColumnIndexOrThrow(query, "gender");
            int indexBirthday = CursorUtil.getColumnIndexOrThrow(query, "birthday");
            int indexHeight = CursorUtil.getColumnIndexOrThrow(query, "height");
            int indexWeight = CursorUtil.getColumnIndexOrThrow(query, "weight");
            int indexCountryAddress = CursorUtil.getColumnIndexOrThrow(query, "countryAddress");
            int indexSignInTime = CursorUtil.getColumnIndexOrThrow(query, "signInTime");
            int indexSignOutTime = CursorUtil.getColumnIndexOrThrow(query, "signOutTime");
            int indexIsSignIn = CursorUtil.getColumnIndexOrThrow(query, "isSignIn");
            int indexSignToken = CursorUtil.getColumnIndexOrThrow(query, "signToken");
            int indexTokenChangeTime = CursorUtil.getColumnIndexOrThrow(query, "tokenChangeTime");
            int indexTokenExpireTime = CursorUtil.getColumnIndexOrThrow(query, "tokenExpireTime");
            int indexRefreshToken = CursorUtil.getColumnIndexOrThrow(query, "refreshToken");
            int indexRefreshExpiresAt = CursorUtil.getColumnIndexOrThrow(query, "refreshExpiresAt");
            int indexChangeDate = CursorUtil.getColumnIndexOrThrow(query, "changeDate");
            int indexAgreedTime = CursorUtil.getColumnIndexOrThrow(query, "agreedTime");
            int indexAgreedEventTime = CursorUtil.getColumnIndexOrThrow(query, "agreedEventTime");
            PocUser pocUser = null;
            Long changeDate = null;
            // If more than one row shares the userId, only the first row the cursor yields is
            // returned.
            if (query.moveToFirst()) {
                PocUser user = new PocUser();
                user.setUserId(query.isNull(indexUserId) ? null : query.getString(indexUserId));
                user.setEmail(query.isNull(indexEmail) ? null : query.getString(indexEmail));
                user.setHeadPicture(query.isNull(indexHeadPicture) ? null : query.getString(indexHeadPicture));
                user.setPassword(query.isNull(indexPassword) ? null : query.getString(indexPassword));
                user.setDiabetes(enumDiabetes.fromTypeId(query.getInt(indexDiabetes)));
                user.setNameNick(query.isNull(indexNameNick) ? null : query.getString(indexNameNick));
                user.setName(query.isNull(indexName) ? null : query.getString(indexName));
                user.setGender(enumGender.fromGenderId(query.getInt(indexGender)));
                user.setBirthday(DateConverter.toDate(query.isNull(indexBirthday) ? null : Long.valueOf(query.getLong(indexBirthday))));
                user.setHeight(query.getInt(indexHeight));
                user.setWeight(query.getInt(indexWeight));
                user.setCountryAddress(query.isNull(indexCountryAddress) ? null : query.getString(indexCountryAddress));
                user.setSignInTime(DateConverter.toDate(query.isNull(indexSignInTime) ? null : Long.valueOf(query.getLong(indexSignInTime))));
                user.setSignOutTime(DateConverter.toDate(query.isNull(indexSignOutTime) ? null : Long.valueOf(query.getLong(indexSignOutTime))));
                user.setSignIn(query.getInt(indexIsSignIn) != 0);
                user.setSignToken(query.isNull(indexSignToken) ? null : query.getString(indexSignToken));
                user.setTokenChangeTime(DateConverter.toDate(query.isNull(indexTokenChangeTime) ? null : Long.valueOf(query.getLong(indexTokenChangeTime))));
                user.setTokenExpireTime(DateConverter.toDate(query.isNull(indexTokenExpireTime) ? null : Long.valueOf(query.getLong(indexTokenExpireTime))));
                user.setRefreshToken(query.isNull(indexRefreshToken) ? null : query.getString(indexRefreshToken));
                user.setRefreshExpiresAt(DateConverter.toDate(query.isNull(indexRefreshExpiresAt) ? null : Long.valueOf(query.getLong(indexRefreshExpiresAt))));
                if (!query.isNull(indexChangeDate)) {
                    changeDate = Long.valueOf(query.getLong(indexChangeDate));
                }
                // changeDate was declared before the row block and stays null when the column is
                // NULL, so the date passed here is null in that case.
                user.setChangeDate(DateConverter.toDate(changeDate));
                user.setAgreedTime(query.getInt(indexAgreedTime));
                user.setAgreedEventTime(query.getInt(indexAgreedEventTime));
                pocUser = user;
            }
            // null when no row has this userId.
            return pocUser;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same query as the String overload, but the argument is an int.
     */
    @Override
    public PocUser getUser(int userId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user where userId = ?", 1);
        // The int is widened to long for bindLong; there is no null case here, unlike the String
        // overload.
        acquire.bindLong(1, userId);
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        Cursor query = roomDatabase.query(acquire);
        try {
            // Column lookup and row mapping repeat getUser() exactly, so the two stay in step only
            // if both are edited together.
            int indexUserId = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int indexEmail = CursorUtil.getColumnIndexOrThrow(query, "email");
            int indexHeadPicture = CursorUtil.getColumnIndexOrThrow(query, "headPicture");
            int indexPassword = CursorUtil.getColumnIndexOrThrow(query, "password");
            int indexDiabetes = CursorUtil.getColumnIndexOrThrow(query, "diabetes");
            int indexNameNick = CursorUtil.getColumnIndexOrThrow(query, "nameNick");
            int indexName = CursorUtil.getColumnIndexOrThrow(query, "name");
            int indexGender = CursorUtil.getColumnIndexOrThrow(query, "gender");
            int indexBirthday = CursorUtil.getColumnIndexOrThrow(query, "birthday");
            int indexHeight = CursorUtil.getColumnIndexOrThrow(query, "height");
            int indexWeight = CursorUtil.getColumnIndexOrThrow(query, "weight");
            int indexCountryAddress = CursorUtil.getColumnIndexOrThrow(query, "countryAddress");
            int indexSignInTime = CursorUtil.getColumnIndexOrThrow(query, "signInTime");
            int indexSignOutTime = CursorUtil.getColumnIndexOrThrow(query, "signOutTime");
            int indexIsSignIn = CursorUtil.getColumnIndexOrThrow(query, "isSignIn");
            int indexSignToken = CursorUtil.getColumnIndexOrThrow(query, "signToken");
            int indexTokenChangeTime = CursorUtil.getColumnIndexOrThrow(query, "tokenChangeTime");
            int indexTokenExpireTime = CursorUtil.getColumnIndexOrThrow(query, "tokenExpireTime");
            int indexRefreshToken = CursorUtil.getColumnIndexOrThrow(query, "refreshToken");
            int indexRefreshExpiresAt = CursorUtil.getColumnIndexOrThrow(query, "refreshExpiresAt");
            int indexChangeDate = CursorUtil.getColumnIndexOrThrow(query, "changeDate");
            int indexAgreedTime = CursorUtil.getColumnIndexOrThrow(query, "agreedTime");
            int indexAgreedEventTime = CursorUtil.getColumnIndexOrThrow(query, "agreedEventTime");
            PocUser pocUser = null;
            Long changeDate = null;
            // Only the first matching row is mapped; when nothing matches, the method returns
            // null.
            if (query.moveToFirst()) {
                PocUser user = new PocUser();
                user.setUserId(query.isNull(indexUserId) ? null : query.getString(indexUserId));
                user.setEmail(query.isNull(indexEmail) ? null : query.getString(indexEmail));
                user.setHeadPicture(query.isNull(indexHeadPicture) ? null : query.getString(indexHeadPicture));
                user.setPassword(query.isNull(indexPassword) ? null : query.getString(indexPassword));
                user.setDiabetes(enumDiabetes.fromTypeId(query.getInt(indexDiabetes)));
                user.setNameNick(query.isNull(indexNameNick) ? null : query.getString(indexNameNick));
                user.setName(query.isNull(indexName) ? null : query.getString(indexName));
                user.setGender(enumGender.fromGenderId(query.getInt(indexGender)));
                user.setBirthday(DateConverter.toDate(query.isNull(indexBirthday) ? null : Long.valueOf(query.getLong(indexBirthday))));
                user.setHeight(query.getInt(indexHeight));
                user.setWeight(query.getInt(indexWeight));
                user.setCountryAddress(query.isNull(indexCountryAddress) ? null : query.getString(indexCountryAddress));
                user.setSignInTime(DateConverter.toDate(query.isNull(indexSignInTime) ? null : Long.valueOf(query.getLong(indexSignInTime))));
                user.setSignOutTime(DateConverter.toDate(query.isNull(indexSignOutTime) ? null : Long.valueOf(query.getLong(indexSignOutTime))));
                user.setSignIn(query.getInt(indexIsSignIn) != 0);
                user.setSignToken(query.isNull(indexSignToken) ? null : query.getString(indexSignToken));
                user.setTokenChangeTime(DateConverter.toDate(query.isNull(indexTokenChangeTime) ? null : Long.valueOf(query.getLong(indexTokenChangeTime))));
                user.setTokenExpireTime(DateConverter.toDate(query.isNull(indexTokenExpireTime) ? null : Long.valueOf(query.getLong(indexTokenExpireTime))));
                user.setRefreshToken(query.isNull(indexRefreshToken) ? null : query.getString(indexRefreshToken));
                user.setRefreshExpiresAt(DateConverter.toDate(query.isNull(indexRefreshExpiresAt) ? null : Long.valueOf(query.getLong(indexRefreshExpiresAt))));
                if (!query.isNull(indexChangeDate)) {
                    changeDate = Long.valueOf(query.getLong(indexChangeDate));
                }
                user.setChangeDate(DateConverter.toDate(changeDate));
                user.setAgreedTime(query.getInt(indexAgreedTime));
                user.setAgreedEventTime(query.getInt(indexAgreedEventTime));
                pocUser = user;
            }
            // null when no row matched the bound number.
            return pocUser;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Uses no DAO state and touches no database. The fields common to all events are copied first,
     * then one branch picks the kind-specific fields by comparing getEventId() with enum
     * constants. If getEventId() returns null, the read of its eventId field throws
     * NullPointerException before any branch is reached.
     */
    public static Event convertEvent(PocEvent pocEvent) {
        Event event = new Event();
        event.setGlucoseId(pocEvent.getGlucoseId());
        // The primary type comes from the enum's eventId field, and getType() supplies the
        // secondary type.
        event.setEventType(pocEvent.getEventId().eventId);
        event.setEventTypeSecond(pocEvent.getType());
        event.setEventDateCreate(pocEvent.getEventDateCreate());
        event.setEventDate(pocEvent.getTimeInMillis());
        event.setEventStatus(pocEvent.getUploadType());
        event.setEventNote(pocEvent.getNotes());
        event.setEventFoodIntakeUnit(pocEvent.getIntakeUnit());
        // getTypeName and getTypeDose are reused in every branch: the same dose value becomes food
        // heat, insulin IU, GLP mg, sport heat, medication mg or a blood glucose value, depending
        // on the kind.
        if (pocEvent.getEventId() == enumEvent.DIET) {
            event.setEventFood(pocEvent.getTypeName());
            event.setEventFoodHeat(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.INSULIN) {
            event.setEventInsulin(pocEvent.getTypeName());
            event.setEventInsulinIu(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.GLP) {
            event.setEventGlp(pocEvent.getTypeName());
            event.setEventGlpMg(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.SPORT) {
            event.setEventSport(pocEvent.getTypeName());
            event.setEventSportDuration(pocEvent.getSportDuration());
            event.setEventSportHeat(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.MEDICINE) {
            event.setEventMedication(pocEvent.getTypeName());
            event.setEventMedicationMg(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.DIET_INSULIN) {
            event.setEventInsulin(pocEvent.getTypeName());
            event.setEventInsulinIu(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.BLOOD) {
            event.setEventBg(pocEvent.getTypeName());
            event.setEventBgValue(pocEvent.getTypeDose());
        } else if (pocEvent.getEventId() == enumEvent.CALIBRATION) {
            event.setEventBg(pocEvent.getTypeName());
            event.setEventBgValue(pocEvent.getTypeDose());
            event.setEventBgCalibration(pocEvent.getCalibrationType());
        }
        // An event kind not matched by any branch still returns an Event, with only the common
        // fields set.
        return event;
    }

    /**
     * Runs the same SQL and the same mapping as getUser(), so both return equal results for the
     * same table state; an edit to one mapping has to be mirrored here.
     */
    @Override
    public PocUser get9User() {
        // Picks the row or rows with the largest signInTime; an empty table or all-NULL signInTime
        // makes the method return null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user where signInTime = (SELECT MAX(signInTime) FROM user)", 0);
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        Cursor query = roomDatabase.query(acquire);
        try {
            int indexUserId = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int indexEmail = CursorUtil.getColumnIndexOrThrow(query, "email");
            int indexHeadPicture = CursorUtil.getColumnIndexOrThrow(query, "headPicture");
            int indexPassword = CursorUtil.getColumnIndexOrThrow(query, "password");
            int indexDiabetes = CursorUtil.getColumnIndexOrThrow(query, "diabetes");
            int indexNameNick = CursorUtil.getColumnIndexOrThrow(query, "nameNick");
            int indexName = CursorUtil.getColumnIndexOrThrow(query, "name");
            int indexGender = CursorUtil.getColumnIndexOrThrow(query, "gender");
            int indexBirthday = CursorUtil.getColumnIndexOrThrow(query, "birthday");
            int indexHeight = CursorUtil.getColumnIndexOrThrow(query, "height");
            int indexWeight = CursorUtil.getColumnIndexOrThrow(query, "weight");
            int indexCountryAddress = CursorUtil.getColumnIndexOrThrow(query, "countryAddress");
            int indexSignInTime = CursorUtil.getColumnIndexOrThrow(query, "signInTime");
            int indexSignOutTime = CursorUtil.getColumnIndexOrThrow(query, "signOutTime");
            int indexIsSignIn = CursorUtil.getColumnIndexOrThrow(query, "isSignIn");
            int indexSignToken = CursorUtil.getColumnIndexOrThrow(query, "signToken");
            int indexTokenChangeTime = CursorUtil.getColumnIndexOrThrow(query, "tokenChangeTime");
            int indexTokenExpireTime = CursorUtil.getColumnIndexOrThrow(query, "tokenExpireTime");
            int indexRefreshToken = CursorUtil.getColumnIndexOrThrow(query, "refreshToken");
            int indexRefreshExpiresAt = CursorUtil.getColumnIndexOrThrow(query, "refreshExpiresAt");
            int indexChangeDate = CursorUtil.getColumnIndexOrThrow(query, "changeDate");
            int indexAgreedTime = CursorUtil.getColumnIndexOrThrow(query, "agreedTime");
            int indexAgreedEventTime = CursorUtil.getColumnIndexOrThrow(query, "agreedEventTime");
            PocUser pocUser = null;
            Long changeDate = null;
            // Only the first tied row is used, as in getUser().
            if (query.moveToFirst()) {
                PocUser user = new PocUser();
                user.setUserId(query.isNull(indexUserId) ? null : query.getString(indexUserId));
                user.setEmail(query.isNull(indexEmail) ? null : query.getString(indexEmail));
                user.setHeadPicture(query.isNull(indexHeadPicture) ? null : query.getString(indexHeadPicture));
                user.setPassword(query.isNull(indexPassword) ? null : query.getString(indexPassword));
                user.setDiabetes(enumDiabetes.fromTypeId(query.getInt(indexDiabetes)));
                user.setNameNick(query.isNull(indexNameNick) ? null : query.getString(indexNameNick));
                user.setName(query.isNull(indexName) ? null : query.getString(indexName));
                user.setGender(enumGender.fromGenderId(query.getInt(indexGender)));
                user.setBirthday(DateConverter.toDate(query.isNull(indexBirthday) ? null : Long.valueOf(query.getLong(indexBirthday))));
                user.setHeight(query.getInt(indexHeight));
                user.setWeight(query.getInt(indexWeight));
                user.setCountryAddress(query.isNull(indexCountryAddress) ? null : query.getString(indexCountryAddress));
                user.setSignInTime(DateConverter.toDate(query.isNull(indexSignInTime) ? null : Long.valueOf(query.getLong(indexSignInTime))));
                user.setSignOutTime(DateConverter.toDate(query.isNull(indexSignOutTime) ? null : Long.valueOf(query.getLong(indexSignOutTime))));
                user.setSignIn(query.getInt(indexIsSignIn) != 0);
                user.setSignToken(query.isNull(indexSignToken) ? null : query.getString(indexSignToken));
                user.setTokenChangeTime(DateConverter.toDate(query.isNull(indexTokenChangeTime) ? null : Long.valueOf(query.getLong(indexTokenChangeTime))));
                user.setTokenExpireTime(DateConverter.toDate(query.isNull(indexTokenExpireTime) ? null : Long.valueOf(query.getLong(indexTokenExpireTime))));
                user.setRefreshToken(query.isNull(indexRefreshToken) ? null : query.getString(indexRefreshToken));
                user.setRefreshExpiresAt(DateConverter.toDate(query.isNull(indexRefreshExpiresAt) ? null : Long.valueOf(query.getLong(indexRefreshExpiresAt))));
                if (!query.isNull(indexChangeDate)) {
                    changeDate = Long.valueOf(query.getLong(indexChangeDate));
                }
                user.setChangeDate(DateConverter.toDate(changeDate));
                user.setAgreedTime(query.getInt(indexAgreedTime));
                user.setAgreedEventTime(query.getInt(indexAgreedEventTime));
                pocUser = user;
            }
            // null when the subquery found no maximum or no row matched it.
            return pocUser;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns every user row as PocUser objects, oldest signInTime first.
     */
    @Override
    public List getAllUser() {
        // In SQLite's ascending order, rows with NULL signInTime sort before all others.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user order by signInTime asc", 0);
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        Cursor query = roomDatabase.query(acquire);
        try {
            int indexUserId = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int indexEmail = CursorUtil.getColumnIndexOrThrow(query, "email");
            int indexHeadPicture = CursorUtil.getColumnIndexOrThrow(query, "headPicture");
            int indexPassword = CursorUtil.getColumnIndexOrThrow(query, "password");
            int indexDiabetes = CursorUtil.getColumnIndexOrThrow(query, "diabetes");
            int indexNameNick = CursorUtil.getColumnIndexOrThrow(query, "nameNick");
            int indexName = CursorUtil.getColumnIndexOrThrow(query, "name");
            int indexGender = CursorUtil.getColumnIndexOrThrow(query, "gender");
            int indexBirthday = CursorUtil.getColumnIndexOrThrow(query, "birthday");
            int indexHeight = CursorUtil.getColumnIndexOrThrow(query, "height");
            int indexWeight = CursorUtil.getColumnIndexOrThrow(query, "weight");
            int indexCountryAddress = CursorUtil.getColumnIndexOrThrow(query, "countryAddress");
            int indexSignInTime = CursorUtil.getColumnIndexOrThrow(query, "signInTime");
            int indexSignOutTime = CursorUtil.getColumnIndexOrThrow(query, "signOutTime");
            int indexIsSignIn = CursorUtil.getColumnIndexOrThrow(query, "isSignIn");
            int indexSignToken = CursorUtil.getColumnIndexOrThrow(query, "signToken");
            int indexTokenChangeTime = CursorUtil.getColumnIndexOrThrow(query, "tokenChangeTime");
            int indexTokenExpireTime = CursorUtil.getColumnIndexOrThrow(query, "tokenExpireTime");
            int indexRefreshToken = CursorUtil.getColumnIndexOrThrow(query, "refreshToken");
            int indexRefreshExpiresAt = CursorUtil.getColumnIndexOrThrow(query, "refreshExpiresAt");
            int indexChangeDate = CursorUtil.getColumnIndexOrThrow(query, "changeDate");
            int indexAgreedTime = CursorUtil.getColumnIndexOrThrow(query, "agreedTime");
            int indexAgreedEventTime = CursorUtil.getColumnIndexOrThrow(query, "agreedEventTime");
            // The list is sized from the cursor's row count; an empty table gives an empty list,
            // never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and returns false after the last one.
            while (query.moveToNext()) {
                PocUser pocUser = new PocUser();
                pocUser.setUserId(query.isNull(indexUserId) ? null : query.getString(indexUserId));
                pocUser.setEmail(query.isNull(indexEmail) ? null : query.getString(indexEmail));
                pocUser.setHeadPicture(query.isNull(indexHeadPicture) ? null : query.getString(indexHeadPicture));
                pocUser.setPassword(query.isNull(indexPassword) ? null : query.getString(indexPassword));
                pocUser.setDiabetes(enumDiabetes.fromTypeId(query.getInt(indexDiabetes)));
                pocUser.setNameNick(query.isNull(indexNameNick) ? null : query.getString(indexNameNick));
                pocUser.setName(query.isNull(indexName) ? null : query.getString(indexName));
                pocUser.setGender(enumGender.fromGenderId(query.getInt(indexGender)));
                pocUser.setBirthday(DateConverter.toDate(query.isNull(indexBirthday) ? null : Long.valueOf(query.getLong(indexBirthday))));
                pocUser.setHeight(query.getInt(indexHeight));
                pocUser.setWeight(query.getInt(indexWeight));
                pocUser.setCountryAddress(query.isNull(indexCountryAddress) ? null : query.getString(indexCountryAddress));
                pocUser.setSignInTime(DateConverter.toDate(query.isNull(indexSignInTime) ? null : Long.valueOf(query.getLong(indexSignInTime))));
                pocUser.setSignOutTime(DateConverter.toDate(query.isNull(indexSignOutTime) ? null : Long.valueOf(query.getLong(indexSignOutTime))));
                pocUser.setSignIn(query.getInt(indexIsSignIn) != 0);
                pocUser.setSignToken(query.isNull(indexSignToken) ? null : query.getString(indexSignToken));
                pocUser.setTokenChangeTime(DateConverter.toDate(query.isNull(indexTokenChangeTime) ? null : Long.valueOf(query.getLong(indexTokenChangeTime))));
                pocUser.setTokenExpireTime(DateConverter.toDate(query.isNull(indexTokenExpireTime) ? null : Long.valueOf(query.getLong(indexTokenExpireTime))));
                pocUser.setRefreshToken(query.isNull(indexRefreshToken) ? null : query.getString(indexRefreshToken));
                pocUser.setRefreshExpiresAt(DateConverter.toDate(query.isNull(indexRefreshExpiresAt) ? null : Long.valueOf(query.getLong(indexRefreshExpiresAt))));
                // changeDate is converted inline here rather than through a variable declared
                // before the loop; such a variable would not be reset, and a row with NULL
                // changeDate would receive the previous row's date.
                pocUser.setChangeDate(DateConverter.toDate(query.isNull(indexChangeDate) ? null : Long.valueOf(query.getLong(indexChangeDate))));
                pocUser.setAgreedTime(query.getInt(indexAgreedTime));
                pocUser.setAgreedEventTime(query.getInt(indexAgreedEventTime));
                // Each row gets a new PocUser, so the entries in the list share no state.
                arrayList.add(pocUser);
            }
            // A raw List whose elements are all PocUser; callers cast on read.
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public LiveData getLiveDataUser() {
        // The query is not run here. The LiveData runs getUser() while observed, and again
        // whenever the user table changes. false means it is not run inside a transaction.
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        // Only changes to the user table trigger a refresh; if getUser() ever reads another table,
        // that table must be added here or its changes will not be seen.
        String[] tableNames = {"user"};
        // Room computes the value on its query executor, not on the main thread, so the
        // assertNotMainThread inside getUser() passes; observers receive null while no user row
        // exists.
        return roomDatabase.getInvalidationTracker().createLiveData(tableNames, false, () -> getUser());
    }

    /**
     * Returns every row with the given email, ordered by signInTime ascending, so the last entry
     * is the most recent sign-in among them.
     */
    @Override
    public List getUserByEmail(String email) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user where email = ? order by signInTime asc", 1);
        if (email == null) {
            acquire.bindNull(1);
        } else {
            // A null email is bound as NULL, and email = NULL matches nothing, so the result is an
            // empty list.
            acquire.bindString(1, email);
        }
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        Cursor query = roomDatabase.query(acquire);
        try {
            int indexUserId = CursorUtil.getColumnIndexOrThrow(query, "userId");
            int indexEmail = CursorUtil.getColumnIndexOrThrow(query, "email");
            int indexHeadPicture = CursorUtil.getColumnIndexOrThrow(query, "headPicture");
            int indexPassword = CursorUtil.getColumnIndexOrThrow(query, "password");
            int indexDiabetes = CursorUtil.getColumnIndexOrThrow(query, "diabetes");
            int indexNameNick = CursorUtil.getColumnIndexOrThrow(query, "nameNick");
            int indexName = CursorUtil.getColumnIndexOrThrow(query, "name");
            int indexGender = CursorUtil.getColumnIndexOrThrow(query, "gender");
            int indexBirthday = CursorUtil.getColumnIndexOrThrow(query, "birthday");
            int indexHeight = CursorUtil.getColumnIndexOrThrow(query, "height");
            int indexWeight = CursorUtil.getColumnIndexOrThrow(query, "weight");
            int indexCountryAddress = CursorUtil.getColumnIndexOrThrow(query, "countryAddress");
            int indexSignInTime = CursorUtil.getColumnIndexOrThrow(query, "signInTime");
            int indexSignOutTime = CursorUtil.getColumnIndexOrThrow(query, "signOutTime");
            int indexIsSignIn = CursorUtil.getColumnIndexOrThrow(query, "isSignIn");
            int indexSignToken = CursorUtil.getColumnIndexOrThrow(query, "signToken");
            int indexTokenChangeTime = CursorUtil.getColumnIndexOrThrow(query, "tokenChangeTime");
            int indexTokenExpireTime = CursorUtil.getColumnIndexOrThrow(query, "tokenExpireTime");
            int indexRefreshToken = CursorUtil.getColumnIndexOrThrow(query, "refreshToken");
            int indexRefreshExpiresAt = CursorUtil.getColumnIndexOrThrow(query, "refreshExpiresAt");
            int indexChangeDate = CursorUtil.getColumnIndexOrThrow(query, "changeDate");
            int indexAgreedTime = CursorUtil.getColumnIndexOrThrow(query, "agreedTime");
            int indexAgreedEventTime = CursorUtil.getColumnIndexOrThrow(query, "agreedEventTime");
            // Presized from the row count; when nothing matches, the empty list is returned.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                PocUser pocUser = new PocUser();
                pocUser.setUserId(query.isNull(indexUserId) ? null : query.getString(indexUserId));
                pocUser.setEmail(query.isNull(indexEmail) ? null : query.getString(indexEmail));
                pocUser.setHeadPicture(query.isNull(indexHeadPicture) ? null : query.getString(indexHeadPicture));
                pocUser.setPassword(query.isNull(indexPassword) ? null : query.getString(indexPassword));
                pocUser.setDiabetes(enumDiabetes.fromTypeId(query.getInt(indexDiabetes)));
                pocUser.setNameNick(query.isNull(indexNameNick) ? null : query.getString(indexNameNick));
                pocUser.setName(query.isNull(indexName) ? null : query.getString(indexName));
                pocUser.setGender(enumGender.fromGenderId(query.getInt(indexGender)));
                pocUser.setBirthday(DateConverter.toDate(query.isNull(indexBirthday) ? null : Long.valueOf(query.getLong(indexBirthday))));
                pocUser.setHeight(query.getInt(indexHeight));
                pocUser.setWeight(query.getInt(indexWeight));
                pocUser.setCountryAddress(query.isNull(indexCountryAddress) ? null : query.getString(indexCountryAddress));
                pocUser.setSignInTime(DateConverter.toDate(query.isNull(indexSignInTime) ? null : Long.valueOf(query.getLong(indexSignInTime))));
                pocUser.setSignOutTime(DateConverter.toDate(query.isNull(indexSignOutTime) ? null : Long.valueOf(query.getLong(indexSignOutTime))));
                pocUser.setSignIn(query.getInt(indexIsSignIn) != 0);
                pocUser.setSignToken(query.isNull(indexSignToken) ? null : query.getString(indexSignToken));
                pocUser.setTokenChangeTime(DateConverter.toDate(query.isNull(indexTokenChangeTime) ? null : Long.valueOf(query.getLong(indexTokenChangeTime))));
                pocUser.setTokenExpireTime(DateConverter.toDate(query.isNull(indexTokenExpireTime) ? null : Long.valueOf(query.getLong(indexTokenExpireTime))));
                pocUser.setRefreshToken(query.isNull(indexRefreshToken) ? null : query.getString(indexRefreshToken));
                pocUser.setRefreshExpiresAt(DateConverter.toDate(query.isNull(indexRefreshExpiresAt) ? null : Long.valueOf(query.getLong(indexRefreshExpiresAt))));
                // Converted inline for the same reason as in getAllUser: no value can carry over
                // from one row to the next.
                pocUser.setChangeDate(DateConverter.toDate(query.isNull(indexChangeDate) ? null : Long.valueOf(query.getLong(indexChangeDate))));
                pocUser.setAgreedTime(query.getInt(indexAgreedTime));
                pocUser.setAgreedEventTime(query.getInt(indexAgreedEventTime));
                arrayList.add(pocUser);
            }
            // The list keeps the cursor's order, so the ascending signInTime order from the SQL is
            // preserved.
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Writes one entity through the writer in extra, inside a transaction that commits only if
     * handle returns normally.
     */
    @Override
    public int update(PocUser pocUser) {
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            // The int result is whatever count handle reports, and it is returned unchanged.
            int updateUser = ((EntityWriter) this.extra).handle(pocUser);
            roomDatabase.setTransactionSuccessful();
            return updateUser;
        } finally {
            // Commits or rolls back depending on whether setTransactionSuccessful was reached.
            roomDatabase.endTransaction();
        }
    }

    /**
     * Uses the same writer and the same steps as update, so the two give the same result for the
     * same entity.
     */
    @Override
    public int update9(PocUser pocUser) {
        RoomDatabase roomDatabase = (AppDatabase_Impl) this.holder;
        roomDatabase.assertNotMainThread();
        roomDatabase.beginTransaction();
        try {
            // Passes through the same count that handle reports in update.
            int updateUser = ((EntityWriter) this.extra).handle(pocUser);
            roomDatabase.setTransactionSuccessful();
            return updateUser;
        } finally {
            // Closes the transaction on every path, rolling back if handle threw.
            roomDatabase.endTransaction();
        }
    }
}
