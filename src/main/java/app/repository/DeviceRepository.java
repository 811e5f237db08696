/*
 * Wraps the stored device table: each read or write calls DbHelper.ensureReady and then a
 * DaoDevice method through one shared DeviceDatabaseHelper. Every public method catches
 * exceptions, logs them and returns a neutral value (null, false or 0) instead of throwing.
 * Connecting, disconnecting and unbinding all end in updateDevice, so their success follows its
 * row count. bindDevice combines the QR sensor data saved in Prefs with the EDevice profile for
 * the device name to build and insert the new record.
 */
package app.repository;

import app.core.AppLogger;
import app.core.AppUtils;
import app.core.Prefs;
import app.ble.support.DbHelper;
import app.error.ExecutorHolder;

import android.content.Context;

import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.AppDatabase;
import com.quanerix.cgmblelib.database.dao.DaoDevice;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocUser;

import ist.com.sdk.EDevice;

import app.sensor.SensorData;

import app.store.DeviceDatabaseHelper;

import java.util.Date;
import java.util.List;

public final class DeviceRepository {

    /**
     * Set once by getInstance; a DeviceRepository built directly with the constructor is not
     * stored here.
     */
    public static DeviceRepository instance;
    /**
     * Points to the process-wide DeviceDatabaseHelper.instance, so every repository shares one DAO
     * and one executor holder.
     */
    public final DeviceDatabaseHelper deviceDao;

    public DeviceRepository(Context context) {
        // Get DAO from Room database
        DaoDevice dao = AppDatabase.getInstance(context).deviceDao();

        // A new holder with 3 is made on every construction, but it is attached only when the
        // shared helper does not exist yet; otherwise it is dropped.
        ExecutorHolder executorWrapper = new ExecutorHolder(3);

        // Create the shared DeviceDatabaseHelper once
        if (DeviceDatabaseHelper.instance == null) {
            // Rechecked under the class lock so that two threads constructing at once create only
            // one helper; the DAO and holder of the thread that loses are discarded.
            synchronized (DeviceDatabaseHelper.class) {
                if (DeviceDatabaseHelper.instance == null) {
                    DeviceDatabaseHelper helper = new DeviceDatabaseHelper();
                    helper.executors = executorWrapper;
                    helper.dao = dao;
                    DeviceDatabaseHelper.instance = helper;
                }
            }
        }
        deviceDao = DeviceDatabaseHelper.instance;
    }

    /**
     * Double-checked creation: only the first call's Context is used, and later calls return the
     * existing instance whatever they pass.
     */
    public static DeviceRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceRepository.class) {
                if (instance == null) {
                    instance = new DeviceRepository(context);
                }
            }
        }
        return instance;
    }


    /**
     * Set device connection state
     */
    public final boolean setConnectionState(PocDevice pocDevice, boolean connect) {
        try {
            // Connecting stamps a new connect time and clears any disconnect time; disconnecting
            // only stamps the disconnect time, so the last connect time stays in place.
            if (connect) {
                pocDevice.setConnectDate(new Date());
                pocDevice.setDisConnectDate(null);
            } else {
                pocDevice.setDisConnectDate(new Date());
            }

            // True only when at least one row changed; updateDevice returns 0 when it throws, so a
            // database error also gives false.
            int rowId = updateDevice(pocDevice);
            return rowId > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Get device by ID
     */
    public final PocDevice getDeviceById(String deviceId) {
        try {
            DbHelper.ensureReady();
            // Any exception, including one from ensureReady, is logged and becomes null.
            return deviceDao.dao.getDeviceById(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get all devices of a user
     */
    public final List<PocDevice> getDevicesByUserId(String userId) {
        try {
            DbHelper.ensureReady();
            // Exceptions are logged and become null.
            return deviceDao.dao.getAllDeviceWithUserId(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get latest device for current user
     */
    public final PocDevice getLatestDevice() {
        try {
            DbHelper.ensureReady();
            // The current user comes from the UserRepository singleton built on the application
            // context; with no user, or on any error, the method returns null.
            PocUser user = UserRepository.getInstance(BApplication.getAppContext()).getUser();
            if (user != null) {
                return deviceDao.dao.getLatestDevice(user.getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Bind a new device
     */
    public final long bindDevice(String deviceAddress, String deviceName, String userId) {
        // 0 is the failure value: every early return and a failed insert leave it at 0, and only a
        // successful insert replaces it with the bind time in milliseconds.
        long bindTime = 0L;
        SensorData sensorData;
        try {
            DbHelper.ensureReady();
            // Binding needs QR sensor data saved in Prefs; without it nothing is written.
            sensorData = Prefs.getQrInformation();
            if (sensorData == null) {
                return bindTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return bindTime;
        }
        float rawK = sensorData.kValue;
        float rawR = sensorData.rValue;
        try {
            // R is rounded to one decimal and K to two; these rounded values are compared below
            // and are also what gets stored on the device.
            float sensorR = AppUtils.roundToOneDecimal(rawR);
            float sensorK = AppUtils.roundToTwoDecimals(rawK);
            try {
                // Only bind when the sensor data belongs to this device and its values are stable
                if (!sensorData.name.equals(deviceName) || AppUtils.roundToOneDecimal(rawR) != sensorR) {
                    return bindTime;
                }
                if (AppUtils.roundToTwoDecimals(rawK) != sensorK) {
                    return bindTime;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return bindTime;
            }
            PocDevice device = new PocDevice();
            device.setUserId(userId);
            Date date = new Date();
            device.setBindDate(date);
            device.setConnectDate(date);
            // The UUID joins the device name and the bind time in milliseconds, e.g. name "A1"
            // bound at 5000 ms gives "A1_5000".
            device.setDeviceUUID(deviceName + "_" + date.getTime());
            device.setAddress(deviceAddress);
            device.setName(deviceName);
            device.setUnBindDate(null);
            device.setDisConnectDate(null);
            // The profile looked up by the device name supplies the init count, end count and
            // device type stored below.
            EDevice enumDevice = EDevice.getEnumDevice(deviceName);
            long time = date.getTime();
            // Initialisation ends initNumber periods of 180 s after binding, less 10 s: with
            // initNumber 2 that is 2*180*1000 = 360000 ms, so the end falls 350000 ms after the
            // bind time.
            long initEnd = enumDevice.getInitNumber() * 180 * 1000L + time - 10000L;
            device.setInitEndDate(new Date(initEnd));
            // Both upload flags start false; unbindDevice later sets the end-upload flag.
            device.setSensorUpload(false);
            device.setSensorEndUpload(false);
            device.setCtType(enumDevice.getDeviceType());
            device.setSensorR(AppUtils.roundToOneDecimal(rawR));
            device.setSensorK(AppUtils.roundToTwoDecimals(rawK));
            device.setSensorInfo(sensorData.sensorInfo);
            device.setPSNInfo(sensorData.psnInfo);
            device.setSensorOriginal(sensorData.original);
            device.setInitCount(enumDevice.getInitNumber());
            device.setEndCount(enumDevice.getEndNumber());
            AppLogger.debug("insert" + device.toString());
            // The bind time is returned only when insertDevice reports a positive row id.
            if (deviceDao.insertDevice(device) > 0L) {
                bindTime = device.getBindDate().getTime();
            }
            return bindTime;
        } catch (Exception e) {
            e.printStackTrace();
            return bindTime;
        }
    }

    /**
     * Unbind a device
     */
    public final boolean unbindDevice(PocDevice device, enumUnBind unBind) {
        try {
            // Disconnect and unbind share one timestamp, and the end-upload flag is set along with
            // the given reason; a zero row count or any error gives false.
            Date date = new Date();
            device.setDisConnectDate(date);
            device.setSensorEndUpload(true);
            device.setUnBindDate(date);
            device.setUnBind(unBind);
            return updateDevice(device) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Update device
     */
    public final int updateDevice(PocDevice device) {
        try {
            DbHelper.ensureReady();
            // Returns the number of updated rows; any exception becomes 0, which callers read as
            // failure.
            return deviceDao.dao.update(device);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
