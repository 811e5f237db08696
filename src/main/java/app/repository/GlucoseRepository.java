/*
 * Reads one device's stored PocGlucose rows through a single shared GlucoseDao and returns them as
 * lists, single readings, the largest reading id or per-day groups. getInstance lazily builds one
 * repository, and every query first calls DbHelper.ensureReady. Most methods log exceptions and
 * return null or -1, but groupGlucosesByDate catches nothing, so its failures reach the caller.
 */
package app.repository;

import app.ble.support.DbHelper;
import app.core.DiskThreadFactory;
import app.core.EveryDayGlucose;
import app.core.NetworkThreadFactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quanerix.cgmblelib.database.AppDatabase;
import com.quanerix.cgmblelib.database.dao.DaoGlucose;
import com.quanerix.cgmblelib.database.entity.PocGlucose;

import app.store.GlucoseDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public final class GlucoseRepository {

    public static GlucoseRepository instance;
    /**
     * Shared GlucoseDao.instance; its dao field comes from the first constructor call.
     */
    public final GlucoseDao glucoseStore;

    public GlucoseRepository(Context context) {
        // Get DAO from Room database
        DaoGlucose dao = AppDatabase.getInstance(context).glucoseDao();

        Executors.newSingleThreadExecutor(new DiskThreadFactory());
        Executors.newFixedThreadPool(3, new NetworkThreadFactory());
        new Handler(Looper.getMainLooper());

        // Create the shared GlucoseDao once
        if (GlucoseDao.instance == null) {
            // Rechecked under the lock so concurrent first calls build only one store.
            synchronized (GlucoseDao.class) {
                if (GlucoseDao.instance == null) {
                    GlucoseDao store = new GlucoseDao();
                    store.dao = dao;
                    GlucoseDao.instance = store;
                }
            }
        }
        glucoseStore = GlucoseDao.instance;
    }

    /**
     * Only the first call's Context is used; later calls return the existing instance.
     */
    public static GlucoseRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (GlucoseRepository.class) {
                if (instance == null) {
                    instance = new GlucoseRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Get effective glucose readings for device
     */
    public final List<PocGlucose> getEffectiveGlucoses(String deviceId) {
        try {
            DbHelper.ensureReady();
            return glucoseStore.dao.getAllEffectiveGlucosesByDeviceId(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            // Null means the query threw.
            return null;
        }
    }

    /**
     * Group glucose readings by date, null when there are none
     */
    public final ArrayList<EveryDayGlucose> groupGlucosesByDate(String deviceId) {
        // Unlike the other readers here, nothing is caught, so an exception from ensureReady or
        // the query propagates.
        DbHelper.ensureReady();
        ArrayList<EveryDayGlucose> list = new ArrayList<>();
        List<PocGlucose> glucoses = glucoseStore.dao.getAllEffectiveGlucosesByDeviceId(deviceId);
        // Groups are built in one pass: a reading whose day, month and year match the current
        // group joins it, and any other reading closes that group and opens a new one. The result
        // follows the DAO's ordering: dates d1, d1, d2 give groups of 2 and 1, while d1, d2, d1
        // give three groups.
        EveryDayGlucose everyDay = new EveryDayGlucose();
        for (PocGlucose glucose : glucoses) {
            if (everyDay.day == glucose.getDay() && everyDay.month == glucose.getMonth() && everyDay.year == glucose.getYear()) {
                everyDay.glucoseList.add(glucose);
                continue;
            }
            // year > 0 is the test that the current group holds a reading, so the fresh object
            // made before the loop is added only after a reading has filled it.
            if (everyDay.year > 0) {
                list.add(everyDay);
                everyDay = new EveryDayGlucose();
            }
            everyDay.year = glucose.getYear();
            everyDay.month = glucose.getMonth();
            everyDay.day = glucose.getDay();
            // Each group gets its own new list, starting with the reading that opened it.
            ArrayList<PocGlucose> dayGlucoses = new ArrayList<>();
            dayGlucoses.add(glucose);
            everyDay.glucoseList = dayGlucoses;
        }
        // The last group is added after the loop, because inside the loop a group is added only
        // when a later reading's date differs.
        if (everyDay.year > 0) {
            list.add(everyDay);
        }
        // An empty result is returned as null, not as an empty list.
        return list.isEmpty() ? null : list;
    }

    /**
     * Get glucose readings by timestamp
     */
    public final List<PocGlucose> getGlucoseByTime(String deviceId, long startTime) {
        try {
            DbHelper.ensureReady();
            return glucoseStore.dao.getGlucoseByDeviceIdAndTimeMillis(deviceId, startTime);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get glucose by ID
     */
    public final PocGlucose getGlucoseById(int glucoseId, String deviceId) {
        try {
            DbHelper.ensureReady();
            // The DAO receives the device id first and then the reading id, the reverse of this
            // method's parameter order.
            return glucoseStore.dao.getGlucoseById(deviceId, glucoseId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get latest glucose for device
     */
    public final PocGlucose getLatestGlucose(String deviceId) {
        try {
            DbHelper.ensureReady();
            return glucoseStore.dao.getLatestGlucose(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get maximum glucose ID for device, -1 when there is none
     */
    public final int getMaxGlucoseId(String deviceId) {
        DaoGlucose dao = glucoseStore.dao;
        // -1 is the answer both for a device with no readings and for any failure.
        int maxId = -1;
        try {
            DbHelper.ensureReady();
            int count;
            try {
                DbHelper.ensureReady();
                // The count is taken first so the max query runs only when readings exist; if
                // counting throws, count becomes -1 and the max query is skipped. For example, a
                // count of 0 returns -1, and a count of 12 returns whatever getMaxGlucoseId
                // reports.
                count = dao.getCountGlucose(deviceId);
            } catch (Exception e) {
                e.printStackTrace();
                count = -1;
            }
            if (count > 0) {
                maxId = dao.getMaxGlucoseId(deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxId;
    }
}
