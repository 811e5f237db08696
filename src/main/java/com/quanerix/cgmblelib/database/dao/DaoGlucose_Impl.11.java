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
 * This class reads rows of the glucose table into PocGlucose objects or glucoseId arrays for one
 * device at a time. Every method takes deviceId as its first filter, so rows from other devices
 * never appear in a result.
 */
public final class DaoGlucose_Impl implements DaoGlucose {
  private final RoomDatabase __db;

  /**
   * This returns the day's displayable readings up to and including endHour. year, month and day
   * must use the same numbering the rows were stored with, since they are compared as plain
   * integers.
   */
  @Override
  public List<PocGlucose> getEndDayGlucose(final long deviceId, final int year, final int month,
      final int day, final int endHour) {
    // Rows come from one device and one calendar day with hour <= endHour, so the end hour is
    // included (endHour 14 keeps readings taken at 14:xx). Only rows with BGICount > 0 and
    // showGlucose strictly above 1 pass, and they come back oldest first by glucoseId.
    final String _sql = "SELECT * FROM glucose where deviceId = ? and year = ? and month = ? and day = ? and hour <= ? and BGICount > 0 and showGlucose > 1 order by glucoseId asc";
    // The argument count must equal the number of ? placeholders (5 here). The statement comes
    // from a shared pool and must be released once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // Bind indices are 1-based and follow the placeholder order in the SQL: deviceId, year, month,
    // day, endHour. Reordering the WHERE clause without reordering these binds silently queries
    // the wrong columns.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, year);
    _argIndex = 3;
    _statement.bindLong(_argIndex, month);
    _argIndex = 4;
    _statement.bindLong(_argIndex, day);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endHour);
    // This is a blocking query. It throws if called from inside a suspending transaction, and it
    // must not run on the main thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query( __db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop, because the query uses
      // SELECT *. If the glucose table loses or renames any of these columns, this throws
      // IllegalArgumentException before any row is read.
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
      // The list is presized to the row count. An empty match gives an empty list, never null.
      final List<PocGlucose> _result = new ArrayList<PocGlucose>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PocGlucose _item;
        _item = new PocGlucose();
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final byte[] _tmpBytes;
        // The blob is handed to the entity as read from the cursor. A NULL column reaches setBytes
        // as is.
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
        // bgMG and BG_MG_ADVICE are read as whole numbers while bg and BG_ADVICE are floats. Any
        // fraction stored in those mg columns is dropped here.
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
        // Trend, event, error, warning, glucose status and calibration status are stored as
        // integers and turned back into enums by EnumConverter. The stored integers must stay in
        // step with that converter.
        _item.setTrend(EnumConverter.toEnumTrend(_cursor.getInt(_cursorIndexOfTrend)));
        _item.setEventId(EnumConverter.toEnumEvent(_cursor.getInt(_cursorIndexOfEventId)));
        _item.setErrorCode(EnumConverter.toEnumError(_cursor.getInt(_cursorIndexOfErrorCode)));
        _item.setWarnCode(EnumConverter.toEnumPonit(_cursor.getInt(_cursorIndexOfWarnCode)));
        final boolean _tmpUploadPOCNetWork;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadPOCNetWork);
        // Any nonzero stored value counts as uploaded. The un-uploaded query tests
        // isUploadPOCNetWork == 0, so both must keep the 0 = false encoding.
        _tmpUploadPOCNetWork = _tmp != 0;
        _item.setUploadPOCNetWork(_tmpUploadPOCNetWork);
        final float _tmpPocGlucose;
        _tmpPocGlucose = _cursor.getFloat(_cursorIndexOfPocGlucose);
        _item.setPocGlucose(_tmpPocGlucose);
        final float _tmpPocGlucoseMG;
        // Unlike bgMG, the POC and display mg values are read as floats and keep their fractions.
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
        // timeInMillis is read as a long, since millisecond times do not fit in an int.
        _tmpTimeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis);
        _item.setTimeInMillis(_tmpTimeInMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Both run in finally, so a
      // failed column lookup or read still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This returns the oldest pending uploads for one device, capped at 480 rows.
   */
  @Override
  public List<PocGlucose> getUnUploadGlucoseIoThread(final long deviceId) {
    // Rows not yet uploaded are returned oldest first, at most 480 per call. Callers with a larger
    // backlog must mark each batch uploaded and call again until the list comes back empty.
    // Otherwise the same 480 rows return every time.
    final String _sql = "SELECT * FROM glucose where deviceId = ? and isUploadPOCNetWork == 0 order by glucoseId asc limit 480";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // Also blocking, with the same rule against running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query( __db, _statement, false, null);
    try {
      // Same name-based column lookup as the day query. A schema change breaks both methods the
      // same way.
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
      // Presized from the row count, which the limit keeps at 480 or fewer. No pending rows gives
      // an empty list.
      final List<PocGlucose> _result = new ArrayList<PocGlucose>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PocGlucose _item;
        _item = new PocGlucose();
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final byte[] _tmpBytes;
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
        _item.setWarnCode(EnumConverter.toEnumPonit(_cursor.getInt(_cursorIndexOfWarnCode)));
        final boolean _tmpUploadPOCNetWork;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadPOCNetWork);
        // Nonzero means uploaded. Only rows stored as 0 reach this method, so this is false for
        // every row returned here.
        _tmpUploadPOCNetWork = _tmp != 0;
        _item.setUploadPOCNetWork(_tmpUploadPOCNetWork);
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
        _tmpTimeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis);
        _item.setTimeInMillis(_tmpTimeInMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup as the day query: close the cursor, then return the pooled statement, even
      // when reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This returns, in ascending order, the glucoseId of every row for the device whose errorCode is
   * stored as 7.
   */
  @Override
  public int[] getContinuousAnomalyCurrentInitCheckGlucoseIdsIoThread(final long deviceId) {
    // The match is on the stored integer of errorCode, not on the enum itself. Changing how
    // EnumConverter maps the error enum to integers changes which rows this query finds.
    final String _sql = "SELECT glucoseId FROM glucose where deviceId = ? and errorCode == 7 order by glucoseId asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // Blocking, like the other reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query( __db, _statement, false, null);
    try {
      // The array length is fixed from the row count before reading, and each row fills the next
      // slot in glucoseId order. No matching rows gives a zero-length array.
      final int _result[] = new int[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _item;
        // Index 0 is glucoseId because the query selects only that column. Adding columns ahead of
        // it in the SELECT would shift this.
        _item = _cursor.getInt(0);
        _result[_index] = _item;
        _index++;
      }
      return _result;
    } finally {
      // Runs even if reading fails partway, so a half-filled array is never returned and the
      // statement is still released.
      _cursor.close();
      _statement.release();
    }
  }
}
