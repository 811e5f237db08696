package com.quanerix.cgmblelib.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quanerix.cgmblelib.database.EnumConverter;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access implementation for the glucose table. Every query binds its arguments by
 * position, runs on the calling thread, and closes its cursor and releases its statement even when
 * reading fails.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoGlucose_Impl implements DaoGlucose {
  private final RoomDatabase __db;

  // Returns readings for one device whose glucoseId lies between startId and endId, both ends
  // included, in ascending id order. If startId is greater than endId, nothing matches and the
  // list is empty. Pass ids from getStartIdBetweenTime and getEndIdBetweenTime for an hour-based
  // range.
  @Override
  public List<PocGlucose> getGlucoseBetweenTime(final long deviceId, final int startId,
      final int endId) {
    // Rows with BGICount of 0 or showGlucose of 1 or less are left out, so the list can have gaps
    // in glucoseId even inside the range.
    final String _sql = "SELECT * FROM glucose WHERE deviceId = ? and glucoseId >= ? and glucoseId <= ? and BGICount > 0 and showGlucose > 1 order by glucoseId asc";
    // The 3 must equal the number of ? placeholders; the bindLong calls below fill them in order,
    // starting at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endId);
    // Throws if called inside a suspending transaction, so this blocking query cannot run in a
    // coroutine transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once, before the loop. Each lookup throws if the table no
      // longer has a column of that name, so renaming a column needs a matching change here.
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
      // The column is named mCalibrationStatus but fills setCalibrationStatus. The mismatch is
      // deliberate and must be kept in step with the table.
      final int _cursorIndexOfCalibrationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mCalibrationStatus");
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
      // The list is sized to the row count so it does not grow while rows are added.
      final List<PocGlucose> _result = new ArrayList<PocGlucose>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PocGlucose _item;
        _item = new PocGlucose();
        _item.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        _item.setBytes(_cursor.getBlob(_cursorIndexOfBytes));
        _item.setGlucoseId(_cursor.getInt(_cursorIndexOfGlucoseId));
        _item.setGlucoseIndex(_cursor.getInt(_cursorIndexOfGlucoseIndex));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setYear(_cursor.getInt(_cursorIndexOfYear));
        _item.setMonth(_cursor.getInt(_cursorIndexOfMonth));
        _item.setDay(_cursor.getInt(_cursorIndexOfDay));
        _item.setHour(_cursor.getInt(_cursorIndexOfHour));
        _item.setMinute(_cursor.getInt(_cursorIndexOfMinute));
        _item.setIw(_cursor.getFloat(_cursorIndexOfIw));
        _item.setIb(_cursor.getFloat(_cursorIndexOfIb));
        _item.setT(_cursor.getFloat(_cursorIndexOfT));
        _item.setBg(_cursor.getFloat(_cursorIndexOfBg));
        _item.setBgMG(_cursor.getInt(_cursorIndexOfBgMG));
        _item.setBG_ADVICE(_cursor.getFloat(_cursorIndexOfBGADVICE));
        _item.setBG_MG_ADVICE(_cursor.getInt(_cursorIndexOfBGMGADVICE));
        _item.setBGCount(_cursor.getInt(_cursorIndexOfBGCount));
        _item.setBGICount(_cursor.getInt(_cursorIndexOfBGICount));
        // Enum-valued columns are stored as ints and mapped back through EnumConverter. Changing
        // an enum's int mapping changes how existing rows read back.
        _item.setTrend(EnumConverter.toEnumTrend(_cursor.getInt(_cursorIndexOfTrend)));
        _item.setEventId(EnumConverter.toEnumEvent(_cursor.getInt(_cursorIndexOfEventId)));
        _item.setErrorCode(EnumConverter.toEnumError(_cursor.getInt(_cursorIndexOfErrorCode)));
        _item.setWarnCode(EnumConverter.toEnumPonit(_cursor.getInt(_cursorIndexOfWarnCode)));
        // The boolean is stored as an int; any nonzero value reads as true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUploadPOCNetWork);
        _item.setUploadPOCNetWork(_tmp != 0);
        _item.setPocGlucose(_cursor.getFloat(_cursorIndexOfPocGlucose));
        _item.setPocGlucoseMG(_cursor.getFloat(_cursorIndexOfPocGlucoseMG));
        _item.setShowGlucose(_cursor.getFloat(_cursorIndexOfShowGlucose));
        _item.setShowGlucoseMG(_cursor.getFloat(_cursorIndexOfShowGlucoseMG));
        _item.setGlucoseStatus(EnumConverter.toEnumGlucoseStatus(_cursor.getInt(_cursorIndexOfGlucoseStatus)));
        _item.setCalibrationStatus(EnumConverter.toEnumCalibrationStatus(_cursor.getInt(_cursorIndexOfCalibrationStatus)));
        _item.setHypoglycemiaEarlyWarnMinutes(_cursor.getInt(_cursorIndexOfHypoglycemiaEarlyWarnMinutes));
        _item.setHyperglycemiaEarlyWarnMinutes(_cursor.getInt(_cursorIndexOfHyperglycemiaEarlyWarnMinutes));
        _item.setCountdownDays(_cursor.getInt(_cursorIndexOfCountdownDays));
        _item.setCountdownHours(_cursor.getInt(_cursorIndexOfCountdownHours));
        _item.setCountdownMinutes(_cursor.getInt(_cursorIndexOfCountdownMinutes));
        _item.setGlu_AI(_cursor.getFloat(_cursorIndexOfGluAI));
        _item.setGluMG_AI(_cursor.getFloat(_cursorIndexOfGluMGAI));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setTypeName(_cursor.getString(_cursorIndexOfTypeName));
        _item.setTypeDose(_cursor.getInt(_cursorIndexOfTypeDose));
        _item.setSportDuration(_cursor.getInt(_cursorIndexOfSportDuration));
        _item.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _item.setTimeInMillis(_cursor.getLong(_cursorIndexOfTimeInMillis));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the smallest glucoseId recorded for the device in one hour, given by year, month, day
  // and hour.
  @Override
  public int getStartIdBetweenTime(final long deviceId, final int startYear, final int startMonth,
      final int startDay, final int startHour) {
    final String _sql = "SELECT Min(glucoseId) FROM glucose WHERE deviceId = ? and year = ? and month = ? and day= ? and hour= ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startYear);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startMonth);
    _argIndex = 4;
    _statement.bindLong(_argIndex, startDay);
    _argIndex = 5;
    _statement.bindLong(_argIndex, startHour);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always returns one row, so the else branch is a fallback only. When no
      // row matches, MIN is NULL, and the value getInt returns for it depends on the Cursor
      // implementation.
      if(_cursor.moveToFirst()) {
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

  // Returns the largest glucoseId recorded for the device in the given hour. The hour is matched
  // exactly, so a whole range means pairing this with getStartIdBetweenTime for the first hour.
  @Override
  public int getEndIdBetweenTime(final long deviceId, final int endYear, final int endMonth,
      final int endDay, final int endHour) {
    final String _sql = "SELECT Max(glucoseId) FROM glucose WHERE deviceId = ? and year = ? and month = ? and day= ? and hour= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endYear);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endMonth);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endDay);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endHour);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // As with MIN, an empty match gives a NULL result rather than no row.
      if(_cursor.moveToFirst()) {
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

  // Counts every reading for the device with BGICount above 0. Unlike the range query, it does not
  // filter on showGlucose.
  @Override
  public int getCountPreheatEndByDeviceIdIoThread(final long deviceId) {
    final String _sql = "SELECT COUNT(*) FROM glucose WHERE deviceId = ? and BGICount > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row and is 0 when nothing matches, never NULL.
      if(_cursor.moveToFirst()) {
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

}
