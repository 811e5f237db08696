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
 * Room DAO implementation for glucose records. The queries here read glucose rows for a given
 * device, mapping each column of a row onto a PocGlucose object.
 */
public final class DaoGlucose_Impl implements DaoGlucose {
  /**
   * Both queries run against this Room database, and each call opens its own cursor on it.
   */
  private final RoomDatabase __db;

  /**
   * Returns every row stored for deviceId, highest glucoseId first. When no row matches, the
   * result is an empty list, not null.
   */
  @Override
  public List<PocGlucose> getAllGlucosesByDeviceIdDesc(long deviceId) {
    // Newest first here means highest glucoseId first. timeInMillis and the year to minute columns
    // play no part in the order, so the list is chronological only as far as ids rise with time.
    final String _sql = "SELECT * FROM glucose WHERE deviceId = ? order by glucoseId desc";
    // The 1 is the number of ? placeholders in _sql and has to change with the query. The
    // statement comes from a shared pool and is handed back by release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // Room throws IllegalStateException here if this blocking read is issued inside a suspending
    // transaction from a thread that does not hold it.
    __db.assertNotSuspendingTransaction();
    // false tells Room not to copy the cursor into memory first, and null means no cancellation
    // signal. Rows are read straight from the open cursor, which stays open until the finally
    // block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once, before the loop. getColumnIndexOrThrow throws if a
      // name is absent from the result, so renaming a column in the glucose table or in PocGlucose
      // makes this query fail at run time rather than return default values.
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
      // The list is sized from getCount so it does not regrow. A result with no rows yields an
      // empty list.
      final List<PocGlucose> _result = new ArrayList<PocGlucose>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PocGlucose _item;
        _item = new PocGlucose();
        final long _tmpDeviceId;
        // A SQL NULL read through getLong, getInt or getFloat comes back as 0, so these fields
        // cannot tell a missing value from zero. getString and getBlob return null for a NULL
        // column instead.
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
        // bgMG and BG_MG_ADVICE are read with getInt, while bg and BG_ADVICE use getFloat. A
        // fractional value stored in either mg column loses its fraction here.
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
        // trend, eventId, errorCode, warnCode, glucoseStatus and mCalibrationStatus are stored as
        // integers and turned into enums by EnumConverter, so the stored codes and that converter
        // have to stay in step.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTrend);
        _item.setTrend(EnumConverter.toEnumTrend(_tmp));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEventId);
        _item.setEventId(EnumConverter.toEnumEvent(_tmp_1));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.setErrorCode(EnumConverter.toEnumError(_tmp_2));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfWarnCode);
        _item.setWarnCode(EnumConverter.toEnumPonit(_tmp_3));
        final boolean _tmpIsUploadPOCNetWork;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadPOCNetWork);
        // The flag is stored as an integer. Any nonzero value reads as true and 0 reads as false.
        _tmpIsUploadPOCNetWork = _tmp_4 != 0;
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
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfGlucoseStatus);
        _item.setGlucoseStatus(EnumConverter.toEnumGlucoseStatus(_tmp_5));
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMCalibrationStatus);
        // The column is named mCalibrationStatus with the m prefix, but it is written through
        // setCalibrationStatus. A rename must keep the column name and the setter matched.
        _item.setCalibrationStatus(EnumConverter.toEnumCalibrationStatus(_tmp_6));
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
        // Rows are appended in cursor order, so the ORDER BY in _sql is the order callers see.
        _result.add(_item);
      }
      // The return sits inside try, so the finally block closes the cursor and releases the
      // statement both on success and when a column lookup or read throws.
      return _result;
    } finally {
      _cursor.close();
      // After release() the statement may be reused by another query, so it must not be touched
      // past this point. The cursor is closed before the statement is released.
      _statement.release();
    }
  }

  /**
   * Returns this device's rows that pass the filter below, lowest glucoseId first, which is the
   * reverse of the order used by getAllGlucosesByDeviceIdDesc. When nothing matches, an empty list
   * comes back, never null.
   */
  @Override
  public List<PocGlucose> getAllEffectiveGlucosesByDeviceId(long deviceId) {
    // Only rows with a positive BGICount and an errorCode stored as exactly 0 are returned. A NULL
    // in either column makes the comparison NULL in SQL, so such rows are dropped as well. The
    // filter compares stored integers, not enum values, so it holds only while the code stored for
    // the error-free state is 0.
    final String _sql = "SELECT * FROM glucose WHERE deviceId = ? and BGICount > 0 and errorCode == 0 order by glucoseId asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These are the same column lookups and row mapping as in getAllGlucosesByDeviceIdDesc, so a
      // column added to or renamed in the glucose table has to be changed in both methods.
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTrend);
        _item.setTrend(EnumConverter.toEnumTrend(_tmp));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEventId);
        _item.setEventId(EnumConverter.toEnumEvent(_tmp_1));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.setErrorCode(EnumConverter.toEnumError(_tmp_2));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfWarnCode);
        _item.setWarnCode(EnumConverter.toEnumPonit(_tmp_3));
        final boolean _tmpIsUploadPOCNetWork;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadPOCNetWork);
        _tmpIsUploadPOCNetWork = _tmp_4 != 0;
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
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfGlucoseStatus);
        _item.setGlucoseStatus(EnumConverter.toEnumGlucoseStatus(_tmp_5));
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMCalibrationStatus);
        _item.setCalibrationStatus(EnumConverter.toEnumCalibrationStatus(_tmp_6));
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
      _cursor.close();
      _statement.release();
    }
  }
}
