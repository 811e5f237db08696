package com.quanerix.cgmblelib.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quanerix.cgmblelib.database.EnumConverter;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation whose methods read glucose rows from the database,
 * either as live data or as a plain list, and map each column onto a PocGlucose entity.
 */
public final class DaoGlucose_Impl implements DaoGlucose {
  /**
   * All queries in this class run against this database. The LiveData path also uses its
   * invalidation tracker to know when to reload.
   */
  private final RoomDatabase __db;

  /**
   * This method returns the glucose rows for one device as LiveData. The query runs when the
   * LiveData is first observed and again after every change to the glucose table. It does not run
   * on the calling thread at return time.
   */
  @Override
  public LiveData<List<PocGlucose>> getAllLiveDataGlucosesByDeviceId(final long deviceId) {
    // Rows come back in ascending glucoseId order, so the list index follows glucoseId and not
    // timeInMillis or the year to minute fields.
    final String _sql = "SELECT * FROM glucose WHERE deviceId = ? order by glucoseId asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions start at 1, matching the single placeholder in the query.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // The LiveData watches only the glucose table. Any write to that table reruns the query and
    // publishes a fresh list, while writes to other tables never trigger a reload. Passing false
    // means each rerun is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"glucose"}, false, new Callable<List<PocGlucose>>() {
      @Override
      public List<PocGlucose> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All column positions are resolved once, before any row is read. If the table lacks one
          // of these columns, the call throws here rather than returning a partial list. The same
          // happens if a column is renamed.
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
          // The column name carries an m prefix that the setter does not. Renaming either the
          // column or the entity field means this lookup string must match the new column.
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
          // The list is sized from the row count up front. A device with no rows yields an empty
          // list, never null.
          final List<PocGlucose> _result = new ArrayList<PocGlucose>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PocGlucose _item;
            _item = new PocGlucose();
            _item.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
            _item.setBytes(_cursor.getBlob(_cursorIndexOfBytes));
            _item.setGlucoseId(_cursor.getInt(_cursorIndexOfGlucoseId));
            _item.setGlucoseIndex(_cursor.getInt(_cursorIndexOfGlucoseIndex));
            // The name, typeName and notes columns are read as text. A NULL in any of them reaches
            // the entity as null.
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
            // The bgMG and BG_MG_ADVICE columns are read as whole numbers, while bg and BG_ADVICE
            // are read as floats. Changing the entity type of either field means changing the
            // getter used here as well.
            _item.setBgMG(_cursor.getInt(_cursorIndexOfBgMG));
            _item.setBG_ADVICE(_cursor.getFloat(_cursorIndexOfBGADVICE));
            _item.setBG_MG_ADVICE(_cursor.getInt(_cursorIndexOfBGMGADVICE));
            _item.setBGCount(_cursor.getInt(_cursorIndexOfBGCount));
            _item.setBGICount(_cursor.getInt(_cursorIndexOfBGICount));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTrend);
            // Trend, event, error, warning, glucose status and calibration status are stored as
            // integers. The enum for each row comes from EnumConverter, so any value written to
            // these columns must be one that converter can map back.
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
            final boolean _tmp_4;
            // The flag is stored as an integer, and any nonzero value counts as true. For example,
            // 1 or 2 gives true and 0 gives false.
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploadPOCNetWork) != 0;
            _item.setUploadPOCNetWork(_tmp_4);
            _item.setPocGlucose(_cursor.getFloat(_cursorIndexOfPocGlucose));
            _item.setPocGlucoseMG(_cursor.getFloat(_cursorIndexOfPocGlucoseMG));
            _item.setShowGlucose(_cursor.getFloat(_cursorIndexOfShowGlucose));
            _item.setShowGlucoseMG(_cursor.getFloat(_cursorIndexOfShowGlucoseMG));
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfGlucoseStatus);
            _item.setGlucoseStatus(EnumConverter.toEnumGlucoseStatus(_tmp_5));
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfCalibrationStatus);
            _item.setCalibrationStatus(EnumConverter.toEnumCalibrationStatus(_tmp_6));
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
            // timeInMillis is read as a long, because a millisecond timestamp exceeds the int
            // range.
            _item.setTimeInMillis(_cursor.getLong(_cursorIndexOfTimeInMillis));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays bound to deviceId so the
          // next invalidation can run it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is garbage collected, because every
        // invalidation of the glucose table reruns call() with the same bound statement. Releasing
        // it inside call() would leave later reruns with a statement that has already gone back to
        // the pool.
        _statement.release();
      }
    });
  }

  /**
   * This method returns the glucose rows for one device as a plain list. It runs the query on the
   * calling thread, so it must not be called where blocking is disallowed. Each call acquires and
   * releases its own statement.
   */
  @Override
  public List<PocGlucose> getAllGlucosesByDeviceId(final long deviceId) {
    final String _sql = "SELECT * FROM glucose WHERE deviceId = ? order by glucoseId asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // Room rejects this blocking read while a suspending transaction is open on the calling
    // thread. Reaching the query means no such transaction is active.
    __db.assertNotSuspendingTransaction();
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
      // Each row becomes a new PocGlucose, with every column copied into its setter in the order
      // the indexes were resolved above.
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
        // The name of this local differs from the LiveData path's _tmp_4, but the conversion is
        // the same: nonzero means uploaded.
        final boolean _tmpIsUploadPOCNetWork;
        _tmpIsUploadPOCNetWork = _cursor.getInt(_cursorIndexOfIsUploadPOCNetWork) != 0;
        _item.setUploadPOCNetWork(_tmpIsUploadPOCNetWork);
        _item.setPocGlucose(_cursor.getFloat(_cursorIndexOfPocGlucose));
        _item.setPocGlucoseMG(_cursor.getFloat(_cursorIndexOfPocGlucoseMG));
        _item.setShowGlucose(_cursor.getFloat(_cursorIndexOfShowGlucose));
        _item.setShowGlucoseMG(_cursor.getFloat(_cursorIndexOfShowGlucoseMG));
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfGlucoseStatus);
        _item.setGlucoseStatus(EnumConverter.toEnumGlucoseStatus(_tmp_4));
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfCalibrationStatus);
        _item.setCalibrationStatus(EnumConverter.toEnumCalibrationStatus(_tmp_5));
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
      // This statement is used once, so it goes back to the pool here, after the cursor is closed.
      // The finally block runs even when a column lookup or a row read throws.
      _statement.release();
    }
  }
}
