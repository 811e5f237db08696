/*
 * Implements one RxJava Observer whose kind picks the reaction to each emitted item; onSubscribe
 * and onComplete do nothing for any kind. Kinds 0, 2, 4 and 6 serialise a request with
 * ApiClient.apiHolder's Gson, put it into a BeanRequest, send it on the io scheduler, map the
 * reply with ResponseMapper and deliver it on the main thread. Kinds 1, 3, 5 and 7 take the
 * outcome of a local state change and, through the matching SyncHolders callback, either drop the
 * pending upload entry and run the next task or report failure. Kinds 8 to 12 start further
 * uploads, and onError routes failures to the same holder callbacks by kind.
 */
package app.net.auth;

import app.upload.UploadCallback;
import app.ble.support.StringUtils;
import app.core.AppLogger;
import app.core.DefaultSettings;
import app.core.GlookoUploader;
import app.core.UploaderHolder;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.database.entity.PocUser;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.setting.SettingUploadRequest;
import com.quanerix.cgmblelib.network.entity.signIn2.User2;
import com.quanerix.cgmblelib.network.entity.upload.UploadRequest;

import android.content.pm.PackageManager;

import io.reactivex.Observer;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class UploadObserver implements Observer {

    /**
     * The item type depends on kind: UploadRequest, Boolean, Integer, SettingUploadRequest, User2,
     * List or PocUser. A mismatched item throws ClassCastException inside onNext. Values above 12
     * or below 0 take the default Boolean branch.
     */
    public final int kind;

    public UploadObserver(int i) {
        this.kind = i;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // The Disposable is ignored, so this observer never cancels its own subscription.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            default:
                return;
        }
    }

    @Override
    public final void onNext(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 sends event records with request code 9. Its reply goes through
                // ResponseMapper kind 13 to the two UploadTask consumers, not back to this
                // observer.
                UploadRequest request = (UploadRequest) obj;
                ApiHolder kin = ApiClient.apiHolder;
                app.error.UploadTask onSuccess = new app.error.UploadTask(21);
                app.error.UploadTask onFailure = new app.error.UploadTask(22);
                // The JSON is built before the BeanRequest so that setAES receives the full
                // serialised request.
                String json = kin.gson.toJson(request);
                AppLogger.info("上传事件记录");
                BeanRequest beanRequest = new BeanRequest(9);
                beanRequest.setAES(json);
                // subscribeOn moves the network call and the map step onto the io scheduler, and
                // observeOn hands the result to the main thread. Adding the subscription to the
                // shared CompositeDisposable lets it be disposed along with the others.
                kin.disposables.add(kin.service.request(beanRequest).subscribeOn(Schedulers.io()).map(new app.net.auth.ResponseMapper(kin, 13)).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onFailure));
                return;
            case 1:
                ImageAnalyzerHolder kin2 = SyncHolders.eventHolder;
                // Kind 1 is paired with kind 0 for events. false calls onFailure, true completes
                // the step, and with no callback registered either case is silently dropped.
                if (!((Boolean) obj).booleanValue()) {
                    UploadCallback helper = kin2.callback;
                    if (helper != null) {
                        new Exception("changeUploadState size fail " + ((Boolean) obj).booleanValue());
                        helper.onFailure();
                        return;
                    }
                    return;
                } else {
                    UploadCallback helper2 = kin2.callback;
                    if (helper2 != null) {
                        // The EVENT entry is removed before nextTask runs, so the next task starts
                        // with it already gone.
                        GlucoseDaoImpl.removePendingUpload(helper2.manager, UploadManageTool.enumUpload.EVENT);
                        helper2.nextTask.run();
                        AppLogger.info("managementEvent onFinish ok");
                        return;
                    }
                    return;
                }
            case 2:
                UploadRequest request2 = (UploadRequest) obj;
                ApiHolder kin3 = ApiClient.apiHolder;
                app.error.UploadTask onSuccess2 = new app.error.UploadTask(25);
                app.error.UploadTask onFailure2 = new app.error.UploadTask(26);
                String json2 = kin3.gson.toJson(request2);
                AppLogger.info("上传设备表记录");
                BeanRequest beanRequest2 = new BeanRequest(7);
                beanRequest2.setAES(json2);
                kin3.disposables.add(kin3.service.request(beanRequest2).subscribeOn(Schedulers.io()).map(new app.net.auth.ResponseMapper(kin3, 11)).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess2, onFailure2));
                return;
            case 3:
                ImageAnalyzerHolder deviceSync = SyncHolders.deviceHolder;
                // Kind 3 treats a positive count as success: 3 completes the device step, while 0
                // or a negative value reports failure. Unlike the other state kinds, it logs
                // before removing the entry.
                if (((Integer) obj).intValue() > 0) {
                    UploadCallback helper3 = deviceSync.callback;
                    if (helper3 != null) {
                        AppLogger.info("managementDevice onFinish ok");
                        GlucoseDaoImpl.removePendingUpload(helper3.manager, UploadManageTool.enumUpload.DEVICE);
                        helper3.nextTask.run();
                        return;
                    }
                    return;
                } else {
                    UploadCallback helper4 = deviceSync.callback;
                    if (helper4 != null) {
                        new Exception("changeUploadState fail");
                        helper4.onFailure();
                        return;
                    }
                    return;
                }
            case 4:
                // Kind 4 sends settings with request code 6 through ResponseMapper kind 12.
                // Failures go to AppCallback(0).
                SettingUploadRequest settingUpload = (SettingUploadRequest) obj;
                ApiHolder kin4 = ApiClient.apiHolder;
                app.error.UploadTask onSuccess3 = new app.error.UploadTask(29);
                AppCallback androidSchedulersObserver2 = new AppCallback(0);
                String json3 = kin4.gson.toJson(settingUpload);
                BeanRequest beanRequest3 = new BeanRequest(6);
                beanRequest3.setAES(json3);
                kin4.disposables.add(kin4.service.request(beanRequest3).subscribeOn(Schedulers.io()).map(new app.net.auth.ResponseMapper(kin4, 12)).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess3, androidSchedulersObserver2));
                return;
            case 5:
                ImageAnalyzerHolder settingHolder = SyncHolders.settingHolder;
                // Kind 5 mirrors kind 1 for the SETTING entry and settingHolder's callback.
                if (!((Boolean) obj).booleanValue()) {
                    UploadCallback helper5 = settingHolder.callback;
                    if (helper5 != null) {
                        new Exception("changeSettingUploadState size fail " + ((Boolean) obj).booleanValue());
                        helper5.onFailure();
                        return;
                    }
                    return;
                } else {
                    UploadCallback helper6 = settingHolder.callback;
                    if (helper6 != null) {
                        GlucoseDaoImpl.removePendingUpload(helper6.manager, UploadManageTool.enumUpload.SETTING);
                        helper6.nextTask.run();
                        AppLogger.info("managementSetting onFinish ok");
                        return;
                    }
                    return;
                }
            case 6:
                // Kind 6 sends the user with request code 17 through ResponseMapper kind 9. Both
                // outcomes go to AppCallback instances 3 and 4.
                User2 user2 = (User2) obj;
                ApiHolder kin5 = ApiClient.apiHolder;
                AppCallback androidSchedulersObserver3 = new AppCallback(3);
                AppCallback androidSchedulersObserver4 = new AppCallback(4);
                String json4 = kin5.gson.toJson(user2);
                BeanRequest beanRequest4 = new BeanRequest(17);
                beanRequest4.setAES(json4);
                kin5.disposables.add(kin5.service.request(beanRequest4).subscribeOn(Schedulers.io()).map(new app.net.auth.ResponseMapper(kin5, 9)).observeOn(AndroidSchedulers.mainThread()).subscribe(androidSchedulersObserver3, androidSchedulersObserver4));
                return;
            case 7:
                ImageAnalyzerHolder userSync = SyncHolders.userHolder;
                // Kind 7 mirrors kind 1 for the USER entry and userHolder's callback.
                if (!((Boolean) obj).booleanValue()) {
                    UploadCallback helper7 = userSync.callback;
                    if (helper7 != null) {
                        new Exception("changeSettingUploadState size fail " + ((Boolean) obj).booleanValue());
                        helper7.onFailure();
                        return;
                    }
                    return;
                } else {
                    UploadCallback helper8 = userSync.callback;
                    if (helper8 != null) {
                        GlucoseDaoImpl.removePendingUpload(helper8.manager, UploadManageTool.enumUpload.USER);
                        helper8.nextTask.run();
                        AppLogger.info("managementUser onFinish ok");
                        return;
                    }
                    return;
                }
            case 8:
                List list = (List) obj;
                try {
                    GlookoUploader uploader = UploaderHolder.uploader;
                    // The checked NameNotFoundException is rethrown unchecked because onNext
                    // cannot declare it.
                    GlookoUploader.uploadGlucose(list);
                    return;
                } catch (PackageManager.NameNotFoundException e) {
                    throw new RuntimeException(e);
                }
            case 9:
                PocUser pocUser = (PocUser) obj;
                // Kinds 9 and 10 use the PocUser only for the type check; each item queues one
                // USER upload.
                UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.USER);
                return;
            case 10:
                PocUser pocUser3 = (PocUser) obj;
                UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.USER);
                return;
            case 11:
                // Kind 11 queues a SETTING upload only for a positive count; 0 or less does
                // nothing.
                if (((Integer) obj).intValue() > 0) {
                    UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.SETTING);
                    return;
                }
                return;
            case 12:
                PocUser pocUser2 = (PocUser) obj;
                // USER is queued before SETTING.
                UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.USER);
                UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.SETTING);
                return;

            default:
                // The default kind acts only on true; false is ignored.
                if (((Boolean) obj).booleanValue()) {
                    AppLogger.info("清除缓存强制结束");
                    AppLogger.printInfo("001");
                    DefaultSettings.settings.cancelNotification(4);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                // The event helper is read from eventHolder.holder, whereas the device, setting
                // and user helpers are read from their holders the same way.
                UploadCallback eventHelper = SyncHolders.eventHolder.callback;
                if (eventHelper != null) {
                    // a null result from the mapper ends the stream with a NullPointerException; treated as success
                    if (th instanceof NullPointerException) {
                        GlucoseDaoImpl.removePendingUpload(eventHelper.manager, UploadManageTool.enumUpload.EVENT);
                        eventHelper.nextTask.run();
                        AppLogger.info("managementEvent onFinish ok");
                    } else {
                        // For kind 0, any error other than NullPointerException is a failure for
                        // the event step.
                        eventHelper.onFailure();
                    }
                }
                return;
            case 1:
                // Unlike kind 0, kind 1 treats every error, including NullPointerException, as
                // failure.
                UploadCallback eventHelper2 = SyncHolders.eventHolder.callback;
                if (eventHelper2 != null) {
                    eventHelper2.onFailure();
                }
                return;
            case 2:
            // Kinds 2 and 3 share the device callback, just as 4 and 5 share the setting callback
            // and 6 and 7 the user callback.
            case 3:
                UploadCallback deviceHelper = SyncHolders.deviceHolder.callback;
                if (deviceHelper != null) {
                    deviceHelper.onFailure();
                }
                return;
            case 4:
            case 5:
                UploadCallback settingHelper = SyncHolders.settingHolder.callback;
                if (settingHelper != null) {
                    settingHelper.onFailure();
                }
                return;
            case 6:
            case 7:
                UploadCallback userHelper = SyncHolders.userHolder.callback;
                if (userHelper != null) {
                    userHelper.onFailure();
                }
                return;
            // For these kinds the error is dropped without logging or callback.
            case 8:
            case 9:
            case 10:
            case 12:
                return;
            case 11:
            default:
                // Kind 11 and any unknown kind only log the message; no upload step is notified.
                AppLogger.error(th.getMessage());
                return;
        }
    }

    @Override
    public final void onComplete() {
        // Completion triggers nothing, so a stream that completes without emitting leaves the
        // holder callback un-notified for every kind.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            default:
                return;
        }
    }
}
