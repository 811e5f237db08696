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
 * Each query maps every column of the glucose table into a new PocGlucose object, one per row.
 * Both methods run synchronously on the calling thread.
 */
public final class DaoGlucose_Impl implements DaoGlucose {
  private final RoomDatabase __db;

  @Override
  public List<PocGlucose> getEventInDay(final long deviceId, final int year, final int month,
      final int day) {
    // Only rows whose eventId is one of 1 to 6 are returned, for one device on one calendar day,
    // ordered by glucoseId ascending. The placeholders bind in this order: deviceId, year, month,
    // day. Reordering the conditions means renumbering the bindLong calls below.
    final String _sql = "SELECT * FROM glucose where deviceId = ? and (eventId =1 or eventId = 2 or eventId = 3 or eventId=4 or eventId=6 or eventId=5)and year = ? and month = ? and day = ? order by glucoseId asc";
    // The count passed to acquire must equal the number of placeholders in _sql (four here). The
    // statement comes from a shared pool and is handed back in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // bindLong is used for the int arguments as well. They widen to long without loss.
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, year);
    _argIndex = 3;
    _statement.bindLong(_argIndex, month);
    _argIndex = 4;
    _statement.bindLong(_argIndex, day);
    // Fails fast when a coroutine-based transaction is open, since this blocking query would not
    // take part in it.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first. null means no cancellation signal,
    // so the query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter. If the table lacks any of these columns, this throws before any
      // row is read.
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
      final int _cursorIndexOfBgAdvice = CursorUtil.getColumnIndexOrThrow(_cursor, "BG_ADVICE");
      final int _cursorIndexOfBgMGAdvice = CursorUtil.getColumnIndexOrThrow(_cursor, "BG_MG_ADVICE");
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
      // The list is sized from the row count. If nothing matches, an empty list is returned, never
      // null.
      final List<PocGlucose> _result = new ArrayList<PocGlucose>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PocGlucose _item;
        _item = new PocGlucose();
        final long _tmpDeviceId;
        // The device id is a long here, matching the long bound into the first placeholder.
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final byte[] _tmpBytes;
        // A NULL blob comes back as null. The same holds for the string columns name, typeName and
        // notes. The numeric getters return 0 for NULL instead.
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
        _tmpBG_ADVICE = _cursor.getFloat(_cursorIndexOfBgAdvice);
        _item.setBG_ADVICE(_tmpBG_ADVICE);
        final int _tmpBG_MG_ADVICE;
        _tmpBG_MG_ADVICE = _cursor.getInt(_cursorIndexOfBgMGAdvice);
        _item.setBG_MG_ADVICE(_tmpBG_MG_ADVICE);
        final int _tmpBGCount;
        _tmpBGCount = _cursor.getInt(_cursorIndexOfBGCount);
        _item.setBGCount(_tmpBGCount);
        final int _tmpBGICount;
        _tmpBGICount = _cursor.getInt(_cursorIndexOfBGICount);
        _item.setBGICount(_tmpBGICount);
        // Enum fields are stored as integers and mapped back through EnumConverter. What an
        // integer with no matching constant turns into depends on that converter.
        _item.setTrend(EnumConverter.toEnumTrend(_cursor.getInt(_cursorIndexOfTrend)));
        _item.setEventId(EnumConverter.toEnumEvent(_cursor.getInt(_cursorIndexOfEventId)));
        _item.setErrorCode(EnumConverter.toEnumError(_cursor.getInt(_cursorIndexOfErrorCode)));
        _item.setWarnCode(EnumConverter.toEnumPonit(_cursor.getInt(_cursorIndexOfWarnCode)));
        final boolean _tmpIsUploadPOCNetWork;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadPOCNetWork);
        // The flag is stored as an integer. Any non-zero value reads as true, and 0 or NULL reads
        // as false.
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
        _item.setCalibrationStatus(EnumConverter.toEnumCalibrationStatus(_cursor.getInt(_cursorIndexOfCalibrationStatus)));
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
        // Read as a long. A millisecond timestamp does not fit in an int.
        _tmpTimeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis);
        _item.setTimeInMillis(_tmpTimeInMillis);
        _result.add(_item);
      }
      // Entries keep the glucoseId ascending order of the query.
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to the pool. Because this runs
      // in finally, a column lookup that throws still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PocGlucose> getStartDayGlucose(final long deviceId, final int year, final int month,
      final int day, final int startHour) {
    // Rows run from startHour to the end of the given day, because the hour is compared with >=
    // and there is no upper bound. For example, startHour 8 returns hour 8 and every later hour of
    // that day. Only rows with BGICount above 0 and showGlucose above 1 are kept, and unlike
    // getEventInDay there is no eventId filter.
    final String _sql = "SELECT * FROM glucose where deviceId = ? and year = ? and month = ? and day = ? and hour >= ? and BGICount > 0 and showGlucose > 1 order by glucoseId asc";
    // Five placeholders, in this order: deviceId, year, month, day, startHour. The count and the
    // binding indexes below must change together with the query text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, year);
    _argIndex = 3;
    _statement.bindLong(_argIndex, month);
    _argIndex = 4;
    _statement.bindLong(_argIndex, day);
    _argIndex = 5;
    // Binds startHour to the fifth placeholder, the hour >= ? condition.
    _statement.bindLong(_argIndex, startHour);
    __db.assertNotSuspendingTransaction();
    // Same cursor options as in getEventInDay: no copy into memory and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The mapping below is the same, column for column, as in getEventInDay. A column added to
      // or renamed in the glucose table has to be handled in both methods.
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
      final int _cursorIndexOfBgAdvice = CursorUtil.getColumnIndexOrThrow(_cursor, "BG_ADVICE");
      final int _cursorIndexOfBgMGAdvice = CursorUtil.getColumnIndexOrThrow(_cursor, "BG_MG_ADVICE");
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
      final List<PocGlucose> _result = new ArrayList<PocGlucose>(_cursor.getCount());
      // Each row becomes a separate PocGlucose. No object is shared between rows.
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
        _tmpBG_ADVICE = _cursor.getFloat(_cursorIndexOfBgAdvice);
        _item.setBG_ADVICE(_tmpBG_ADVICE);
        final int _tmpBG_MG_ADVICE;
        _tmpBG_MG_ADVICE = _cursor.getInt(_cursorIndexOfBgMGAdvice);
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
        _item.setCalibrationStatus(EnumConverter.toEnumCalibrationStatus(_cursor.getInt(_cursorIndexOfCalibrationStatus)));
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
      // Closing the cursor first and then returning the statement to the pool keeps the same order
      // as getEventInDay.
      _cursor.close();
      _statement.release();
    }
  }
}
