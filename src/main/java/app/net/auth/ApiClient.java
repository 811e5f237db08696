package app.net.auth;

import A.D_2;

import app.dataaccess.UserDaoImpl;
import app.logging.HttpLogPrinter;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.network.InterfaceRequest;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import k6.r_2;
import k6.s_2;

import okhttp3.logging.HttpLoggingInterceptor$Level;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the one shared network client, built once when the class loads. Every upload in
 * UploadObserver goes through apiHolder.
 */
public abstract class ApiClient {

    public static final UserDaoImpl apiHolder;

    static {
        UserDaoImpl kin = new UserDaoImpl(2, false);
        // This Gson serializes outgoing requests in UploadObserver and parses decrypted replies in
        // ResponseMapper.
        kin.helper = new Gson();
        // 使用OkHttp客户端，并设置拦截器
        x6.a_2 loggingInterceptor = new x6.a_2(new HttpLogPrinter(1));
        // BASIC logs only the request and response lines, with no headers or bodies.
        loggingInterceptor.b = HttpLoggingInterceptor$Level.BASIC;
        r_2 clientBuilder = new s_2().a();
        clientBuilder.d.add(loggingInterceptor);
        clientBuilder.v = l6.b_2.b(30L, TimeUnit.SECONDS);
        clientBuilder.w = l6.b_2.b(10L, TimeUnit.SECONDS);
        // 添加自定义拦截器
        AuthInterceptor headerInterceptor = new AuthInterceptor();
        headerInterceptor.state = -1;
        clientBuilder.c.add(headerInterceptor);
        clientBuilder.h = false;
        clientBuilder.i = false;
        clientBuilder.f = false;
        clientBuilder.x = l6.b_2.b(10L, TimeUnit.SECONDS);
        // The built client has to be stored in extra before the Retrofit builder reads it back
        // from there just below.
        kin.extra = new s_2(clientBuilder);
        D_2 builder = new D_2(1);
        builder.f("https://api.example/NonCETestHttpOverseas/");
        builder.k = (s_2) kin.extra;
        Gson gson = new Gson();
        F6.a_2 converterFactory = new F6.a_2(gson);
        ((ArrayList) builder.h).add(converterFactory);
        RxJava2CallAdapterFactory factory = RxJava2CallAdapterFactory.create();
        ArrayList adapterFactories = (ArrayList) builder.i;
        Objects.requireNonNull(factory, "factory == null");
        adapterFactories.add(factory);
        // 直接通过 Builder 创建 Retrofit
        InterfaceRequest interfaceRequest = (InterfaceRequest) builder.g().b(InterfaceRequest.class);
        kin.holder = interfaceRequest;
        // Every subscription made in UploadObserver is added to this store.
        kin.store = new e5.a_2();
        // apiHolder is assigned only after all of its fields are set.
        apiHolder = kin;
    }

}
