/*
 * Per-upload-type state that GlucoseUploadStep and UploadObserver2 receive and work on. load
 * starts the glucose pass and finishUpload ends it. If callback is still null when finishUpload
 * runs, nothing is removed and the session does not move on.
 */
package app.net.auth;

import android.content.Context;

import app.rx.schedulers.RxSchedulers;
import app.upload.UploadCallback;

import com.quanerix.cgmblelib.network.UploadManageTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The state of one upload type while the upload manager works on it (see SyncHolders): the
 * context to read the records with, the callback of the running session, the record being sent
 * (payload) and, for glucose, the readings sent (data).
 */
public final class ImageAnalyzerHolder {
    public final int kind;
    public Context context;
    public UploadCallback callback;
    public Object payload;
    public Object data;

    public ImageAnalyzerHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Starts the glucose upload: the unsent readings are read and sent off the main thread, and
     * UploadObserver2 takes the request and the answer.
     */
    public void load() {
        // context is the only item emitted, so it must be set first, because RxJava rejects a null
        // item with NullPointerException. Reading and sending run on the single scheduler, and the
        // observer runs on the main thread.
        Observable.just(context)
                .subscribeOn(RxSchedulers.singleScheduler)
                .map(new GlucoseUploadStep(this, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadObserver2(this, 0));
    }

    /** The readings sent are marked uploaded: glucose is done and the session moves on. */
    public void finishUpload() {
        // Read once into a local so the null check and both uses see the same callback. The
        // pending glucose entry is removed before nextTask runs, so the next task no longer sees
        // glucose as waiting.
        UploadCallback done = callback;
        if (done != null) {
            GlucoseDaoImpl.removePendingUpload(done.manager, UploadManageTool.enumUpload.GLUCOSE);
            done.nextTask.run();
        }
    }
}
