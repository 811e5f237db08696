/*
 * Declares the storage operations for PocDevice records: insert, update, delete and several
 * lookups. Most methods return their result directly. updateDevice, deleteDevice and
 * deleteAllDevices return nothing, getLiveDataLatestDeviceIoThread returns LiveData, and
 * getLatestFlowableDevice pushes devices to a Consumer.
 */
package com.quanerix.cgmblelib.database.source;

import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.entity.PocDevice;

import io.reactivex.functions.Consumer;

import java.util.List;

public interface SourceDevice extends SourceBase {

    long insertDeviceIoThread(PocDevice pocDevice);


    void updateDevice(PocDevice pocDevice);

    int updateDeviceIoThread(PocDevice pocDevice);


    void deleteDevice(PocDevice pocDevice);

    void deleteAllDevices();

    LiveData<PocDevice> getLiveDataLatestDeviceIoThread();

    PocDevice getLatestDeviceIoThread();

    /**
     * Overload that limits the latest-device lookup to one address.
     */
    PocDevice getLatestDeviceIoThread(String address);

    PocDevice getDeviceByIdIoThread(int deviceId);

    List<PocDevice> getDeviceListGroupByAddressIoThread();


    void getLatestFlowableDevice(Consumer<PocDevice> consumerSetting);

    List<PocDevice> getSingleDeviceListIoThread(int deviceId);

    List<PocDevice> getDeviceListByUserIdIoThread(int userId);

    /**
     * Builds and inserts a device from its address, name and user id instead of from a ready
     * PocDevice.
     */
    long insertDeviceIoThread(String address, String name,int userId);

    List<PocDevice> getDeviceListByAddressIoThread(String address);
}
