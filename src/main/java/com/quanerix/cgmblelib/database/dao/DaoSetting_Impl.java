/*
 * Persists a single application settings record in the `setting` table through Room, mapping each
 * PocSetting field to a column and back. Three adapters are built once in the constructor and
 * reused by insert, delete and update, and each of those writes runs inside its own transaction.
 * Three readers fetch the row whose id is 1. One returns it immediately, one returns an RxJava
 * Flowable and one returns a LiveData, and the last two re-run the same query whenever Room's
 * invalidation tracker reports a write to `setting`. Booleans are stored as 0/1, dates as nullable
 * timestamps, and enums as integer ids through the two converter classes.
 */
package com.quanerix.cgmblelib.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quanerix.cgmblelib.database.DateConverter;
import com.quanerix.cgmblelib.database.EnumConverter;
import com.quanerix.cgmblelib.database.entity.PocSetting;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

/**
 * Every member works against the one RoomDatabase passed to the constructor, so an instance is
 * tied to that database and its invalidation tracker for its whole life.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoSetting_Impl implements DaoSetting {
  // Shared by all methods: writes open transactions on it, reads query it, and the observable
  // readers register with its invalidation tracker.
  private final RoomDatabase __db;

  // Built once and reused for every insert. Its SQL and the bind order below must list the same 34
  // columns in the same order.
  private final EntityInsertionAdapter<PocSetting> __insertionAdapterOfPocSetting;

  // Deletes by primary key only, so no other field of the passed PocSetting affects which row is
  // removed.
  private final EntityDeletionOrUpdateAdapter<PocSetting> __deletionAdapterOfPocSetting;

  // Rewrites all 34 columns of the row matched by id. It shares column order with the insertion
  // adapter, and any column added to one must be added to the other.
  private final EntityDeletionOrUpdateAdapter<PocSetting> __updateAdapterOfPocSetting;

  // Only stores the database and builds the three adapters; no SQL runs until a DAO method is
  // called.
  public DaoSetting_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means inserting a PocSetting whose id already exists replaces that row
    // instead of failing. Repeated inserts with id 1 therefore keep exactly one settings row.
    this.__insertionAdapterOfPocSetting = new EntityInsertionAdapter<PocSetting>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions are 1-based and follow this column list: id is 1, alarm is 2, and
        // so on up to openForecastHigh at 34. Reordering this list without reordering bind()
        // writes values into the wrong columns.
        return "INSERT OR REPLACE INTO `setting` (`id`,`alarm`,`latestBGValue`,`latestBGMGValue`,`unit`,`isNewBg`,`newBgError`,`timeBGInput`,`limit_hyperglycemia_mm`,`limit_hypoglycemia_mm`,`limit_hyperglycemia_mg`,`limit_hypoglycemia_mg`,`isBroadcast`,`isSport`,`timeSport`,`isDiet`,`timeDiet`,`isMedicine`,`timeMedicine`,`isInsulin`,`timeInsulin`,`latestEvent`,`settingChange`,`highGluAlert`,`lowGluAlert`,`rapidRiseAlert`,`rapidLowAlert`,`urgentLowAlert`,`openHighAlert`,`openLowAlert`,`openRiseAlert`,`openFallAlert`,`openForecastLow`,`openForecastHigh`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PocSetting value) {
        // The id goes through bindLong, but every reader below narrows it back with getInt, so ids
        // outside the int range would not round-trip.
        stmt.bindLong(1, value.getId());
        // Each enum column stores the integer produced by EnumConverter.toId. The readers decode
        // it with a type-specific converter, so both directions must agree on the numbering.
        stmt.bindLong(2, EnumConverter.toId(value.getAlarm()));
        // bindDouble stores the value as a SQLite REAL. The readers narrow it back with getFloat.
        stmt.bindDouble(3, value.getLatestBGValue());
        stmt.bindDouble(4, value.getLatestBGMGValue());
        stmt.bindLong(5, EnumConverter.toId(value.getUnit()));
        // A boolean is stored as 1 or 0, for example isNewBg true becomes 1. The readers treat any
        // non-zero value as true.
        final int _tmp;
        _tmp = value.isNewBg() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, EnumConverter.toId(value.getNewBgError()));
        // DateConverter.toTimestamp can yield null, and this check binds SQL NULL in that case
        // instead of unboxing a null Long into bindLong.
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.getTimeBGInput());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        // The four limits occupy positions 9 to 12 in the order hyper mm, hypo mm, hyper mg, hypo
        // mg. Swapping two adjacent calls silently exchanges thresholds, because all four are
        // plain doubles.
        stmt.bindDouble(9, value.getLimit_hyperglycemia_mm());
        stmt.bindDouble(10, value.getLimit_hypoglycemia_mm());
        stmt.bindDouble(11, value.getLimit_hyperglycemia_mg());
        stmt.bindDouble(12, value.getLimit_hypoglycemia_mg());
        final int _tmp_2;
        _tmp_2 = value.isBroadcast() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSport() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        // Each activity flag is followed by its optional time, giving the pairs isSport/timeSport
        // at 14/15, isDiet/timeDiet at 16/17, isMedicine/timeMedicine at 18/19 and
        // isInsulin/timeInsulin at 20/21. Every time column takes the same null-to-NULL path as
        // timeBGInput.
        final Long _tmp_4;
        _tmp_4 = DateConverter.toTimestamp(value.getTimeSport());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.isDiet() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final Long _tmp_6;
        _tmp_6 = DateConverter.toTimestamp(value.getTimeDiet());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_6);
        }
        final int _tmp_7;
        _tmp_7 = value.isMedicine() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        final Long _tmp_8;
        _tmp_8 = DateConverter.toTimestamp(value.getTimeMedicine());
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_8);
        }
        final int _tmp_9;
        _tmp_9 = value.isInsulin() ? 1 : 0;
        stmt.bindLong(20, _tmp_9);
        final Long _tmp_10;
        _tmp_10 = DateConverter.toTimestamp(value.getTimeInsulin());
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_10);
        }
        // Positions 22 to 28 hold enum ids. The five alert columns 24 to 28 are all decoded on
        // read by the same sound converter.
        stmt.bindLong(22, EnumConverter.toId(value.getLatestEvent()));
        stmt.bindLong(23, EnumConverter.toId(value.getSettingChange()));
        stmt.bindLong(24, EnumConverter.toId(value.getHighGluAlert()));
        stmt.bindLong(25, EnumConverter.toId(value.getLowGluAlert()));
        stmt.bindLong(26, EnumConverter.toId(value.getRapidRiseAlert()));
        stmt.bindLong(27, EnumConverter.toId(value.getRapidLowAlert()));
        stmt.bindLong(28, EnumConverter.toId(value.getUrgentLowAlert()));
        // The six alert switches fill the last positions, 29 to 34, each as 1 or 0.
        final int _tmp_11;
        _tmp_11 = value.isOpenHighAlert() ? 1 : 0;
        stmt.bindLong(29, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.isOpenLowAlert() ? 1 : 0;
        stmt.bindLong(30, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.isOpenRiseAlert() ? 1 : 0;
        stmt.bindLong(31, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.isOpenFallAlert() ? 1 : 0;
        stmt.bindLong(32, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isOpenForecastLow() ? 1 : 0;
        stmt.bindLong(33, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isOpenForecastHigh() ? 1 : 0;
        stmt.bindLong(34, _tmp_16);
      }
    };
    // Only placeholder 1 is bound, with the entity's id. Deleting a PocSetting whose id matches no
    // row changes nothing and reports 0.
    this.__deletionAdapterOfPocSetting = new EntityDeletionOrUpdateAdapter<PocSetting>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `setting` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PocSetting value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The SET list rebinds the id column to the value used in the WHERE clause, so the key never
    // changes. OR REPLACE tells SQLite to resolve a constraint conflict by removing the
    // conflicting row rather than aborting.
    this.__updateAdapterOfPocSetting = new EntityDeletionOrUpdateAdapter<PocSetting>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `setting` SET `id` = ?,`alarm` = ?,`latestBGValue` = ?,`latestBGMGValue` = ?,`unit` = ?,`isNewBg` = ?,`newBgError` = ?,`timeBGInput` = ?,`limit_hyperglycemia_mm` = ?,`limit_hypoglycemia_mm` = ?,`limit_hyperglycemia_mg` = ?,`limit_hypoglycemia_mg` = ?,`isBroadcast` = ?,`isSport` = ?,`timeSport` = ?,`isDiet` = ?,`timeDiet` = ?,`isMedicine` = ?,`timeMedicine` = ?,`isInsulin` = ?,`timeInsulin` = ?,`latestEvent` = ?,`settingChange` = ?,`highGluAlert` = ?,`lowGluAlert` = ?,`rapidRiseAlert` = ?,`rapidLowAlert` = ?,`urgentLowAlert` = ?,`openHighAlert` = ?,`openLowAlert` = ?,`openRiseAlert` = ?,`openFallAlert` = ?,`openForecastLow` = ?,`openForecastHigh` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PocSetting value) {
        // Positions 1 to 34 are bound exactly as in the insertion adapter, and the two blocks must
        // stay identical.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, EnumConverter.toId(value.getAlarm()));
        stmt.bindDouble(3, value.getLatestBGValue());
        stmt.bindDouble(4, value.getLatestBGMGValue());
        stmt.bindLong(5, EnumConverter.toId(value.getUnit()));
        final int _tmp;
        _tmp = value.isNewBg() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, EnumConverter.toId(value.getNewBgError()));
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.getTimeBGInput());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        stmt.bindDouble(9, value.getLimit_hyperglycemia_mm());
        stmt.bindDouble(10, value.getLimit_hypoglycemia_mm());
        stmt.bindDouble(11, value.getLimit_hyperglycemia_mg());
        stmt.bindDouble(12, value.getLimit_hypoglycemia_mg());
        final int _tmp_2;
        _tmp_2 = value.isBroadcast() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSport() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final Long _tmp_4;
        _tmp_4 = DateConverter.toTimestamp(value.getTimeSport());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.isDiet() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        final Long _tmp_6;
        _tmp_6 = DateConverter.toTimestamp(value.getTimeDiet());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_6);
        }
        final int _tmp_7;
        _tmp_7 = value.isMedicine() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        final Long _tmp_8;
        _tmp_8 = DateConverter.toTimestamp(value.getTimeMedicine());
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_8);
        }
        final int _tmp_9;
        _tmp_9 = value.isInsulin() ? 1 : 0;
        stmt.bindLong(20, _tmp_9);
        final Long _tmp_10;
        _tmp_10 = DateConverter.toTimestamp(value.getTimeInsulin());
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_10);
        }
        stmt.bindLong(22, EnumConverter.toId(value.getLatestEvent()));
        stmt.bindLong(23, EnumConverter.toId(value.getSettingChange()));
        stmt.bindLong(24, EnumConverter.toId(value.getHighGluAlert()));
        stmt.bindLong(25, EnumConverter.toId(value.getLowGluAlert()));
        stmt.bindLong(26, EnumConverter.toId(value.getRapidRiseAlert()));
        stmt.bindLong(27, EnumConverter.toId(value.getRapidLowAlert()));
        stmt.bindLong(28, EnumConverter.toId(value.getUrgentLowAlert()));
        final int _tmp_11;
        _tmp_11 = value.isOpenHighAlert() ? 1 : 0;
        stmt.bindLong(29, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.isOpenLowAlert() ? 1 : 0;
        stmt.bindLong(30, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.isOpenRiseAlert() ? 1 : 0;
        stmt.bindLong(31, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.isOpenFallAlert() ? 1 : 0;
        stmt.bindLong(32, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isOpenForecastLow() ? 1 : 0;
        stmt.bindLong(33, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isOpenForecastHigh() ? 1 : 0;
        stmt.bindLong(34, _tmp_16);
        // Placeholder 35 is the WHERE id. Together with position 1 it binds the same id twice, so
        // the update targets the row keyed by the entity's own id.
        stmt.bindLong(35, value.getId());
      }
    };
  }

  @Override
  public long insert(final PocSetting setting) {
    // Room's guard that rejects blocking DAO calls made from inside a suspending (coroutine)
    // transaction on this database.
    __db.assertNotSuspendingTransaction();
    // Room also checks the calling thread here and rejects main-thread access unless the database
    // was built to allow it. If the caller already holds a transaction, this one nests inside it
    // and the outer transaction decides the commit.
    __db.beginTransaction();
    try {
      // If binding or executing throws, setTransactionSuccessful is skipped and the finally block
      // ends the transaction without committing, so no partial row is written.
      long _result = __insertionAdapterOfPocSetting.insertAndReturnId(setting);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // This must run on every path so that the transaction is always closed.
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final PocSetting setting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle() binds the id and executes the DELETE, returning the affected-row count. The
      // running total accumulates the same way a multi-entity delete would.
      _total += __deletionAdapterOfPocSetting.handle(setting);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PocSetting setting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // On an exception the count is never returned, and the transaction ends without being marked
      // successful, so the rewrite is rolled back.
      _total += __updateAdapterOfPocSetting.handle(setting);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<PocSetting> getFlowableSetting() {
    // The id is fixed at 1 in all three readers. A PocSetting stored under any other id can be
    // written and deleted here, but none of the three readers ever returns it.
    final String _sql = "SELECT * FROM setting where id = 1";
    // The query has no placeholders, so it is acquired with zero arguments. The statement is
    // reused by every re-run of the callable and is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker which writes trigger a re-query: any insert,
    // update or delete on `setting`, including ones that touch other ids. The false flag runs the
    // query without wrapping it in a transaction. RxRoom wraps the callable in a Maybe, so a null
    // result produces no emission rather than an error.
    return RxRoom.createFlowable(__db, false, new String[]{"setting"}, new Callable<PocSetting>() {
      @Override
      public PocSetting call() throws Exception {
        // Runs the pooled statement without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so the mapping does not depend on
          // the column order of SELECT *. A missing column throws instead of reading the wrong
          // data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
          final int _cursorIndexOfLatestBGValue = CursorUtil.getColumnIndexOrThrow(_cursor, "latestBGValue");
          final int _cursorIndexOfLatestBGMGValue = CursorUtil.getColumnIndexOrThrow(_cursor, "latestBGMGValue");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfIsNewBg = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewBg");
          final int _cursorIndexOfNewBgError = CursorUtil.getColumnIndexOrThrow(_cursor, "newBgError");
          final int _cursorIndexOfTimeBGInput = CursorUtil.getColumnIndexOrThrow(_cursor, "timeBGInput");
          final int _cursorIndexOfLimitHyperglycemiaMm = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_hyperglycemia_mm");
          final int _cursorIndexOfLimitHypoglycemiaMm = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_hypoglycemia_mm");
          final int _cursorIndexOfLimitHyperglycemiaMg = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_hyperglycemia_mg");
          final int _cursorIndexOfLimitHypoglycemiaMg = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_hypoglycemia_mg");
          final int _cursorIndexOfIsBroadcast = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcast");
          final int _cursorIndexOfIsSport = CursorUtil.getColumnIndexOrThrow(_cursor, "isSport");
          final int _cursorIndexOfTimeSport = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSport");
          final int _cursorIndexOfIsDiet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiet");
          final int _cursorIndexOfTimeDiet = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDiet");
          final int _cursorIndexOfIsMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMedicine");
          final int _cursorIndexOfTimeMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMedicine");
          final int _cursorIndexOfIsInsulin = CursorUtil.getColumnIndexOrThrow(_cursor, "isInsulin");
          final int _cursorIndexOfTimeInsulin = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInsulin");
          final int _cursorIndexOfLatestEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "latestEvent");
          final int _cursorIndexOfSettingChange = CursorUtil.getColumnIndexOrThrow(_cursor, "settingChange");
          final int _cursorIndexOfHighGluAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "highGluAlert");
          final int _cursorIndexOfLowGluAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "lowGluAlert");
          final int _cursorIndexOfRapidRiseAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "rapidRiseAlert");
          final int _cursorIndexOfRapidLowAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "rapidLowAlert");
          final int _cursorIndexOfUrgentLowAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "urgentLowAlert");
          final int _cursorIndexOfOpenHighAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "openHighAlert");
          final int _cursorIndexOfOpenLowAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "openLowAlert");
          final int _cursorIndexOfOpenRiseAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "openRiseAlert");
          final int _cursorIndexOfOpenFallAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "openFallAlert");
          final int _cursorIndexOfOpenForecastLow = CursorUtil.getColumnIndexOrThrow(_cursor, "openForecastLow");
          final int _cursorIndexOfOpenForecastHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "openForecastHigh");
          final PocSetting _result;
          // Only the first row is read. Because the query filters on the key, there is at most one
          // row, and none when no settings row has been stored yet.
          if(_cursor.moveToFirst()) {
            _result = new PocSetting();
            final int _tmpId;
            // The id column is read as an int, matching the int setter even though it was bound as
            // a long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            // Each enum column is decoded by its own converter: alarm, unit, glucose status for
            // newBgError, event, setting change, and sound for the five alert columns.
            _result.setAlarm(EnumConverter.toEnumAlarm(_cursor.getInt(_cursorIndexOfAlarm)));
            final float _tmpLatestBGValue;
            // The REAL column is read back as a float, which is the type the setter takes.
            _tmpLatestBGValue = _cursor.getFloat(_cursorIndexOfLatestBGValue);
            _result.setLatestBGValue(_tmpLatestBGValue);
            final float _tmpLatestBGMGValue;
            _tmpLatestBGMGValue = _cursor.getFloat(_cursorIndexOfLatestBGMGValue);
            _result.setLatestBGMGValue(_tmpLatestBGMGValue);
            _result.setUnit(EnumConverter.toEnumUnit(_cursor.getInt(_cursorIndexOfUnit)));
            final boolean _tmpIsNewBg;
            final int _tmp;
            // Decodes the boolean so that 0 gives false and any other stored integer gives true,
            // for example 1 or 2 both give true.
            _tmp = _cursor.getInt(_cursorIndexOfIsNewBg);
            _tmpIsNewBg = _tmp != 0;
            _result.setNewBg(_tmpIsNewBg);
            _result.setNewBgError(EnumConverter.toEnumGlucoseStatus(_cursor.getInt(_cursorIndexOfNewBgError)));
            final Long _tmp_1;
            // The NULL check comes before getLong, so a missing timestamp becomes null for
            // DateConverter.toDate instead of being read as a number.
            if (_cursor.isNull(_cursorIndexOfTimeBGInput)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeBGInput);
            }
            _result.setTimeBGInput(DateConverter.toDate(_tmp_1));
            final float _tmpLimit_hyperglycemia_mm;
            _tmpLimit_hyperglycemia_mm = _cursor.getFloat(_cursorIndexOfLimitHyperglycemiaMm);
            _result.setLimit_hyperglycemia_mm(_tmpLimit_hyperglycemia_mm);
            final float _tmpLimit_hypoglycemia_mm;
            _tmpLimit_hypoglycemia_mm = _cursor.getFloat(_cursorIndexOfLimitHypoglycemiaMm);
            _result.setLimit_hypoglycemia_mm(_tmpLimit_hypoglycemia_mm);
            final float _tmpLimit_hyperglycemia_mg;
            _tmpLimit_hyperglycemia_mg = _cursor.getFloat(_cursorIndexOfLimitHyperglycemiaMg);
            _result.setLimit_hyperglycemia_mg(_tmpLimit_hyperglycemia_mg);
            final float _tmpLimit_hypoglycemia_mg;
            _tmpLimit_hypoglycemia_mg = _cursor.getFloat(_cursorIndexOfLimitHypoglycemiaMg);
            _result.setLimit_hypoglycemia_mg(_tmpLimit_hypoglycemia_mg);
            final boolean _tmpIsBroadcast;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBroadcast);
            _tmpIsBroadcast = _tmp_2 != 0;
            _result.setBroadcast(_tmpIsBroadcast);
            final boolean _tmpIsSport;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSport);
            _tmpIsSport = _tmp_3 != 0;
            _result.setSport(_tmpIsSport);
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTimeSport)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfTimeSport);
            }
            // All four activity times follow the same NULL-aware read as timeBGInput.
            _result.setTimeSport(DateConverter.toDate(_tmp_4));
            final boolean _tmpIsDiet;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDiet);
            _tmpIsDiet = _tmp_5 != 0;
            _result.setDiet(_tmpIsDiet);
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTimeDiet)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfTimeDiet);
            }
            _result.setTimeDiet(DateConverter.toDate(_tmp_6));
            final boolean _tmpIsMedicine;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsMedicine);
            _tmpIsMedicine = _tmp_7 != 0;
            _result.setMedicine(_tmpIsMedicine);
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfTimeMedicine)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfTimeMedicine);
            }
            _result.setTimeMedicine(DateConverter.toDate(_tmp_8));
            final boolean _tmpIsInsulin;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInsulin);
            _tmpIsInsulin = _tmp_9 != 0;
            _result.setInsulin(_tmpIsInsulin);
            final Long _tmp_10;
            if (_cursor.isNull(_cursorIndexOfTimeInsulin)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfTimeInsulin);
            }
            _result.setTimeInsulin(DateConverter.toDate(_tmp_10));
            // These decodings mirror bind positions 22 to 28 of the write adapters.
            _result.setLatestEvent(EnumConverter.toEnumEvent(_cursor.getInt(_cursorIndexOfLatestEvent)));
            _result.setSettingChange(EnumConverter.toEnumSettingChange(_cursor.getInt(_cursorIndexOfSettingChange)));
            _result.setHighGluAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfHighGluAlert)));
            _result.setLowGluAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfLowGluAlert)));
            _result.setRapidRiseAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfRapidRiseAlert)));
            _result.setRapidLowAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfRapidLowAlert)));
            _result.setUrgentLowAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfUrgentLowAlert)));
            // The six alert switches are decoded with the same non-zero rule as the other flags.
            final boolean _tmpOpenHighAlert;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfOpenHighAlert);
            _tmpOpenHighAlert = _tmp_11 != 0;
            _result.setOpenHighAlert(_tmpOpenHighAlert);
            final boolean _tmpOpenLowAlert;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfOpenLowAlert);
            _tmpOpenLowAlert = _tmp_12 != 0;
            _result.setOpenLowAlert(_tmpOpenLowAlert);
            final boolean _tmpOpenRiseAlert;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfOpenRiseAlert);
            _tmpOpenRiseAlert = _tmp_13 != 0;
            _result.setOpenRiseAlert(_tmpOpenRiseAlert);
            final boolean _tmpOpenFallAlert;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfOpenFallAlert);
            _tmpOpenFallAlert = _tmp_14 != 0;
            _result.setOpenFallAlert(_tmpOpenFallAlert);
            final boolean _tmpOpenForecastLow;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfOpenForecastLow);
            _tmpOpenForecastLow = _tmp_15 != 0;
            _result.setOpenForecastLow(_tmpOpenForecastLow);
            final boolean _tmpOpenForecastHigh;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfOpenForecastHigh);
            _tmpOpenForecastHigh = _tmp_16 != 0;
            _result.setOpenForecastHigh(_tmpOpenForecastHigh);
          } else {
            // No row with id 1 yields null, which this Flowable then skips, so subscribers see
            // nothing until a settings row with id 1 is written.
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor on every run, including runs where a
          // getColumnIndexOrThrow or converter call throws.
          _cursor.close();
        }
      }

      // The statement outlives individual runs, so it is returned to Room's pool only when the
      // callable itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<PocSetting> getLiveDataSetting() {
    // The query text and row-selection rule are identical to those of the Flowable and the
    // synchronous reader.
    final String _sql = "SELECT * FROM setting where id = 1";
    // This statement is held for the LiveData's lifetime and reused on every recomputation, like
    // the one in the Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker runs the callable on Room's query executor, not on the caller's
    // thread. The false flag again means no enclosing transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"setting"}, false, new Callable<PocSetting>() {
      @Override
      public PocSetting call() throws Exception {
        // The column-to-field mapping below repeats the Flowable's step for step. A schema change
        // must be applied to all three readers and to both write adapters.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
          final int _cursorIndexOfLatestBGValue = CursorUtil.getColumnIndexOrThrow(_cursor, "latestBGValue");
          final int _cursorIndexOfLatestBGMGValue = CursorUtil.getColumnIndexOrThrow(_cursor, "latestBGMGValue");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfIsNewBg = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewBg");
          final int _cursorIndexOfNewBgError = CursorUtil.getColumnIndexOrThrow(_cursor, "newBgError");
          final int _cursorIndexOfTimeBGInput = CursorUtil.getColumnIndexOrThrow(_cursor, "timeBGInput");
          final int _cursorIndexOfLimitHyperglycemiaMm = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_hyperglycemia_mm");
          final int _cursorIndexOfLimitHypoglycemiaMm = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_hypoglycemia_mm");
          final int _cursorIndexOfLimitHyperglycemiaMg = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_hyperglycemia_mg");
          final int _cursorIndexOfLimitHypoglycemiaMg = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_hypoglycemia_mg");
          final int _cursorIndexOfIsBroadcast = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcast");
          final int _cursorIndexOfIsSport = CursorUtil.getColumnIndexOrThrow(_cursor, "isSport");
          final int _cursorIndexOfTimeSport = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSport");
          final int _cursorIndexOfIsDiet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiet");
          final int _cursorIndexOfTimeDiet = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDiet");
          final int _cursorIndexOfIsMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMedicine");
          final int _cursorIndexOfTimeMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMedicine");
          final int _cursorIndexOfIsInsulin = CursorUtil.getColumnIndexOrThrow(_cursor, "isInsulin");
          final int _cursorIndexOfTimeInsulin = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInsulin");
          final int _cursorIndexOfLatestEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "latestEvent");
          final int _cursorIndexOfSettingChange = CursorUtil.getColumnIndexOrThrow(_cursor, "settingChange");
          final int _cursorIndexOfHighGluAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "highGluAlert");
          final int _cursorIndexOfLowGluAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "lowGluAlert");
          final int _cursorIndexOfRapidRiseAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "rapidRiseAlert");
          final int _cursorIndexOfRapidLowAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "rapidLowAlert");
          final int _cursorIndexOfUrgentLowAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "urgentLowAlert");
          final int _cursorIndexOfOpenHighAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "openHighAlert");
          final int _cursorIndexOfOpenLowAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "openLowAlert");
          final int _cursorIndexOfOpenRiseAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "openRiseAlert");
          final int _cursorIndexOfOpenFallAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "openFallAlert");
          final int _cursorIndexOfOpenForecastLow = CursorUtil.getColumnIndexOrThrow(_cursor, "openForecastLow");
          final int _cursorIndexOfOpenForecastHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "openForecastHigh");
          final PocSetting _result;
          // When the row exists, a fresh PocSetting is built on each recomputation, so observers
          // never share one mutable instance across updates.
          if(_cursor.moveToFirst()) {
            _result = new PocSetting();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            _result.setAlarm(EnumConverter.toEnumAlarm(_cursor.getInt(_cursorIndexOfAlarm)));
            final float _tmpLatestBGValue;
            _tmpLatestBGValue = _cursor.getFloat(_cursorIndexOfLatestBGValue);
            _result.setLatestBGValue(_tmpLatestBGValue);
            final float _tmpLatestBGMGValue;
            _tmpLatestBGMGValue = _cursor.getFloat(_cursorIndexOfLatestBGMGValue);
            _result.setLatestBGMGValue(_tmpLatestBGMGValue);
            _result.setUnit(EnumConverter.toEnumUnit(_cursor.getInt(_cursorIndexOfUnit)));
            final boolean _tmpIsNewBg;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNewBg);
            _tmpIsNewBg = _tmp != 0;
            _result.setNewBg(_tmpIsNewBg);
            _result.setNewBgError(EnumConverter.toEnumGlucoseStatus(_cursor.getInt(_cursorIndexOfNewBgError)));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimeBGInput)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfTimeBGInput);
            }
            // NULL timestamps again map to null dates before conversion.
            _result.setTimeBGInput(DateConverter.toDate(_tmp_1));
            final float _tmpLimit_hyperglycemia_mm;
            _tmpLimit_hyperglycemia_mm = _cursor.getFloat(_cursorIndexOfLimitHyperglycemiaMm);
            _result.setLimit_hyperglycemia_mm(_tmpLimit_hyperglycemia_mm);
            final float _tmpLimit_hypoglycemia_mm;
            _tmpLimit_hypoglycemia_mm = _cursor.getFloat(_cursorIndexOfLimitHypoglycemiaMm);
            _result.setLimit_hypoglycemia_mm(_tmpLimit_hypoglycemia_mm);
            final float _tmpLimit_hyperglycemia_mg;
            _tmpLimit_hyperglycemia_mg = _cursor.getFloat(_cursorIndexOfLimitHyperglycemiaMg);
            _result.setLimit_hyperglycemia_mg(_tmpLimit_hyperglycemia_mg);
            final float _tmpLimit_hypoglycemia_mg;
            _tmpLimit_hypoglycemia_mg = _cursor.getFloat(_cursorIndexOfLimitHypoglycemiaMg);
            _result.setLimit_hypoglycemia_mg(_tmpLimit_hypoglycemia_mg);
            final boolean _tmpIsBroadcast;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBroadcast);
            _tmpIsBroadcast = _tmp_2 != 0;
            _result.setBroadcast(_tmpIsBroadcast);
            final boolean _tmpIsSport;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSport);
            _tmpIsSport = _tmp_3 != 0;
            _result.setSport(_tmpIsSport);
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTimeSport)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfTimeSport);
            }
            _result.setTimeSport(DateConverter.toDate(_tmp_4));
            final boolean _tmpIsDiet;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDiet);
            _tmpIsDiet = _tmp_5 != 0;
            _result.setDiet(_tmpIsDiet);
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTimeDiet)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfTimeDiet);
            }
            _result.setTimeDiet(DateConverter.toDate(_tmp_6));
            final boolean _tmpIsMedicine;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsMedicine);
            _tmpIsMedicine = _tmp_7 != 0;
            _result.setMedicine(_tmpIsMedicine);
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfTimeMedicine)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfTimeMedicine);
            }
            _result.setTimeMedicine(DateConverter.toDate(_tmp_8));
            final boolean _tmpIsInsulin;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInsulin);
            _tmpIsInsulin = _tmp_9 != 0;
            _result.setInsulin(_tmpIsInsulin);
            final Long _tmp_10;
            if (_cursor.isNull(_cursorIndexOfTimeInsulin)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfTimeInsulin);
            }
            _result.setTimeInsulin(DateConverter.toDate(_tmp_10));
            // Enum decoding matches the Flowable reader exactly, including sharing the sound
            // converter across all five alert columns.
            _result.setLatestEvent(EnumConverter.toEnumEvent(_cursor.getInt(_cursorIndexOfLatestEvent)));
            _result.setSettingChange(EnumConverter.toEnumSettingChange(_cursor.getInt(_cursorIndexOfSettingChange)));
            _result.setHighGluAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfHighGluAlert)));
            _result.setLowGluAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfLowGluAlert)));
            _result.setRapidRiseAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfRapidRiseAlert)));
            _result.setRapidLowAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfRapidLowAlert)));
            _result.setUrgentLowAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfUrgentLowAlert)));
            final boolean _tmpOpenHighAlert;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfOpenHighAlert);
            _tmpOpenHighAlert = _tmp_11 != 0;
            _result.setOpenHighAlert(_tmpOpenHighAlert);
            final boolean _tmpOpenLowAlert;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfOpenLowAlert);
            _tmpOpenLowAlert = _tmp_12 != 0;
            _result.setOpenLowAlert(_tmpOpenLowAlert);
            final boolean _tmpOpenRiseAlert;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfOpenRiseAlert);
            _tmpOpenRiseAlert = _tmp_13 != 0;
            _result.setOpenRiseAlert(_tmpOpenRiseAlert);
            final boolean _tmpOpenFallAlert;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfOpenFallAlert);
            _tmpOpenFallAlert = _tmp_14 != 0;
            _result.setOpenFallAlert(_tmpOpenFallAlert);
            final boolean _tmpOpenForecastLow;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfOpenForecastLow);
            _tmpOpenForecastLow = _tmp_15 != 0;
            _result.setOpenForecastLow(_tmpOpenForecastLow);
            final boolean _tmpOpenForecastHigh;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfOpenForecastHigh);
            _tmpOpenForecastHigh = _tmp_16 != 0;
            _result.setOpenForecastHigh(_tmpOpenForecastHigh);
          } else {
            // Unlike the Flowable, LiveData delivers this null to observers as a value, so
            // observers must handle the case where no row with id 1 exists.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed per computation, while the statement stays open for the next one.
          _cursor.close();
        }
      }

      // Releasing here instead of after each run keeps the pooled statement available for every
      // re-query the tracker triggers.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public PocSetting getSetting() {
    final String _sql = "SELECT * FROM setting where id = 1";
    // This statement serves a single query, so it is released in the finally block below instead
    // of in a finalizer.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same guard as the write methods applies. The synchronous query is also subject to Room's
    // main-thread check inside DBUtil.query.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied, so every column must be read before the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A column missing from the table throws here before any field is set, and the finally block
      // still closes the cursor and releases the statement.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
      final int _cursorIndexOfLatestBGValue = CursorUtil.getColumnIndexOrThrow(_cursor, "latestBGValue");
      final int _cursorIndexOfLatestBGMGValue = CursorUtil.getColumnIndexOrThrow(_cursor, "latestBGMGValue");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfIsNewBg = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewBg");
      final int _cursorIndexOfNewBgError = CursorUtil.getColumnIndexOrThrow(_cursor, "newBgError");
      final int _cursorIndexOfTimeBGInput = CursorUtil.getColumnIndexOrThrow(_cursor, "timeBGInput");
      final int _cursorIndexOfLimitHyperglycemiaMm = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_hyperglycemia_mm");
      final int _cursorIndexOfLimitHypoglycemiaMm = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_hypoglycemia_mm");
      final int _cursorIndexOfLimitHyperglycemiaMg = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_hyperglycemia_mg");
      final int _cursorIndexOfLimitHypoglycemiaMg = CursorUtil.getColumnIndexOrThrow(_cursor, "limit_hypoglycemia_mg");
      final int _cursorIndexOfIsBroadcast = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroadcast");
      final int _cursorIndexOfIsSport = CursorUtil.getColumnIndexOrThrow(_cursor, "isSport");
      final int _cursorIndexOfTimeSport = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSport");
      final int _cursorIndexOfIsDiet = CursorUtil.getColumnIndexOrThrow(_cursor, "isDiet");
      final int _cursorIndexOfTimeDiet = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDiet");
      final int _cursorIndexOfIsMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "isMedicine");
      final int _cursorIndexOfTimeMedicine = CursorUtil.getColumnIndexOrThrow(_cursor, "timeMedicine");
      final int _cursorIndexOfIsInsulin = CursorUtil.getColumnIndexOrThrow(_cursor, "isInsulin");
      final int _cursorIndexOfTimeInsulin = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInsulin");
      final int _cursorIndexOfLatestEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "latestEvent");
      final int _cursorIndexOfSettingChange = CursorUtil.getColumnIndexOrThrow(_cursor, "settingChange");
      final int _cursorIndexOfHighGluAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "highGluAlert");
      final int _cursorIndexOfLowGluAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "lowGluAlert");
      final int _cursorIndexOfRapidRiseAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "rapidRiseAlert");
      final int _cursorIndexOfRapidLowAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "rapidLowAlert");
      final int _cursorIndexOfUrgentLowAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "urgentLowAlert");
      final int _cursorIndexOfOpenHighAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "openHighAlert");
      final int _cursorIndexOfOpenLowAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "openLowAlert");
      final int _cursorIndexOfOpenRiseAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "openRiseAlert");
      final int _cursorIndexOfOpenFallAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "openFallAlert");
      final int _cursorIndexOfOpenForecastLow = CursorUtil.getColumnIndexOrThrow(_cursor, "openForecastLow");
      final int _cursorIndexOfOpenForecastHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "openForecastHigh");
      final PocSetting _result;
      // At most one row can match because the filter is on the key column, so the first row is the
      // only one to read.
      if(_cursor.moveToFirst()) {
        _result = new PocSetting();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        _result.setAlarm(EnumConverter.toEnumAlarm(_cursor.getInt(_cursorIndexOfAlarm)));
        final float _tmpLatestBGValue;
        _tmpLatestBGValue = _cursor.getFloat(_cursorIndexOfLatestBGValue);
        _result.setLatestBGValue(_tmpLatestBGValue);
        final float _tmpLatestBGMGValue;
        _tmpLatestBGMGValue = _cursor.getFloat(_cursorIndexOfLatestBGMGValue);
        _result.setLatestBGMGValue(_tmpLatestBGMGValue);
        _result.setUnit(EnumConverter.toEnumUnit(_cursor.getInt(_cursorIndexOfUnit)));
        final boolean _tmpIsNewBg;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNewBg);
        _tmpIsNewBg = _tmp != 0;
        _result.setNewBg(_tmpIsNewBg);
        _result.setNewBgError(EnumConverter.toEnumGlucoseStatus(_cursor.getInt(_cursorIndexOfNewBgError)));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTimeBGInput)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfTimeBGInput);
        }
        // A NULL timeBGInput stays null instead of becoming a zero timestamp.
        _result.setTimeBGInput(DateConverter.toDate(_tmp_1));
        final float _tmpLimit_hyperglycemia_mm;
        _tmpLimit_hyperglycemia_mm = _cursor.getFloat(_cursorIndexOfLimitHyperglycemiaMm);
        _result.setLimit_hyperglycemia_mm(_tmpLimit_hyperglycemia_mm);
        final float _tmpLimit_hypoglycemia_mm;
        _tmpLimit_hypoglycemia_mm = _cursor.getFloat(_cursorIndexOfLimitHypoglycemiaMm);
        _result.setLimit_hypoglycemia_mm(_tmpLimit_hypoglycemia_mm);
        final float _tmpLimit_hyperglycemia_mg;
        _tmpLimit_hyperglycemia_mg = _cursor.getFloat(_cursorIndexOfLimitHyperglycemiaMg);
        _result.setLimit_hyperglycemia_mg(_tmpLimit_hyperglycemia_mg);
        final float _tmpLimit_hypoglycemia_mg;
        _tmpLimit_hypoglycemia_mg = _cursor.getFloat(_cursorIndexOfLimitHypoglycemiaMg);
        _result.setLimit_hypoglycemia_mg(_tmpLimit_hypoglycemia_mg);
        final boolean _tmpIsBroadcast;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBroadcast);
        _tmpIsBroadcast = _tmp_2 != 0;
        _result.setBroadcast(_tmpIsBroadcast);
        final boolean _tmpIsSport;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsSport);
        _tmpIsSport = _tmp_3 != 0;
        _result.setSport(_tmpIsSport);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTimeSport)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfTimeSport);
        }
        _result.setTimeSport(DateConverter.toDate(_tmp_4));
        final boolean _tmpIsDiet;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsDiet);
        _tmpIsDiet = _tmp_5 != 0;
        _result.setDiet(_tmpIsDiet);
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTimeDiet)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfTimeDiet);
        }
        _result.setTimeDiet(DateConverter.toDate(_tmp_6));
        final boolean _tmpIsMedicine;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMedicine);
        _tmpIsMedicine = _tmp_7 != 0;
        _result.setMedicine(_tmpIsMedicine);
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfTimeMedicine)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfTimeMedicine);
        }
        _result.setTimeMedicine(DateConverter.toDate(_tmp_8));
        final boolean _tmpIsInsulin;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsInsulin);
        _tmpIsInsulin = _tmp_9 != 0;
        _result.setInsulin(_tmpIsInsulin);
        final Long _tmp_10;
        if (_cursor.isNull(_cursorIndexOfTimeInsulin)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getLong(_cursorIndexOfTimeInsulin);
        }
        _result.setTimeInsulin(DateConverter.toDate(_tmp_10));
        // Enum columns are decoded in the same order they were bound, positions 22 to 28.
        _result.setLatestEvent(EnumConverter.toEnumEvent(_cursor.getInt(_cursorIndexOfLatestEvent)));
        _result.setSettingChange(EnumConverter.toEnumSettingChange(_cursor.getInt(_cursorIndexOfSettingChange)));
        _result.setHighGluAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfHighGluAlert)));
        _result.setLowGluAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfLowGluAlert)));
        _result.setRapidRiseAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfRapidRiseAlert)));
        _result.setRapidLowAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfRapidLowAlert)));
        _result.setUrgentLowAlert(EnumConverter.toEnumSound(_cursor.getInt(_cursorIndexOfUrgentLowAlert)));
        final boolean _tmpOpenHighAlert;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfOpenHighAlert);
        _tmpOpenHighAlert = _tmp_11 != 0;
        _result.setOpenHighAlert(_tmpOpenHighAlert);
        final boolean _tmpOpenLowAlert;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfOpenLowAlert);
        _tmpOpenLowAlert = _tmp_12 != 0;
        _result.setOpenLowAlert(_tmpOpenLowAlert);
        final boolean _tmpOpenRiseAlert;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfOpenRiseAlert);
        _tmpOpenRiseAlert = _tmp_13 != 0;
        _result.setOpenRiseAlert(_tmpOpenRiseAlert);
        final boolean _tmpOpenFallAlert;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfOpenFallAlert);
        _tmpOpenFallAlert = _tmp_14 != 0;
        _result.setOpenFallAlert(_tmpOpenFallAlert);
        final boolean _tmpOpenForecastLow;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfOpenForecastLow);
        _tmpOpenForecastLow = _tmp_15 != 0;
        _result.setOpenForecastLow(_tmpOpenForecastLow);
        final boolean _tmpOpenForecastHigh;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfOpenForecastHigh);
        _tmpOpenForecastHigh = _tmp_16 != 0;
        _result.setOpenForecastHigh(_tmpOpenForecastHigh);
      } else {
        // Callers of getSetting must check for null before dereferencing the result whenever no
        // settings row has been inserted with id 1.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor closes first and the statement is then returned to the pool. Both run even when
      // mapping throws, so neither resource leaks from this call.
      _cursor.close();
      _statement.release();
    }
  }
}
