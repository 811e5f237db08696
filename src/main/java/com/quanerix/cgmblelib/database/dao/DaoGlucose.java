/*
 * Declares the glucose reads and writes, almost all keyed by a device id: full and effective
 * lists, paged and latest reads, single values, counts, per-column int and float arrays, and
 * insert, update and delete calls.
 */
package com.quanerix.cgmblelib.database.dao;

import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.entity.PocGlucose;

import java.util.List;

public interface DaoGlucose {
    List<PocGlucose> getAllGlucosesByDeviceId(String deviceId);

    LiveData getAllLiveDataGlucosesByDeviceId(String deviceId);

    List<PocGlucose> getLatestPageData(String deviceId,int limit);

    List<PocGlucose> getAllEffectiveGlucosesByDeviceId(String deviceId);

    List<PocGlucose> getAllGlucosesByDeviceIdDesc(String deviceId);


    PocGlucose getGlucoseById(String deviceId,int id);

    void removeAll(String deviceId,int id);

    PocGlucose getGlucoseByTimeIoThread(String deviceId, long time);

    int[] getNewBgToGlucoseIds(String deviceId);

    List<PocGlucose> getNewBgValue(String deviceId);

    int[] getNewBgValues(String deviceId);

    List<PocGlucose> getUnUploadGlucoseIoThread(String deviceId);

    int getMaxGlucoseId(String deviceId);

     LiveData getLatestGlucoseByDeviceId(String deviceId);

    PocGlucose getLatestGlucose(String deviceId);

    float[] getTs(String deviceId);

    float[] getIws(String deviceId);

    float[] getIbs(String deviceId);

    int getCountPreheatEndByDeviceIdIoThread(String deviceId);

    int getCountGlucose(String deviceId);

    int[] getErrors(String deviceId);

    float[] getGlucoseListSDKUpgrade(String deviceId,int number);

    List<PocGlucose> getGlucoseByDeviceIdAndTimeMillis(String deviceId, long timeMillis);

    long insert(PocGlucose glucose);

    long[] insertAll(PocGlucose... glucoses);

    int delete(PocGlucose glucose);

    int update(PocGlucose glucose);

    /**
     * A single PocGlucose argument binds to update(PocGlucose), not to this varargs form; a call
     * with no arguments binds here.
     */
    int update(PocGlucose... glucoses);

    void setGlucoseReUpdate(String deviceId,int glucoseId);

    /**
     * Offset and limit page through the device's rows; getLatestPageData takes only a limit.
     */
    List<PocGlucose> getPageData(String deviceId, int offset, int limit);

    void removeById(String id);
}
