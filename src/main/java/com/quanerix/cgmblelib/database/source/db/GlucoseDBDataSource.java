/*
 * Reads and writes glucose records for one device through DaoGlucose, behind a single shared
 * instance built by getInstance. Most blocking methods call the inherited CheckIoThread and then
 * the DAO. Many of them wrap both calls in try/catch and turn any exception into a sentinel value
 * of -1, 0 or null. A group of array helpers returns a DAO column with one caller value added at
 * the end. The calendar methods walk the stored years, then months, then days, with months in
 * 1-based form, and group each day's records into AGPEveryDayGlucose or EveryDayGlucose objects.
 */
package com.quanerix.cgmblelib.database.source.db;

import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.dao.DaoGlucose;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.source.SourceGlucose;
import com.quanerix.cgmblelib.utils.AGPEveryDayGlucose;
import com.quanerix.cgmblelib.utils.AppExecutors;
import com.quanerix.cgmblelib.utils.EveryDayGlucose;
import com.quanerix.cgmblelib.utils.Tool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GlucoseDBDataSource extends DBDataSource implements SourceGlucose {
    private AppExecutors mAppExecutors;
    /**
     * The DAO that every query below goes through. Only the private constructor sets it.
     */
    private DaoGlucose mDaoGlucose;

    private GlucoseDBDataSource(AppExecutors appExecutors, DaoGlucose daoGlucose) {
        mAppExecutors = appExecutors;
        mDaoGlucose = daoGlucose;
    }

    /**
     * Volatile, so a thread that sees a non-null INSTANCE in the unlocked check also sees the
     * fields its constructor set.
     */
    private static volatile GlucoseDBDataSource INSTANCE;

    /**
     * Double-checked locking: the lock is taken only while INSTANCE is null, and the second check
     * stops two racing threads from both building an instance. Arguments passed after the first
     * successful call are ignored, so the first executor and DAO stay in use.
     */
    public static GlucoseDBDataSource getInstance(AppExecutors appExecutors, DaoGlucose daoGlucose) {
        if (INSTANCE == null) {
            synchronized (GlucoseDBDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GlucoseDBDataSource(appExecutors, daoGlucose);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void delete(long deviceId, int glucoseId) {
        // Goes straight to the DAO, with no CheckIoThread call and no catch, so DAO exceptions
        // reach the caller.
        mDaoGlucose.removeAll(deviceId, glucoseId);
    }

    /**
     * Returns the DAO's insert result, or -1 when CheckIoThread or the insert throws. The
     * exception is only printed.
     */
    @Override
    public long insertGlucoseIoThread(PocGlucose glucose) {
        try {
            CheckIoThread();
            return mDaoGlucose.insert(glucose);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns null instead of an array on any exception, so callers must check for null before
     * reading the length.
     */
    @Override
    public long[] insertGlucosesIoThread(PocGlucose... glucose) {
        try {
            CheckIoThread();
            return mDaoGlucose.insertAll(glucose);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 on failure, which the caller cannot tell apart from an update that matched no
     * rows.
     */
    @Override
    public int updateGlucosesIoThread(PocGlucose... glucose) {
        try {
            CheckIoThread();
            return mDaoGlucose.update(glucose);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the DAO's LiveData unchanged, without the CheckIoThread call that the blocking
     * methods make.
     */
    @Override
    public LiveData<List<PocGlucose>> getLiveDataGlucoseListByDeviceId(long deviceId) {
        return mDaoGlucose.getAllLiveDataGlucosesByDeviceId(deviceId);
    }

    /**
     * Returns null both when the DAO yields no row and when a call throws.
     */
    @Override
    public PocGlucose getLatestGlucoseByDeviceIdIoThread(long deviceId) {
        try {
            CheckIoThread();
            return mDaoGlucose.getLatestGlucose(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<PocGlucose> getGlucosesByIdIoThread(long deviceId) {
        try {
            CheckIoThread();
            return mDaoGlucose.getAllGlucosesByDeviceId(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<PocGlucose> getGlucosesByIdIoThreadDesc(long deviceId) {
        try {
            CheckIoThread();
            return mDaoGlucose.getAllGlucosesByDeviceIdDesc(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<PocGlucose> getEffectiveGlucosesByIdIoThread(long deviceId) {
        try {
            CheckIoThread();
            return mDaoGlucose.getAllEffectiveGlucosesByDeviceId(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public PocGlucose getGlucoseByIdIoThread(long deviceId, int glucoseId) {
        try {
            CheckIoThread();
            return mDaoGlucose.getGlucoseById(deviceId, glucoseId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public PocGlucose getGlucoseByTimeIoThread(long deviceId, long timeMillis) {
        try {
            CheckIoThread();
            return mDaoGlucose.getGlucoseByTimeIoThread(deviceId, timeMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks for the count first and reads the maximum id only when the count is positive. The
     * result is -1 when the device has no records, when the count lookup failed (it also returns
     * -1), or when anything throws. Example: a count of 0 gives -1 without calling
     * getMaxGlucoseId.
     */
    @Override
    public int getMaxGlucoseIdIoThread(long deviceId) {
        try {
            CheckIoThread();
            int count = getCountGlucoseIoThread(deviceId);
            if (count > 0) {
                return mDaoGlucose.getMaxGlucoseId(deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * -1 marks failure. getMaxGlucoseIdIoThread treats any count of 0 or less as empty, so a
     * failed count also counts as empty there.
     */
    @Override
    public int getCountGlucoseIoThread(long deviceId) {
        try {
            CheckIoThread();
            return mDaoGlucose.getCountGlucose(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the DAO's array for this device with the caller's value added at the end.
     * copyOfRange past the end pads one zero slot, which is then overwritten. Example: the DAO
     * gives [1.2, 3.4] and Iw is 5.0, so the result is [1.2, 3.4, 5.0]. There is no try/catch, so
     * exceptions reach the caller.
     */
    @Override
    public float[] getIwsIoThread(long deviceId, float Iw) {
        CheckIoThread();
        float[] iws = mDaoGlucose.getIws(deviceId);
        float[] fs = Arrays.copyOfRange(iws, 0, iws.length + 1);
        fs[fs.length - 1] = Iw;
        return fs;
    }

    /**
     * Same append pattern as getIwsIoThread, with Ib as the last element.
     */
    @Override
    public float[] getIbsIoThread(long deviceId, float Ib) {
        CheckIoThread();
        float[] ibs = mDaoGlucose.getIbs(deviceId);
        float[] fs = Arrays.copyOfRange(ibs, 0, ibs.length + 1);
        fs[fs.length - 1] = Ib;
        return fs;
    }

    /**
     * Same append pattern, with T as the last element.
     */
    @Override
    public float[] getTsIoThread(long deviceId, float T) {
        CheckIoThread();
        float[] ts = mDaoGlucose.getTs(deviceId);
        float[] fs = Arrays.copyOfRange(ts, 0, ts.length + 1);
        fs[fs.length - 1] = T;
        return fs;
    }

    /**
     * When isNewBg is true, glucoseId is added as a new last element: [3, 8] with glucoseId 12
     * gives [3, 8, 12]. Otherwise the DAO array is returned unchanged. This method does not check
     * whether glucoseId is already in the array, unlike
     * getContinuousAnomalyCurrentInitCheckGlucoseIdsIoThread.
     */
    @Override
    public int[] getNewBgToGlucoseIdsIoThread(long deviceId, int glucoseId, boolean isNewBg) {
        CheckIoThread();
        if (isNewBg) {
            int[] newBgToGlucoseIds = mDaoGlucose.getNewBgToGlucoseIds(deviceId);
            int[] glucoseIds = Arrays.copyOfRange(newBgToGlucoseIds, 0, newBgToGlucoseIds.length + 1);
            glucoseIds[glucoseIds.length - 1] = glucoseId;
            return glucoseIds;
        } else {
            return mDaoGlucose.getNewBgToGlucoseIds(deviceId);
        }
    }

    /**
     * Same rule as getNewBgToGlucoseIdsIoThread, applied to values: when isNewBg is true,
     * newBgValue is added at the end.
     */
    @Override
    public int[] getNewBgValuesIoThread(long deviceId, int newBgValue, boolean isNewBg) {
        CheckIoThread();
        if (isNewBg) {
            int[] newBgValues = mDaoGlucose.getNewBgValues(deviceId);
            int[] values = Arrays.copyOfRange(newBgValues, 0, newBgValues.length + 1);
            values[values.length - 1] = newBgValue;
            return values;
        } else {
            return mDaoGlucose.getNewBgValues(deviceId);
        }
    }

    @Override
    public List<PocGlucose> getNewBgValuesIoThread(long deviceId) {
        CheckIoThread();
        return mDaoGlucose.getNewBgValue(deviceId);
    }

    @Override
    public List<PocGlucose> getEveryDaysCalibration(long deviceId, int year, int month, int day) {
        CheckIoThread();
        return mDaoGlucose.getNewBgValueInDay(deviceId, year, month, day);
    }

    @Override
    public List<PocGlucose> getAllEvent(long deviceId) {
        CheckIoThread();
        return mDaoGlucose.getAllEvent(deviceId);
    }

    @Override
    public List<PocGlucose> getEveryDayEvent(long deviceId, int year, int month, int day) {
        CheckIoThread();
        return mDaoGlucose.getEventInDay(deviceId, year, month, day);
    }

    @Override
    public List<PocGlucose> getGlucoseByDeviceIdAndTimeMillis(long deviceId, long timeMillisStart) {
        try {
            CheckIoThread();
            return mDaoGlucose.getGlucoseByDeviceIdAndTimeMillis(deviceId, timeMillisStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The calendar walks below are built from these steps: years, then months within a year, then
     * days within a month, then that day's records. Each step is a direct DAO call after
     * CheckIoThread, and exceptions are passed on.
     */
    @Override
    public int[] getYearsIoThread(long deviceId) {
        CheckIoThread();
        return mDaoGlucose.getYears(deviceId);
    }

    @Override
    public int[] getMonthsInYearIoThread(long deviceId, int year) {
        CheckIoThread();
        return mDaoGlucose.getMonths(deviceId, year);
    }

    @Override
    public int[] getDays(long deviceId, int year, int month) {
        CheckIoThread();
        return mDaoGlucose.getDays(deviceId, year, month);
    }

    @Override
    public List<PocGlucose> getEveryDays(long deviceId, int year, int month, int day) {
        CheckIoThread();
        return mDaoGlucose.getEveryDays(deviceId, year, month, day);
    }

    /**
     * getEveryDayGlucoseList uses this for the first day of a multi-day range, passing the hour of
     * startTime.
     */
    @Override
    public List<PocGlucose> getStartDayList(long deviceId, int year, int month, int day, int hour) {
        CheckIoThread();
        return mDaoGlucose.getStartDayGlucose(deviceId, year, month, day, hour);
    }

    /**
     * Used for the last day of a multi-day range, with the hour of endTime.
     */
    @Override
    public List<PocGlucose> getEndDayList(long deviceId, int year, int month, int day, int hour) {
        CheckIoThread();
        return mDaoGlucose.getEndDayGlucose(deviceId, year, month, day, hour);
    }

    /**
     * Walks every stored year, month and day. For each day with at least one record, it builds an
     * AGPEveryDayGlucose holding that day's list and its week position. It returns null only when
     * the DAO gives no year array. If years exist but no day has data, the result is an empty
     * list.
     */
    @Override
    public List<AGPEveryDayGlucose> getEveryDayDataByMonth(long deviceId) {
        CheckIoThread();
        int[] yearsIoThread = getYearsIoThread(deviceId);
        if (yearsIoThread != null) {
            List<AGPEveryDayGlucose> list = new ArrayList<>();
            for (int i = 0; i < yearsIoThread.length; i++) {
                int[] monthsInYearIoThread = getMonthsInYearIoThread(deviceId, yearsIoThread[i]);
                if (monthsInYearIoThread != null) {
                    for (int j = 0; j < monthsInYearIoThread.length; j++) {
                        int[] days = getDays(deviceId, yearsIoThread[i], monthsInYearIoThread[j]);
                        if (days != null) {
                            for (int k = 0; k < days.length; k++) {
                                List<PocGlucose> everyDays = getEveryDays(deviceId, yearsIoThread[i], monthsInYearIoThread[j], days[k]);
                                if (everyDays != null && !everyDays.isEmpty()) {
                                    AGPEveryDayGlucose everyDayData = new AGPEveryDayGlucose();
                                    everyDayData.setDay(days[k]);
                                    everyDayData.setGlucoseList(everyDays);
                                    //获取当时的周几
                                    Calendar c = Calendar.getInstance();
                                    // clear resets every field first, so the current time of day
                                    // does not leak into the computed weekday.
                                    c.clear();
                                    // Stored months are 1-based and Calendar months are 0-based,
                                    // hence the -1: stored month 3 becomes Calendar value 2, which
                                    // is March.
                                    c.set(yearsIoThread[i], monthsInYearIoThread[j] - 1, days[k]);
                                    // WEEK_OF_MONTH depends on the default locale's first day of
                                    // the week and its minimal days in the first week, so the same
                                    // day can get a different week number under another locale.
                                    int week = c.get(Calendar.WEEK_OF_MONTH); //输出是一月中的第几周
                                    int dayWeek = c.get(Calendar.DAY_OF_WEEK); //星期日为1，星期一为2
                                    everyDayData.setWeek(week);
                                    everyDayData.setDayWeek(dayWeek);
                                    list.add(everyDayData);
                                }
                            }
                        }
                    }
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Converts both dates to year, month, day and hour in the default time zone. It then asks the
     * DAO for the first id at the start hour and the last id at the end hour, and fetches rows by
     * that id range. Minutes and seconds are dropped, so a start at 08:45 counts from hour 8.
     * There is no try/catch.
     */
    @Override
    public List<PocGlucose> getAllGlucoseByBetweenTime(long deviceId, Date startTime, Date endTime) {
        CheckIoThread();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.setTime(startTime);
        int startYear = c.get(Calendar.YEAR);
        int startMonth = c.get(Calendar.MONTH);
        int startDay = c.get(Calendar.DAY_OF_MONTH);
        int startHour = c.get(Calendar.HOUR_OF_DAY);

        c.setTime(endTime);
        int endYear = c.get(Calendar.YEAR);
        int endMonth = c.get(Calendar.MONTH);
        int endDay = c.get(Calendar.DAY_OF_MONTH);
        int endHour = c.get(Calendar.HOUR_OF_DAY);

        // Calendar.MONTH is 0-based, hence the +1: a January date gives 0 and is sent as 1.
        int startId = mDaoGlucose.getStartIdBetweenTime(deviceId, startYear, startMonth + 1, startDay, startHour);
        int endId = mDaoGlucose.getEndIdBetweenTime(deviceId, endYear, endMonth + 1, endDay, endHour);
        List<PocGlucose> list = mDaoGlucose.getGlucoseBetweenTime(deviceId, startId, endId);
        return list;
    }

    /**
     * Splits a time range into per-day groups. It takes the years and 1-based months of the two
     * ends (one entry each when they match, two otherwise), then walks the day numbers from
     * Tool.getBetweenDay for every year and month pair. A one-day range uses the hour-bounded id
     * query. In a longer range, the first day is read from startHour, the last day up to endHour,
     * and the days in between whole. Returns null rather than an empty list when nothing is found.
     */
    @Override
    public List<EveryDayGlucose> getEveryDayGlucoseList(long deviceId, Date startTime, Date endTime) {
        CheckIoThread();
        List<EveryDayGlucose> list = new ArrayList<>();

        Calendar c = Calendar.getInstance();
        c.clear();
        c.setTime(startTime);
        int startYear = c.get(Calendar.YEAR);
        int startMonth = c.get(Calendar.MONTH);
        c.get(Calendar.DAY_OF_MONTH);
        int startHour = c.get(Calendar.HOUR_OF_DAY);

        c.clear();
        c.setTime(endTime);
        int endYear = c.get(Calendar.YEAR);
        int endMonth = c.get(Calendar.MONTH);
        c.get(Calendar.DAY_OF_MONTH);
        int endHour = c.get(Calendar.HOUR_OF_DAY);

        int[] yearArr;
        int[] monthArr;

        // Example: a same-year range that crosses one month boundary gives yearArr [Y] and
        // monthArr [m, m+1]. Each day index is therefore tried against both months and kept under
        // only one of them.
        if (startYear == endYear) {
            yearArr = new int[]{startYear};
        } else {
            yearArr = new int[]{startYear, endYear};
        }

        if (startMonth == endMonth) {
            monthArr = new int[]{startMonth + 1};
        } else {
            monthArr = new int[]{startMonth + 1, endMonth + 1};
        }

        for (int i = 0; i < yearArr.length; i++) {
            for (int j = 0; j < monthArr.length; j++) {
                List<Integer> betweenDay = Tool.getBetweenDay(startTime, endTime);
                for (int k = 0; k < betweenDay.size(); k++) {
                    // Only the year and month that day k of the range really falls in are queried.
                    Calendar dayCal = Calendar.getInstance();
                    dayCal.setTime(startTime);
                    dayCal.add(Calendar.DAY_OF_MONTH, k);
                    if (dayCal.get(Calendar.YEAR) != yearArr[i] || dayCal.get(Calendar.MONTH) + 1 != monthArr[j]) {
                        continue;
                    }
                    List<PocGlucose> subList;
                    if (betweenDay.size() == 1) {
                        subList = getAllGlucoseByBetweenTime(deviceId, startTime, endTime);
                    } else if (k == 0) {
                        subList = getStartDayList(deviceId, yearArr[i], monthArr[j], betweenDay.get(k), startHour);
                    } else if (k == betweenDay.size() - 1) {
                        subList = getEndDayList(deviceId, yearArr[i], monthArr[j], betweenDay.get(k), endHour);
                    } else {
                        //每一天的数据
                        subList = getEveryDays(deviceId, yearArr[i], monthArr[j], betweenDay.get(k));
                    }
                    if (subList != null && !subList.isEmpty()) {
                        EveryDayGlucose day = new EveryDayGlucose();
                        day.setYear(yearArr[i]);
                        day.setMonth(monthArr[j]);
                        day.setDay(betweenDay.get(k));
                        day.setGlucoseList(subList);
                        list.add(day);
                    }
                }
            }
        }
        return list.isEmpty() ? null : list;
    }

    /**
     * Same walk over year, month and day as getEveryDayDataByMonth, but it records year and month
     * instead of week fields. Unlike that method, it returns null when years exist but no day has
     * records, and it skips empty arrays as well as null ones.
     */
    @Override
    public List<EveryDayGlucose> getEveryDayGlucoseList(long deviceId) {
        CheckIoThread();
        List<EveryDayGlucose> list = new ArrayList<>();

        int[] yearArr = getYearsIoThread(deviceId);
        if (yearArr != null && yearArr.length > 0) {
            for (int i = 0; i < yearArr.length; i++) {
                int[] monthArr = getMonthsInYearIoThread(deviceId, yearArr[i]);
                if (monthArr != null && monthArr.length > 0) {
                    for (int j = 0; j < monthArr.length; j++) {
                        int[] days = getDays(deviceId, yearArr[i], monthArr[j]);
                        if (days != null && days.length > 0) {
                            for (int k = 0; k < days.length; k++) {
                                List<PocGlucose> glucoseList = getEveryDays(deviceId, yearArr[i], monthArr[j], days[k]);
                                if (glucoseList != null && !glucoseList.isEmpty()) {
                                    EveryDayGlucose day = new EveryDayGlucose();
                                    day.setYear(yearArr[i]);
                                    day.setMonth(monthArr[j]);
                                    day.setDay(days[k]);
                                    day.setGlucoseList(glucoseList);
                                    list.add(day);
                                }
                            }
                        }
                    }
                }
            }
        }
        return list.isEmpty() ? null : list;
    }

    /**
     * Direct DAO call, with no CheckIoThread and no catch.
     */
    @Override
    public List<PocGlucose> getUnUploadGlucoseIoThread(long deviceId) {
        return mDaoGlucose.getUnUploadGlucoseIoThread(deviceId);
    }

    /**
     * pageNum is 1-based: page 3 with pageSize 20 gives offset 40, which skips the first 40 rows.
     * Page 0 would give offset -20.
     */
    @Override
    public List<PocGlucose> getEveryPageData(long deviceId, int pageNum, int pageSize) {
        int offset = (pageNum - 1) * pageSize;
        return mDaoGlucose.getPageData(deviceId, pageSize, offset);
    }

    @Override
    public List<PocGlucose> getLatestPageData(long deviceId, int pageSize) {
        return mDaoGlucose.getLatestPageData(deviceId, pageSize);
    }

    @Override
    public List<PocGlucose> getAllGlucoseDayData(String date) {
        return mDaoGlucose.getGlucoseDayByName(date);
    }

    /**
     * Ceiling division of the DAO's count by pageSize. Example: 25 records with pageSize 10 give
     * quotient 2 and remainder 5, so 3 pages; 20 records give exactly 2. A pageSize of 0 throws
     * ArithmeticException to the caller.
     */
    @Override
    public int getPageCountsIoThread(long deviceId, int pageSize) {
        CheckIoThread();
        int countPreheatEnd = mDaoGlucose.getCountPreheatEndByDeviceIdIoThread(deviceId);
        int yu = countPreheatEnd % pageSize;
        int shang = countPreheatEnd / pageSize;
        int pageCounts = yu != 0 ? shang + 1 : shang;
        return pageCounts;
    }

    /**
     * Returns the DAO's id array, with glucoseId added at the end when it is positive and not
     * already present. Example: DAO [4, 7] with glucoseId 9 gives [4, 7, 9]; with 7 or 0 the array
     * is returned as the DAO gave it. CheckIoThread sits outside the try, so only later failures
     * are caught. In that case ids keeps whatever it held when the exception was thrown.
     */
    @Override
    public int[] getContinuousAnomalyCurrentInitCheckGlucoseIdsIoThread(long deviceId, int glucoseId) {
        CheckIoThread();
        int[] ids = null;
        try {
            //获取所有的id
            ids = mDaoGlucose.getContinuousAnomalyCurrentInitCheckGlucoseIdsIoThread(deviceId);
            if(glucoseId > 0) {
                //ids中的id包含glucoseId的话则直接返回
                boolean has = false;
                if (ids != null && ids.length > 0) {
                    for (int id : ids) {
                        if (id == glucoseId) {
                            has = true;
                            break;
                        }
                    }
                }
                //如果数组中没有对应的id，则添加到数组中
                if (!has) {
                    int[] newIds = Arrays.copyOfRange(ids, 0, ids.length + 1);
                    newIds[newIds.length - 1] = glucoseId;
                    ids = newIds;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }
}
