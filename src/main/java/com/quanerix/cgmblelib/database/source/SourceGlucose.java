/*
 * Declares the storage and query operations for PocGlucose readings, almost all scoped by a device
 * id. Besides single and batch insert and update, it offers lookups by id, time, day, page and
 * date range. It also has calendar helpers returning the days, months and years that have data,
 * float-array results computed against a high threshold, and per-day groupings as EveryDayGlucose
 * or AGPEveryDayGlucose.
 */
package com.quanerix.cgmblelib.database.source;

import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.utils.AGPEveryDayGlucose;
import com.quanerix.cgmblelib.utils.EveryDayGlucose;

import java.util.Date;
import java.util.List;

public interface SourceGlucose extends SourceBase {

    void delete(long deviceId, int glucoseId);

    long insertGlucoseIoThread(PocGlucose pocGlucose);

    /**
     * The varargs forms take many readings in one call; the insert returns a long array and the
     * update an int count.
     */
    long[] insertGlucosesIoThread(PocGlucose... pocGlucoses);

    int updateGlucosesIoThread(PocGlucose... pocGlucoses);

    PocGlucose getGlucoseByIdIoThread(long deviceId,int glucoseId);

    PocGlucose getGlucoseByTimeIoThread(long deviceId,long timestamp);

    PocGlucose getLatestGlucoseByDeviceIdIoThread(long deviceId);

    int getCountGlucoseIoThread(long deviceId);

    int getMaxGlucoseIdIoThread(long deviceId);

    List<PocGlucose> getGlucoseByDeviceIdAndTimeMillis(long deviceId,long timestamp);

    List<PocGlucose> getGlucosesByIdIoThread(long deviceId);
    List<PocGlucose> getGlucosesByIdIoThreadDesc(long deviceId);

    List<PocGlucose> getNewBgValuesIoThread(long deviceId);

    List<PocGlucose> getAllGlucoseByBetweenTime(long deviceId, Date start, Date end);

    List<PocGlucose> getAllEvent(long deviceId);

    List<PocGlucose> getUnUploadGlucoseIoThread(long deviceId);

    /**
     * These three calls share the same inputs, a device id and a high threshold, and each returns
     * a float array.
     */
    float[] getTsIoThread(long deviceId,float trageHigh);

    float[] getIwsIoThread(long deviceId,float trageHigh);

    float[] getIbsIoThread(long deviceId,float trageHigh);

    /**
     * The calendar helpers narrow step by step: years for a device, months in a year, then days in
     * a year and month.
     */
    int[] getDays(long deviceId,int year, int month);

    int[] getMonthsInYearIoThread(long deviceId,int calendarYear);

    int[] getYearsIoThread(long deviceId);

    int[] getContinuousAnomalyCurrentInitCheckGlucoseIdsIoThread(long deviceId,int maxGlucoseId);

    int[] getNewBgToGlucoseIdsIoThread(long deviceId,int maxGlucoseId, boolean isLast);

    int[] getNewBgValuesIoThread(long deviceId,int maxGlucoseId, boolean isLast);

    /**
     * Page count depends on the given page size and pairs with the limit and offset form of
     * getEveryPageData below.
     */
    int getPageCountsIoThread(long deviceId,int pageSize);

    List<PocGlucose> getAllGlucoseDayData(String startOfDayTime);

    List<PocGlucose> getEveryDayEvent(long deviceId, int year, int month, int day);

    List<PocGlucose> getEveryPageData(long deviceId, int limit, int offset);

    List<PocGlucose> getEveryDaysCalibration(long deviceId, int year, int month, int day);

    List<PocGlucose> getEveryDays(long deviceId, int year, int month, int day);

    List<PocGlucose> getStartDayList(long deviceId, int year, int month, int day, int visibleRangeCount);

    List<PocGlucose> getEndDayList(long deviceId, int year, int month, int endDay, int maxDay);
    List<PocGlucose> getLatestPageData(long deviceId, int offset);

    List<PocGlucose> getEffectiveGlucosesByIdIoThread(long deviceId);

    /**
     * Overloads: all days for a device, or only days between the start and end dates.
     */
    List<EveryDayGlucose> getEveryDayGlucoseList(long deviceId);

    List<EveryDayGlucose> getEveryDayGlucoseList(long deviceId,Date start, Date end);

    /**
     * The only glucose query returned as LiveData.
     */
    LiveData<List<PocGlucose>> getLiveDataGlucoseListByDeviceId(long id);

    List<AGPEveryDayGlucose> getEveryDayDataByMonth(long deviceId);
}
