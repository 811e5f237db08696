/*
 * Receives the results of the glucose upload chain. Kind 0 gets the UploadRequest from
 * GlucoseUploadStep kind 0 and either posts its JSON through the shared ApiHolder service, or,
 * when the request holds no records, removes the glucose type from the pending uploads and runs
 * the callback's next task. Kind 1 gets the count of rows marked as uploaded and finishes the
 * upload only when it equals the number of records sent. onError reports failure for every kind,
 * while onSubscribe and onComplete do nothing.
 */
package app.net.auth;

import app.ble.support.StringUtils;
import app.core.AppLogger;
import app.rx.schedulers.RxSchedulers;
import app.upload.UploadCallback;

import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.upload.UploadRequest;

import io.reactivex.Observer;

import java.util.ArrayList;
import com.google.gson.Gson;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Observer of the glucose upload, selected by {@code kind}:
 * 0 sends the built request, any other value checks the count of records marked as uploaded.
 */
public final class UploadObserver2 implements Observer {
    public final int kind;
    public final ImageAnalyzerHolder owner;

    public UploadObserver2(ImageAnalyzerHolder o, int kind) { this.kind = kind; this.owner = o; }

    private void noopA() {}

    private void noopB() {}

    private void noopDisposableA(Disposable d) {}

    private void noopDisposableB(Disposable d) {}

    @Override public void onComplete() {
        switch (kind) {
        }
    }

    /**
     * Both branches do the same thing: report failure if a callback is set.
     */
    @Override public void onError(Throwable t) {
        switch (kind) {
            case 0: {
                UploadCallback callback = (UploadCallback) owner.callback;
                if (callback != null) {
                    callback.onFailure();
                }
                break;
            }
            default: {
                UploadCallback callback = (UploadCallback) owner.callback;
                if (callback != null) {
                    callback.onFailure();
                }
                break;
            }
        }
    }

    @Override public void onNext(Object t) {
        switch (kind) {
            case 0: { // send the request, or finish when there is nothing to send
                final UploadRequest request = (UploadRequest) t;
                boolean ok = false;
                // The loop runs once and serves only for early exits. ok becomes true only for a
                // non-null request with a non-empty glucose list.
                do {
                    if (request == null) break;
                    if (request.getGluList() == null || request.getGluList().isEmpty()) break;
                    ok = true;
                } while (false);
                if (ok) {
                    // The batch size is logged only when a callback is set.
                    if (owner.callback != null) {
                        ArrayList list = (ArrayList) owner.data;
                        if (list != null) AppLogger.info("managementGlucoseList onStart " + list.size());
                        else AppLogger.info("managementGlucoseList onStart 0");
                    }
                    ApiHolder holder = ApiClient.apiHolder;
                    GlucoseUploadStep onResponse = new GlucoseUploadStep(owner, 1);
                    GlucoseUploadStep onFailure = new GlucoseUploadStep(owner, 2);
                    String json = holder.gson.toJson(request);
                    AppLogger.info(StringUtils.concat("UploadRequest:", json));
                    BeanRequest beanRequest = new BeanRequest(8);
                    beanRequest.setAES(json);
                    // The request runs on singleScheduler and is mapped by ResponseMapper. Results
                    // go to GlucoseUploadStep kind 1 and errors to kind 2, both sharing this
                    // owner.
                    Disposable disposable = holder.service.request(beanRequest)
                            .subscribeOn(RxSchedulers.singleScheduler)
                            .map(new ResponseMapper(holder, 15))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(onResponse, onFailure);
                    // The subscription is kept in the shared composite so it can be disposed
                    // together with the others.
                    holder.disposables.add(disposable);
                } else {
                    // With nothing to send, the glucose type leaves the pending set and nextTask
                    // moves the queue on. Without a callback, the chain stops here.
                    UploadCallback callback = (UploadCallback) owner.callback;
                    if (callback != null) {
                        UploadManageTool.enumUpload upload = UploadManageTool.enumUpload.GLUCOSE;
                        GlucoseDaoImpl.removePendingUpload(callback.manager, upload);
                        callback.nextTask.run();
                        AppLogger.info("managementGlucoseList onFinish ok");
                    }
                }
                break;
            }
            default: {
                Integer count = (Integer) t;
                // For example, three records are sent and the update returns 3, so the upload
                // finishes. A count of 0 after a database error reports failure instead.
                if (count == ((ArrayList) owner.data).size()) {
                    owner.finishUpload();
                } else {
                    UploadCallback callback = (UploadCallback) owner.callback;
                    if (callback != null) {
                        new Exception("changeUploadState size fail " + count);
                        callback.onFailure();
                    }
                }
                break;
            }
        }
    }

    @Override public void onSubscribe(Disposable d) {
        switch (kind) {
        }
    }
}
