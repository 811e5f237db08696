package com.quanerix.cgmblelib.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quanerix.cgmblelib.database.EnumConverter;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

// Database access code for glucose records: inserting, deleting, updating and clearing rows
// through the Room database.
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoGlucose_Impl implements DaoGlucose {
  // One shared database handle; each write below opens and ends its own transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PocGlucose> __insertionAdapterOfPocGlucose;

  private final EntityInsertionAdapter<PocGlucose> __insertionAdapterOfPocGlucose_1;

  private final EntityDeletionOrUpdateAdapter<PocGlucose> __deletionAdapterOfPocGlucose;

  private final EntityDeletionOrUpdateAdapter<PocGlucose> __updateAdapterOfPocGlucose;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public DaoGlucose_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPocGlucose = new EntityInsertionAdapter<PocGlucose>(__db) {
      @Override
      public String createQuery() {
        // A row whose key already exists is deleted and the new one written in its place, so
        // insert never fails on a duplicate but silently drops the old row's values.
        return "INSERT OR REPLACE INTO `glucose` (`deviceId`,`bytes`,`glucoseId`,`glucoseIndex`,`name`,`year`,`month`,`day`,`hour`,`minute`,`Iw`,`Ib`,`T`,`bg`,`bgMG`,`BG_ADVICE`,`BG_MG_ADVICE`,`BGCount`,`BGICount`,`trend`,`eventId`,`errorCode`,`warnCode`,`isUploadPOCNetWork`,`pocGlucose`,`pocGlucoseMG`,`showGlucose`,`showGlucoseMG`,`glucoseStatus`,`mCalibrationStatus`,`hypoglycemiaEarlyWarnMinutes`,`hyperglycemiaEarlyWarnMinutes`,`countdownDays`,`countdownHours`,`countdownMinutes`,`glu_AI`,`gluMG_AI`,`type`,`typeName`,`typeDose`,`sportDuration`,`notes`,`timeInMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PocGlucose value) {
        // Binding positions must follow the column list in createQuery exactly; adding or moving a
        // column means renumbering every later index here and in the other two adapters.
        stmt.bindLong(1, value.getDeviceId());
        // The four reference columns (bytes, name, typeName, notes) are stored as SQL NULL when
        // unset. Every other column comes from a primitive getter and always gets a value.
        if (value.getBytes() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getBytes());
        }
        stmt.bindLong(3, value.getGlucoseId());
        stmt.bindLong(4, value.getGlucoseIndex());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getYear());
        stmt.bindLong(7, value.getMonth());
        stmt.bindLong(8, value.getDay());
        stmt.bindLong(9, value.getHour());
        stmt.bindLong(10, value.getMinute());
        stmt.bindDouble(11, value.getIw());
        stmt.bindDouble(12, value.getIb());
        stmt.bindDouble(13, value.getT());
        stmt.bindDouble(14, value.getBg());
        stmt.bindLong(15, value.getBgMG());
        stmt.bindDouble(16, value.getBG_ADVICE());
        stmt.bindLong(17, value.getBG_MG_ADVICE());
        stmt.bindLong(18, value.getBGCount());
        stmt.bindLong(19, value.getBGICount());
        // Enum fields are stored as the integer from EnumConverter.toId, so reading them back
        // relies on that same id mapping.
        stmt.bindLong(20, EnumConverter.toId(value.getTrend()));
        stmt.bindLong(21, EnumConverter.toId(value.getEventId()));
        stmt.bindLong(22, EnumConverter.toId(value.getErrorCode()));
        stmt.bindLong(23, EnumConverter.toId(value.getWarnCode()));
        final int _tmp;
        // The flag is stored as 1 or 0, since SQLite has no boolean type.
        _tmp = value.isUploadPOCNetWork() ? 1 : 0;
        stmt.bindLong(24, _tmp);
        stmt.bindDouble(25, value.getPocGlucose());
        stmt.bindDouble(26, value.getPocGlucoseMG());
        stmt.bindDouble(27, value.getShowGlucose());
        stmt.bindDouble(28, value.getShowGlucoseMG());
        stmt.bindLong(29, EnumConverter.toId(value.getGlucoseStatus()));
        // The column is named mCalibrationStatus although the getter drops the prefix; queries
        // must use the column name.
        stmt.bindLong(30, EnumConverter.toId(value.getCalibrationStatus()));
        stmt.bindLong(31, value.getHypoglycemiaEarlyWarnMinutes());
        stmt.bindLong(32, value.getHyperglycemiaEarlyWarnMinutes());
        stmt.bindLong(33, value.getCountdownDays());
        stmt.bindLong(34, value.getCountdownHours());
        stmt.bindLong(35, value.getCountdownMinutes());
        stmt.bindDouble(36, value.getGlu_AI());
        stmt.bindDouble(37, value.getGluMG_AI());
        stmt.bindLong(38, value.getType());
        if (value.getTypeName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getTypeName());
        }
        stmt.bindLong(40, value.getTypeDose());
        stmt.bindLong(41, value.getSportDuration());
        if (value.getNotes() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getNotes());
        }
        stmt.bindLong(43, value.getTimeInMillis());
      }
    };
    this.__insertionAdapterOfPocGlucose_1 = new EntityInsertionAdapter<PocGlucose>(__db) {
      @Override
      public String createQuery() {
        // Unlike insert, a key conflict here throws instead of replacing; because the exception
        // skips setTransactionSuccessful, the whole batch is rolled back and no row from it stays.
        return "INSERT OR ABORT INTO `glucose` (`deviceId`,`bytes`,`glucoseId`,`glucoseIndex`,`name`,`year`,`month`,`day`,`hour`,`minute`,`Iw`,`Ib`,`T`,`bg`,`bgMG`,`BG_ADVICE`,`BG_MG_ADVICE`,`BGCount`,`BGICount`,`trend`,`eventId`,`errorCode`,`warnCode`,`isUploadPOCNetWork`,`pocGlucose`,`pocGlucoseMG`,`showGlucose`,`showGlucoseMG`,`glucoseStatus`,`mCalibrationStatus`,`hypoglycemiaEarlyWarnMinutes`,`hyperglycemiaEarlyWarnMinutes`,`countdownDays`,`countdownHours`,`countdownMinutes`,`glu_AI`,`gluMG_AI`,`type`,`typeName`,`typeDose`,`sportDuration`,`notes`,`timeInMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PocGlucose value) {
        stmt.bindLong(1, value.getDeviceId());
        if (value.getBytes() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getBytes());
        }
        stmt.bindLong(3, value.getGlucoseId());
        stmt.bindLong(4, value.getGlucoseIndex());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getYear());
        stmt.bindLong(7, value.getMonth());
        stmt.bindLong(8, value.getDay());
        stmt.bindLong(9, value.getHour());
        stmt.bindLong(10, value.getMinute());
        stmt.bindDouble(11, value.getIw());
        stmt.bindDouble(12, value.getIb());
        stmt.bindDouble(13, value.getT());
        stmt.bindDouble(14, value.getBg());
        stmt.bindLong(15, value.getBgMG());
        stmt.bindDouble(16, value.getBG_ADVICE());
        stmt.bindLong(17, value.getBG_MG_ADVICE());
        stmt.bindLong(18, value.getBGCount());
        stmt.bindLong(19, value.getBGICount());
        stmt.bindLong(20, EnumConverter.toId(value.getTrend()));
        stmt.bindLong(21, EnumConverter.toId(value.getEventId()));
        stmt.bindLong(22, EnumConverter.toId(value.getErrorCode()));
        stmt.bindLong(23, EnumConverter.toId(value.getWarnCode()));
        final int _tmp;
        _tmp = value.isUploadPOCNetWork() ? 1 : 0;
        stmt.bindLong(24, _tmp);
        stmt.bindDouble(25, value.getPocGlucose());
        stmt.bindDouble(26, value.getPocGlucoseMG());
        stmt.bindDouble(27, value.getShowGlucose());
        stmt.bindDouble(28, value.getShowGlucoseMG());
        stmt.bindLong(29, EnumConverter.toId(value.getGlucoseStatus()));
        stmt.bindLong(30, EnumConverter.toId(value.getCalibrationStatus()));
        stmt.bindLong(31, value.getHypoglycemiaEarlyWarnMinutes());
        stmt.bindLong(32, value.getHyperglycemiaEarlyWarnMinutes());
        stmt.bindLong(33, value.getCountdownDays());
        stmt.bindLong(34, value.getCountdownHours());
        stmt.bindLong(35, value.getCountdownMinutes());
        stmt.bindDouble(36, value.getGlu_AI());
        stmt.bindDouble(37, value.getGluMG_AI());
        stmt.bindLong(38, value.getType());
        if (value.getTypeName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getTypeName());
        }
        stmt.bindLong(40, value.getTypeDose());
        stmt.bindLong(41, value.getSportDuration());
        if (value.getNotes() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getNotes());
        }
        stmt.bindLong(43, value.getTimeInMillis());
      }
    };
    this.__deletionAdapterOfPocGlucose = new EntityDeletionOrUpdateAdapter<PocGlucose>(__db) {
      @Override
      public String createQuery() {
        // Only the two key fields of the argument are read; the row is matched on them alone.
        return "DELETE FROM `glucose` WHERE `deviceId` = ? AND `glucoseId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PocGlucose value) {
        stmt.bindLong(1, value.getDeviceId());
        stmt.bindLong(2, value.getGlucoseId());
      }
    };
    this.__updateAdapterOfPocGlucose = new EntityDeletionOrUpdateAdapter<PocGlucose>(__db) {
      @Override
      public String createQuery() {
        // Keys 44 and 45 are taken from the same object as the new values, so the row is found by
        // the key it already holds. OR REPLACE removes any other row that the new values would
        // collide with.
        return "UPDATE OR REPLACE `glucose` SET `deviceId` = ?,`bytes` = ?,`glucoseId` = ?,`glucoseIndex` = ?,`name` = ?,`year` = ?,`month` = ?,`day` = ?,`hour` = ?,`minute` = ?,`Iw` = ?,`Ib` = ?,`T` = ?,`bg` = ?,`bgMG` = ?,`BG_ADVICE` = ?,`BG_MG_ADVICE` = ?,`BGCount` = ?,`BGICount` = ?,`trend` = ?,`eventId` = ?,`errorCode` = ?,`warnCode` = ?,`isUploadPOCNetWork` = ?,`pocGlucose` = ?,`pocGlucoseMG` = ?,`showGlucose` = ?,`showGlucoseMG` = ?,`glucoseStatus` = ?,`mCalibrationStatus` = ?,`hypoglycemiaEarlyWarnMinutes` = ?,`hyperglycemiaEarlyWarnMinutes` = ?,`countdownDays` = ?,`countdownHours` = ?,`countdownMinutes` = ?,`glu_AI` = ?,`gluMG_AI` = ?,`type` = ?,`typeName` = ?,`typeDose` = ?,`sportDuration` = ?,`notes` = ?,`timeInMillis` = ? WHERE `deviceId` = ? AND `glucoseId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PocGlucose value) {
        stmt.bindLong(1, value.getDeviceId());
        if (value.getBytes() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getBytes());
        }
        stmt.bindLong(3, value.getGlucoseId());
        stmt.bindLong(4, value.getGlucoseIndex());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getYear());
        stmt.bindLong(7, value.getMonth());
        stmt.bindLong(8, value.getDay());
        stmt.bindLong(9, value.getHour());
        stmt.bindLong(10, value.getMinute());
        stmt.bindDouble(11, value.getIw());
        stmt.bindDouble(12, value.getIb());
        stmt.bindDouble(13, value.getT());
        stmt.bindDouble(14, value.getBg());
        stmt.bindLong(15, value.getBgMG());
        stmt.bindDouble(16, value.getBG_ADVICE());
        stmt.bindLong(17, value.getBG_MG_ADVICE());
        stmt.bindLong(18, value.getBGCount());
        stmt.bindLong(19, value.getBGICount());
        stmt.bindLong(20, EnumConverter.toId(value.getTrend()));
        stmt.bindLong(21, EnumConverter.toId(value.getEventId()));
        stmt.bindLong(22, EnumConverter.toId(value.getErrorCode()));
        stmt.bindLong(23, EnumConverter.toId(value.getWarnCode()));
        final int _tmp;
        _tmp = value.isUploadPOCNetWork() ? 1 : 0;
        stmt.bindLong(24, _tmp);
        stmt.bindDouble(25, value.getPocGlucose());
        stmt.bindDouble(26, value.getPocGlucoseMG());
        stmt.bindDouble(27, value.getShowGlucose());
        stmt.bindDouble(28, value.getShowGlucoseMG());
        stmt.bindLong(29, EnumConverter.toId(value.getGlucoseStatus()));
        stmt.bindLong(30, EnumConverter.toId(value.getCalibrationStatus()));
        stmt.bindLong(31, value.getHypoglycemiaEarlyWarnMinutes());
        stmt.bindLong(32, value.getHyperglycemiaEarlyWarnMinutes());
        stmt.bindLong(33, value.getCountdownDays());
        stmt.bindLong(34, value.getCountdownHours());
        stmt.bindLong(35, value.getCountdownMinutes());
        stmt.bindDouble(36, value.getGlu_AI());
        stmt.bindDouble(37, value.getGluMG_AI());
        stmt.bindLong(38, value.getType());
        if (value.getTypeName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getTypeName());
        }
        stmt.bindLong(40, value.getTypeDose());
        stmt.bindLong(41, value.getSportDuration());
        if (value.getNotes() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getNotes());
        }
        stmt.bindLong(43, value.getTimeInMillis());
        // WHERE clause: the key of the row to change.
        stmt.bindLong(44, value.getDeviceId());
        stmt.bindLong(45, value.getGlucoseId());
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strictly greater than: with glucoseId 10, rows 11, 12 and up for that device go, while
        // 10 and below stay.
        final String _query = "DELETE FROM glucose where deviceId = ? and glucoseId > ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PocGlucose glucose) {
    // Room throws here when the call comes from inside a suspending transaction, where a blocking
    // one could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, which after a replace is the new row, not the old
      // one.
      long _result = __insertionAdapterOfPocGlucose.insertAndReturnId(glucose);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final PocGlucose... glucoses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the same order as the arguments.
      long[] _result = __insertionAdapterOfPocGlucose_1.insertAndReturnIdsArray(glucoses);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final PocGlucose glucose) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Adds 0 when no row has that deviceId and glucoseId.
      _total +=__deletionAdapterOfPocGlucose.handle(glucose);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PocGlucose... glucose) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Total of rows changed over all arguments; an argument with no matching row adds nothing.
      _total +=__updateAdapterOfPocGlucose.handleMultiple(glucose);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PocGlucose glucose) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Returns 1 when the key matched a row, 0 otherwise.
      _total +=__updateAdapterOfPocGlucose.handle(glucose);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAll(final long deviceId, final int glucoseId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens and handed back in the finally
    // block after it ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, glucoseId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Must follow endTransaction; releasing first would let another caller take and rebind the
      // statement this call still holds.
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

}
