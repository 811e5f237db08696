/*
 * Declares the device queries and writes: lookups of one PocDevice by id or user, a latest-device
 * read as a plain value, a Flowable or a LiveData, and insert, update and delete calls.
 */
package com.quanerix.cgmblelib.database.dao;

import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.entity.PocDevice;

import io.reactivex.Flowable;

import java.util.List;

public interface DaoDevice {

    PocDevice getDeviceByAllId(String timeUniqueId, String userId);

    PocDevice getDeviceById(String id);

    PocDevice getLatestDeviceByUserId(String id);

    PocDevice getLatestDevice(String userId);

    PocDevice getUpdateLatestDeviceByUserId(String userId);

    Flowable<PocDevice> getFlowableLatestDevice(String userId);

    LiveData getLiveDataLatestDevice(String userId);

    List<PocDevice> getAllDeviceWithUserId(String userId);

    /**
     * The overloads differ only in the id type: an int argument binds here, a String argument to
     * the other.
     */
    List<PocDevice> getAllDeviceWithUserId(int userId);

    long insert(PocDevice device);

    int delete(PocDevice... Devices);

    int update(PocDevice Device);

    int deleteByUserId(String userId);

}
