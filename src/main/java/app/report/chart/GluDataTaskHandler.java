/*
 * Runs the background and main-thread steps of GluDataActivity's glucose record list, chosen by
 * the mode given to the constructor. As a Function, mode 0 checks whether the device reports
 * glucose ids beyond those stored locally, mode 2 writes the CSV export, and other modes load a
 * device's records. As a Consumer, mode 1 either starts a glucose load or refreshes the records,
 * and other modes put a loaded list into the RecyclerView. As an UploadListener, onComplete
 * refreshes the records. All state passes through the activity's fields; modes 1 and 2 read
 * activity.device, which mode 0 assigns.
 */
package app.report.chart;

import app.core.AppUtils;
import app.ble.support.DbHelper;
import app.store.GlucoseDao;
import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import app.glucose.sync.DateUtils;
import app.glucose.sync.UploadListener;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.norvefen.oversea.activity.mainbar.report.GluDataActivity;
import com.norvefen.oversea.myView.progress.ProgressManagement;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

public final class GluDataTaskHandler implements Function, Consumer, UploadListener
{

    
    public GluDataTaskHandler(GluDataActivity gluDataActivity, int i) {
        mode = i;
        activity = gluDataActivity;
    }

    
    @Override
    public final void accept(Object obj) {
        Object obj1 = obj;
        int i = mode;
        GluDataActivity gluDataActivity = activity;
        switch (i) {
            case 1:
                Boolean isSync = (Boolean) obj1;
                int i2 = GluDataActivity.INITIAL_VALUE;

                // TRUE means the device's last glucose id is above the largest one stored, so the
                // missing readings are loaded first. The mode-3 instance passed as listener calls
                // refreshRecords in its onComplete; FALSE refreshes at once.
                if (isSync) {
                    DateUtils.loader.loadGlucose(gluDataActivity, gluDataActivity.device, false, new GluDataTaskHandler(gluDataActivity, 3));
                } else {
                    gluDataActivity.refreshRecords();
                }
                break;
            default:
                // Default branch: the argument is the record list from apply's default branch. The
                // wait dialog is dismissed whatever the list holds.
                List<PocGlucose> list = (List<PocGlucose>) obj1;
                int i3 = GluDataActivity.INITIAL_VALUE;
                if (ProgressManagement.getInstance().isShow()) {
                    ProgressManagement.getInstance().dismissWait(gluDataActivity);
                }
                // records is assigned before the empty check, so it becomes null or empty too when
                // nothing was found. In that case the RecyclerView keeps its previous adapter.
                gluDataActivity.records = list;
                if (list != null && !list.isEmpty()) {
                    // A new adapter and layout manager are set for each list that arrives, rather
                    // than updating an existing adapter.
                    GluRecordAdapter gluRecordAdapter = new GluRecordAdapter(gluDataActivity, list);
                    gluDataActivity.recyclerView.setAdapter(gluRecordAdapter);
                    gluDataActivity.recyclerView.setLayoutManager(new LinearLayoutManager(gluDataActivity));
                    return;
                }
                break;
        }
    }

    
    // mode 0: checks for unsynced glucose data, 2: writes the CSV file, otherwise: loads the records of a device
    @Override
    public final Object apply(Object obj) throws Exception {
        GluDataActivity gluDataActivity = activity;
        Object obj1 = null;
        switch (mode) {
            case 0:
                Boolean isSync = (Boolean) obj;
                int i = gluDataActivity.INITIAL_VALUE;
                // The device is looked up by deviceUuid and kept on the activity, where the CSV
                // step and accept later read it.
                gluDataActivity.device = DeviceRepository.getInstance(gluDataActivity).getDeviceById(gluDataActivity.deviceUuid);
                int maxGlucoseId = GlucoseRepository.getInstance(gluDataActivity).getMaxGlucoseId(gluDataActivity.device.getDeviceUUID());
                // Example: the device reports last id 120 and the highest stored id is 100, giving
                // TRUE (sync needed); with equal ids, or a stored id that is higher, the result is
                // FALSE.
                obj = gluDataActivity.device.getLastGlucoseId() > maxGlucoseId ? Boolean.TRUE : Boolean.FALSE;
                return obj;
            case 2:
                int i2 = gluDataActivity.INITIAL_VALUE;
                // Header and rows use a comma followed by a tab as the separator, with one record
                // per line.
                StringBuilder stringBuilder = new StringBuilder("Index,\tName,\tTime,\tGlu\n");
                // The unit is read once for the whole export. MG rows take getShowGlucoseMG, any
                // other unit takes getShowGlucose, matching the on-screen list.
                enumUnit theUnit = gluDataActivity.setting.getUnit();
                for (PocGlucose pocGlucose : gluDataActivity.records) {
                    stringBuilder.append(pocGlucose.getGlucoseId()).append(",\t").append(gluDataActivity.device.getName()).append(",\t").append(pocGlucose.getDate()).append(",\t").append((theUnit == enumUnit.MG ? pocGlucose.getShowGlucoseMG() : pocGlucose.getShowGlucose())).append("\n");
                }
                // The file is named from the device name, an underscore and the formatted bind
                // date, inside the "PocData" folder. Later exports for the same device reuse the
                // name, and FileWriter replaces the earlier contents.
                File file = AppUtils.getStorageFile(gluDataActivity, "PocData", gluDataActivity.device.getName() + "_" + AppUtils.formatDateTime(gluDataActivity.device.getBindDate()) + ".csv");
                // When getStorageFile gives null, nothing is written and the step yields null
                // instead of a path.
                if (file != null) {
                    FileWriter fileWriter = new FileWriter(file);
                    fileWriter.write(stringBuilder.toString());
                    fileWriter.flush();
                    fileWriter.close();
                    obj1 = file.getAbsolutePath();
                    return obj1;
                }
                return null;
            default:
                // Default branch: an empty or null device id skips the query and yields null. A
                // database exception is printed and also yields null.
                String deviceId = (String) obj;
                int i3 = gluDataActivity.INITIAL_VALUE;
                List list = null;
                if (!TextUtils.isEmpty(deviceId)) {
                    GlucoseDao glucoseDao = GlucoseRepository.getInstance(gluDataActivity.getApplicationContext()).glucoseStore;
                    try {
                        // ensureReady runs before the dao is used, inside the same try, so a
                        // failure there is handled like a query failure.
                        DbHelper.ensureReady();
                        list = glucoseDao.dao.getAllGlucosesByDeviceIdDesc(deviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return list;
        }
    }

    
    @Override
    public final void onComplete() {
        int i = GluDataActivity.INITIAL_VALUE;
        // Reached when the load started in accept mode 1 finishes, so the list is reloaded from
        // the database with the new readings.
        activity.refreshRecords();
    }

    public final int mode;
    public final GluDataActivity activity;

    
    

    
}
