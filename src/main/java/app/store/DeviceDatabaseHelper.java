/*
 * Wraps DaoDevice so that every read and write first calls DbHelper.ensureReady. The server-list
 * overload builds a PocDevice field by field from a DeviceListBean and then goes through the plain
 * insert, so it gets the same check. executors is kept for background writes such as DeviceTask.
 */
package app.store;

import android.text.TextUtils;

import app.ble.support.DbHelper;
import app.error.ExecutorHolder;

import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.database.dao.DaoDevice;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.network.entity.signIn2.DeviceListBean;

import ist.com.sdk.EDevice;

import java.util.Date;

/**
 * The shared holder of the Room DaoDevice and the executors device writes run on; its repository
 * creates it once. Each call opens the database first and lets DAO errors through.
 */
public final class DeviceDatabaseHelper {
    public static DeviceDatabaseHelper instance;
    public DaoDevice dao;
    public ExecutorHolder executors;

    /** The user's latest bound device, or null. */
    public PocDevice getCurrentDevice(String userId) {
        // Every DAO use in this class and in DeviceTask is preceded by this call, so a new method
        // should keep the same order.
        DbHelper.ensureReady();
        return dao.getLatestDevice(userId);
    }

    /** Returns the new row id. */
    public long insertDevice(PocDevice device) {
        DbHelper.ensureReady();
        return dao.insert(device);
    }

    /** Returns the number of rows updated. */
    public int updateDevice(PocDevice device) {
        DbHelper.ensureReady();
        return dao.update(device);
    }

    /**
     * Stores a device from the server's device list under the given user. The wearing record id
     * becomes the device UUID; dates of 0 stay unset. The server already holds the record, so it is
     * marked as uploaded with no end upload pending.
     */
    public long insertDevice(DeviceListBean bean, String userId) {
        PocDevice device = new PocDevice();
        device.setUserId(userId);
        device.setDeviceUUID(bean.getWearingRecordId());
        device.setName(bean.getDeviceSN());
        device.setAddress(bean.getDeviceAddress());
        device.setCtType(bean.getDeviceType());
        // When the server sends no device type, the type is taken from the serial number's EDevice
        // entry. If the serial matches no entry, ctType keeps the null or empty value the bean
        // sent.
        if (TextUtils.isEmpty(bean.getDeviceType()) && bean.getDeviceSN() != null) {
            EDevice eDevice = EDevice.getEnumDevice(bean.getDeviceSN());
            if (eDevice != null) {
                device.setCtType(eDevice.getDeviceType());
            }
        }
        device.setBindDate(toDate(bean.getDeviceDateBind()));
        device.setConnectDate(toDate(bean.getDeviceDateConnect()));
        device.setDisConnectDate(toDate(bean.getDeviceDateDisconnect()));
        device.setInitEndDate(toDate(bean.getDeviceDateEndInit()));
        device.setUnBindDate(toDate(bean.getDeviceDateUnbind()));
        device.setUnBind(enumUnBind.fromTypeId(bean.getDeviceTypeUnbind()));
        // Only the value 1 counts as confirmed; 0 or any other number stores false.
        device.setSureClose(bean.getDeviceUnbindSure() == 1);
        // Codes longer than 7 characters were sent as the scanned sensor, shorter ones as typed input.
        device.setSensorInfo(!TextUtils.isEmpty(bean.getDeviceInfoSensor()) ? bean.getDeviceInfoSensor()
                : bean.getDeviceInfoInputSensor());
        device.setInitCount(bean.getDeviceCountInit());
        device.setEndCount(bean.getDeviceCountEnd());
        device.setLastGlucoseId(bean.getLatestGlucoseId());
        device.setSensorUpload(true);
        device.setSensorEndUpload(false);
        return insertDevice(device);
    }

    private static Date toDate(long time) {
        // Any non-positive time, such as 0 for a date the server never set, becomes null rather
        // than a date at the epoch.
        return time > 0L ? new Date(time) : null;
    }
}
