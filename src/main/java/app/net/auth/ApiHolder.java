/*
 * Shared state of the server client, plus the sign-out call that uses it. The fields are assigned
 * from outside, and gson, service and disposables must all be set before signOut runs. Each call
 * is serialized to JSON, wrapped in a BeanRequest, sent on the io scheduler and mapped by a
 * ResponseMapper with code 16; failures go to an ErrorHandler with code 17.
 */
package app.net.auth;

import app.core.AppLogger;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.BaseResponse;
import com.quanerix.cgmblelib.network.entity.BeanRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

/**
 * The one client of the app's server, built by ApiClient: the Gson that writes requests and reads
 * the decrypted replies, the Retrofit service, its OkHttp client, and the subscriptions of the
 * calls in flight.
 */
public final class ApiHolder {
    public Gson gson;
    public InterfaceRequest service;
    public OkHttpClient client;
    public CompositeDisposable disposables;

    /**
     * Posts the request as an encrypted BeanRequest of the given type. The call runs on the io
     * scheduler, the reply (mapped to a BaseResponse) arrives on the main thread, and errors are
     * logged and passed on to the error handler.
     */
    public void signOut(Object request, Consumer<BaseResponse> onResult, int requestType) {
        String json = gson.toJson(request);
        AppLogger.info("\u767b\u51fa " + json);
        BeanRequest beanRequest = new BeanRequest(requestType);
        beanRequest.setAES(json);
        // The map step runs on the io thread because it comes before observeOn, so only onResult
        // and the error handler run on the main thread.
        Disposable disposable = service.request(beanRequest)
                .subscribeOn(Schedulers.io())
                .map(new ResponseMapper(this, 16))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer) onResult, new app.error.ErrorHandler(17));
        // Adding the subscription is what lets clear cancel this call; without it, a late reply
        // could still reach onResult.
        disposables.add(disposable);
    }

    /** Cancels every call in flight; the holder stays usable. */
    public void clear() {
        disposables.clear();
    }
}
