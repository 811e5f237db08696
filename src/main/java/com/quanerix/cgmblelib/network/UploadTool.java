/*
 * Uploads the latest device's not-yet-uploaded glucose readings together with its events, then
 * marks those readings as uploaded in the local database. start stores the context and listener on
 * the shared singleton and, when online, runs upload(). That method builds an UploadRequest on an
 * io thread and hands it to upload(UploadRequest) on the main thread. On network success,
 * changeGlucoseUploadState then writes the upload flags on an io thread. mContext, mOnUpload and
 * mGlucoseList are shared by all runs, so a later start call replaces the listener seen by a run
 * still in flight. Outcomes are reported through onFinish or onStop, but start while offline
 * reports nothing.
 */
package com.quanerix.cgmblelib.network;

import android.content.Context;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.database.repository.RepositoryDevice;
import com.quanerix.cgmblelib.database.repository.RepositoryGlucose;
import com.quanerix.cgmblelib.database.repository.RepositoryUser;
import com.quanerix.cgmblelib.network.entity.upload.Event;
import com.quanerix.cgmblelib.network.entity.upload.Glucose;
import com.quanerix.cgmblelib.network.entity.upload.UploadRequest;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.Tool;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 *  上传本地未上传的血糖数据和事件
 * <p>
 *     0.保证user已经登录了
 *     1. 获取到当前用户user信息
 *     2. 获取到当前设备中,所有未上传的glu数据
 *     3. 根据glu数据,构造出UploadRequest对应的object数据
 *     4. 调用HttpRequestManagement中的glucoseUpload,上传UploadRequest
 *     5. getDataNumGlu反馈是否成功,然后成功之后,调用updateGlucosesIoThread更新glu的数据
 * </p>
 */
public class UploadTool{

    private Context mContext;
    /**
     * Rows read by the latest upload run. onNext sets this field, and changeGlucoseUploadState
     * reads it to decide which rows to mark as uploaded.
     */
    private List<PocGlucose> mGlucoseList;
    /**
     * Listener from the most recent start call. It may be null, so every call on it is
     * null-checked.
     */
    private UploadTool.onUpload mOnUpload;

    private UploadTool() {
    }

    /**
     * onStart fires just before the request is sent, and onFinish only after the local rows were
     * marked. onStop carries the failure cause, or null when stop() ends the run.
     */
    public interface onUpload{
        void onStart();
        void onFinish();
        void onStop(Throwable throwable);
    }

    /**
     * Holder class: INSTANCE is created on the first getInstance call, and class initialisation
     * makes that creation happen once even across threads.
     */
    private static class SingletonInstance {
        private static final UploadTool INSTANCE = new UploadTool();
    }

    public static UploadTool getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public void start(Context mContext) {
        start(mContext, null);
    }

    /**
     * onUpload may be null. When Tool.isOnline reports offline, nothing is scheduled and no
     * listener method runs, so a caller waiting for onFinish or onStop gets no answer.
     */
    public void start(Context mContext, UploadTool.onUpload onUpload) {
        this.mContext = mContext;
        this.mOnUpload = onUpload;
        if (Tool.isOnline(mContext)){
            UploadTool.getInstance().upload();
        }
    }

    /**
     * Calls clear() on HttpRequestManagement and reports onStop(null); the null cause lets
     * listeners tell this apart from a failure. The Disposables of the io-thread steps are never
     * kept, so this method does not cancel a database step that is already running.
     */
    public void stop(){
        HttpRequestManagement.getInstance().clear();
        if (mOnUpload != null){
            mOnUpload.onStop(null);
        }
    }

    /**
     * 在子线程中收集当前设备未上传的glu数据和事件,构造UploadRequest,
     * 用户已登录时再交给主线程上传
     */
    private void upload(){
        // start always sets mContext before calling this, so the check only catches a null context
        // passed in by the caller.
        if (mContext == null) {
            return;
        }

        MyLog.i("ready upload data to network");
        // A fresh list for each run. observeOn hands the item to the main thread only after the
        // io-thread lambda has finished filling this list, so onNext sees it complete.
        final List<PocGlucose> glucoseList = new ArrayList<>();
        Observable.just(mContext)
                .subscribeOn(Schedulers.io())
                .map(context -> {
                    // Only the most recently stored device is considered; readings of older
                    // devices are not sent by this run.
                    PocDevice mDevice = RepositoryDevice.getInstance(context).getLatestDeviceIoThread();

                    //每次使用前,都要清除之前的状态(这里是本次上传使用的列表)
                    if (mDevice != null) {
                        glucoseList.clear();

                        List<PocGlucose> unUploadList = RepositoryGlucose.getInstance(context).getUnUploadGlucoseIoThread(mDevice.getId());
                        if (unUploadList != null) {
                            glucoseList.addAll(unUploadList);
                        }
                        // With no device, no unuploaded rows or a signed-out user, the lambda
                        // returns null. RxJava 2 allows no null items, so map signals a
                        // NullPointerException and the run ends in onError and onStop(e) instead
                        // of onNext.
                        if (glucoseList.size() > 0){

                            //首先需要用户登录
                            PocUser mUser = RepositoryUser.getInstance(context).getUserIoThread();
                            if (mUser != null && mUser.isSignIn()){
                                UploadRequest request = new UploadRequest();
                                List<Glucose> lists = new ArrayList<>();
                                for (PocGlucose rglucoseList : glucoseList) {
                                    // Rows already flagged as uploaded are skipped, so lists can
                                    // end up smaller than glucoseList, or empty;
                                    // upload(UploadRequest) rejects an empty list.
                                    if (!rglucoseList.isUploadPOCNetWork()){
                                        Glucose mGlu = new Glucose();
                                        mGlu.setGlucoseId(rglucoseList.getGlucoseId());
                                        mGlu.setGlucoseDate(rglucoseList.getDateWithLine());
                                        mGlu.setGlucoseIw(rglucoseList.getIw());
                                        mGlu.setGlucoseIb(rglucoseList.getIb());
                                        mGlu.setGlucoseT(rglucoseList.getT());
                                        mGlu.setGlucoseBgMg(rglucoseList.getBgMG());
                                        mGlu.setGlucoseTrend(rglucoseList.getTrend().getTrendId());
                                        mGlu.setGlucoseErrorCode(rglucoseList.getErrorCode().getErrorId());
                                        mGlu.setGlucoseWarnCode(rglucoseList.getWarnCode().getWarnId());
                                        // The int cast truncates getGluMG_AI toward zero, e.g.
                                        // 123.9 becomes 123.
                                        mGlu.setGlucoseValueMg((int)rglucoseList.getGluMG_AI());
                                        mGlu.setGlucoseValue(rglucoseList.getGlu_AI());
                                        mGlu.setGlucoseStatusCalibation(rglucoseList.getCalibrationStatus().getStatusId());
                                        // Inside this branch the flag is always false, so the
                                        // value sent is always 0.
                                        mGlu.setGlucoseUploadNet(rglucoseList.isUploadPOCNetWork() ? 1 : 0);
                                        mGlu.setBgCount(rglucoseList.getBGCount());
                                        mGlu.setBgICount(rglucoseList.getBGICount());
                                        lists.add(mGlu);
                                    }
                                }

                                // Every event of the device is loaded, not only unsent ones, so
                                // each request repeats the device's full event list.
                                List<PocGlucose> mmEvent = RepositoryGlucose.getInstance(context).getAllEvent(mDevice.getId());
                                if (mmEvent != null && mmEvent.size() > 0){
                                    List<Event> mEvents = new ArrayList<>();
                                    for (PocGlucose glucose : mmEvent) {
                                        Event event = new Event();
                                        event.setGlucoseId(glucose.getGlucoseId());
                                        event.setEventType(glucose.getEventId().getEventId());
                                        event.setEventTypeSecond(glucose.getType());
                                        event.setEventDate(glucose.getDateWithLine());
                                        // The event id decides which setters receive getTypeName
                                        // and getTypeDose: 2 the food setters, 4 and 5 both the
                                        // insulin setters, 6 the Glp setters, 1 the sport setters
                                        // (plus getSportDuration) and 3 the medication setters.
                                        // Any other id sends only the common fields set above.
                                        if (glucose.getEventId().getEventId() == 2){
                                            event.setEventFood(glucose.getTypeName());
                                            event.setEventFoodHeat(glucose.getTypeDose());
                                        } else if (glucose.getEventId().getEventId() == 4){
                                            event.setEventInsulin(glucose.getTypeName());
                                            event.setEventInsulinIu(glucose.getTypeDose());
                                        } else if (glucose.getEventId().getEventId() == 6){
                                            event.setEventGlp(glucose.getTypeName());
                                            event.setEventGlpMg(glucose.getTypeDose());
                                        } else if (glucose.getEventId().getEventId() == 1){
                                            event.setEventSport(glucose.getTypeName());
                                            event.setEventSportDuration(glucose.getSportDuration());
                                            event.setEventSportHeat(glucose.getTypeDose());
                                        } else if (glucose.getEventId().getEventId() == 3){
                                            event.setEventMedication(glucose.getTypeName());
                                            event.setEventMedicationMg(glucose.getTypeDose());
                                        } else if (glucose.getEventId().getEventId() == 5){
                                            event.setEventInsulin(glucose.getTypeName());
                                            event.setEventInsulinIu(glucose.getTypeDose());
                                        }
                                        mEvents.add(event);
                                    }
                                    request.setEventList(mEvents);
                                }

                                // Builds the wearing record id from the device name, an underscore
                                // and the bind time in milliseconds; e.g. name S1 bound at 1000 ms
                                // gives "S1_1000". getBindDate must be non-null, or the lambda
                                // throws and the run ends in onStop.
                                request.setWearingRecordId(mDevice.getName() + "_" + mDevice.getBindDate().getTime());
                                request.setUserId(mUser.getUserId());
                                request.setGluList(lists);
                                return request;
                            } else {
                                MyLog.e("user 未登录");
                            }
                        }
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadRequest>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UploadRequest glucoseRequests) {
                        MyLog.i("data upload " + glucoseRequests);
                        // Publishes this run's rows for changeGlucoseUploadState. All of
                        // glucoseList is published, including any rows that the upload-flag filter
                        // skipped.
                        mGlucoseList = glucoseList;
                        UploadTool.this.upload(glucoseRequests);
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.i("data upload error" + e.getMessage());
                        if (mOnUpload != null){
                            mOnUpload.onStop(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传构造好的UploadRequest,成功后更新本地glu的上传状态
     */
    private void upload(UploadRequest glucoseRequests){
        // An empty glu list is treated like a missing request: it is reported as a
        // NullPointerException through onStop, and onStart is never called.
        if (glucoseRequests == null || glucoseRequests.getGluList().isEmpty()){
            MyLog.eLog("List<GlucoseRequest> error");
            if (mOnUpload != null){
                mOnUpload.onStop(new NullPointerException("List<GlucoseRequest> error"));
            }
            return;
        }
        if (mOnUpload != null){
            mOnUpload.onStart();
        }
        // Captured so that the rows marked later are the ones this request sent, even if another
        // run replaces mGlucoseList before the response arrives. For the same reason it is written
        // back just before changeGlucoseUploadState reads the field.
        final List<PocGlucose> sentGlucoseList = mGlucoseList;
        HttpRequestManagement.getInstance().glucoseUpload(glucoseRequests, glucoseResponse -> {
            // response.isSuccessGlu()为是否成功插入数据
            if (glucoseResponse.isSuccessGlu()){
                // response.getDataNumGlu()为实际插入的数据数量
                int dataNumGlu = glucoseResponse.getDataNumGlu();
                // The server must report exactly as many inserted rows as were sent. For example,
                // 20 sent and 19 inserted ends in onStop and leaves all 20 rows unflagged, so the
                // next run sends them again.
                if (dataNumGlu == glucoseRequests.getGluList().size()){
                    mGlucoseList = sentGlucoseList;
                    changeGlucoseUploadState();
                } else {
                    MyLog.eLog("insert fail, insert data number error " + dataNumGlu);
                    if (mOnUpload != null){
                        mOnUpload.onStop(new Exception("insert fail, insert data number error"));
                    }
                }
            } else {
                if (glucoseResponse != null){
                    String resultGlu = glucoseResponse.getResultGlu();
                    MyLog.eLog("insert fail upload fail " + resultGlu);
                }
                if (mOnUpload != null){
                    mOnUpload.onStop(new Exception("insert fail"));
                }
            }
        }, throwable -> {
            // Transport failures arrive here; the local rows stay unflagged for the next run.
            MyLog.eLog("throwable " + throwable.getMessage());
            if (mOnUpload != null){
                mOnUpload.onStop(throwable);
            }
        });
    }

    /**
     * Copies mGlucoseList into a local first, so the io-thread lambda works on that list even if
     * the field changes. Every row is flagged as uploaded in memory, then all rows are written in
     * one updateGlucosesIoThread call. The run finishes only when the returned update count equals
     * the array length: 20 rows with 20 updated gives onFinish, 18 gives onStop. Rows flagged in
     * memory stay flagged even when the write falls short.
     */
    private void changeGlucoseUploadState(){
        final List<PocGlucose> glucoseList = mGlucoseList;
        Observable.just(mContext)
                .subscribeOn(Schedulers.io())
                .map(context -> {
                    for (PocGlucose rglucoseList : glucoseList) {
                        rglucoseList.setUploadPOCNetWork(true);
                    }
                    int length = glucoseList.size();
                    PocGlucose[] s = new PocGlucose[length];
                    glucoseList.toArray(s);
                    int ss = RepositoryGlucose.getInstance(context).updateGlucosesIoThread(s);
                    if (ss == s.length){
                        return true;
                    } else {
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (success){
                            if (mOnUpload != null){
                                mOnUpload.onFinish();
                            }
                        } else {
                            if (mOnUpload != null){
                                mOnUpload.onStop(new Exception("changeUploadState fail"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mOnUpload != null){
                            mOnUpload.onStop(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
