/*
 * Runs the steps of the glucose upload, with the records selected for sending kept in owner.data
 * between steps. Mapper kind 0 turns a Context into an UploadRequest built from the current
 * device's unsent records. Any other mapper kind marks the records in owner.data as uploaded and
 * returns the updated row count. Consumer kind 1 handles the server response, and other consumer
 * kinds report a request error. UploadObserver2 kind 0 sends the request and wires consumer kinds
 * 1 and 2. On 200, kind 1 runs mapper kind 3 on singleScheduler and passes the count to
 * UploadObserver2 kind 1, which compares it with the list size. owner.data must therefore hold the
 * same list from building to marking.
 */
package app.net.auth;

import app.ble.support.DbHelper;
import app.core.AppLogger;
import app.store.GlucoseDao;
import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;
import app.repository.UserRepository;
import app.rx.schedulers.RxSchedulers;
import app.upload.UploadCallback;

import android.content.Context;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.quanerix.cgmblelib.network.entity.upload.Glucose;
import com.quanerix.cgmblelib.network.entity.upload.GlucoseResponse;
import com.quanerix.cgmblelib.network.entity.upload.UploadRequest;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * One step of the glucose upload, selected by {@code kind}.
 * <p>
 * As a mapper: 0 builds the upload request from the records not yet sent,
 * any other value marks the sent records as uploaded.
 * As a consumer: 1 handles the server response, any other value a request error.
 * </p>
 */
public final class GlucoseUploadStep implements Function, Consumer {

    public final int kind;
    /**
     * Shared with the other upload steps. Its data, context and callback carry the upload state.
     */
    public final ImageAnalyzerHolder owner;

    public GlucoseUploadStep(ImageAnalyzerHolder o, int kind) {
        this.kind = kind;
        this.owner = o;
    }

    @Override
    public Object apply(Object value) {
        Context context = (Context) value;
        switch (kind) {
            case 0: { // build an UploadRequest from the unsent glucose records
                ImageAnalyzerHolder h = owner;
                PocUser user = UserRepository.getInstance(context).getUser();
                // With no signed-in user, or no current device with sensor upload enabled, null is
                // returned. An empty unsent list instead gives an empty UploadRequest, and
                // UploadObserver2 kind 0 treats both as nothing to send.
                if (user != null && user.isSignIn()) {
                    DeviceRepository deviceRepository = DeviceRepository.getInstance(context);
                    String userId = user.getUserId();
                    PocDevice device = deviceRepository.deviceDao.getCurrentDevice(userId);
                    if (device != null && device.isSensorUpload()) {
                        GlucoseRepository glucoseRepository = GlucoseRepository.getInstance(context);
                        String deviceUUID = device.getDeviceUUID();
                        List<PocGlucose> unUploadGlucoseIoThread =
                                glucoseRepository.glucoseStore.dao.getUnUploadGlucoseIoThread(deviceUUID);
                        if (unUploadGlucoseIoThread != null && !unUploadGlucoseIoThread.isEmpty()) {
                            // Each build replaces owner.data with a new list, so the marking step
                            // only sees this batch.
                            h.data = new ArrayList<>();
                            // take records while their ids follow each other without a gap
                            int lastId = 0;
                            for (PocGlucose glucose : unUploadGlucoseIoThread) {
                                // Only a run of consecutive ids is taken. With ids 5, 6, 7 and 9,
                                // the loop takes 5, 6 and 7, then stops at 9 because 9 is not 8.
                                // The first record is always taken, and a record with id 0 resets
                                // lastId, so the next record is taken whatever its id.
                                if (lastId != 0 && glucose.getGlucoseId() != ++lastId) {
                                    break;
                                }
                                ((ArrayList) h.data).add(glucose);
                                lastId = glucose.getGlucoseId();
                            }
                            UploadRequest request = new UploadRequest();
                            ArrayList<Glucose> list = new ArrayList<>();
                            for (PocGlucose glucose : (ArrayList<PocGlucose>) h.data) {
                                // Time, trend, error code, warn code and calibration status are
                                // dereferenced without checks, so every selected record must have
                                // them set.
                                Glucose item = new Glucose();
                                item.setGlucoseId(glucose.getGlucoseId());
                                item.setGlucoseDate(glucose.getGlucoseTime().getTime());
                                item.setGlucoseIw(glucose.getIw());
                                item.setGlucoseIb(glucose.getIb());
                                item.setGlucoseT(glucose.getT());
                                item.setGlucoseBgMg(glucose.getBgMG());
                                item.setGlucoseTrend(glucose.getTrend().trendId);
                                item.setGlucoseErrorCode(glucose.getErrorCode().errorId);
                                item.setGlucoseWarnCode(glucose.getWarnCode().warnId);
                                item.setGlucoseValueMg(glucose.getShowGlucoseMG());
                                item.setGlucoseValue(glucose.getShowGlucose());
                                item.setGlucoseStatusCalibation(glucose.getCalibrationStatus().statusId);
                                item.setBgCount(glucose.getBGCount());
                                item.setBgICount(glucose.getBGICount());
                                item.setGlucoseAlgorithm(glucose.getAlgorithm());
                                list.add(item);
                            }
                            // The wearing record id sent is the device UUID.
                            request.setWearingRecordId(device.getDeviceUUID());
                            request.setUserId(user.getUserId());
                            request.setGluList(list);
                            return request;
                        }
                        return new UploadRequest();
                    }
                }
                return null;
            }
            default: { // mark the sent glucose records as uploaded
                ImageAnalyzerHolder h = owner;
                // Every record of the batch is flagged in memory first, and then all of them are
                // written in one update call.
                for (PocGlucose glucose : (ArrayList<PocGlucose>) h.data) {
                    glucose.setUploadPOCNetWork(true);
                }
                PocGlucose[] glucoses = new PocGlucose[((ArrayList) h.data).size()];
                ((ArrayList) h.data).toArray(glucoses);
                GlucoseDao dataSource = GlucoseRepository.getInstance(context).glucoseStore;
                int update;
                try {
                    DbHelper.ensureReady();
                    update = dataSource.dao.update(glucoses);
                } catch (Exception e) {
                    e.printStackTrace();
                    update = 0;
                }
                return update;
            }
        }
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            // On 204 a device upload is queued on the shared manager and failure is reported. The
            // callback is used there without a null check, so it must be set.
            case 1: { // HTTP 200 → mark uploaded, 204 → upload the device first, other → failure
                GlucoseResponse r = (GlucoseResponse) result;
                ImageAnalyzerHolder h = owner;
                if (r.getCode() == 200) {
                    AppLogger.info("update result count:" + r.toString());
                    // The marking runs on singleScheduler, and its count is checked by
                    // UploadObserver2 kind 1 on the main thread.
                    Observable.just((Context) h.context)
                            .subscribeOn(RxSchedulers.singleScheduler)
                            .map(new GlucoseUploadStep(h, 3))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new UploadObserver2(h, 1));
                } else if (r.getCode() == 204) {
                    UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.DEVICE);
                    UploadCallback callback = (UploadCallback) h.callback;
                    new Exception("http insert fail no device record");
                    callback.onFailure();
                } else {
                    UploadCallback callback = (UploadCallback) h.callback;
                    if (callback != null) {
                        new Exception("http insert fail " + r.getCode());
                        callback.onFailure();
                    }
                }
                break;
            }
            default: { // request error
                UploadCallback callback = (UploadCallback) owner.callback;
                if (callback != null) {
                    callback.onFailure();
                }
                break;
            }
        }
    }
}
