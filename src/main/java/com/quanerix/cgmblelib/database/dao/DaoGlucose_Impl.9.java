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
 * Queries that read glucose records for a device by year, month and day, returning the
 * months or days that have records, or full rows.
 */
public final class DaoGlucose_Impl implements DaoGlucose {
  /**
   * Database every query in this class runs against; each method checks it is not inside a
   * suspending transaction before querying.
   */
  private final RoomDatabase __db;

  /**
   * Returns each month of the given year that has at least one glucose row for the device,
   * ascending and without duplicates. If there are no rows, it returns an empty array, never null.
   */
  @Override
  public int[] getMonths(final long deviceId, final int year) {
    // GROUP BY month makes a month with many rows appear once. For example, rows in months 3, 3
    // and 5 give [3, 5].
    final String _sql = "SELECT month FROM glucose where deviceId = ? and year = ? group by month order by month asc";
    // The argument count 2 must equal the number of '?' placeholders. The statement comes from a
    // shared pool, so it has to be released exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind indexes are 1-based and follow the order of the '?' marks in the SQL: deviceId first,
    // then year.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, year);
    // A blocking query on this thread must not run inside a suspending transaction, because that
    // transaction holds the connection.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied (false) and the query cannot be cancelled (null signal).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from the row count, so the loop fills every slot exactly once.
      final int[] _result = new int[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final int _item;
        // Column 0 is month, the only column selected.
        _item = _cursor.getInt(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns each day of the given year and month that has at least one glucose row for the device,
   * ascending and without duplicates. If no row matches, it returns an empty array.
   */
  @Override
  public int[] getDays(final long deviceId, final int year, final int month) {
    // GROUP BY day collapses the many readings of one day into a single entry.
    final String _sql = "SELECT day FROM glucose where deviceId = ? and year = ? and month = ? group by day order by day asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The three binds must stay in the SQL's placeholder order: deviceId, year, month. Int
    // arguments widen to long for bindLong.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, year);
    _argIndex = 3;
    _statement.bindLong(_argIndex, month);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _result = new int[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final int _item;
        // Column 0 is day, the only column selected.
        _item = _cursor.getInt(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the full rows for one device and calendar day, ordered by glucoseId. It keeps only
   * rows with BGICount above 0 and showGlucose above 1.
   */
  @Override
  public List<PocGlucose> getEveryDays(final long deviceId, final int year, final int month,
      final int day) {
    // showGlucose is a float, so the test "> 1" drops a row holding exactly 1.0 but keeps 1.5. A
    // row with BGICount 0 is dropped whatever its showGlucose.
    final String _sql = "SELECT * FROM glucose where deviceId = ? and year = ? and month = ? and day = ? and BGICount > 0 and showGlucose > 1 order by glucoseId asc";
    // Four placeholders, bound below in order: deviceId, year, month, day.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, year);
    _argIndex = 3;
    _statement.bindLong(_argIndex, month);
    _argIndex = 4;
    _statement.bindLong(_argIndex, day);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up by name once, before the loop, and reused for each row.
      // Renaming a column in the table makes getColumnIndexOrThrow throw here, before any row is
      // read.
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
      // The column is named isUploadPOCNetWork, but its setter is setUploadPOCNetWork. Keep the
      // two in step if either is renamed.
      final int _cursorIndexOfUploadPOCNetWork = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadPOCNetWork");
      final int _cursorIndexOfPocGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "pocGlucose");
      final int _cursorIndexOfPocGlucoseMG = CursorUtil.getColumnIndexOrThrow(_cursor, "pocGlucoseMG");
      final int _cursorIndexOfShowGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "showGlucose");
      final int _cursorIndexOfShowGlucoseMG = CursorUtil.getColumnIndexOrThrow(_cursor, "showGlucoseMG");
      final int _cursorIndexOfGlucoseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseStatus");
      // The column name carries an "m" prefix that the setter setCalibrationStatus does not.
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
      // The list is pre-sized to the row count, and an empty result gives an empty list, not null.
      final List<PocGlucose> _result = new ArrayList<PocGlucose>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PocGlucose _item;
        _item = new PocGlucose();
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final byte[] _tmpBytes;
        // getBlob returns null for a NULL column, so bytes may be null on the item.
        _tmpBytes = _cursor.getBlob(_cursorIndexOfBytes);
        _item.setBytes(_tmpBytes);
        final int _tmpGlucoseId;
        _tmpGlucoseId = _cursor.getInt(_cursorIndexOfGlucoseId);
        _item.setGlucoseId(_tmpGlucoseId);
        final int _tmpGlucoseIndex;
        _tmpGlucoseIndex = _cursor.getInt(_cursorIndexOfGlucoseIndex);
        _item.setGlucoseIndex(_tmpGlucoseIndex);
        final String _tmpName;
        // name, typeName and notes come back as null when the column is NULL.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        _item.setHour(_tmpHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        _item.setMinute(_tmpMinute);
        final float _tmpIw;
        _tmpIw = _cursor.getFloat(_cursorIndexOfIw);
        _item.setIw(_tmpIw);
        final float _tmpIb;
        _tmpIb = _cursor.getFloat(_cursorIndexOfIb);
        _item.setIb(_tmpIb);
        final float _tmpT;
        _tmpT = _cursor.getFloat(_cursorIndexOfT);
        _item.setT(_tmpT);
        final float _tmpBg;
        _tmpBg = _cursor.getFloat(_cursorIndexOfBg);
        _item.setBg(_tmpBg);
        final int _tmpBgMG;
        _tmpBgMG = _cursor.getInt(_cursorIndexOfBgMG);
        _item.setBgMG(_tmpBgMG);
        final float _tmpBG_ADVICE;
        _tmpBG_ADVICE = _cursor.getFloat(_cursorIndexOfBGADVICE);
        _item.setBG_ADVICE(_tmpBG_ADVICE);
        final int _tmpBG_MG_ADVICE;
        _tmpBG_MG_ADVICE = _cursor.getInt(_cursorIndexOfBGMGADVICE);
        _item.setBG_MG_ADVICE(_tmpBG_MG_ADVICE);
        final int _tmpBGCount;
        _tmpBGCount = _cursor.getInt(_cursorIndexOfBGCount);
        _item.setBGCount(_tmpBGCount);
        final int _tmpBGICount;
        _tmpBGICount = _cursor.getInt(_cursorIndexOfBGICount);
        _item.setBGICount(_tmpBGICount);
        // These four columns are stored as ints and turned back into enums by EnumConverter. Each
        // converter must be the inverse of the one used when the row was written.
        _item.setTrend(EnumConverter.toEnumTrend(_cursor.getInt(_cursorIndexOfTrend)));
        _item.setEventId(EnumConverter.toEnumEvent(_cursor.getInt(_cursorIndexOfEventId)));
        _item.setErrorCode(EnumConverter.toEnumError(_cursor.getInt(_cursorIndexOfErrorCode)));
        _item.setWarnCode(EnumConverter.toEnumPonit(_cursor.getInt(_cursorIndexOfWarnCode)));
        final boolean _tmpIsUploadPOCNetWork;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadPOCNetWork);
        // The flag is stored as an integer, and any non-zero value reads as true. For example, 1
        // and 2 both give true and 0 gives false.
        _tmpIsUploadPOCNetWork = _tmp != 0;
        _item.setUploadPOCNetWork(_tmpIsUploadPOCNetWork);
        final float _tmpPocGlucose;
        _tmpPocGlucose = _cursor.getFloat(_cursorIndexOfPocGlucose);
        _item.setPocGlucose(_tmpPocGlucose);
        final float _tmpPocGlucoseMG;
        _tmpPocGlucoseMG = _cursor.getFloat(_cursorIndexOfPocGlucoseMG);
        _item.setPocGlucoseMG(_tmpPocGlucoseMG);
        final float _tmpShowGlucose;
        _tmpShowGlucose = _cursor.getFloat(_cursorIndexOfShowGlucose);
        _item.setShowGlucose(_tmpShowGlucose);
        final float _tmpShowGlucoseMG;
        _tmpShowGlucoseMG = _cursor.getFloat(_cursorIndexOfShowGlucoseMG);
        _item.setShowGlucoseMG(_tmpShowGlucoseMG);
        _item.setGlucoseStatus(EnumConverter.toEnumGlucoseStatus(_cursor.getInt(_cursorIndexOfGlucoseStatus)));
        _item.setCalibrationStatus(EnumConverter.toEnumCalibrationStatus(_cursor.getInt(_cursorIndexOfMCalibrationStatus)));
        final int _tmpHypoglycemiaEarlyWarnMinutes;
        _tmpHypoglycemiaEarlyWarnMinutes = _cursor.getInt(_cursorIndexOfHypoglycemiaEarlyWarnMinutes);
        _item.setHypoglycemiaEarlyWarnMinutes(_tmpHypoglycemiaEarlyWarnMinutes);
        final int _tmpHyperglycemiaEarlyWarnMinutes;
        _tmpHyperglycemiaEarlyWarnMinutes = _cursor.getInt(_cursorIndexOfHyperglycemiaEarlyWarnMinutes);
        _item.setHyperglycemiaEarlyWarnMinutes(_tmpHyperglycemiaEarlyWarnMinutes);
        final int _tmpCountdownDays;
        _tmpCountdownDays = _cursor.getInt(_cursorIndexOfCountdownDays);
        _item.setCountdownDays(_tmpCountdownDays);
        final int _tmpCountdownHours;
        _tmpCountdownHours = _cursor.getInt(_cursorIndexOfCountdownHours);
        _item.setCountdownHours(_tmpCountdownHours);
        final int _tmpCountdownMinutes;
        _tmpCountdownMinutes = _cursor.getInt(_cursorIndexOfCountdownMinutes);
        _item.setCountdownMinutes(_tmpCountdownMinutes);
        final float _tmpGlu_AI;
        _tmpGlu_AI = _cursor.getFloat(_cursorIndexOfGluAI);
        _item.setGlu_AI(_tmpGlu_AI);
        final float _tmpGluMG_AI;
        _tmpGluMG_AI = _cursor.getFloat(_cursorIndexOfGluMGAI);
        _item.setGluMG_AI(_tmpGluMG_AI);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _item.setTypeName(_tmpTypeName);
        final int _tmpTypeDose;
        _tmpTypeDose = _cursor.getInt(_cursorIndexOfTypeDose);
        _item.setTypeDose(_tmpTypeDose);
        final int _tmpSportDuration;
        _tmpSportDuration = _cursor.getInt(_cursorIndexOfSportDuration);
        _item.setSportDuration(_tmpSportDuration);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setNotes(_tmpNotes);
        final long _tmpTimeInMillis;
        // timeInMillis is read as a long. Reading it with getInt would cut off the high bits of a
        // millisecond time.
        _tmpTimeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis);
        _item.setTimeInMillis(_tmpTimeInMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one device's rows for a calendar day where BGICount is exactly 1 and BGCount is above
   * 0, ordered by glucoseId. Unlike getEveryDays, it applies no showGlucose filter.
   */
  @Override
  public List<PocGlucose> getNewBgValueInDay(final long deviceId, final int year, final int month,
      final int day) {
    // The literals 1 and 0 are part of the SQL and are not bound. Only four '?' remain, and
    // deviceId comes first even though BGICount and BGCount sit between it and year. A row with
    // BGICount 2 is excluded here, though getEveryDays would keep it.
    final String _sql = "SELECT * FROM glucose where deviceId = ? and BGICount = 1 and BGCount > 0  and year = ? and month = ? and day = ? order by glucoseId asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // The bind order must follow the '?' order in the SQL above. Moving a condition with a
    // placeholder means renumbering these indexes.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, year);
    _argIndex = 3;
    _statement.bindLong(_argIndex, month);
    _argIndex = 4;
    _statement.bindLong(_argIndex, day);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same lookup-once-by-name pattern as in getEveryDays. A missing column throws before any
      // row is mapped.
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
      final int _cursorIndexOfUploadPOCNetWork = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadPOCNetWork");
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
      final List<PocGlucose> _result = new ArrayList<PocGlucose>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PocGlucose _item;
        _item = new PocGlucose();
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final byte[] _tmpBytes;
        // bytes may be null when the stored blob is NULL.
        _tmpBytes = _cursor.getBlob(_cursorIndexOfBytes);
        _item.setBytes(_tmpBytes);
        final int _tmpGlucoseId;
        _tmpGlucoseId = _cursor.getInt(_cursorIndexOfGlucoseId);
        _item.setGlucoseId(_tmpGlucoseId);
        final int _tmpGlucoseIndex;
        _tmpGlucoseIndex = _cursor.getInt(_cursorIndexOfGlucoseIndex);
        _item.setGlucoseIndex(_tmpGlucoseIndex);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        _item.setHour(_tmpHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        _item.setMinute(_tmpMinute);
        final float _tmpIw;
        _tmpIw = _cursor.getFloat(_cursorIndexOfIw);
        _item.setIw(_tmpIw);
        final float _tmpIb;
        _tmpIb = _cursor.getFloat(_cursorIndexOfIb);
        _item.setIb(_tmpIb);
        final float _tmpT;
        _tmpT = _cursor.getFloat(_cursorIndexOfT);
        _item.setT(_tmpT);
        final float _tmpBg;
        _tmpBg = _cursor.getFloat(_cursorIndexOfBg);
        _item.setBg(_tmpBg);
        final int _tmpBgMG;
        _tmpBgMG = _cursor.getInt(_cursorIndexOfBgMG);
        _item.setBgMG(_tmpBgMG);
        final float _tmpBG_ADVICE;
        _tmpBG_ADVICE = _cursor.getFloat(_cursorIndexOfBGADVICE);
        _item.setBG_ADVICE(_tmpBG_ADVICE);
        final int _tmpBG_MG_ADVICE;
        _tmpBG_MG_ADVICE = _cursor.getInt(_cursorIndexOfBGMGADVICE);
        _item.setBG_MG_ADVICE(_tmpBG_MG_ADVICE);
        final int _tmpBGCount;
        _tmpBGCount = _cursor.getInt(_cursorIndexOfBGCount);
        _item.setBGCount(_tmpBGCount);
        final int _tmpBGICount;
        _tmpBGICount = _cursor.getInt(_cursorIndexOfBGICount);
        _item.setBGICount(_tmpBGICount);
        _item.setTrend(EnumConverter.toEnumTrend(_cursor.getInt(_cursorIndexOfTrend)));
        _item.setEventId(EnumConverter.toEnumEvent(_cursor.getInt(_cursorIndexOfEventId)));
        _item.setErrorCode(EnumConverter.toEnumError(_cursor.getInt(_cursorIndexOfErrorCode)));
        // The four enum columns go through the same EnumConverter methods as in getEveryDays. Both
        // mappings must change together.
        _item.setWarnCode(EnumConverter.toEnumPonit(_cursor.getInt(_cursorIndexOfWarnCode)));
        final boolean _tmpIsUploadPOCNetWork;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadPOCNetWork);
        // Any non-zero stored value reads as true.
        _tmpIsUploadPOCNetWork = _tmp != 0;
        _item.setUploadPOCNetWork(_tmpIsUploadPOCNetWork);
        final float _tmpPocGlucose;
        _tmpPocGlucose = _cursor.getFloat(_cursorIndexOfPocGlucose);
        _item.setPocGlucose(_tmpPocGlucose);
        final float _tmpPocGlucoseMG;
        _tmpPocGlucoseMG = _cursor.getFloat(_cursorIndexOfPocGlucoseMG);
        _item.setPocGlucoseMG(_tmpPocGlucoseMG);
        final float _tmpShowGlucose;
        _tmpShowGlucose = _cursor.getFloat(_cursorIndexOfShowGlucose);
        _item.setShowGlucose(_tmpShowGlucose);
        final float _tmpShowGlucoseMG;
        _tmpShowGlucoseMG = _cursor.getFloat(_cursorIndexOfShowGlucoseMG);
        _item.setShowGlucoseMG(_tmpShowGlucoseMG);
        _item.setGlucoseStatus(EnumConverter.toEnumGlucoseStatus(_cursor.getInt(_cursorIndexOfGlucoseStatus)));
        _item.setCalibrationStatus(EnumConverter.toEnumCalibrationStatus(_cursor.getInt(_cursorIndexOfMCalibrationStatus)));
        final int _tmpHypoglycemiaEarlyWarnMinutes;
        _tmpHypoglycemiaEarlyWarnMinutes = _cursor.getInt(_cursorIndexOfHypoglycemiaEarlyWarnMinutes);
        _item.setHypoglycemiaEarlyWarnMinutes(_tmpHypoglycemiaEarlyWarnMinutes);
        final int _tmpHyperglycemiaEarlyWarnMinutes;
        _tmpHyperglycemiaEarlyWarnMinutes = _cursor.getInt(_cursorIndexOfHyperglycemiaEarlyWarnMinutes);
        _item.setHyperglycemiaEarlyWarnMinutes(_tmpHyperglycemiaEarlyWarnMinutes);
        final int _tmpCountdownDays;
        _tmpCountdownDays = _cursor.getInt(_cursorIndexOfCountdownDays);
        _item.setCountdownDays(_tmpCountdownDays);
        final int _tmpCountdownHours;
        _tmpCountdownHours = _cursor.getInt(_cursorIndexOfCountdownHours);
        _item.setCountdownHours(_tmpCountdownHours);
        final int _tmpCountdownMinutes;
        _tmpCountdownMinutes = _cursor.getInt(_cursorIndexOfCountdownMinutes);
        _item.setCountdownMinutes(_tmpCountdownMinutes);
        final float _tmpGlu_AI;
        _tmpGlu_AI = _cursor.getFloat(_cursorIndexOfGluAI);
        _item.setGlu_AI(_tmpGlu_AI);
        final float _tmpGluMG_AI;
        _tmpGluMG_AI = _cursor.getFloat(_cursorIndexOfGluMGAI);
        _item.setGluMG_AI(_tmpGluMG_AI);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _item.setTypeName(_tmpTypeName);
        final int _tmpTypeDose;
        _tmpTypeDose = _cursor.getInt(_cursorIndexOfTypeDose);
        _item.setTypeDose(_tmpTypeDose);
        final int _tmpSportDuration;
        _tmpSportDuration = _cursor.getInt(_cursorIndexOfSportDuration);
        _item.setSportDuration(_tmpSportDuration);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setNotes(_tmpNotes);
        final long _tmpTimeInMillis;
        // Read as a long, so full millisecond times survive.
        _tmpTimeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis);
        _item.setTimeInMillis(_tmpTimeInMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before its statement returns to the pool, even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
