/*
 * Sends stored glucose readings to a remote entries endpoint through one shared Retrofit and
 * RxJava instance. The constructor builds the HTTP client and request interface once. updateGlu
 * collects the bound device's readings newer than a saved cutoff and passes them to bindXdrip,
 * which posts them. When the reply has status 200, the cutoff moves forward and is saved. Every
 * subscription joins one composite, so clear() cancels all pending work.
 */
package com.quanerix.cgmblelib.network.entity.xdrip;

import retrofit2.Retrofit;

import app.core.AppLogger;
import app.core.Prefs;

import retrofit2.Response;

import retrofit2.converter.gson.GsonConverterFactory;

import app.logging.HttpLogPrinter;

import okhttp3.logging.HttpLoggingInterceptor;


import analytics.AnalyticsTracker;

import app.rx.schedulers.RxSchedulers;

import app.repository.DeviceRepository;
import app.repository.GlucoseRepository;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.network.InterfaceRequest;
import com.quanerix.cgmblelib.network.entity.nightscout.UserApiInfo;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;


import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

public class XdripTool {
    /**
     * Request interface built once in the constructor and reused for every upload.
     */
    private InterfaceRequest mRequest;
    /**
     * Collects live subscriptions; clear() cancels them but keeps the container usable for new
     * ones.
     */
    private CompositeDisposable mDisposable;

    public XdripTool() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient().newBuilder();
        HttpLoggingInterceptor resBodyInterceptor = new HttpLoggingInterceptor(new HttpLogPrinter(1));
        resBodyInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpBuilder.addInterceptor(resBodyInterceptor);
        TimeUnit unit = TimeUnit.SECONDS;
        // Timeouts are 10 s to connect, 60 s to write the body and 30 s to read the reply.
        okHttpBuilder.connectTimeout(10L, unit);
        okHttpBuilder.writeTimeout(60L, unit);
        okHttpBuilder.readTimeout(30L, unit);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://nightscout.example");
        retrofitBuilder.client(okHttpBuilder.build());
        Gson gson = new Gson();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        RxJava2CallAdapterFactory factory = RxJava2CallAdapterFactory.create();
        Objects.requireNonNull(factory, "factory == null");
        retrofitBuilder.addCallAdapterFactory(factory);
        mRequest = retrofitBuilder.build().create(InterfaceRequest.class);
        mDisposable = new CompositeDisposable();
    }

    public static class SingletonInstance {
        /**
         * Created once, when this holder class is first loaded, so getInstance needs no locking.
         */
        private static final XdripTool INSTANCE = new XdripTool();

        private SingletonInstance() {
        }
    }

    /**
     * 获取单例的引用
     *
     * @return XdripTool
     */
    public static XdripTool getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public void bindXdrip(Context context, String nightScoutUrl, String token, List<UploadXdripRequest> list, Consumer consumer) {
        String url = nightScoutUrl + "/api/v1/entries";
        // Runs the request on the single scheduler and delivers the result or error on the main
        // thread, so the consumer may touch UI.
        mDisposable.add(mRequest.request(url, token, list).subscribeOn(RxSchedulers.singleScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> {
                    // On any failure the user sees a long toast and the error message is logged;
                    // the consumer is not called.
                    Toast.makeText(context, 2131755928, Toast.LENGTH_LONG).show();
                    AppLogger.info(throwable.getMessage());
                }));
    }

    public void clear() {
        // CompositeDisposable.clear disposes every tracked subscription, stopping pending uploads,
        // and still accepts new ones afterwards.
        mDisposable.clear();
    }

    public void updateGlu(Context context, String nightScoutUrl, String token) {
        // Read once per call; the collecting step and the success handler share this object, so
        // the cutoff read is the one updated.
        UserApiInfo apiInfo = Prefs.getNightScoutInfo();

        mDisposable.add(Observable.just(context).subscribeOn(RxSchedulers.singleScheduler)
                .map(source -> {
                    // Collects the bound device's readings taken since the last successful upload
                    PocDevice device = DeviceRepository.getInstance(context).getLatestDevice();
                    // No list is built unless the latest device is bound and saved connection info
                    // exists.
                    if (device != null && device.isBound() && apiInfo != null) {
                        List glucoseList = GlucoseRepository.getInstance(context).getGlucoseByTime(device.getDeviceUUID(), apiInfo.getLastUpdateTime());
                        if (glucoseList != null && !glucoseList.isEmpty()) {
                            List<UploadXdripRequest> uploads = new ArrayList<>();
                            for (PocGlucose glucose : (List<PocGlucose>) glucoseList) {
                                // Each reading becomes one entry of type "sgv" with a fixed device
                                // label.
                                UploadXdripRequest request = new UploadXdripRequest("sgv", "Android Anytime");
                                request.setDate(glucose.getGlucoseTime().getTime());
                                request.setSgv(glucose.getShowGlucoseMG());
                                request.setDirection(glucose.getTrend().apsChangeRate);
                                request.setTransmitterId(device.getName());
                                uploads.add(request);
                            }
                            return uploads;
                        }
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> bindXdrip(context, nightScoutUrl, token, list, response -> {
                    Response result = (Response) response;
                    // On success, remember the newest uploaded reading's time
                    if (result.raw().code() == 200 && apiInfo != null) {
                        // The new cutoff is the date of the list's final entry; with three
                        // readings that is list.get(2).getDate().
                        apiInfo.setLastUpdateTime(((UploadXdripRequest) list.get(list.size() - 1)).getDate());
                        Type infoType = Prefs.stringListType;
                        // The updated info is serialised with Gson and passed to the store with
                        // the key NIGHT_SCOUT_INFO.
                        AnalyticsTracker.store.put(new Gson().toJson(apiInfo), "NIGHT_SCOUT_INFO");
                    }
                }), throwable -> AppLogger.info(throwable.getMessage())));
    }
}
