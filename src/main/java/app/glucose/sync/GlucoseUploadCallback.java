/*
 * Imports the server's answer to a glucose load into the local database. For a code-200 response
 * it walks the glucose records in order and stores each as a PocGlucose for the device captured at
 * construction; with gap checking on, it stops at the first id jump. It then adds the server
 * events that are not yet stored for that device under the same create time. The listener's
 * onComplete runs only after a code-200 response, while the wait dialog is dismissed after every
 * kind-0 response.
 */
package app.glucose.sync;

import app.ble.support.DbHelper;
import app.store.EventStore;
import app.store.GlucoseDao;
import app.repository.EventRepository;
import app.repository.GlucoseRepository;

import android.app.Activity;

import com.quanerix.cgmblelib.Enum.enumCalibrationStatus;
import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumEvent;
import com.quanerix.cgmblelib.Enum.enumTrend;
import com.quanerix.cgmblelib.Enum.enumWarn;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocEvent;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.network.entity.load.LoadGlucoseResponse;
import com.quanerix.cgmblelib.network.entity.upload.Glucose;
import com.norvefen.oversea.myView.progress.ProgressManagement;

import java.util.Date;
import java.util.Iterator;

import io.reactivex.functions.Consumer;

/**
 * Kind 0 imports a loaded glucose response. The generic fields are named for that use.
 */
public final class GlucoseUploadCallback implements Consumer {

    /**
     * Field roles for kind 0, as set by the only constructor: context is the loader, flag the gap
     * check, payload the device, callback the listener, and extra the activity that showed the
     * wait dialog.
     */
    public final int kind;
    public final Object context;
    public final boolean flag;
    public final Object payload;
    public final Object callback;
    public final Object extra;

    public GlucoseUploadCallback(GlucoseLoader loader, boolean checkGaps, PocDevice pocDevice, UploadListener listener, Activity activity) {
        this.kind = 0;
        this.context = loader;
        this.flag = checkGaps;
        this.payload = pocDevice;
        this.callback = listener;
        this.extra = activity;
    }

    @Override
    public final void accept(Object obj) {
        // Only kind 0 has a branch; any other kind does nothing, not even dismissing the dialog.
        switch (kind) {
            case 0: {
                LoadGlucoseResponse loadGlucoseResponse = (LoadGlucoseResponse) obj;
                GlucoseLoader glucoseLoader = (GlucoseLoader) context;
                // Any code other than 200 skips the import and onComplete but still reaches the
                // dialog dismissal below.
                if (loadGlucoseResponse.getCode() == 200) {
                    LoadGlucoseResponse.Data data = loadGlucoseResponse.getData();
                    // A null or empty glucose list also skips the event import, because that block
                    // is nested here; onComplete still runs.
                    if (data.getGlucoseData() != null && !data.getGlucoseData().isEmpty()) {
                        // Starting one below the first id makes the first record always pass the
                        // gap check. Example: for ids 5, 6 and 8 it starts at 4; 5 and 6 match,
                        // but 8 differs from the expected 7, so 7 is looked up and 8 and every
                        // later record are not stored.
                        int glucoseId = data.getGlucoseData().get(0).getGlucoseId() - 1;
                        Iterator<Glucose> it = data.getGlucoseData().iterator();
                        while (it.hasNext()) {
                            Glucose next = it.next();
                            // A gap in the ids marks the missing record for re-upload and stops the import
                            if (this.flag && next.getGlucoseId() != glucoseId + 1) {
                                // The expected id is flagged only if a local row for this device
                                // already has it; otherwise nothing is marked, and either way the
                                // loop ends.
                                boolean alert = GlucoseRepository.getInstance(BApplication.getContext()).getGlucoseById(glucoseId + 1, ((PocDevice) this.payload).getDeviceUUID()) != null;
                                if (alert) {
                                    GlucoseRepository alertRepo = GlucoseRepository.getInstance(BApplication.getContext());
                                    String deviceUUID = ((PocDevice) this.payload).getDeviceUUID();
                                    GlucoseDao glucoseStore = alertRepo.glucoseStore;
                                    // The database is made ready before each direct DAO call.
                                    DbHelper.ensureReady();
                                    glucoseStore.dao.setGlucoseReUpdate(deviceUUID, glucoseId + 1);
                                }
                                // This ends only the glucose loop; events are still imported.
                                break;
                            }
                            glucoseId = next.getGlucoseId();
                            GlucoseRepository glucoseRepo = GlucoseRepository.getInstance(BApplication.getContext());
                            PocGlucose pocGlucose = new PocGlucose();
                            pocGlucose.setUserId(next.getUserId());
                            // The payload is the device this load was started for; the loader's
                            // device may already belong to a later load.
                            pocGlucose.setDeviceUUID(((PocDevice) this.payload).getDeviceUUID());
                            pocGlucose.setGlucoseId(next.getGlucoseId());
                            // The server date is taken as epoch milliseconds.
                            pocGlucose.setGlucoseTime(new Date(next.getGlucoseDate()));
                            pocGlucose.setIw(next.getGlucoseIw());
                            pocGlucose.setIb(next.getGlucoseIb());
                            pocGlucose.setT(next.getGlucoseT());
                            pocGlucose.setBgMG(next.getGlucoseBgMg());
                            pocGlucose.setTrend(enumTrend.fromTrendId(next.getGlucoseTrend()));
                            pocGlucose.setErrorCode(enumError.fromErrorId(next.getGlucoseErrorCode()));
                            pocGlucose.setWarnCode(enumWarn.fromWarnId(next.getGlucoseWarnCode()));
                            pocGlucose.setShowGlucose(next.getGlucoseValue());
                            pocGlucose.setShowGlucoseMG(next.getGlucoseValueMg());
                            pocGlucose.setCalibrationStatus(enumCalibrationStatus.fromStatusId(next.getGlucoseStatusCalibation()));
                            // Rows that come from the server are stored with the network upload
                            // flag set.
                            pocGlucose.setUploadPOCNetWork(true);
                            pocGlucose.setBGCount(next.getBgCount());
                            pocGlucose.setBGICount(next.getBgICount());
                            pocGlucose.setAlgorithm(next.getGlucoseAlgorithm());
                            GlucoseDao store = glucoseRepo.glucoseStore;
                            try {
                                DbHelper.ensureReady();
                                store.dao.insert(pocGlucose);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Events are matched to stored rows by device UUID and event date. A match
                        // is skipped, so repeating a load adds no second event for the same time.
                        if (data.getEvent() != null && !data.getEvent().isEmpty()) {
                            Iterator<LoadGlucoseResponse.Event> it2 = data.getEvent().iterator();
                            while (it2.hasNext()) {
                                LoadGlucoseResponse.Event event = it2.next();
                                EventRepository repo = EventRepository.getInstance(BApplication.getContext());
                                PocDevice device = (PocDevice) payload;
                                String uuid = device.getDeviceUUID();
                                long date = event.getEventDate();
                                EventStore store = repo.eventStore;
                                PocEvent byTime = null;
                                try {
                                    DbHelper.ensureReady();
                                    byTime = store.dao.getEventByCreateTime(uuid, date);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // byTime also stays null when the lookup throws, so such an event
                                // is inserted as new.
                                if (byTime == null) {
                                    PocEvent localEvent = new PocEvent();
                                    localEvent.setDeviceUUID(device.getDeviceUUID());
                                    localEvent.setEventId(enumEvent.fromEventId(event.getEventType()));
                                    localEvent.setGlucoseId(event.getGlucoseId());
                                    localEvent.setTypeName(event.getEventName());
                                    localEvent.setTypeDose(event.getEventValue());
                                    localEvent.setIntakeUnit(event.getEventFoodIntakeUnit());
                                    localEvent.setEventDateCreate(event.getEventDate());
                                    localEvent.setTimeInMillis(event.getEventDate());
                                    // Imported events are marked as uploaded with upload type 1,
                                    // and the server event date is used for both create time and
                                    // time.
                                    localEvent.setUpload(true);
                                    localEvent.setUploadType(1);
                                    localEvent.setUserId(device.getUserId());
                                    EventRepository eventRepo = EventRepository.getInstance(BApplication.getContext());
                                    eventRepo.insertEvent(localEvent);
                                }
                            }
                        }
                    }
                    ((UploadListener) callback).onComplete();
                }
                // Closes the dialog that loadGlucose showed, using the activity captured for this
                // call, if it is still showing.
                if (ProgressManagement.getInstance().isShow()) {
                    ProgressManagement.getInstance().dismissWait((Activity) extra);
                    return;
                }
                return;
            }
        }
    }
}
