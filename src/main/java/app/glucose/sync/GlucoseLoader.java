/*
 * Starts a server load of stored glucose data for one device. It builds a load request from the
 * device's user id and UUID and shows a wait dialog. It then sends the request JSON through setAES
 * in a BeanRequest of type 15. The mapped response goes to a GlucoseUploadCallback, which imports
 * the data, calls the listener and closes the dialog.
 */
package app.glucose.sync;

import app.ble.support.StringUtils;
import app.core.AppLogger;
import app.dispatch.CallbackAdapter;
import app.net.auth.ApiClient;
import app.net.auth.ApiHolder;
import app.net.auth.ResponseMapper;

import android.app.Activity;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.load.LoadGlucoseRequest;
import com.norvefen.oversea.myView.progress.ProgressManagement;
import com.google.gson.Gson;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class GlucoseLoader {

    public PocDevice device;

    public final void loadGlucose(Activity activity, PocDevice device, boolean checkGaps, UploadListener listener) {
        // Overwritten by every call, so it holds the device of the latest load even while an
        // earlier response is still pending.
        this.device = device;
        LoadGlucoseRequest loadGlucoseRequest = new LoadGlucoseRequest();
        loadGlucoseRequest.setUserId(device.getUserId());
        String deviceUUID = device.getDeviceUUID();
        loadGlucoseRequest.setWearingRecordId(deviceUUID);
        loadGlucoseRequest.setGlucoseId(0);
        ProgressManagement.getInstance().showWait(activity, 6, null);
        ApiHolder apiClient = ApiClient.apiHolder;
        // The callback captures this call's device, activity, listener and checkGaps flag, so each
        // response is imported for the device it was requested for.
        GlucoseUploadCallback uploadConsumer = new GlucoseUploadCallback(this, checkGaps, device, listener, activity);
        CallbackAdapter uploadError = new CallbackAdapter(21, activity);
        String json = apiClient.gson.toJson(loadGlucoseRequest);
        // The plain request JSON is logged before it is passed through setAES.
        AppLogger.info(StringUtils.concat("UploadRequest:", json));
        BeanRequest beanRequest = new BeanRequest(15);
        beanRequest.setAES(json);
        // The request is subscribed on Schedulers.io(). Responses go through ResponseMapper to the import
        // callback, and failures go to CallbackAdapter 21. The subscription is registered with
        // apiClient.disposables rather than kept here.
        Disposable disposable = apiClient.service.request(beanRequest)
                .subscribeOn(Schedulers.io())
                .map(new ResponseMapper(apiClient, 7))
                .subscribe(uploadConsumer, uploadError);
        apiClient.disposables.add(disposable);
    }
}
