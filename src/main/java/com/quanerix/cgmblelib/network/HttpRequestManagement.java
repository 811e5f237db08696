/*
 * Builds one shared Retrofit client and sends the library's server calls through it, returning
 * each result as a typed object on the Android main thread. Every JSON call takes the same path:
 * Gson serializes the request, a BeanRequest with an integer selector receives it through setAES,
 * and it is posted on an io thread. The response key and body are then Base64-decoded, the body is
 * decrypted with that key through AESTools, and the text is parsed into the method's response
 * type. The PDF download instead uses a plain Call and copies the bytes into a file. Every
 * subscription goes into one CompositeDisposable so that clear() can cancel them together.
 */
package com.quanerix.cgmblelib.network;

import android.content.Context;

import com.google.gson.Gson;
import com.quanerix.cgmblelib.network.encryption.AESTools;
import com.quanerix.cgmblelib.network.encryption.Base64Tools;
import com.quanerix.cgmblelib.network.entity.BaseResponse;
import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.follow.FollowAdd;
import com.quanerix.cgmblelib.network.entity.follow.FollowAskRequest;
import com.quanerix.cgmblelib.network.entity.follow.FollowListRequest;
import com.quanerix.cgmblelib.network.entity.follow.FollowResponse;
import com.quanerix.cgmblelib.network.entity.follow.RemoveRequest;
import com.quanerix.cgmblelib.network.entity.pdfinfo.PdfInfoCallBack;
import com.quanerix.cgmblelib.network.entity.pdfinfo.PdfInfoRequest;
import com.quanerix.cgmblelib.network.entity.sensor.SensorRequest;
import com.quanerix.cgmblelib.network.entity.sensor.SensorResponse;
import com.quanerix.cgmblelib.network.entity.signIn2.LoginRequest;
import com.quanerix.cgmblelib.network.entity.signIn2.LoginResponse;
import com.quanerix.cgmblelib.network.entity.signIn2.LoginRequest2;
import com.quanerix.cgmblelib.network.entity.signIn2.LoginResponse2;
import com.quanerix.cgmblelib.network.entity.signIn2.User2;
import com.quanerix.cgmblelib.network.entity.signUp2.Registered2Request;
import com.quanerix.cgmblelib.network.entity.signUp2.Registered2Response;
import com.quanerix.cgmblelib.network.entity.upload.GlucoseResponse;
import com.quanerix.cgmblelib.network.entity.upload.UploadRequest;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.Tool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRequestManagement {

    /**
     * Holds every subscription this instance starts. clear() disposes them but keeps the container
     * usable, so later calls can still add new ones.
     */
    private CompositeDisposable mDisposable;

    /**
     * One Gson instance does both jobs for every method: it serializes requests and parses
     * decrypted responses.
     */
    private Gson mGson;
    /**
     * Retrofit-generated proxy for InterfaceRequest. request(...) returns the Observable used by
     * the JSON methods, and requestFile(...) returns the Call used for the PDF.
     */
    private InterfaceRequest mRequest;

    /**
     * The holder class is loaded only on the first call, so the instance and its HTTP client are
     * created lazily. JVM class initialization lets only one instance come from here.
     */
    public static HttpRequestManagement getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final HttpRequestManagement INSTANCE = new HttpRequestManagement();
    }

    /**
     * The constructor is package-private, so classes in this package can still create separate
     * instances with their own client and disposables. Connect, read and write each time out after
     * 10 seconds, and a timeout reaches the caller as an error.
     */
    HttpRequestManagement() {
        mGson = new Gson();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpRequestLogger());
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);//请求日志拦截器，只输出请求行和响应状态
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addNetworkInterceptor(httpLoggingInterceptor)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build();
        // GsonConverterFactory maps the JSON envelope to objects, and RxJava2CallAdapterFactory
        // lets interface methods return Observables, which is what request(...) depends on.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/TestHttpOverseas/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mRequest = retrofit.create(InterfaceRequest.class);
        mDisposable = new CompositeDisposable();
    }


    /**
     * 下载PDF文件
     */
    public void loadGluPdfRequest(Context context, PdfInfoRequest pdfRequset, PdfInfoCallBack callBack) {
        // The file name joins serial number and time, so a second request for the same pair writes
        // over the earlier file. For example, sn S1 and time 5 give S1_5.pdf in the PocData
        // location returned by Tool.getFile.
        final File file = Tool.getFile(context, "PocData", pdfRequset.getSn() + "_" + pdfRequset.getTime() + ".pdf");
        // The three query values are appended to the address exactly as the request object
        // supplies them.
        Call<ResponseBody> call = mRequest.requestFile("https://service.example/TestHttpOverseas/PDFServlet" +
                "?userid=" + pdfRequset.getUserid() + "&sn=" + pdfRequset.getSn() + "&time=" + pdfRequset.getTime());
        // enqueue runs the call asynchronously. A transport failure goes to onFailure and a
        // non-success status goes to the else branch, and both report null.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The body is copied on an io thread instead of inside the Retrofit callback,
                    // and the result is delivered on the main thread.
                    Disposable disposable = Observable.just(response)
                            .subscribeOn(Schedulers.io())
                            .map(new Function<Response<ResponseBody>, Boolean>() {
                                @Override
                                public Boolean apply(Response<ResponseBody> bodyResponse) throws Exception {
                                    // This reads the response captured from onResponse. Because
                                    // Observable.just wrapped that same object, bodyResponse
                                    // refers to it too.
                                    if (response.body() != null) {
                                        ReadableByteChannel src = Channels.newChannel(response.body().byteStream());
                                        FileChannel dest = null;
                                        try {
                                            dest = (new FileOutputStream(file)).getChannel();
                                            // A 1024-byte buffer is filled from the stream and
                                            // drained to the file, over and over.
                                            ByteBuffer buffer = ByteBuffer.allocate(1024);
                                            ((Buffer) buffer).clear();
                                            // The loop continues after the stream ends (read
                                            // returns -1) for as long as bytes remain in the
                                            // buffer. Example: if a write takes only 600 of 1024
                                            // bytes, compact moves the other 424 to the start and
                                            // sets position 424, so the next read fills just the
                                            // remaining 600 and no byte is lost. After end of
                                            // stream the loop repeats until position reaches 0.
                                            while (src.read(buffer) >= 0 || buffer.position() != 0) {
                                                ((Buffer) buffer).flip();
                                                dest.write(buffer);
                                                buffer.compact();
                                            }
                                            return true;
                                        } catch (IOException e) {
                                            // Wrapping the IOException turns it into a stream
                                            // error, so the error consumer logs it and reports
                                            // null.
                                            throw new RuntimeException("IOException occurred. ", e);
                                        } finally {
                                            // Both channels are closed whether the copy ended or
                                            // failed. A close error is only printed and does not
                                            // change the result.
                                            try {
                                                if (src != null) {
                                                    src.close();
                                                }
                                                if (dest != null) {
                                                    dest.close();
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                    return false;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    // The Boolean is ignored, so the file is passed whenever the
                                    // HTTP response succeeded, even if the body was missing. Null
                                    // is passed only from the failure branches and the copy error.
                                    callBack.onFinished(file);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    MyLog.e(throwable.getMessage());
                                    callBack.onFinished(null);
                                }
                            });
                    // Tracked so that clear() can drop the pending result; once it is disposed,
                    // neither consumer calls back.
                    mDisposable.add(disposable);
                } else {
                    callBack.onFinished(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFinished(null);
            }

        });
    }

    /**
     * Serializes the LoginRequest, posts it under the caller's url_index, and hands the decrypted
     * LoginResponse to onNext on the main thread. A failure in the request, decoding, decryption
     * or parsing is only logged, so onNext is not called and the caller receives no signal.
     */
    public void signIn(LoginRequest request, Consumer<LoginResponse> onNext, int url_index) {
        String bodyJson = mGson.toJson(request);
        BeanRequest postRequest = new BeanRequest(url_index);
        postRequest.setAES(bodyJson);
        Disposable disposable = mRequest.request(postRequest).subscribeOn(Schedulers.io())
                .map(apiResponse -> {
                    // The response carries its own Base64 key. Key and body are both
                    // Base64-decoded, then AESTools.parse uses the key bytes to turn the body back
                    // into JSON text.
                    byte[] keyByte = Base64Tools.parseByte(apiResponse.getKey());
                    String body = AESTools.parse(Base64Tools.parseByte(apiResponse.getBody()), keyByte);
                    return mGson.fromJson(body, LoginResponse.class);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, (e) -> MyLog.e(e.getMessage()));
        mDisposable.add(disposable);
    }

    /**
     * Follows the same path as the other signIn but with the second request and response types.
     * Java picks the overload from the request's static type.
     */
    public void signIn(LoginRequest2 request, Consumer<LoginResponse2> onNext, int url_index) {
        String bodyJson = mGson.toJson(request);
        BeanRequest postRequest = new BeanRequest(url_index);
        postRequest.setAES(bodyJson);
        Disposable disposable = mRequest.request(postRequest).subscribeOn(Schedulers.io())
                .map(apiResponse -> {
                    byte[] keyByte = Base64Tools.parseByte(apiResponse.getKey());
                    String body = AESTools.parse(Base64Tools.parseByte(apiResponse.getBody()), keyByte);
                    return mGson.fromJson(body, LoginResponse2.class);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, (e) -> MyLog.e(e.getMessage()));
        mDisposable.add(disposable);
    }

    /**
     * Registration always uses selector 1 and, like signIn, only logs errors.
     */
    public void signUp(Registered2Request request, Consumer<Registered2Response> onNext) {
        String bodyJson = mGson.toJson(request);
        BeanRequest postRequest = new BeanRequest(1);
        postRequest.setAES(bodyJson);
        Disposable disposable = mRequest.request(postRequest).subscribeOn(Schedulers.io())
                .map(apiResponse -> {
                    byte[] keyByte = Base64Tools.parseByte(apiResponse.getKey());
                    String body = AESTools.parse(Base64Tools.parseByte(apiResponse.getBody()), keyByte);
                    return mGson.fromJson(body, Registered2Response.class);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, (e) -> MyLog.e(e.getMessage()));
        mDisposable.add(disposable);
    }

    /**
     * The caller chooses the selector through url_index. Errors are only logged.
     */
    public void followRelationList(FollowListRequest request, Consumer<FollowResponse> onNext, int url_index) {
        String bodyJson = mGson.toJson(request);

        BeanRequest postRequest = new BeanRequest(url_index);
        postRequest.setAES(bodyJson);
        Disposable disposable = mRequest.request(postRequest).subscribeOn(Schedulers.io())
                .map(apiResponse -> {
                    byte[] keyByte = Base64Tools.parseByte(apiResponse.getKey());
                    String body = AESTools.parse(Base64Tools.parseByte(apiResponse.getBody()), keyByte);
                    return mGson.fromJson(body, FollowResponse.class);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, (e) -> MyLog.e(e.getMessage()));
        mDisposable.add(disposable);
    }

    /**
     * Uses fixed selector 7 and yields the generic BaseResponse. Errors are only logged.
     */
    public void followAgreeOrRefuse(FollowAskRequest request, Consumer<BaseResponse> onNext) {
        String bodyJson = mGson.toJson(request);
        BeanRequest postRequest = new BeanRequest(7);
        postRequest.setAES(bodyJson);
        Disposable disposable = mRequest.request(postRequest).subscribeOn(Schedulers.io())
                .map(apiResponse -> {
                    byte[] keyByte = Base64Tools.parseByte(apiResponse.getKey());
                    String body = AESTools.parse(Base64Tools.parseByte(apiResponse.getBody()), keyByte);
                    return mGson.fromJson(body, BaseResponse.class);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, (e) -> MyLog.e(e.getMessage()));
        mDisposable.add(disposable);
    }

    /**
     * Uses fixed selector 10 and yields BaseResponse. Errors are only logged.
     */
    public void followRemove(RemoveRequest request, Consumer<BaseResponse> onNext) {
        String bodyJson = mGson.toJson(request);
        BeanRequest postRequest = new BeanRequest(10);
        postRequest.setAES(bodyJson);
        Disposable disposable = mRequest.request(postRequest).subscribeOn(Schedulers.io())
                .map(apiResponse -> {
                    byte[] keyByte = Base64Tools.parseByte(apiResponse.getKey());
                    String body = AESTools.parse(Base64Tools.parseByte(apiResponse.getBody()), keyByte);
                    return mGson.fromJson(body, BaseResponse.class);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, (e) -> MyLog.e(e.getMessage()));
        mDisposable.add(disposable);
    }

    /**
     * Uses fixed selector 5 and yields BaseResponse. Errors are only logged.
     */
    public void focusFollow(FollowAdd request, Consumer<BaseResponse> onNext) {
        String bodyJson = mGson.toJson(request);
        BeanRequest postRequest = new BeanRequest(5);
        postRequest.setAES(bodyJson);
        Disposable disposable = mRequest.request(postRequest).subscribeOn(Schedulers.io())
                .map(apiResponse -> {
                    byte[] keyByte = Base64Tools.parseByte(apiResponse.getKey());
                    String body = AESTools.parse(Base64Tools.parseByte(apiResponse.getBody()), keyByte);
                    return mGson.fromJson(body, BaseResponse.class);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, (e) -> MyLog.e(e.getMessage()));
        mDisposable.add(disposable);
    }

    /**
     * Shares LoginRequest2 and LoginResponse2 with the second signIn. The two differ only in the
     * url_index the caller passes.
     */
    public void passwordReset(LoginRequest2 request, Consumer<LoginResponse2> onNext, int url_index) {
        String bodyJson = mGson.toJson(request);
        BeanRequest postRequest = new BeanRequest(url_index);
        postRequest.setAES(bodyJson);
        Disposable disposable = mRequest.request(postRequest)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .map(apiResponse -> {
                    byte[] keyByte = Base64Tools.parseByte(apiResponse.getKey());
                    String body = AESTools.parse(Base64Tools.parseByte(apiResponse.getBody()), keyByte);
                    return mGson.fromJson(body, LoginResponse2.class);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, (e) -> MyLog.e(e.getMessage()));
        mDisposable.add(disposable);
    }

    /**
     * Sends the User2 object itself as the request body, with selector 12.
     */
    public void updateUserInfo(User2 request, Consumer<BaseResponse> onNext) {
        String bodyJson = mGson.toJson(request);
        BeanRequest postRequest = new BeanRequest(12);
        postRequest.setAES(bodyJson);
        Disposable disposable = mRequest.request(postRequest).subscribeOn(Schedulers.io())
                .map(apiResponse -> {
                    byte[] keyByte = Base64Tools.parseByte(apiResponse.getKey());
                    String body = AESTools.parse(Base64Tools.parseByte(apiResponse.getBody()), keyByte);
                    return mGson.fromJson(body, BaseResponse.class);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, (e) -> MyLog.e(e.getMessage()));
        mDisposable.add(disposable);
    }

    /**
     * Unlike the methods above, this one hands errors to onThrowable, so callers such as
     * SensorTool can react to a failed upload. Uses selector 4.
     */
    public void glucoseUpload(UploadRequest request, Consumer<GlucoseResponse> onNext, Consumer<Throwable> onThrowable) {
        String bodyJson = mGson.toJson(request);

        BeanRequest postRequest = new BeanRequest(4);
        postRequest.setAES(bodyJson);
        Disposable disposable = mRequest.request(postRequest).subscribeOn(Schedulers.io())
                .map(apiResponse -> {
                    byte[] keyByte = Base64Tools.parseByte(apiResponse.getKey());
                    String body = AESTools.parse(Base64Tools.parseByte(apiResponse.getBody()), keyByte);

                    return mGson.fromJson(body, GlucoseResponse.class);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onThrowable);
        mDisposable.add(disposable);
    }

    /**
     * Uses selector 9. Errors go to onThrowable, as in glucoseUpload.
     */
    public void sensorUploadRequest(SensorRequest request, Consumer<SensorResponse> onNext, Consumer<Throwable> onThrowable) {
        String bodyJson = mGson.toJson(request);
        BeanRequest postRequest = new BeanRequest(9);
        postRequest.setAES(bodyJson);
        Disposable disposable = mRequest.request(postRequest).subscribeOn(Schedulers.io())
                .map(apiResponse -> {
                    byte[] keyByte = Base64Tools.parseByte(apiResponse.getKey());
                    String body = AESTools.parse(Base64Tools.parseByte(apiResponse.getBody()), keyByte);
                    return mGson.fromJson(body, SensorResponse.class);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onThrowable);
        mDisposable.add(disposable);
    }

    /**
     * Cancels every tracked request of this instance, including those started by other callers,
     * because all methods share one container.
     */
    public void clear() {
        mDisposable.clear();
    }
}
