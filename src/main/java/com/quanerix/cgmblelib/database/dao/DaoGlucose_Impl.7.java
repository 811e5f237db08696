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
 * Room implementation of DaoGlucose over the glucose table. Every method runs one blocking query
 * on the calling thread and builds its result before returning, so no cursor or statement outlives
 * a call. An empty match gives an empty list or a zero-length array, never null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoGlucose_Impl implements DaoGlucose {
  // Database every query runs against. Each method checks it is not inside a suspending
  // transaction before querying.
  private final RoomDatabase __db;

  // Reads one page of rows for a device, newest glucoseId first. Rows whose BGICount is 0 or less
  // are left out, so only rows with BGICount above zero are paged. Example: limit 20 with offset
  // 40 returns the 41st to 60th matching rows. If rows with a higher glucoseId are added between
  // calls, later pages shift by that many rows, because the offset counts from the newest.
  @Override
  public List<PocGlucose> getPageData(long deviceId, int limit, int offset) {
    // The filter and order here must stay in line with getLatestPageData. That method is this same
    // query with no offset, so the two must return the same first page.
    final String _sql = "SELECT * FROM glucose WHERE deviceId = ? and BGICount > 0 order by glucoseId DESC limit ? offset ?";
    // Three placeholders, in the order device id, limit, offset. The pooled statement is released
    // in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    // The int limit is bound as a long. In SQLite a negative LIMIT means no upper bound.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // A blocking query must not run inside a suspending transaction. This check comes before the
    // cursor is opened, so nothing needs closing if it throws.
    __db.assertNotSuspendingTransaction();
    // The null argument means this query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws if a
      // column is renamed or dropped, so a schema change fails here instead of filling the wrong
      // field.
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
      // Sized from the row count, so the list never has to grow while rows are added.
      final List<PocGlucose> _result = new ArrayList<PocGlucose>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. When
      // nothing matches, the loop never runs.
      while (_cursor.moveToNext()) {
        final PocGlucose _item;
        _item = new PocGlucose();
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final byte[] _tmpBytes;
        // A NULL bytes column comes back as null, not as an empty array.
        _tmpBytes = _cursor.getBlob(_cursorIndexOfBytes);
        _item.setBytes(_tmpBytes);
        final int _tmpGlucoseId;
        _tmpGlucoseId = _cursor.getInt(_cursorIndexOfGlucoseId);
        _item.setGlucoseId(_tmpGlucoseId);
        final int _tmpGlucoseIndex;
        _tmpGlucoseIndex = _cursor.getInt(_cursorIndexOfGlucoseIndex);
        _item.setGlucoseIndex(_tmpGlucoseIndex);
        final String _tmpName;
        // A NULL column comes back as a null String. The numeric reads in this loop return 0 for
        // NULL instead.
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
        // Trend, event, error, warn, glucose status and calibration status are stored as ints.
        // They pass through EnumConverter on every read, so the stored codes must keep matching
        // those conversions.
        _item.setTrend(EnumConverter.toEnumTrend(_cursor.getInt(_cursorIndexOfTrend)));
        _item.setEventId(EnumConverter.toEnumEvent(_cursor.getInt(_cursorIndexOfEventId)));
        _item.setErrorCode(EnumConverter.toEnumError(_cursor.getInt(_cursorIndexOfErrorCode)));
        _item.setWarnCode(EnumConverter.toEnumPonit(_cursor.getInt(_cursorIndexOfWarnCode)));
        final boolean _tmpIsUploadPOCNetWork;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUploadPOCNetWork);
        // Stored as an integer, and any nonzero value reads as true.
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
        // Read as a long, so the full 64-bit millisecond value is kept.
        _tmpTimeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis);
        _item.setTimeInMillis(_tmpTimeInMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement happens on every exit, including when
      // a column lookup throws. The statement must not be touched after release, because it goes
      // back to a shared pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the newest page for a device: getPageData with offset 0, using the same BGICount filter
  // and glucoseId order. Example: limit 5 returns the five matching rows with the highest
  // glucoseId.
  @Override
  public List<PocGlucose> getLatestPageData(long deviceId, int limit) {
    final String _sql = "SELECT * FROM glucose WHERE deviceId = ? and BGICount > 0 order by glucoseId DESC limit ?";
    // Two placeholders, in the order device id, limit. There is no offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same lookups as in getPageData. A field added to the entity needs its column read added in
      // both methods.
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
      // Sized from the row count before reading any row.
      final List<PocGlucose> _result = new ArrayList<PocGlucose>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        final boolean _tmpIsUploadPOCNetWork;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUploadPOCNetWork);
        // Any nonzero stored value reads as true.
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
        _tmpTimeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis);
        _item.setTimeInMillis(_tmpTimeInMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released on every exit, in the same order as in getPageData.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the Iw value of every row for the device. Unlike the page queries, this does not leave
  // out rows whose BGICount is 0 or less.
  @Override
  public float[] getIws(long deviceId) {
    // There is no ORDER BY, so the query does not fix the order of the values. getIws, getIbs and
    // getTs run as separate queries, so index i across their arrays is not tied to one row by the
    // query alone.
    final String _sql = "SELECT Iw FROM glucose where deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array length equals the row count, so _index stays within bounds for the loop below.
      final float[] _result = new float[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final float _item;
        // Index 0, because Iw is the only column selected.
        _item = _cursor.getFloat(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // Runs even when the read fails, so the pooled statement is always returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the Ib value of every row for the device, with no BGICount filter and no fixed order.
  @Override
  public float[] getIbs(long deviceId) {
    final String _sql = "SELECT Ib FROM glucose where deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count. No matching rows gives a zero-length array.
      final float[] _result = new float[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final float _item;
        // Index 0, because Ib is the only column selected. A NULL value reads as 0.
        _item = _cursor.getFloat(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the T value of every row for the device, with no BGICount filter and no fixed order.
  @Override
  public float[] getTs(long deviceId) {
    final String _sql = "SELECT T FROM glucose where deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count. No matching rows gives a zero-length array.
      final float[] _result = new float[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final float _item;
        // Index 0, because T is the only column selected. A NULL value reads as 0.
        _item = _cursor.getFloat(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
