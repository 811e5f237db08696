/*
 * Maps PocDevice objects to and from rows of the SQLite table device through the Room runtime.
 * Writes go through three adapters built once in the constructor. Each adapter pairs one SQL
 * statement with a bind routine that copies the entity's sixteen fields into numbered
 * placeholders, and insert, delete and update each wrap their adapter call in a transaction. Reads
 * acquire a pooled RoomSQLiteQuery, run it on the shared RoomDatabase and copy each cursor row
 * into a new PocDevice, turning stored numbers back into dates, the unbind enum and the upload
 * flag. Three reads re-run after changes to the device table while observed; the others run once
 * and release their statement.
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
import com.quanerix.cgmblelib.database.entity.PocDevice;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DaoDevice over a single RoomDatabase. Apart from that handle and the three write
 * adapters it keeps no state, so each method call is independent of earlier ones.
 */
@SuppressWarnings("unchecked")
public final class DaoDevice_Impl implements DaoDevice {
  /**
   * Database handle shared by every adapter and query here. Transactions opened with
   * beginTransaction nest inside one the caller already holds, so a caller's outer transaction
   * still decides the final commit.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose statement is INSERT OR REPLACE. If the new row collides with an existing
   * row on a unique key such as the id, that row is deleted and the new one written, so no
   * constraint error is raised.
   */
  private final EntityInsertionAdapter<PocDevice> __insertionAdapterOfPocDevice;

  /**
   * Delete adapter matching on id alone; the other fields of the device passed in play no part in
   * which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<PocDevice> __deletionAdapterOfPocDevice;

  /**
   * Update adapter that overwrites every column of the row found by id. Fields left at their
   * defaults on the entity overwrite stored values too, since no column is skipped.
   */
  private final EntityDeletionOrUpdateAdapter<PocDevice> __updateAdapterOfPocDevice;

  /**
   * Creates the three write adapters once per DAO, fixing their SQL and bind order for its
   * lifetime. The Room adapter classes reuse their compiled statement between calls rather than
   * preparing it each time.
   */
  public DaoDevice_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPocDevice = new EntityInsertionAdapter<PocDevice>(__db) {
      @Override
      public String createQuery() {
        // The id placeholder is wrapped in nullif(?, 0), so an entity id of 0 is written as NULL.
        // When id is an INTEGER PRIMARY KEY, SQLite then assigns a fresh rowid, usually one above
        // the largest existing id. Example: with rows 1 to 4 present, inserting a device whose id
        // is 0 stores it under id 5, while a device with id 3 replaces row 3.
        return "INSERT OR REPLACE INTO `device` (`userId`,`id`,`name`,`address`,`bindDate`,`unBindDate`,`initEndDate`,`connectDate`,`disConnectDate`,`unBind`,`algorithmVersion`,`sureClose`,`qrMessage`,`initCount`,`endCount`,`sensorUpload`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PocDevice value) {
        // Placeholder numbers follow the column list in createQuery one for one, userId at 1
        // through sensorUpload at 16. Adding or moving a column means renumbering every bind after
        // it, or values land in the wrong column.
        stmt.bindLong(1, value.getUserId());
        // The raw id goes in unchanged; the nullif in the SQL, not this code, turns 0 into NULL.
        stmt.bindLong(2, value.getId());
        // Android's statement API does not accept a null string in bindString, so every nullable
        // text field takes an explicit bindNull branch to store SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        final Long _tmp;
        // toTimestamp can yield null, as the check below shows. A null becomes SQL NULL rather
        // than 0, so an unset date stays distinguishable from a stored number when read back.
        _tmp = DateConverter.toTimestamp(value.getBindDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // Each date field goes through the same converter-then-null-check sequence, into
        // placeholders 5 to 9 in the order bindDate, unBindDate, initEndDate, connectDate,
        // disConnectDate.
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.getUnBindDate());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.toTimestamp(value.getInitEndDate());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = DateConverter.toTimestamp(value.getConnectDate());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = DateConverter.toTimestamp(value.getDisConnectDate());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        // unBind is stored as the integer EnumConverter.toId returns, and every read maps it back
        // with EnumConverter.toEnumUnBind. The two converters must stay inverse to each other for
        // a stored value to round-trip.
        stmt.bindLong(10, EnumConverter.toId(value.getUnBind()));
        // algorithmVersion, sureClose, initCount and endCount are plain numbers bound directly as
        // longs with no conversion.
        stmt.bindLong(11, value.getAlgorithmVersion());
        stmt.bindLong(12, value.getSureClose());
        if (value.getQrMessage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQrMessage());
        }
        stmt.bindLong(14, value.getInitCount());
        stmt.bindLong(15, value.getEndCount());
        final int _tmp_5;
        // SQLite has no boolean column type, so sensorUpload is stored as 1 for true and 0 for
        // false.
        _tmp_5 = value.isSensorUpload() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
      }
    };
    this.__deletionAdapterOfPocDevice = new EntityDeletionOrUpdateAdapter<PocDevice>(__db) {
      @Override
      public String createQuery() {
        // Removes the row or rows whose id equals the bound value; the number removed feeds the
        // total that delete returns.
        return "DELETE FROM `device` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PocDevice value) {
        // Only the id is needed, so a PocDevice with just setId called is enough to delete its
        // row. There is no nullif here, so id 0 matches only a row actually stored with id 0.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPocDevice = new EntityDeletionOrUpdateAdapter<PocDevice>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE writes all sixteen columns to the row selected by id. If the new
        // values collide with another row on a unique constraint, that other row is deleted
        // instead of the update failing. The id is set to the same value it is matched on, so the
        // row keeps its key.
        return "UPDATE OR REPLACE `device` SET `userId` = ?,`id` = ?,`name` = ?,`address` = ?,`bindDate` = ?,`unBindDate` = ?,`initEndDate` = ?,`connectDate` = ?,`disConnectDate` = ?,`unBind` = ?,`algorithmVersion` = ?,`sureClose` = ?,`qrMessage` = ?,`initCount` = ?,`endCount` = ?,`sensorUpload` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PocDevice value) {
        // Placeholders 1 to 16 carry the same values in the same order as the insert bind, so a
        // new column needs an edit in both routines.
        stmt.bindLong(1, value.getUserId());
        // The id is written as is here: without nullif, an id of 0 stays 0 in both the SET clause
        // and the WHERE match.
        stmt.bindLong(2, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getBindDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.getUnBindDate());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.toTimestamp(value.getInitEndDate());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = DateConverter.toTimestamp(value.getConnectDate());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = DateConverter.toTimestamp(value.getDisConnectDate());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_4);
        }
        stmt.bindLong(10, EnumConverter.toId(value.getUnBind()));
        stmt.bindLong(11, value.getAlgorithmVersion());
        stmt.bindLong(12, value.getSureClose());
        if (value.getQrMessage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQrMessage());
        }
        stmt.bindLong(14, value.getInitCount());
        stmt.bindLong(15, value.getEndCount());
        final int _tmp_5;
        _tmp_5 = value.isSensorUpload() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        // Placeholder 17 is the WHERE id. It repeats the id bound at 2, so an update can never
        // move a row to a different id.
        stmt.bindLong(17, value.getId());
      }
    };
  }

  /**
   * Inserts one device in its own transaction and returns the row id SQLite reports for it.
   */
  @Override
  public long insert(final PocDevice device) {
    // Room throws here if the calling thread is inside a suspending transaction, where blocking
    // database calls are not allowed. The check runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    // The write and its commit marker sit inside one transaction. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid of the written row. When id is the integer primary
      // key, that is the freshly assigned id for an entity id of 0, otherwise the id the entity
      // carried.
      long _result = __insertionAdapterOfPocDevice.insertAndReturnId(device);
      // This must come before endTransaction. Without it, the transaction ends as a rollback and
      // the row is discarded even though no exception occurred.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both the success and failure paths, so the transaction is not left open on this
      // thread.
      __db.endTransaction();
    }
  }

  /**
   * Deletes each device passed, by id, and returns how many rows went. Example: devices with ids
   * 1, 2 and 99, where no row has id 99, give a return of 2. An empty argument list opens and
   * commits an empty transaction and returns 0.
   */
  @Override
  public int delete(final PocDevice... device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the delete statement once per array element and adds up the
      // changed-row counts. All deletions share the surrounding transaction, so an exception
      // partway through undoes the ones already done.
      _total += __deletionAdapterOfPocDevice.handleMultiple(device);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows whose id matched the device's id, so 0 means no such row existed.
   * Nothing is inserted in that case.
   */
  @Override
  public int update(final PocDevice device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the changed-row count of the single update statement; starting from zero,
      // the result is just that count.
      _total += __updateAdapterOfPocDevice.handle(device);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Picks the row with the largest id through a subquery. On an empty table MAX(id) is NULL, id =
   * NULL matches nothing, and the LiveData delivers null.
   */
  @Override
  public LiveData<PocDevice> getLiveDataLatestDevice() {
    final String _sql = "SELECT * FROM device where id = (SELECT MAX(id) FROM device)";
    // Zero arguments because the query has no placeholders. The statement comes from Room's shared
    // pool and is held until the callable below is finalized, not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker watches the device table and re-runs call() on a background
    // executor after writes to device while the LiveData is active. The false flag means the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device"}, false, new Callable<PocDevice>() {
      @Override
      public PocDevice call() throws Exception {
        // Each run opens a fresh cursor on the same pooled statement. No cancellation signal is
        // passed, so a started read runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run rather than assumed from SELECT *.
          // getColumnIndexOrThrow raises an exception if the table lacks a column, so a schema
          // that drifts from these names fails loudly instead of reading the wrong field.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bindDate");
          final int _cursorIndexOfUnBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unBindDate");
          final int _cursorIndexOfInitEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initEndDate");
          final int _cursorIndexOfConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "connectDate");
          final int _cursorIndexOfDisConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "disConnectDate");
          final int _cursorIndexOfUnBind = CursorUtil.getColumnIndexOrThrow(_cursor, "unBind");
          final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmVersion");
          final int _cursorIndexOfSureClose = CursorUtil.getColumnIndexOrThrow(_cursor, "sureClose");
          final int _cursorIndexOfQrMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "qrMessage");
          final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
          final int _cursorIndexOfEndCount = CursorUtil.getColumnIndexOrThrow(_cursor, "endCount");
          final int _cursorIndexOfSensorUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorUpload");
          final PocDevice _result;
          // Only the first row is read. moveToFirst returns false on an empty result, which is the
          // null case.
          if(_cursor.moveToFirst()) {
            _result = new PocDevice();
            // userId and id are read with getInt, so they round-trip only while the stored values
            // fit in 32 bits.
            _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            // getString hands back null for an SQL NULL, so nullable text needs no separate check
            // on the read side.
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
            final Long _tmp;
            // The NULL test comes before getLong because getLong reports 0 for NULL. Without it,
            // an unset bindDate would reach DateConverter.toDate as 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfBindDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBindDate);
            }
            _result.setBindDate(DateConverter.toDate(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnBindDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUnBindDate);
            }
            _result.setUnBindDate(DateConverter.toDate(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfInitEndDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfInitEndDate);
            }
            _result.setInitEndDate(DateConverter.toDate(_tmp_2));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfConnectDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfConnectDate);
            }
            _result.setConnectDate(DateConverter.toDate(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDisConnectDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfDisConnectDate);
            }
            _result.setDisConnectDate(DateConverter.toDate(_tmp_4));
            // getInt yields 0 for a NULL unBind column, so toEnumUnBind always receives a number.
            _result.setUnBind(EnumConverter.toEnumUnBind(_cursor.getInt(_cursorIndexOfUnBind)));
            _result.setAlgorithmVersion(_cursor.getInt(_cursorIndexOfAlgorithmVersion));
            _result.setSureClose(_cursor.getInt(_cursorIndexOfSureClose));
            _result.setQrMessage(_cursor.getString(_cursorIndexOfQrMessage));
            _result.setInitCount(_cursor.getInt(_cursorIndexOfInitCount));
            _result.setEndCount(_cursor.getInt(_cursorIndexOfEndCount));
            final boolean _tmp_5;
            // Reverses the 1/0 encoding written by the adapters: 0 reads as false, and any other
            // number, not only 1, reads as true.
            _tmp_5 = _cursor.getInt(_cursorIndexOfSensorUpload) != 0;
            _result.setSensorUpload(_tmp_5);
          } else {
            // On an empty result the LiveData value becomes null, so observers must handle a null
            // device.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays acquired because call() runs
          // again after later changes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once the garbage collector finalizes this callable, which
        // can happen only after the LiveData holding it is no longer reachable.
        _statement.release();
      }
    });
  }

  /**
   * Same latest-device query as the LiveData version, delivered as a Flowable that emits on
   * subscription and again after each change to the device table.
   */
  @Override
  public Flowable<PocDevice> getFlowableLatestDevice() {
    final String _sql = "SELECT * FROM device where id = (SELECT MAX(id) FROM device)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createFlowable runs call() through a Maybe, so a null result, as on an empty table,
    // produces no item rather than a null emission. Subscribers see nothing until a device row
    // exists.
    return RxRoom.createFlowable(__db, false, new String[]{"device"}, new Callable<PocDevice>() {
      @Override
      public PocDevice call() throws Exception {
        // The query runs on Room's query executor rather than on the thread that subscribed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bindDate");
          final int _cursorIndexOfUnBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unBindDate");
          final int _cursorIndexOfInitEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initEndDate");
          final int _cursorIndexOfConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "connectDate");
          final int _cursorIndexOfDisConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "disConnectDate");
          final int _cursorIndexOfUnBind = CursorUtil.getColumnIndexOrThrow(_cursor, "unBind");
          final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmVersion");
          final int _cursorIndexOfSureClose = CursorUtil.getColumnIndexOrThrow(_cursor, "sureClose");
          final int _cursorIndexOfQrMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "qrMessage");
          final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
          final int _cursorIndexOfEndCount = CursorUtil.getColumnIndexOrThrow(_cursor, "endCount");
          final int _cursorIndexOfSensorUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorUpload");
          final PocDevice _result;
          if(_cursor.moveToFirst()) {
            _result = new PocDevice();
            // The field-by-field copy matches the LiveData variant. Each read method carries its
            // own copy of this mapping, so a change to PocDevice's columns must be mirrored in all
            // of them.
            _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfBindDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBindDate);
            }
            _result.setBindDate(DateConverter.toDate(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnBindDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUnBindDate);
            }
            _result.setUnBindDate(DateConverter.toDate(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfInitEndDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfInitEndDate);
            }
            _result.setInitEndDate(DateConverter.toDate(_tmp_2));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfConnectDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfConnectDate);
            }
            _result.setConnectDate(DateConverter.toDate(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDisConnectDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfDisConnectDate);
            }
            _result.setDisConnectDate(DateConverter.toDate(_tmp_4));
            _result.setUnBind(EnumConverter.toEnumUnBind(_cursor.getInt(_cursorIndexOfUnBind)));
            _result.setAlgorithmVersion(_cursor.getInt(_cursorIndexOfAlgorithmVersion));
            _result.setSureClose(_cursor.getInt(_cursorIndexOfSureClose));
            _result.setQrMessage(_cursor.getString(_cursorIndexOfQrMessage));
            _result.setInitCount(_cursor.getInt(_cursorIndexOfInitCount));
            _result.setEndCount(_cursor.getInt(_cursorIndexOfEndCount));
            final boolean _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSensorUpload) != 0;
            _result.setSensorUpload(_tmp_5);
          } else {
            _result = null;
          }
          // A new PocDevice is built on every run, so downstream operators comparing by reference
          // see a new object after each table change even when the row itself is unchanged.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release is tied to finalization because the same statement serves every re-query for as
        // long as the Flowable chain holds this callable.
        _statement.release();
      }
    });
  }

  /**
   * Blocking one-shot form of the latest-device query, run on the caller's thread. Room's query
   * path rejects the main thread unless the database was built to allow main-thread queries.
   */
  @Override
  public PocDevice getLatestDevice() {
    final String _sql = "SELECT * FROM device where id = (SELECT MAX(id) FROM device)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bindDate");
      final int _cursorIndexOfUnBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unBindDate");
      final int _cursorIndexOfInitEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initEndDate");
      final int _cursorIndexOfConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "connectDate");
      final int _cursorIndexOfDisConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "disConnectDate");
      final int _cursorIndexOfUnBind = CursorUtil.getColumnIndexOrThrow(_cursor, "unBind");
      final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmVersion");
      final int _cursorIndexOfSureClose = CursorUtil.getColumnIndexOrThrow(_cursor, "sureClose");
      final int _cursorIndexOfQrMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "qrMessage");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfEndCount = CursorUtil.getColumnIndexOrThrow(_cursor, "endCount");
      final int _cursorIndexOfSensorUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorUpload");
      final PocDevice _result;
      // No row yields null, which callers must check before using the device.
      if(_cursor.moveToFirst()) {
        _result = new PocDevice();
        _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBindDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBindDate);
        }
        _result.setBindDate(DateConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnBindDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUnBindDate);
        }
        _result.setUnBindDate(DateConverter.toDate(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfInitEndDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfInitEndDate);
        }
        _result.setInitEndDate(DateConverter.toDate(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfConnectDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfConnectDate);
        }
        _result.setConnectDate(DateConverter.toDate(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDisConnectDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfDisConnectDate);
        }
        _result.setDisConnectDate(DateConverter.toDate(_tmp_4));
        _result.setUnBind(EnumConverter.toEnumUnBind(_cursor.getInt(_cursorIndexOfUnBind)));
        _result.setAlgorithmVersion(_cursor.getInt(_cursorIndexOfAlgorithmVersion));
        _result.setSureClose(_cursor.getInt(_cursorIndexOfSureClose));
        // qrMessage is free text; like name and address, a stored NULL comes back as a null
        // string.
        _result.setQrMessage(_cursor.getString(_cursorIndexOfQrMessage));
        _result.setInitCount(_cursor.getInt(_cursorIndexOfInitCount));
        _result.setEndCount(_cursor.getInt(_cursorIndexOfEndCount));
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSensorUpload) != 0;
        _result.setSensorUpload(_tmp_5);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally after the cursor is closed, so the pooled statement returns to the
      // pool even when mapping throws. It must not be touched after this point.
      _statement.release();
    }
  }

  /**
   * Looks up one device by its id; an id with no row returns null rather than throwing.
   */
  @Override
  public PocDevice getDeviceById(final int deviceId) {
    final String _sql = "SELECT * FROM device where id = ?";
    // The argument count given to acquire sizes the statement's bind slots and must equal the
    // number of ? marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholders are numbered from 1, as in all SQLite binding.
    int _argIndex = 1;
    // The int deviceId widens to a long for binding and is compared with the stored integer id.
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bindDate");
      final int _cursorIndexOfUnBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unBindDate");
      final int _cursorIndexOfInitEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initEndDate");
      final int _cursorIndexOfConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "connectDate");
      final int _cursorIndexOfDisConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "disConnectDate");
      final int _cursorIndexOfUnBind = CursorUtil.getColumnIndexOrThrow(_cursor, "unBind");
      final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmVersion");
      final int _cursorIndexOfSureClose = CursorUtil.getColumnIndexOrThrow(_cursor, "sureClose");
      final int _cursorIndexOfQrMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "qrMessage");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfEndCount = CursorUtil.getColumnIndexOrThrow(_cursor, "endCount");
      final int _cursorIndexOfSensorUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorUpload");
      final PocDevice _result;
      if(_cursor.moveToFirst()) {
        _result = new PocDevice();
        _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBindDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBindDate);
        }
        _result.setBindDate(DateConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnBindDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUnBindDate);
        }
        _result.setUnBindDate(DateConverter.toDate(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfInitEndDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfInitEndDate);
        }
        _result.setInitEndDate(DateConverter.toDate(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfConnectDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfConnectDate);
        }
        _result.setConnectDate(DateConverter.toDate(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDisConnectDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfDisConnectDate);
        }
        _result.setDisConnectDate(DateConverter.toDate(_tmp_4));
        _result.setUnBind(EnumConverter.toEnumUnBind(_cursor.getInt(_cursorIndexOfUnBind)));
        // algorithmVersion and sureClose come back exactly as bound, since both sides use plain
        // integers.
        _result.setAlgorithmVersion(_cursor.getInt(_cursorIndexOfAlgorithmVersion));
        _result.setSureClose(_cursor.getInt(_cursorIndexOfSureClose));
        _result.setQrMessage(_cursor.getString(_cursorIndexOfQrMessage));
        _result.setInitCount(_cursor.getInt(_cursorIndexOfInitCount));
        _result.setEndCount(_cursor.getInt(_cursorIndexOfEndCount));
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSensorUpload) != 0;
        _result.setSensorUpload(_tmp_5);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Streams every device as a list, re-queried after each change to the table. The SQL has no
   * ORDER BY, so list order is whatever SQLite returns and should not be relied on.
   */
  @Override
  public LiveData<List<PocDevice>> getLiveDataAllDevices() {
    final String _sql = "SELECT * from device";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"device"}, false, new Callable<List<PocDevice>>() {
      @Override
      public List<PocDevice> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bindDate");
          final int _cursorIndexOfUnBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unBindDate");
          final int _cursorIndexOfInitEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initEndDate");
          final int _cursorIndexOfConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "connectDate");
          final int _cursorIndexOfDisConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "disConnectDate");
          final int _cursorIndexOfUnBind = CursorUtil.getColumnIndexOrThrow(_cursor, "unBind");
          final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmVersion");
          final int _cursorIndexOfSureClose = CursorUtil.getColumnIndexOrThrow(_cursor, "sureClose");
          final int _cursorIndexOfQrMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "qrMessage");
          final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
          final int _cursorIndexOfEndCount = CursorUtil.getColumnIndexOrThrow(_cursor, "endCount");
          final int _cursorIndexOfSensorUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorUpload");
          // The list is sized from the cursor's row count up front. An empty table gives an empty
          // list, never null, so observers can iterate without a null check.
          final List<PocDevice> _result = new ArrayList<PocDevice>(_cursor.getCount());
          // A fresh cursor starts before the first row, so moveToNext visits row one first and
          // returns false after the last, ending the loop.
          while(_cursor.moveToNext()) {
            final PocDevice _item;
            // A new PocDevice is created per row, so list elements never share state with each
            // other.
            _item = new PocDevice();
            _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfBindDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBindDate);
            }
            _item.setBindDate(DateConverter.toDate(_tmp));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUnBindDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfUnBindDate);
            }
            _item.setUnBindDate(DateConverter.toDate(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfInitEndDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfInitEndDate);
            }
            _item.setInitEndDate(DateConverter.toDate(_tmp_2));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfConnectDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfConnectDate);
            }
            _item.setConnectDate(DateConverter.toDate(_tmp_3));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDisConnectDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfDisConnectDate);
            }
            _item.setDisConnectDate(DateConverter.toDate(_tmp_4));
            _item.setUnBind(EnumConverter.toEnumUnBind(_cursor.getInt(_cursorIndexOfUnBind)));
            _item.setAlgorithmVersion(_cursor.getInt(_cursorIndexOfAlgorithmVersion));
            _item.setSureClose(_cursor.getInt(_cursorIndexOfSureClose));
            _item.setQrMessage(_cursor.getString(_cursorIndexOfQrMessage));
            _item.setInitCount(_cursor.getInt(_cursorIndexOfInitCount));
            _item.setEndCount(_cursor.getInt(_cursorIndexOfEndCount));
            final boolean _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSensorUpload) != 0;
            _item.setSensorUpload(_tmp_5);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor each run frees its window; the statement itself lives on until
          // finalize below.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing earlier would hand the statement back to the pool while later re-runs of this
        // list query still need it.
        _statement.release();
      }
    });
  }

  /**
   * Returns one device per distinct address. The GROUP BY has no aggregate, so SQLite takes the
   * other columns from an arbitrary row of each address group, not necessarily the one with the
   * latest bindDate. The groups are then sorted by that chosen row's bindDate, descending. Rows
   * with a NULL address form a single group.
   */
  @Override
  public List<PocDevice> getDifferentAddressDevices() {
    // Example: rows (A, t1), (A, t3) and (B, t2) produce two devices. A's row may be either of its
    // two, so A lands before B if its t3 row was picked and after B if its t1 row was.
    final String _sql = "SELECT * from device GROUP BY address ORDER BY bindDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bindDate");
      final int _cursorIndexOfUnBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unBindDate");
      final int _cursorIndexOfInitEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initEndDate");
      final int _cursorIndexOfConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "connectDate");
      final int _cursorIndexOfDisConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "disConnectDate");
      final int _cursorIndexOfUnBind = CursorUtil.getColumnIndexOrThrow(_cursor, "unBind");
      final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmVersion");
      final int _cursorIndexOfSureClose = CursorUtil.getColumnIndexOrThrow(_cursor, "sureClose");
      final int _cursorIndexOfQrMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "qrMessage");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfEndCount = CursorUtil.getColumnIndexOrThrow(_cursor, "endCount");
      final int _cursorIndexOfSensorUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorUpload");
      // Dates were stored as numbers, so the DESC order is numeric on the timestamps, and a NULL
      // bindDate sorts last in SQLite's descending order.
      final List<PocDevice> _result = new ArrayList<PocDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PocDevice _item;
        _item = new PocDevice();
        _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBindDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBindDate);
        }
        _item.setBindDate(DateConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnBindDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUnBindDate);
        }
        _item.setUnBindDate(DateConverter.toDate(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfInitEndDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfInitEndDate);
        }
        _item.setInitEndDate(DateConverter.toDate(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfConnectDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfConnectDate);
        }
        _item.setConnectDate(DateConverter.toDate(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDisConnectDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfDisConnectDate);
        }
        _item.setDisConnectDate(DateConverter.toDate(_tmp_4));
        _item.setUnBind(EnumConverter.toEnumUnBind(_cursor.getInt(_cursorIndexOfUnBind)));
        _item.setAlgorithmVersion(_cursor.getInt(_cursorIndexOfAlgorithmVersion));
        _item.setSureClose(_cursor.getInt(_cursorIndexOfSureClose));
        _item.setQrMessage(_cursor.getString(_cursorIndexOfQrMessage));
        // initCount and endCount read back as ints; a NULL in either column would read as 0, the
        // same as a real zero.
        _item.setInitCount(_cursor.getInt(_cursorIndexOfInitCount));
        _item.setEndCount(_cursor.getInt(_cursorIndexOfEndCount));
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSensorUpload) != 0;
        _item.setSensorUpload(_tmp_5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all devices with the given address, newest bindDate first. A null address binds NULL,
   * and because address = NULL is never true in SQL, that call returns an empty list rather than
   * the devices with no address.
   */
  @Override
  public List<PocDevice> getDifferentDateDevicesByAddress(final String address) {
    // Ties on bindDate come back in no defined order, since the SQL sorts on that column alone.
    final String _sql = "SELECT * from device WHERE address = ? ORDER BY bindDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bindDate");
      final int _cursorIndexOfUnBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unBindDate");
      final int _cursorIndexOfInitEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initEndDate");
      final int _cursorIndexOfConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "connectDate");
      final int _cursorIndexOfDisConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "disConnectDate");
      final int _cursorIndexOfUnBind = CursorUtil.getColumnIndexOrThrow(_cursor, "unBind");
      final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmVersion");
      final int _cursorIndexOfSureClose = CursorUtil.getColumnIndexOrThrow(_cursor, "sureClose");
      final int _cursorIndexOfQrMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "qrMessage");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfEndCount = CursorUtil.getColumnIndexOrThrow(_cursor, "endCount");
      final int _cursorIndexOfSensorUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorUpload");
      // Empty list, not null, when the address matches nothing.
      final List<PocDevice> _result = new ArrayList<PocDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PocDevice _item;
        _item = new PocDevice();
        _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBindDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBindDate);
        }
        _item.setBindDate(DateConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnBindDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUnBindDate);
        }
        _item.setUnBindDate(DateConverter.toDate(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfInitEndDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfInitEndDate);
        }
        _item.setInitEndDate(DateConverter.toDate(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfConnectDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfConnectDate);
        }
        _item.setConnectDate(DateConverter.toDate(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDisConnectDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfDisConnectDate);
        }
        _item.setDisConnectDate(DateConverter.toDate(_tmp_4));
        _item.setUnBind(EnumConverter.toEnumUnBind(_cursor.getInt(_cursorIndexOfUnBind)));
        _item.setAlgorithmVersion(_cursor.getInt(_cursorIndexOfAlgorithmVersion));
        _item.setSureClose(_cursor.getInt(_cursorIndexOfSureClose));
        _item.setQrMessage(_cursor.getString(_cursorIndexOfQrMessage));
        _item.setInitCount(_cursor.getInt(_cursorIndexOfInitCount));
        _item.setEndCount(_cursor.getInt(_cursorIndexOfEndCount));
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSensorUpload) != 0;
        _item.setSensorUpload(_tmp_5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all devices of one user, newest bindDate first. A user with no devices yields an empty
   * list.
   */
  @Override
  public List<PocDevice> getAllDeviceWithUserId(final int userId) {
    final String _sql = "SELECT * from device WHERE userId = ? ORDER BY bindDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bindDate");
      final int _cursorIndexOfUnBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unBindDate");
      final int _cursorIndexOfInitEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initEndDate");
      final int _cursorIndexOfConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "connectDate");
      final int _cursorIndexOfDisConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "disConnectDate");
      final int _cursorIndexOfUnBind = CursorUtil.getColumnIndexOrThrow(_cursor, "unBind");
      final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmVersion");
      final int _cursorIndexOfSureClose = CursorUtil.getColumnIndexOrThrow(_cursor, "sureClose");
      final int _cursorIndexOfQrMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "qrMessage");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfEndCount = CursorUtil.getColumnIndexOrThrow(_cursor, "endCount");
      final int _cursorIndexOfSensorUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorUpload");
      final List<PocDevice> _result = new ArrayList<PocDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PocDevice _item;
        _item = new PocDevice();
        _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBindDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBindDate);
        }
        _item.setBindDate(DateConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnBindDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUnBindDate);
        }
        _item.setUnBindDate(DateConverter.toDate(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfInitEndDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfInitEndDate);
        }
        _item.setInitEndDate(DateConverter.toDate(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfConnectDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfConnectDate);
        }
        _item.setConnectDate(DateConverter.toDate(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDisConnectDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfDisConnectDate);
        }
        _item.setDisConnectDate(DateConverter.toDate(_tmp_4));
        _item.setUnBind(EnumConverter.toEnumUnBind(_cursor.getInt(_cursorIndexOfUnBind)));
        _item.setAlgorithmVersion(_cursor.getInt(_cursorIndexOfAlgorithmVersion));
        _item.setSureClose(_cursor.getInt(_cursorIndexOfSureClose));
        _item.setQrMessage(_cursor.getString(_cursorIndexOfQrMessage));
        _item.setInitCount(_cursor.getInt(_cursorIndexOfInitCount));
        _item.setEndCount(_cursor.getInt(_cursorIndexOfEndCount));
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSensorUpload) != 0;
        _item.setSensorUpload(_tmp_5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one device per distinct name within the given user, ordered by bindDate descending. As
   * with the address grouping, each result's other columns come from an arbitrary row of that
   * name's group, and devices with a NULL name collapse into one group. Example: a user with two
   * rows named X and one named Y gets two devices back.
   */
  @Override
  public List<PocDevice> getSingleAllDeviceWithId(final int userId) {
    // The userId filter applies before grouping, so two users' devices sharing a name never merge
    // into one result.
    final String _sql = "SELECT * from device WHERE userId = ? GROUP BY name ORDER BY bindDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bindDate");
      final int _cursorIndexOfUnBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unBindDate");
      final int _cursorIndexOfInitEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initEndDate");
      final int _cursorIndexOfConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "connectDate");
      final int _cursorIndexOfDisConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "disConnectDate");
      final int _cursorIndexOfUnBind = CursorUtil.getColumnIndexOrThrow(_cursor, "unBind");
      final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmVersion");
      final int _cursorIndexOfSureClose = CursorUtil.getColumnIndexOrThrow(_cursor, "sureClose");
      final int _cursorIndexOfQrMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "qrMessage");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfEndCount = CursorUtil.getColumnIndexOrThrow(_cursor, "endCount");
      final int _cursorIndexOfSensorUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorUpload");
      final List<PocDevice> _result = new ArrayList<PocDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PocDevice _item;
        _item = new PocDevice();
        _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBindDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBindDate);
        }
        _item.setBindDate(DateConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnBindDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUnBindDate);
        }
        _item.setUnBindDate(DateConverter.toDate(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfInitEndDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfInitEndDate);
        }
        _item.setInitEndDate(DateConverter.toDate(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfConnectDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfConnectDate);
        }
        _item.setConnectDate(DateConverter.toDate(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDisConnectDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfDisConnectDate);
        }
        _item.setDisConnectDate(DateConverter.toDate(_tmp_4));
        _item.setUnBind(EnumConverter.toEnumUnBind(_cursor.getInt(_cursorIndexOfUnBind)));
        _item.setAlgorithmVersion(_cursor.getInt(_cursorIndexOfAlgorithmVersion));
        _item.setSureClose(_cursor.getInt(_cursorIndexOfSureClose));
        _item.setQrMessage(_cursor.getString(_cursorIndexOfQrMessage));
        _item.setInitCount(_cursor.getInt(_cursorIndexOfInitCount));
        _item.setEndCount(_cursor.getInt(_cursorIndexOfEndCount));
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSensorUpload) != 0;
        _item.setSensorUpload(_tmp_5);
        // Only one row per name reaches this loop, after the grouping in the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a device only when the row holding the table-wide largest id also has the given
   * address. Example: with rows id 3 at address A and id 5 at address B, a call with A returns
   * null and a call with B returns row 5. An empty table or a null address also gives null.
   */
  @Override
  public PocDevice getLatestDeviceByAddress(final String address) {
    // MAX(id) is taken over the whole table, not over the rows with this address; the address test
    // then filters that single candidate.
    final String _sql = "SELECT * FROM device where id = (SELECT MAX(id) FROM device) and address=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address binds NULL, which makes address=? false for every row.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "bindDate");
      final int _cursorIndexOfUnBindDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unBindDate");
      final int _cursorIndexOfInitEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "initEndDate");
      final int _cursorIndexOfConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "connectDate");
      final int _cursorIndexOfDisConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "disConnectDate");
      final int _cursorIndexOfUnBind = CursorUtil.getColumnIndexOrThrow(_cursor, "unBind");
      final int _cursorIndexOfAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmVersion");
      final int _cursorIndexOfSureClose = CursorUtil.getColumnIndexOrThrow(_cursor, "sureClose");
      final int _cursorIndexOfQrMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "qrMessage");
      final int _cursorIndexOfInitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "initCount");
      final int _cursorIndexOfEndCount = CursorUtil.getColumnIndexOrThrow(_cursor, "endCount");
      final int _cursorIndexOfSensorUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorUpload");
      final PocDevice _result;
      if(_cursor.moveToFirst()) {
        _result = new PocDevice();
        _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBindDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBindDate);
        }
        _result.setBindDate(DateConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUnBindDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUnBindDate);
        }
        _result.setUnBindDate(DateConverter.toDate(_tmp_1));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfInitEndDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfInitEndDate);
        }
        _result.setInitEndDate(DateConverter.toDate(_tmp_2));
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfConnectDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfConnectDate);
        }
        _result.setConnectDate(DateConverter.toDate(_tmp_3));
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDisConnectDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfDisConnectDate);
        }
        _result.setDisConnectDate(DateConverter.toDate(_tmp_4));
        _result.setUnBind(EnumConverter.toEnumUnBind(_cursor.getInt(_cursorIndexOfUnBind)));
        _result.setAlgorithmVersion(_cursor.getInt(_cursorIndexOfAlgorithmVersion));
        _result.setSureClose(_cursor.getInt(_cursorIndexOfSureClose));
        _result.setQrMessage(_cursor.getString(_cursorIndexOfQrMessage));
        _result.setInitCount(_cursor.getInt(_cursorIndexOfInitCount));
        _result.setEndCount(_cursor.getInt(_cursorIndexOfEndCount));
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSensorUpload) != 0;
        _result.setSensorUpload(_tmp_5);
      } else {
        _result = null;
      }
      // Callers get null both when the table is empty and when the newest device sits at another
      // address; the result alone does not tell the two apart.
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the statement are both freed on every exit path, including a failed column
      // lookup.
      _statement.release();
    }
  }
}
