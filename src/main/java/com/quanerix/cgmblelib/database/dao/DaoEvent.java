/*
 * Declares event reads by id, device, user or creation time, star and calibration reads, and event
 * writes.
 */
package com.quanerix.cgmblelib.database.dao;

import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.entity.PocEvent;

import java.util.List;

public interface DaoEvent {
    PocEvent getEventById(String id,int deviceId);


    List<PocEvent> getEventById(String deviceId);


    PocEvent getEventByCreateTime(String deviceId,long createTime);

    List<PocEvent> getStarById(String deviceId);

    int[] getCalibrationGluId(String deviceId);

    int[] getCalibrationGlu(String deviceId);

    PocEvent getUnUpdateById(String userId,long time);

    List<PocEvent> getEventByUserId(String userId);

    LiveData getEventLiveDateById(String deviceId);

    long insert(PocEvent event);


    int delete(PocEvent event);

    int update(PocEvent event);

    /**
     * A call with one PocEvent binds to update(PocEvent), since Java tries the fixed-arity
     * overload before varargs.
     */
    int update(PocEvent... event);

    int deleteByUserId(String userId);
}
