/*
 * Device repository that wraps a DeviceDBDataSource built from the app database's device DAO and
 * mostly forwards calls to it. Methods ending in IoThread call the data source directly on the
 * caller's thread. The MainThread variants run the same lookup on the RxJava io scheduler and
 * deliver the result to the given Observer on the Android main thread. Connect, disconnect and
 * unbind stamp dates onto the passed device object and then persist it through
 * updateDeviceIoThread, counting success as at least one updated row.
 */
package com.quanerix.cgmblelib.database.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.database.AppDatabase;
import com.quanerix.cgmblelib.database.dao.DaoDevice;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.database.source.SourceDevice;
import com.quanerix.cgmblelib.database.source.db.DeviceDBDataSource;
import com.quanerix.cgmblelib.utils.AppExecutors;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

//所有数据统一获取及操作处
public class RepositoryDevice implements SourceDevice {

    /**
     * Set once in the constructor; every read and write of this repository goes through it.
     */
    private final DeviceDBDataSource mDeviceDBDataSource;

    private static RepositoryDevice INSTANCE = null;

    public RepositoryDevice(@NonNull Context context) {
        AppDatabase appDatabase = AppDatabase.getInstance(context);
        DaoDevice daoDevice = appDatabase.deviceDao();
        mDeviceDBDataSource = DeviceDBDataSource.getInstance(new AppExecutors(), daoDevice);
    }

    //单例模式
    public static RepositoryDevice getInstance(@NonNull Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops a thread that waited on the lock from building a second one. Only the
        // context from the first successful call is used; later contexts are ignored.
        if (INSTANCE == null) {
            synchronized (RepositoryDevice.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RepositoryDevice(context);
                }
            }
        }
        return INSTANCE;
    }

    //本地更新设备连接|断开状态
    public boolean connectIoThread(PocDevice device, boolean isConnect) {
        boolean result = false;
        try {
            // Connecting stamps a fresh connect time and clears any earlier disconnect time.
            // Disconnecting only stamps the disconnect time, so the connect time of the session
            // that just ended stays in place.
            if (isConnect) {
                device.setConnectDate(new Date());
                device.setDisConnectDate(null);
            } else {
                device.setDisConnectDate(new Date());
            }
            // An exception or an update that touched zero rows both give false. The passed device
            // keeps its new dates in memory even when false is returned.
            result = updateDeviceIoThread(device) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //本地更新设备断开状态
    public boolean disconnectIoThread(PocDevice device, Date disConnectDate) {
        boolean result = false;
        try {
            // The caller chooses the disconnect time, so a time recorded earlier can be written
            // instead of now.
            device.setDisConnectDate(disConnectDate);
            result = updateDeviceIoThread(device) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The observer receives the device re-read from the database when the unbind update succeeded.
     * Otherwise it receives the latest device as it was loaded, whose dates may already have been
     * changed in memory.
     */
    public void unBindMainThread(final enumUnBind unbind, @NonNull Observer<PocDevice> observer) {
        Observable.just(unbind)
                .subscribeOn(Schedulers.io())
                .map(unbind1 -> {
                    //在IO线程的处理
                    PocDevice latestDevice = getLatestDeviceIoThread();
                    if (latestDevice != null) {
                        // Reading again by id returns the stored row rather than the in-memory
                        // object that was just modified.
                        if (unBindIoThread(latestDevice, unbind1)) {
                            //再查一次
                            return getDeviceByIdIoThread(latestDevice.getId());
                        }
                    }
                    return latestDevice;
                })
                .observeOn(AndroidSchedulers.mainThread()) //观察者是主线程
                .subscribe(observer);
    }

    public boolean unBindIoThread(PocDevice device, enumUnBind unbind) {
        boolean result = false;
        try {
            // One timestamp is shared, so the disconnect date, the unbind date and an init end
            // date filled in here are exactly equal.
            Date nowDate = new Date();
            device.setDisConnectDate(nowDate);
            // An existing init end date is kept; only a missing one is set to now.
            if (device.getInitEndDate() == null) {
                device.setInitEndDate(nowDate);
            }
            device.setUnBindDate(nowDate);
            // A device already marked UNBIND_COMMAND keeps that reason, and any other state is
            // replaced by the given value. For example, passing another reason to a device marked
            // UNBIND_COMMAND still updates its dates but not its reason.
            if (device.getUnBind() != enumUnBind.UNBIND_COMMAND) {
                device.setUnBind(unbind);
            }
            result = updateDeviceIoThread(device) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public long insertDeviceIoThread(PocDevice device) {
        return mDeviceDBDataSource.insertDeviceIoThread(device);
    }

    public long insertDeviceIoThread(String address, String deviceName, int userId) {
        return mDeviceDBDataSource.insertDeviceIoThread(address, deviceName, userId);
    }


    public void deleteDevice(PocDevice device) {
        mDeviceDBDataSource.deleteDevice(device);
    }

    public void deleteAllDevices() {
        mDeviceDBDataSource.deleteAllDevices();
    }


    public void updateDevice(PocDevice device) {
        mDeviceDBDataSource.updateDevice(device);
    }

    public int updateDeviceIoThread(PocDevice device) {
        return mDeviceDBDataSource.updateDeviceIoThread(device);
    }

    public PocDevice getLatestDeviceIoThread() {
        return mDeviceDBDataSource.getLatestDeviceIoThread();
    }


    public PocDevice getLatestDeviceIoThread(String latestAddress) {
        return mDeviceDBDataSource.getLatestDeviceIoThread(latestAddress);
    }


    /**
     * Hands back the data source's LiveData object without waiting for a query result.
     */
    public LiveData<PocDevice> getLiveDataLatestDeviceIoThread() {
        return mDeviceDBDataSource.getLiveDataLatestDeviceIoThread();
    }

    public PocDevice getDeviceByIdIoThread(int deviceId) {
        return mDeviceDBDataSource.getDeviceByIdIoThread(deviceId);
    }

    public void getDeviceListGroupByAddressMainThread(@NonNull Observer<List<PocDevice>> observer) {
        // The emitted string only starts the chain; the map ignores it.
        Observable.just("getDeviceListGroupByAddressIoThread")
                .subscribeOn(Schedulers.io())
                .map(str -> {
                    //在IO线程的处理
                    return getDeviceListGroupByAddressIoThread();
                })
                .observeOn(AndroidSchedulers.mainThread()) //观察者是主线程
                .subscribe(observer);
    }

    public List<PocDevice> getDeviceListGroupByAddressIoThread() {
        return mDeviceDBDataSource.getDeviceListGroupByAddressIoThread();
    }

    public void getDeviceListByAddressMainThread(String address, @NonNull Observer<List<PocDevice>> observer) {
        Observable.just(address)
                .subscribeOn(Schedulers.io())
                .map(str -> {
                    //在IO线程的处理
                    return getDeviceListByAddressIoThread(str);
                })
                .observeOn(AndroidSchedulers.mainThread()) //观察者是主线程
                .subscribe(observer);
    }

    public List<PocDevice> getDeviceListByAddressIoThread(String address) {
        return mDeviceDBDataSource.getDeviceListByAddressIoThread(address);
    }

    /**
     * Looks up the stored user on the io thread and queries devices only for a positive user id.
     * With no user, or an id of zero or less, the map returns null.
     */
    public void getDeviceListByUserIdMainThread(@NonNull Context context, @NonNull Observer<List<PocDevice>> observer) {
        Observable.just(context)
                .subscribeOn(Schedulers.io())
                .map(context1 -> {
                    //在IO线程的处理
                    PocUser user = RepositoryUser.getInstance(context1).getUserIoThread();
                    if (user != null && user.getUserId() > 0) {
                        return getDeviceListByUserIdIoThread(user.getUserId());
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread()) //观察者是主线程
                .subscribe(observer);
    }

    public List<PocDevice> getDeviceListByUserIdIoThread(int userId) {
        return mDeviceDBDataSource.getDeviceListByUserIdIoThread(userId);
    }


    /**
     * Same user check as getDeviceListByUserIdMainThread, but it asks the data source for its
     * single-device list instead.
     */
    public void getSingleDeviceListdMainThread(@NonNull Context context, @NonNull Observer<List<PocDevice>> observer) {
        Observable.just(context)
                .subscribeOn(Schedulers.io())
                .map(context1 -> {
                    //在IO线程的处理
                    PocUser user = RepositoryUser.getInstance(context1).getUserIoThread();
                    if (user != null && user.getUserId() > 0) {
                        return getSingleDeviceListIoThread(user.getUserId());
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread()) //观察者是主线程
                .subscribe(observer);
    }


    public List<PocDevice> getSingleDeviceListIoThread(int userId) {
        return mDeviceDBDataSource.getSingleDeviceListIoThread(userId);
    }

    /**
     * The consumer is passed straight to the data source; this class adds no scheduling of its
     * own.
     */
    public void getLatestFlowableDevice(Consumer<PocDevice> consumer) {
        mDeviceDBDataSource.getLatestFlowableDevice(consumer);
    }

}
