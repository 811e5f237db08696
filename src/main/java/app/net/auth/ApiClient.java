/*
 * Builds, once when the class is first loaded, a shared ApiHolder carrying a Gson, an OkHttp
 * client, a Retrofit-generated InterfaceRequest service and a CompositeDisposable, and publishes
 * it as apiHolder. Callers serialise requests with apiHolder.gson, send them through
 * apiHolder.service and add the resulting subscriptions to apiHolder.disposables. ResponseMapper
 * later parses the decrypted replies with the same Gson.
 */
package app.net.auth;

import app.logging.HttpLogPrinter;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.network.InterfaceRequest;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClient {

    /**
     * Assigned only as the last step of the static block, after every holder field is set; class
     * initialisation makes it visible, fully built, to any thread that touches ApiClient.
     */
    public static final ApiHolder apiHolder;

    static {
        ApiHolder kin = new ApiHolder();
        kin.gson = new Gson();
        // 使用OkHttp客户端，并设置拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogPrinter(1));
        // BASIC writes only the request and response lines, with no headers or bodies, through
        // HttpLogPrinter.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        // As a network interceptor it runs after the application interceptor AuthInterceptor, so
        // it logs the request as it is actually sent.
        clientBuilder.addNetworkInterceptor(loggingInterceptor);
        // Connecting may take up to 30 s; reads and writes each time out after 10 s.
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(10L, TimeUnit.SECONDS);
        // 添加自定义拦截器
        AuthInterceptor headerInterceptor = new AuthInterceptor();
        clientBuilder.addInterceptor(headerInterceptor);
        // Redirects and TLS redirects are not followed and failed connections are not retried, so
        // a 3xx reply or a connection error reaches the caller's stream directly.
        clientBuilder.followRedirects(false);
        clientBuilder.followSslRedirects(false);
        clientBuilder.retryOnConnectionFailure(false);
        clientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        // The built client has to be stored before the Retrofit builder reads it back just below.
        kin.client = clientBuilder.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        // The setting oversea.server points the app at another server (the tests' stand-in); the address here is the default.
        builder.baseUrl(System.getProperty("oversea.server", "https://api.example/NonCETestHttpOverseas/"));
        builder.client(kin.client);
        // The converter gets its own Gson, separate from kin.gson; both use default settings.
        Gson gson = new Gson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(converterFactory);
        RxJava2CallAdapterFactory factory = RxJava2CallAdapterFactory.create();
        Objects.requireNonNull(factory, "factory == null");
        builder.addCallAdapterFactory(factory);
        // 直接通过 Builder 创建 Retrofit
        InterfaceRequest interfaceRequest = builder.build().create(InterfaceRequest.class);
        kin.service = interfaceRequest;
        kin.disposables = new CompositeDisposable();
        apiHolder = kin;
    }

}
