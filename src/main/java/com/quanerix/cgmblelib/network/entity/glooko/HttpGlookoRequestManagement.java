/*
 * Talks to the Glooko service through one Retrofit client built in the constructor, and keeps
 * OAuth tokens in AnalyticsTracker.store. Sign-in first runs newCodeChallenge, which stores a PKCE
 * verifier, then fetchTokenRequest, which sends that verifier with the returned code. upload sends
 * data with the stored access token while the token is at most an hour old; otherwise it refreshes
 * the token, saves the new one in onUploadResponse and calls upload again. Every request goes into
 * mDisposable, runs on the io scheduler and reports on the Android main thread.
 */
package com.quanerix.cgmblelib.network.entity.glooko;

import analytics.AnalyticsTracker;
import app.core.AppLogger;
import app.core.Prefs;
import app.logging.HttpLogPrinter;

import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.R;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.network.entity.glooko.token.FetchTokenRequest;
import com.quanerix.cgmblelib.network.entity.glooko.token.FetchTokenResponse;
import com.quanerix.cgmblelib.network.entity.glooko.token.RefreshTokenRequest;
import com.quanerix.cgmblelib.network.entity.glooko.upload.UploadGlookoRequest;
import com.quanerix.cgmblelib.utils.ConstantsLibrary;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 上传数据
 */
public class HttpGlookoRequestManagement {

    private CompositeDisposable mDisposable;
    private InterfaceGlookoRequest mRequest;

    /**
     * Returns the shared instance, which the holder class creates on first use. The constructor is
     * also public, so any other instance gets its own client and disposables.
     */
    public static HttpGlookoRequestManagement getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public static class SingletonInstance {
        private static final HttpGlookoRequestManagement INSTANCE = new HttpGlookoRequestManagement();

        private SingletonInstance() {}
    }

    /**
     * Builds the client once, with basic logging, 10-second connect, read and write timeouts, Gson
     * for bodies and RxJava2 Observables. HttpPath is only the base URL; the token calls pass a
     * full URL that replaces it.
     */
    public HttpGlookoRequestManagement() {
        // 打印日志
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogPrinter(1));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.addInterceptor(loggingInterceptor);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        OkHttpClient engine = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(InterfaceGlookoRequest.HttpPath)
                //设置OKHttpClient
                .client(engine)
                //使用Gson（Google）解析（记得加入相关依赖）
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mRequest = retrofit.create(InterfaceGlookoRequest.class);
        mDisposable = new CompositeDisposable();
    }

    // 所有的cancel操作都在这里处理
    public void clear() {
        // Unlike dispose, clear leaves the CompositeDisposable usable, so requests made after this
        // call are still tracked.
        mDisposable.clear();
    }

    /**
     * Reads the verifier saved by newCodeChallenge, so that call must come first in the same
     * sign-in. The tokens go to callback without being saved, and errors are only logged, so
     * callback is not called on failure.
     */
    public void fetchTokenRequest(String code, Consumer<FetchTokenResponse> callback) {
        // 利用request对象请求
        // 获取Token的参数
        FetchTokenRequest entity = new FetchTokenRequest();
        entity.setClient_id(ConstantsLibrary.client_id);
        entity.setRedirect_uri(ConstantsLibrary.redirect_uri);
        entity.setCode_verifier(AnalyticsTracker.store.getString("CodeVerifier"));
        entity.setGrant_type("authorization_code");
        entity.setCode(code);
        if (Prefs.isUploadSwitchOn()) {
            mDisposable.add(mRequest.request(InterfaceGlookoRequest.GlookoAuthUrl + "oauth/token", entity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback, HttpGlookoRequestManagement::onFetchTokenError));
        } else {
            Toast.makeText(BApplication.getAppContext(), BApplication.getAppContext().getString(R.string.upload_none), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes a new PKCE verifier for one authorization, keeps it for the token exchange, and returns
     * its S256 challenge for the authorize page.
     */
    public static String newCodeChallenge() {
        // The 32 random bytes become a 43-character base64url verifier, with no padding or line
        // breaks.
        byte[] random = new byte[32];
        new SecureRandom().nextBytes(random);
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        String verifier = Base64.encodeToString(random, flags);
        // Called with the value first and the key name second; fetchTokenRequest reads the same
        // key.
        AnalyticsTracker.store.put(verifier, "CodeVerifier");
        try {
            // The challenge is the SHA-256 hash of the verifier's ASCII bytes, encoded with the
            // same flags, so it is also 43 characters long.
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)), flags);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Trades the stored refresh token for new tokens. When the upload switch is off, it makes no
     * request, shows no toast and calls no callback, so an upload that started it gets no reply.
     */
    public void refreshTokenRequest(Consumer<FetchTokenResponse> callback) {
        // 利用request对象请求
        // 获取Token的参数
        RefreshTokenRequest entity = new RefreshTokenRequest();
        entity.setClient_id(ConstantsLibrary.client_id);
        entity.setRedirect_uri(ConstantsLibrary.redirect_uri);
        entity.setGrant_type("refresh_token");
        entity.setRefresh_token(AnalyticsTracker.store.getString("RefreshToken"));
        // 打开上传的情况
        if (Prefs.isUploadSwitchOn()) {
            mDisposable.add(mRequest.request(InterfaceGlookoRequest.GlookoAuthUrl + "oauth/token", entity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback, HttpGlookoRequestManagement::onRefreshTokenError));
        }
    }

    /**
     * 上传测量数据
     */
    public void upload(UploadGlookoRequest request, Consumer<Response<ResponseBody>> callback) {
        if (request == null || mRequest == null || mDisposable == null || callback == null) {
            return;
        }
        // 判空、是否已经到了刷新的时机？
        String accessToken = AnalyticsTracker.store.getString("AccessToken");
        // TokenTime is kept in seconds and scaled to milliseconds. For example, with TokenTime 100
        // and the clock at 3,700,000 ms, the gap is exactly 3,600,000 ms and the upload goes
        // ahead; at 3,700,001 ms a refresh runs first.
        if (!TextUtils.isEmpty(accessToken) && (System.currentTimeMillis() - AnalyticsTracker.store.getLong("TokenTime") * 1000) <= 3600000L) {
            mDisposable.add(mRequest.request(AnalyticsTracker.store.getString("TokenType") + " " + accessToken, request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback, HttpGlookoRequestManagement::onUploadError));
        } else {
            // 刷新之
            refreshTokenRequest((Consumer<FetchTokenResponse>) data -> onUploadResponse(request, callback, data));
        }
    }

    // 在回调中再次上传
    private void onUploadResponse(UploadGlookoRequest request, Consumer<Response<ResponseBody>> callback, FetchTokenResponse data) throws Exception {
        // With a new token, it stores all four values, so TokenTime comes from the new created_at,
        // and upload repeats the age check. Without a token, callback gets null instead of a
        // Response, so callers must handle null.
        if (data.getAccess_token() != null) {
            // 记录token相关信息
            AnalyticsTracker.store.put(data.getRefresh_token(), "RefreshToken");
            AnalyticsTracker.store.put(data.getAccess_token(), "AccessToken");
            AnalyticsTracker.store.put(data.getToken_type(), "TokenType");
            AnalyticsTracker.store.put(data.getCreated_at(), "TokenTime");
            upload(request, callback);
        } else {
            callback.accept(null);
        }
    }

    /**
     * Errors only reach the log. This handler logs toString, which includes the exception class,
     * while the token handlers log only the message.
     */
    public static void onUploadError(Throwable throwable) {
        AppLogger.error(throwable.toString());
    }

    public static void onFetchTokenError(Throwable throwable) {
        AppLogger.error(throwable.getMessage());
    }

    public static void onRefreshTokenError(Throwable throwable) {
        AppLogger.error(throwable.getMessage());
    }
}
