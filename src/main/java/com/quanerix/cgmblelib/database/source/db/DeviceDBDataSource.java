/*
 * A singleton device data source that forwards to the device DAO and adds thread rules around the
 * calls. The IoThread methods, except the LiveData getter, first call the inherited main-thread
 * guard. Because the guard throws inside each try block, a main-thread call is logged and answered
 * with 0 or null instead of crashing. deleteDevice and updateDevice hand the DAO call to the disk
 * IO executor and return at once. The address-based insert builds a new device from stored QR data
 * and library preferences, then reuses the entity insert.
 */
package com.quanerix.cgmblelib.database.source.db;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.dao.DaoDevice;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.source.SourceDevice;
import com.quanerix.cgmblelib.qr.QRInformation;
import com.quanerix.cgmblelib.utils.AppExecutors;
import com.quanerix.cgmblelib.utils.SharedPreferencesLibraryUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ist.com.sdk.EDevice;

import java.util.Date;
import java.util.List;

public class DeviceDBDataSource extends DBDataSource implements SourceDevice {

    /**
     * volatile pairs with the double check in getInstance so other threads never see a partly
     * built instance.
     */
    private volatile static DeviceDBDataSource INSTANCE;

    private DaoDevice mDaoDevice;
    private AppExecutors mAppExecutors;
    /**
     * Holds the subscription from the last getLatestFlowableDevice call, so the next call can
     * dispose it.
     */
    private Disposable mLatestDeviceDisposable;

    private DeviceDBDataSource(@NonNull AppExecutors appExecutors, @NonNull DaoDevice dao) {
        mAppExecutors = appExecutors;
        mDaoDevice = dao;
    }

    /**
     * Only the first call's executors and DAO are kept; arguments passed on later calls are
     * ignored.
     */
    public static DeviceDBDataSource getInstance(@NonNull AppExecutors appExecutors,
                                                 @NonNull DaoDevice dao) {
        if (INSTANCE == null) {
            synchronized (DeviceDBDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceDBDataSource(appExecutors, dao);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the DAO insert result, or 0 when called on the main thread or when the insert
     * throws.
     */
    @Override
    public long insertDeviceIoThread(PocDevice pocDevice) {
        try {
            CheckIoThread ();
            return mDaoDevice.insert(pocDevice);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public long insertDeviceIoThread(String address, String gpt, int userId) {
        try {
            CheckIoThread ();
            PocDevice device = new PocDevice();
            device.setAddress(address);
            device.setName(gpt);
            device.setUserId (userId);
            // Bind and connect dates share one Date, so a new device starts with both at the same
            // instant.
            Date date = new Date();
            device.setBindDate(date);
            device.setConnectDate(date);

            QRInformation qrInformation = SharedPreferencesLibraryUtil.getQRInformation();
            // Trace: a base algorithm of 9 with QR voltage 0 becomes 3, and a base of 3 with
            // voltage 1 becomes 9. Any other pair, or no stored QR, keeps the base value.
            int algorithm = EDevice.getEnumDevice(gpt).getAlgorithm();
            // The sensor voltage from the QR code switches between algorithms 3 and 9
            if (qrInformation != null) {
                if (algorithm == 9 && qrInformation.getVoltage() == 0) {
                    algorithm = 3;
                } else if (algorithm == 3 && qrInformation.getVoltage() == 1) {
                    algorithm = 9;
                }
            }

            // When the CT4 preference is set, 12 is stored whatever the voltage adjustment gave.
            device.setAlgorithmVersion(SharedPreferencesLibraryUtil.getCT4Algorithm() ? 12 : algorithm);

            QRInformation qr = SharedPreferencesLibraryUtil.getQRInformation();
            EDevice eDevice = EDevice.getEnumDevice(gpt);
            // Upload from the sensor is flagged when no QR is stored or the QR is not effective
            // for this gpt with its own R and K. Otherwise the QR message is saved on the device
            // instead.
            if (qr == null || !qr.isEffective(gpt, qr.getR(), qr.getK())) {
                device.setSensorUpload(true);
            } else {
                device.setQrMessage(qr.getQRMessage());
                device.setSensorUpload(false);
            }
            device.setInitCount(eDevice.getInitNumber());
            device.setEndCount(eDevice.getEndNumber());

            // Delegating re-runs the guard and the DAO insert, so the same 0-on-failure rule
            // applies.
            return insertDeviceIoThread (device);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public void deleteDevice(PocDevice pocDevice) {
        // The caller returns before the row is deleted, and the DAO's result is dropped.
        Runnable deleteRunnable = () -> mDaoDevice.delete(pocDevice);
        mAppExecutors.diskIO().execute(deleteRunnable);
    }

    @Override
    public void deleteAllDevices() {
        throw new UnsupportedOperationException("TBD");
    }

    @Override
    public void updateDevice(PocDevice device) {
        // This is fire-and-forget; use updateDeviceIoThread when the affected-row count is needed.
        Runnable runnable = () -> mDaoDevice.update(device);
        mAppExecutors.diskIO().execute(runnable);
    }

    @Override
    public int updateDeviceIoThread(PocDevice device) {
        try {
            CheckIoThread();
            return mDaoDevice.update(device);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public PocDevice getLatestDeviceIoThread() {
        try {
            CheckIoThread();
            return mDaoDevice.getLatestDevice();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public PocDevice getLatestDeviceIoThread(String address) {
        try {
            CheckIoThread();
            return mDaoDevice.getLatestDeviceByAddress(address);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public LiveData<PocDevice> getLiveDataLatestDeviceIoThread() {
        // There is no thread guard here; the DAO's LiveData is returned as is.
        return mDaoDevice.getLiveDataLatestDevice();
    }

    @Override
    public PocDevice getDeviceByIdIoThread(int id) {
        try {
            CheckIoThread();
            return mDaoDevice.getDeviceById(id);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The list queries return null, not an empty list, on failure or on a main-thread call, so
     * callers must check for null.
     */
    @Override
    public List<PocDevice> getDeviceListGroupByAddressIoThread() {
        try {
            CheckIoThread ();
            return mDaoDevice.getDifferentAddressDevices();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public List<PocDevice> getDeviceListByAddressIoThread(String address) {
        try {
            CheckIoThread ();
            return mDaoDevice.getDifferentDateDevicesByAddress(address);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public List<PocDevice> getDeviceListByUserIdIoThread(int userId) {
        try {
            CheckIoThread();
            return mDaoDevice.getAllDeviceWithUserId(userId);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public List<PocDevice> getSingleDeviceListIoThread(int userId) {
        try {
            CheckIoThread();
            return mDaoDevice.getSingleAllDeviceWithId(userId);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void getLatestFlowableDevice(Consumer<PocDevice> consumer) {
        // Disposing the earlier subscription first means only the newest consumer gets updates.
        // The query runs on the IO scheduler and results arrive on the main thread. An error is
        // printed and ends the stream.
        if (mLatestDeviceDisposable != null && !mLatestDeviceDisposable.isDisposed()) {
            mLatestDeviceDisposable.dispose();
        }
        mLatestDeviceDisposable = mDaoDevice.getFlowableLatestDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, Throwable::printStackTrace);
    }

}
