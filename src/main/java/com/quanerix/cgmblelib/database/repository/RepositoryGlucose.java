/*
 * Glucose repository that builds a GlucoseDBDataSource from the app database's glucose DAO and
 * forwards nearly every call to it with the same arguments. Queries are keyed by device id and
 * cover single readings, lists by id, time or calendar day, paging, upload state, per-day
 * summaries and arrays of stored values. Only getAllGlucoseDayDataMainThread adds threading: it
 * runs the lookup on the RxJava io scheduler and hands the list to the observer on the Android
 * main thread. All other methods run on the caller's thread.
 */
package com.quanerix.cgmblelib.database.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.AppDatabase;
import com.quanerix.cgmblelib.database.dao.DaoGlucose;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.source.SourceGlucose;
import com.quanerix.cgmblelib.database.source.db.GlucoseDBDataSource;
import com.quanerix.cgmblelib.utils.AGPEveryDayGlucose;
import com.quanerix.cgmblelib.utils.AppExecutors;
import com.quanerix.cgmblelib.utils.EveryDayGlucose;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

//所有数据统一获取及操作处
public class RepositoryGlucose implements SourceGlucose {

    /**
     * Created once in the constructor; it is the only store this repository reads or writes.
     */
    private final GlucoseDBDataSource mGlucoseDBDataSource;

    private static RepositoryGlucose INSTANCE = null;

    public RepositoryGlucose(@NonNull Context context) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        DaoGlucose daoGlucose = appDatabase.glucoseDao();
        mGlucoseDBDataSource = GlucoseDBDataSource.getInstance(new AppExecutors(), daoGlucose);
    }

    //单例模式
    public static RepositoryGlucose getInstance(@NonNull Context context) {
        // Double-checked locking gives concurrent first callers one shared repository, and the
        // context from the first call is the one kept.
        if (INSTANCE == null) {
            synchronized (RepositoryGlucose.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RepositoryGlucose(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The only method marked as an override of SourceGlucose; the others are plain public methods
     * with no annotation.
     */
    @Override
    public void delete(long deviceId, int glucoseId) {
        mGlucoseDBDataSource.delete(deviceId, glucoseId);
    }

    public long insertGlucoseIoThread(PocGlucose glucose) {
        return mGlucoseDBDataSource.insertGlucoseIoThread(glucose);
    }

    /**
     * Varargs allow one call for many readings. The returned array comes straight from the data
     * source, as does the count from updateGlucosesIoThread.
     */
    public long[] insertGlucosesIoThread(PocGlucose... glucose) {
        return mGlucoseDBDataSource.insertGlucosesIoThread(glucose);
    }

    public int updateGlucosesIoThread(PocGlucose... glucose) {
        return mGlucoseDBDataSource.updateGlucosesIoThread(glucose);
    }

    /**
     * Returns the data source's LiveData object directly, without waiting for a query result.
     */
    public LiveData<List<PocGlucose>> getLiveDataGlucoseListByDeviceId(long deviceId) {
        return mGlucoseDBDataSource.getLiveDataGlucoseListByDeviceId(deviceId);
    }

    public PocGlucose getLatestGlucoseByDeviceIdIoThread(long deviceId) {
        return mGlucoseDBDataSource.getLatestGlucoseByDeviceIdIoThread(deviceId);
    }

    public List<PocGlucose> getGlucosesByIdIoThread(long deviceId) {
        return mGlucoseDBDataSource.getGlucosesByIdIoThread(deviceId);
    }

    public List<PocGlucose> getGlucosesByIdIoThreadDesc(long deviceId) {
        return mGlucoseDBDataSource.getGlucosesByIdIoThreadDesc(deviceId);
    }

    public List<PocGlucose> getEffectiveGlucosesByIdIoThread(long deviceId) {
        return mGlucoseDBDataSource.getEffectiveGlucosesByIdIoThread(deviceId);
    }

    public PocGlucose getGlucoseByIdIoThread(long deviceId, int glucoseId) {
        return mGlucoseDBDataSource.getGlucoseByIdIoThread(deviceId, glucoseId);
    }

    public PocGlucose getGlucoseByTimeIoThread(long deviceId, long timeMillis) {
        return mGlucoseDBDataSource.getGlucoseByTimeIoThread(deviceId, timeMillis);
    }

    public int getMaxGlucoseIdIoThread(long deviceId) {
        return mGlucoseDBDataSource.getMaxGlucoseIdIoThread(deviceId);
    }

    public int getCountGlucoseIoThread(long deviceId) {
        return mGlucoseDBDataSource.getCountGlucoseIoThread(deviceId);
    }

    /**
     * The Iw, Ib and T arguments in these three methods go to the data source unchanged along with
     * the device id; this class does not check or scale them.
     */
    public float[] getIwsIoThread(long deviceId, float Iw) {
        return mGlucoseDBDataSource.getIwsIoThread(deviceId, Iw);
    }

    public float[] getIbsIoThread(long deviceId, float Ib) {
        return mGlucoseDBDataSource.getIbsIoThread(deviceId, Ib);
    }

    public float[] getTsIoThread(long deviceId, float T) {
        return mGlucoseDBDataSource.getTsIoThread(deviceId, T);
    }

    /**
     * The boolean flag and the glucose id are forwarded as given.
     */
    public int[] getNewBgToGlucoseIdsIoThread(long deviceId, int glucoseId, boolean isNewBg) {
        return mGlucoseDBDataSource.getNewBgToGlucoseIdsIoThread(deviceId, glucoseId, isNewBg);
    }

    /**
     * Shares its name with the one-argument overload below, which returns PocGlucose rows rather
     * than an int array.
     */
    public int[] getNewBgValuesIoThread(long deviceId, int newBgValue, boolean isNewBg) {
        return mGlucoseDBDataSource.getNewBgValuesIoThread(deviceId, newBgValue, isNewBg);
    }

    public List<PocGlucose> getNewBgValuesIoThread(long deviceId) {
        return mGlucoseDBDataSource.getNewBgValuesIoThread(deviceId);
    }

    //血糖出现的年ids
    public int[] getYearsIoThread(long deviceId) {
        return mGlucoseDBDataSource.getYearsIoThread(deviceId);
    }

    //血糖出现的年对应的月ids
    public int[] getMonthsInYearIoThread(long deviceId, int year) {
        return mGlucoseDBDataSource.getMonthsInYearIoThread(deviceId, year);
    }

    //血糖出现的指定年月日ids
    public int[] getDays(long deviceId, int year, int month) {
        // Unlike the year and month lookups, this has no IoThread suffix, but it is still a direct
        // call on the caller's thread.
        return mGlucoseDBDataSource.getDays(deviceId, year, month);
    }

    public List<PocGlucose> getEveryDays(long deviceId, int year, int month, int day) {
        return mGlucoseDBDataSource.getEveryDays(deviceId, year, month, day);
    }

    //获取所有月每天的血糖
    public List<AGPEveryDayGlucose> getEveryDayDataByMonth(long deviceId) {
        return mGlucoseDBDataSource.getEveryDayDataByMonth(deviceId);
    }

    /**
     * Both Date bounds are forwarded unchanged with the device id.
     */
    public List<PocGlucose> getAllGlucoseByBetweenTime(long deviceId, Date startTime, Date endTime) {
        return mGlucoseDBDataSource.getAllGlucoseByBetweenTime(deviceId, startTime, endTime);
    }

    public List<EveryDayGlucose> getEveryDayGlucoseList(long deviceId) {
        return mGlucoseDBDataSource.getEveryDayGlucoseList(deviceId);
    }

    /**
     * Overload of the device-only version that also passes a start and an end time.
     */
    public List<EveryDayGlucose> getEveryDayGlucoseList(long deviceId, Date startTime, Date endTime) {
        return mGlucoseDBDataSource.getEveryDayGlucoseList(deviceId, startTime, endTime);
    }

    public List<PocGlucose> getUnUploadGlucoseIoThread(long deviceId) {
        return mGlucoseDBDataSource.getUnUploadGlucoseIoThread(deviceId);
    }

    /**
     * page and pageSize are forwarded unchanged, with no range check in this class.
     */
    public List<PocGlucose> getEveryPageData(long deviceId, int page, int pageSize) {
        return mGlucoseDBDataSource.getEveryPageData(deviceId, page, pageSize);
    }

    public List<PocGlucose> getLatestPageData(long deviceId, int pageSize) {
        return mGlucoseDBDataSource.getLatestPageData(deviceId, pageSize);
    }

    /**
     * The name string is emitted, read back inside the map on the io thread and passed to
     * getAllGlucoseDayData. The observer then gets the list on the main thread.
     */
    public void getAllGlucoseDayDataMainThread(String name, @NonNull Observer<List<PocGlucose>> observer) {
        Observable.just(name)
                .subscribeOn(Schedulers.io())
                .map(str -> {
                    //在IO线程的处理
                    return getAllGlucoseDayData(str);
                })
                .observeOn(AndroidSchedulers.mainThread()) //观察者是主线程
                .subscribe(observer);
    }

    /**
     * Unlike the other queries, this one is keyed by a name string rather than a device id.
     */
    public List<PocGlucose> getAllGlucoseDayData(String name) {
        return mGlucoseDBDataSource.getAllGlucoseDayData(name);
    }

    public int getPageCountsIoThread(long deviceId, int pageSize) {
        return mGlucoseDBDataSource.getPageCountsIoThread(deviceId, pageSize);
    }

    /**
     * 连续异常时当前初始检查的血糖Id
     */
    public int[] getContinuousAnomalyCurrentInitCheckGlucoseIdsIoThread(long deviceId, int glucoseId) {
        return mGlucoseDBDataSource.getContinuousAnomalyCurrentInitCheckGlucoseIdsIoThread(deviceId, glucoseId);
    }

    /**
     * 所有的开始时间
     */
    public List<PocGlucose> getStartDayList(long deviceId, int year, int month, int day, int hour) {
        return mGlucoseDBDataSource.getStartDayList(deviceId, year, month, day, hour);
    }

    /**
     * 所有的结束时间
     */
    public List<PocGlucose> getEndDayList(long deviceId, int year, int month, int day, int hour) {
        return mGlucoseDBDataSource.getEndDayList(deviceId, year, month, day, hour);
    }


    /**
     * 指定日期的校准数据
     */
    public List<PocGlucose> getEveryDaysCalibration(long deviceId, int year, int month, int day) {
        return mGlucoseDBDataSource.getEveryDaysCalibration(deviceId, year, month, day);
    }

    public List<PocGlucose> getAllEvent(long deviceId) {
        return mGlucoseDBDataSource.getAllEvent(deviceId);
    }


    public List<PocGlucose> getEveryDayEvent(long deviceId, int year, int month, int day) {
        return mGlucoseDBDataSource.getEveryDayEvent(deviceId, year, month, day);
    }

    /**
     * Passes only a start time in milliseconds; no end bound is given in this call.
     */
    public List<PocGlucose> getGlucoseByDeviceIdAndTimeMillis(long deviceId, long timeMillisStart) {
        return mGlucoseDBDataSource.getGlucoseByDeviceIdAndTimeMillis(deviceId, timeMillisStart);
    }


}
