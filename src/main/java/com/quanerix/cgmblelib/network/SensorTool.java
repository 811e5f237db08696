/*
 * Uploads the wearing record of the most recent sensor device for the logged-in user, then marks
 * that device as uploaded in the local database, reporting progress to an optional onUpload
 * listener. start stores the context and listener and proceeds only when Tool.isOnline reports a
 * connection. uploadSensorInformation builds the UploadRequest on an io thread, uploadSensor sends
 * it through HttpRequestManagement.glucoseUpload, and on success changeDeviceUploadState sets the
 * flag and reports onFinish or onStop. The context and listener live in the singleton, so each
 * start replaces those of the previous run.
 */
package com.quanerix.cgmblelib.network;

import android.content.Context;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.database.repository.RepositoryDevice;
import com.quanerix.cgmblelib.database.repository.RepositoryUser;
import com.quanerix.cgmblelib.network.entity.upload.Device;
import com.quanerix.cgmblelib.network.entity.upload.UploadRequest;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.Tool;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ist.com.sdk.AlgorithmTools;

public class SensorTool {

    /**
     * Set by start and read on the io thread. It must be set before uploadSensorInformation runs,
     * because Observable.just rejects null.
     */
    private Context mContext;
    /**
     * May be null, in which case each callback site skips the call.
     */
    private onUpload mOnUpload;


    private SensorTool() {
    }

    public static SensorTool getInstance() {
        return SensorTool.SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final SensorTool INSTANCE = new SensorTool();
    }

    public void start(Context context) {
        start(context, null);
    }

    /**
     * When offline, nothing is sent and no listener method is called, not even onStart.
     */
    public void start(Context context, onUpload onUpload) {
        mContext = context;
        mOnUpload = onUpload;
        if (Tool.isOnline(context)) {
            uploadSensorInformation();
        }
    }

    /**
     * Clears every request tracked by HttpRequestManagement, not only this upload, and reports
     * onStop with a null error. The database steps here are not tracked there and keep running.
     */
    public void stop() {
        HttpRequestManagement.getInstance().clear();
        if (mOnUpload != null) {
            mOnUpload.onStop(null);
        }
    }

    //标记设备数据已上传
    private void changeDeviceUploadState() {
        // The latest device is read again here rather than passed along, so the flag goes on
        // whichever device is newest at this moment.
        Observable.just(mContext).subscribeOn(Schedulers.io())
                .map(context -> {
                    //查询最新设备
                    PocDevice device = RepositoryDevice.getInstance(context).getLatestDeviceIoThread();
                    //设置查询到设备上传数据状态 true
                    device.setSensorUpload(true);
                    MyLog.iLog("changeDeviceUploadState:"+device.toString());
                    // Returns the update's integer result, which onNext treats as success only
                    // when it is above 0.
                    return RepositoryDevice.getInstance(context).updateDeviceIoThread(device);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer i) {
                        MyLog.i("数据上传修改 " + i);
                        //如果更新数据成功
                        if (i > 0) {
                            if (mOnUpload != null) {
                                mOnUpload.onFinish();
                            }
                        } else {
                            if (mOnUpload != null) {
                                mOnUpload.onStop(new Exception("changeUploadState fail"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mOnUpload != null) {
                            mOnUpload.onStop(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Public, so it can be called again directly after start. onStart is reported before any work
     * begins.
     */
    public void uploadSensorInformation() {
        if (mOnUpload != null) {
            mOnUpload.onStart();
        }
        Observable.just(mContext).subscribeOn(Schedulers.io())
                .map(context -> {
                    //查询最新设备
                    PocDevice device = RepositoryDevice.getInstance(context).getLatestDeviceIoThread();
                    // Both lookups run on the io thread. The device, its bind date and its unbind
                    // object are dereferenced below, and any exception there reaches onError and
                    // onStop.
                    PocUser user = RepositoryUser.getInstance(context).getUserIoThread();
                    if (user != null) {
                        UploadRequest upload = new UploadRequest();
                        //封装设备信息为Device的一切信息
                        Device deviceResponse = new Device();
                        deviceResponse.setDeviceSN(device.getName());
                        deviceResponse.setDeviceAddress(device.getAddress());
                        deviceResponse.setDeviceDateEndInit(Tool.getFormatDate(device.getInitEndDate()));
                        deviceResponse.setDeviceDateBind(Tool.getFormatDate(device.getBindDate()));
                        deviceResponse.setDeviceDateConnect(Tool.getFormatDate(device.getConnectDate()));
                        deviceResponse.setDeviceDateDisConnect(Tool.getFormatDate(device.getDisConnectDate()));
                        deviceResponse.setDeviceTypeUnbind(device.getUnBind().getType());
                        deviceResponse.setDeviceAlgorithm(AlgorithmTools.getInstance().getVersion().getVersionName(device.getAlgorithmVersion()));
                        deviceResponse.setDeviceUnbindSure(device.getSureClose());
                        deviceResponse.setDeviceInfoSensor(device.getQrMessage());
                        deviceResponse.setDeviceCountInit(device.getInitCount());
                        deviceResponse.setDeviceCountEnd(device.getEndCount());
                        deviceResponse.setDeviceDateUnbind(Tool.getFormatDate(device.getUnBindDate()));
                        MyLog.d(deviceResponse.getDeviceAlgorithm());
                        //设置佩戴记录ID
                        String id = device.getName() + "_" + device.getBindDate().getTime();
                        upload.setWearingRecordId(id);
                        //设置用户ID
                        upload.setUserId(user.getUserId());
                        upload.setDevice(deviceResponse);
                        return upload;
                    } else {
                        MyLog.e("user 未登录");
                        // RxJava 2 rejects a null from map with a NullPointerException, so a
                        // missing user ends in onError and onStop rather than onNext.
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadRequest>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UploadRequest upload) {
                        //进行服务器上传
                        uploadSensor(upload);

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mOnUpload != null) {
                            mOnUpload.onStop(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传数据
     */
    private void uploadSensor(UploadRequest upload) {
        HttpRequestManagement.getInstance().glucoseUpload(upload, (response) -> {
            // Only isSuccessDevice decides the outcome. When it is false, onStop receives an
            // insert-failure exception and the device stays unmarked.
            if (response.isSuccessDevice()) {
                changeDeviceUploadState();
            } else {
                if (mOnUpload != null) {
                    mOnUpload.onStop(new Exception("insert fail"));
                }
            }
        }, (e) -> {
            // Network, decryption and parse errors from glucoseUpload arrive here.
            if (mOnUpload != null) {
                mOnUpload.onStop(e);
            }
        });
    }

    /**
     * After onStart, a run ends in onFinish once the device flag is written, or in onStop with the
     * cause. stop() also calls onStop, with null.
     */
    public interface onUpload {
        void onStart();

        void onFinish();

        void onStop(Throwable e);
    }

}
