package com.quanerix.cgmblelib.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quanerix.cgmblelib.database.EnumConverter;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import java.util.concurrent.Callable;

/**
 * Reads the glucose table for a single device. Every query filters by deviceId and returns either
 * one PocGlucose or one aggregate number.
 */
public final class DaoGlucose_Impl implements DaoGlucose {
  /**
   * All queries go through this database, and the observed query also uses its invalidation
   * tracker.
   */
  private final RoomDatabase __db;

  /**
   * Returns the reading with the highest glucoseId for the device, or null when the device has
   * none. The query runs on the calling thread.
   */
  @Override
  public PocGlucose getLatestGlucose(final long deviceId) {
    // The deviceId filter appears twice. The subquery finds the highest glucoseId for this device
    // only. The outer filter keeps out a row from another device that happens to share that id.
    // When the device has no rows, MAX gives NULL, "glucoseId = NULL" matches nothing, and the
    // method returns null.
    final String _sql = "SELECT * FROM glucose where deviceId = ? and glucoseId = (SELECT MAX(glucoseId) FROM glucose where deviceId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    // Placeholders are numbered from 1 in the order they appear in the SQL. Both the outer and the
    // subquery placeholder must get the same deviceId, or the two filters disagree.
    _statement.bindLong(_argIndex, deviceId);
    // Throws if the calling thread is inside a suspending transaction, where a blocking query
    // could wait on the connection that transaction holds.
    __db.assertNotSuspendingTransaction();
    // The false argument reads rows straight from the cursor without copying them first, and null
    // passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name and this throws if one is missing. A column renamed or
      // dropped in the table therefore fails here at run time.
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
      final int _cursorIndexOfGlucoseId = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseId");
      final int _cursorIndexOfGlucoseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseIndex");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfIw = CursorUtil.getColumnIndexOrThrow(_cursor, "Iw");
      final int _cursorIndexOfIb = CursorUtil.getColumnIndexOrThrow(_cursor, "Ib");
      final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "T");
      final int _cursorIndexOfBg = CursorUtil.getColumnIndexOrThrow(_cursor, "bg");
      final int _cursorIndexOfBgMG = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMG");
      final int _cursorIndexOfBGADVICE = CursorUtil.getColumnIndexOrThrow(_cursor, "BG_ADVICE");
      final int _cursorIndexOfBGMGADVICE = CursorUtil.getColumnIndexOrThrow(_cursor, "BG_MG_ADVICE");
      final int _cursorIndexOfBGCount = CursorUtil.getColumnIndexOrThrow(_cursor, "BGCount");
      final int _cursorIndexOfBGICount = CursorUtil.getColumnIndexOrThrow(_cursor, "BGICount");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfWarnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "warnCode");
      final int _cursorIndexOfIsUploadPOCNetWork = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadPOCNetWork");
      final int _cursorIndexOfPocGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "pocGlucose");
      final int _cursorIndexOfPocGlucoseMG = CursorUtil.getColumnIndexOrThrow(_cursor, "pocGlucoseMG");
      final int _cursorIndexOfShowGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "showGlucose");
      final int _cursorIndexOfShowGlucoseMG = CursorUtil.getColumnIndexOrThrow(_cursor, "showGlucoseMG");
      final int _cursorIndexOfGlucoseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseStatus");
      final int _cursorIndexOfMCalibrationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mCalibrationStatus");
      final int _cursorIndexOfHypoglycemiaEarlyWarnMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "hypoglycemiaEarlyWarnMinutes");
      final int _cursorIndexOfHyperglycemiaEarlyWarnMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "hyperglycemiaEarlyWarnMinutes");
      final int _cursorIndexOfCountdownDays = CursorUtil.getColumnIndexOrThrow(_cursor, "countdownDays");
      final int _cursorIndexOfCountdownHours = CursorUtil.getColumnIndexOrThrow(_cursor, "countdownHours");
      final int _cursorIndexOfCountdownMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "countdownMinutes");
      final int _cursorIndexOfGluAI = CursorUtil.getColumnIndexOrThrow(_cursor, "glu_AI");
      final int _cursorIndexOfGluMGAI = CursorUtil.getColumnIndexOrThrow(_cursor, "gluMG_AI");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
      final int _cursorIndexOfTypeDose = CursorUtil.getColumnIndexOrThrow(_cursor, "typeDose");
      final int _cursorIndexOfSportDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sportDuration");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInMillis");
      // Stays null unless the cursor has at least one row.
      final PocGlucose _result;
      // Only the first row is read. If several rows share the device's highest glucoseId, the
      // query has no ORDER BY, so which of them is returned is not fixed.
      if (_cursor.moveToFirst()) {
        _result = new PocGlucose();
        _result.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        _result.setBytes(_cursor.getBlob(_cursorIndexOfBytes));
        _result.setGlucoseId(_cursor.getInt(_cursorIndexOfGlucoseId));
        _result.setGlucoseIndex(_cursor.getInt(_cursorIndexOfGlucoseIndex));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setYear(_cursor.getInt(_cursorIndexOfYear));
        _result.setMonth(_cursor.getInt(_cursorIndexOfMonth));
        _result.setDay(_cursor.getInt(_cursorIndexOfDay));
        _result.setHour(_cursor.getInt(_cursorIndexOfHour));
        _result.setMinute(_cursor.getInt(_cursorIndexOfMinute));
        _result.setIw(_cursor.getFloat(_cursorIndexOfIw));
        _result.setIb(_cursor.getFloat(_cursorIndexOfIb));
        _result.setT(_cursor.getFloat(_cursorIndexOfT));
        _result.setBg(_cursor.getFloat(_cursorIndexOfBg));
        _result.setBgMG(_cursor.getInt(_cursorIndexOfBgMG));
        _result.setBG_ADVICE(_cursor.getFloat(_cursorIndexOfBGADVICE));
        _result.setBG_MG_ADVICE(_cursor.getInt(_cursorIndexOfBGMGADVICE));
        _result.setBGCount(_cursor.getInt(_cursorIndexOfBGCount));
        _result.setBGICount(_cursor.getInt(_cursorIndexOfBGICount));
        // Enum fields are stored as integers and mapped back through EnumConverter. The integer
        // codes must match the ones used when writing, or rows come back with different enum
        // values.
        _result.setTrend(EnumConverter.toEnumTrend(_cursor.getInt(_cursorIndexOfTrend)));
        _result.setEventId(EnumConverter.toEnumEvent(_cursor.getInt(_cursorIndexOfEventId)));
        _result.setErrorCode(EnumConverter.toEnumError(_cursor.getInt(_cursorIndexOfErrorCode)));
        _result.setWarnCode(EnumConverter.toEnumPonit(_cursor.getInt(_cursorIndexOfWarnCode)));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUploadPOCNetWork);
        // The flag is stored as an integer, and any nonzero value reads as true.
        _result.setUploadPOCNetWork(_tmp != 0);
        _result.setPocGlucose(_cursor.getFloat(_cursorIndexOfPocGlucose));
        _result.setPocGlucoseMG(_cursor.getFloat(_cursorIndexOfPocGlucoseMG));
        _result.setShowGlucose(_cursor.getFloat(_cursorIndexOfShowGlucose));
        _result.setShowGlucoseMG(_cursor.getFloat(_cursorIndexOfShowGlucoseMG));
        _result.setGlucoseStatus(EnumConverter.toEnumGlucoseStatus(_cursor.getInt(_cursorIndexOfGlucoseStatus)));
        _result.setCalibrationStatus(EnumConverter.toEnumCalibrationStatus(_cursor.getInt(_cursorIndexOfMCalibrationStatus)));
        _result.setHypoglycemiaEarlyWarnMinutes(_cursor.getInt(_cursorIndexOfHypoglycemiaEarlyWarnMinutes));
        _result.setHyperglycemiaEarlyWarnMinutes(_cursor.getInt(_cursorIndexOfHyperglycemiaEarlyWarnMinutes));
        _result.setCountdownDays(_cursor.getInt(_cursorIndexOfCountdownDays));
        _result.setCountdownHours(_cursor.getInt(_cursorIndexOfCountdownHours));
        _result.setCountdownMinutes(_cursor.getInt(_cursorIndexOfCountdownMinutes));
        _result.setGlu_AI(_cursor.getFloat(_cursorIndexOfGluAI));
        _result.setGluMG_AI(_cursor.getFloat(_cursorIndexOfGluMGAI));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setTypeName(_cursor.getString(_cursorIndexOfTypeName));
        _result.setTypeDose(_cursor.getInt(_cursorIndexOfTypeDose));
        _result.setSportDuration(_cursor.getInt(_cursorIndexOfSportDuration));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.setTimeInMillis(_cursor.getLong(_cursorIndexOfTimeInMillis));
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
   * Returns the highest glucoseId stored for the device.
   */
  @Override
  public int getMaxGlucoseId(final long deviceId) {
    final String _sql = "SELECT MAX(glucoseId) FROM glucose where deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // MAX over zero matching rows still returns one row holding NULL. So for an unknown device
        // this branch runs and the else is not reached, and the value returned is what the cursor
        // gives for a NULL column.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when reading the value
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns how many readings are stored for the device.
   */
  @Override
  public int getCountGlucose(final long deviceId) {
    final String _sql = "SELECT COUNT(*) FROM glucose where deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // COUNT(*) always yields exactly one row, holding 0 when the device has no readings, so
        // the else branch is only a fallback.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable form of getLatestGlucose. The statement is bound once here and reused on every
   * refresh of the LiveData.
   */
  @Override
  public LiveData<PocGlucose> getLatestGlucoseByDeviceId(final long deviceId) {
    // Same query as getLatestGlucose, so both placeholders need the same deviceId, and a device
    // with no rows yields a null value.
    final String _sql = "SELECT * FROM glucose where deviceId = ? and glucoseId = (SELECT MAX(glucoseId) FROM glucose where deviceId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, deviceId);
    // The LiveData watches the whole glucose table. A write for any device re-runs this query, so
    // observers can receive the same reading more than once. The false argument means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"glucose"}, false, new Callable<PocGlucose>() {
      @Override
      public PocGlucose call() throws Exception {
        // This body runs on Room's query executor each time the table changes, not on the caller's
        // thread, so there is no transaction check here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
          final int _cursorIndexOfGlucoseId = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseId");
          final int _cursorIndexOfGlucoseIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseIndex");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
          final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
          final int _cursorIndexOfIw = CursorUtil.getColumnIndexOrThrow(_cursor, "Iw");
          final int _cursorIndexOfIb = CursorUtil.getColumnIndexOrThrow(_cursor, "Ib");
          final int _cursorIndexOfT = CursorUtil.getColumnIndexOrThrow(_cursor, "T");
          final int _cursorIndexOfBg = CursorUtil.getColumnIndexOrThrow(_cursor, "bg");
          final int _cursorIndexOfBgMG = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMG");
          final int _cursorIndexOfBGADVICE = CursorUtil.getColumnIndexOrThrow(_cursor, "BG_ADVICE");
          final int _cursorIndexOfBGMGADVICE = CursorUtil.getColumnIndexOrThrow(_cursor, "BG_MG_ADVICE");
          final int _cursorIndexOfBGCount = CursorUtil.getColumnIndexOrThrow(_cursor, "BGCount");
          final int _cursorIndexOfBGICount = CursorUtil.getColumnIndexOrThrow(_cursor, "BGICount");
          final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfWarnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "warnCode");
          final int _cursorIndexOfIsUploadPOCNetWork = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadPOCNetWork");
          final int _cursorIndexOfPocGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "pocGlucose");
          final int _cursorIndexOfPocGlucoseMG = CursorUtil.getColumnIndexOrThrow(_cursor, "pocGlucoseMG");
          final int _cursorIndexOfShowGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "showGlucose");
          final int _cursorIndexOfShowGlucoseMG = CursorUtil.getColumnIndexOrThrow(_cursor, "showGlucoseMG");
          final int _cursorIndexOfGlucoseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseStatus");
          final int _cursorIndexOfMCalibrationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mCalibrationStatus");
          final int _cursorIndexOfHypoglycemiaEarlyWarnMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "hypoglycemiaEarlyWarnMinutes");
          final int _cursorIndexOfHyperglycemiaEarlyWarnMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "hyperglycemiaEarlyWarnMinutes");
          final int _cursorIndexOfCountdownDays = CursorUtil.getColumnIndexOrThrow(_cursor, "countdownDays");
          final int _cursorIndexOfCountdownHours = CursorUtil.getColumnIndexOrThrow(_cursor, "countdownHours");
          final int _cursorIndexOfCountdownMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "countdownMinutes");
          final int _cursorIndexOfGluAI = CursorUtil.getColumnIndexOrThrow(_cursor, "glu_AI");
          final int _cursorIndexOfGluMGAI = CursorUtil.getColumnIndexOrThrow(_cursor, "gluMG_AI");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
          final int _cursorIndexOfTypeDose = CursorUtil.getColumnIndexOrThrow(_cursor, "typeDose");
          final int _cursorIndexOfSportDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sportDuration");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInMillis");
          final PocGlucose _result;
          // Same single-row rule as the blocking query: only the first row counts, and no row
          // gives null.
          if (_cursor.moveToFirst()) {
            _result = new PocGlucose();
            _result.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
            _result.setBytes(_cursor.getBlob(_cursorIndexOfBytes));
            _result.setGlucoseId(_cursor.getInt(_cursorIndexOfGlucoseId));
            _result.setGlucoseIndex(_cursor.getInt(_cursorIndexOfGlucoseIndex));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setYear(_cursor.getInt(_cursorIndexOfYear));
            _result.setMonth(_cursor.getInt(_cursorIndexOfMonth));
            _result.setDay(_cursor.getInt(_cursorIndexOfDay));
            _result.setHour(_cursor.getInt(_cursorIndexOfHour));
            _result.setMinute(_cursor.getInt(_cursorIndexOfMinute));
            _result.setIw(_cursor.getFloat(_cursorIndexOfIw));
            _result.setIb(_cursor.getFloat(_cursorIndexOfIb));
            _result.setT(_cursor.getFloat(_cursorIndexOfT));
            _result.setBg(_cursor.getFloat(_cursorIndexOfBg));
            _result.setBgMG(_cursor.getInt(_cursorIndexOfBgMG));
            _result.setBG_ADVICE(_cursor.getFloat(_cursorIndexOfBGADVICE));
            _result.setBG_MG_ADVICE(_cursor.getInt(_cursorIndexOfBGMGADVICE));
            _result.setBGCount(_cursor.getInt(_cursorIndexOfBGCount));
            _result.setBGICount(_cursor.getInt(_cursorIndexOfBGICount));
            _result.setTrend(EnumConverter.toEnumTrend(_cursor.getInt(_cursorIndexOfTrend)));
            _result.setEventId(EnumConverter.toEnumEvent(_cursor.getInt(_cursorIndexOfEventId)));
            _result.setErrorCode(EnumConverter.toEnumError(_cursor.getInt(_cursorIndexOfErrorCode)));
            _result.setWarnCode(EnumConverter.toEnumPonit(_cursor.getInt(_cursorIndexOfWarnCode)));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUploadPOCNetWork);
            _result.setUploadPOCNetWork(_tmp != 0);
            _result.setPocGlucose(_cursor.getFloat(_cursorIndexOfPocGlucose));
            _result.setPocGlucoseMG(_cursor.getFloat(_cursorIndexOfPocGlucoseMG));
            _result.setShowGlucose(_cursor.getFloat(_cursorIndexOfShowGlucose));
            _result.setShowGlucoseMG(_cursor.getFloat(_cursorIndexOfShowGlucoseMG));
            _result.setGlucoseStatus(EnumConverter.toEnumGlucoseStatus(_cursor.getInt(_cursorIndexOfGlucoseStatus)));
            _result.setCalibrationStatus(EnumConverter.toEnumCalibrationStatus(_cursor.getInt(_cursorIndexOfMCalibrationStatus)));
            _result.setHypoglycemiaEarlyWarnMinutes(_cursor.getInt(_cursorIndexOfHypoglycemiaEarlyWarnMinutes));
            _result.setHyperglycemiaEarlyWarnMinutes(_cursor.getInt(_cursorIndexOfHyperglycemiaEarlyWarnMinutes));
            _result.setCountdownDays(_cursor.getInt(_cursorIndexOfCountdownDays));
            _result.setCountdownHours(_cursor.getInt(_cursorIndexOfCountdownHours));
            _result.setCountdownMinutes(_cursor.getInt(_cursorIndexOfCountdownMinutes));
            _result.setGlu_AI(_cursor.getFloat(_cursorIndexOfGluAI));
            _result.setGluMG_AI(_cursor.getFloat(_cursorIndexOfGluMGAI));
            _result.setType(_cursor.getInt(_cursorIndexOfType));
            _result.setTypeName(_cursor.getString(_cursorIndexOfTypeName));
            _result.setTypeDose(_cursor.getInt(_cursorIndexOfTypeDose));
            _result.setSportDuration(_cursor.getInt(_cursorIndexOfSportDuration));
            _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
            _result.setTimeInMillis(_cursor.getLong(_cursorIndexOfTimeInMillis));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed, because the bound statement is needed again on the next
          // refresh.
          _cursor.close();
        }
      }

      // The statement is reused on every refresh, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
