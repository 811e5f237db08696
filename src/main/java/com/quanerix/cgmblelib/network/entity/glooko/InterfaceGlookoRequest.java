package com.quanerix.cgmblelib.network.entity.glooko;

import okhttp3.ResponseBody;
import retrofit2.Response;

import com.quanerix.cgmblelib.network.entity.glooko.token.FetchTokenRequest;
import com.quanerix.cgmblelib.network.entity.glooko.token.FetchTokenResponse;
import com.quanerix.cgmblelib.network.entity.glooko.token.RefreshTokenRequest;
import com.quanerix.cgmblelib.network.entity.glooko.upload.UploadGlookoRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface InterfaceGlookoRequest {
    /**
     * Retrofit requires a base URL ending in "/".
     */
    // The setting oversea.glooko points both Glooko addresses at another server (the tests' stand-in); the addresses here are the default.
    String HttpPath = System.getProperty("oversea.glooko", "https://eu.m2c.glooko.com/");
    String GlookoAuthUrl = System.getProperty("oversea.glooko", "https://auth.glooko.com/");

    /**
     * 获取token-code请求
     */
    @POST()
    Observable<FetchTokenResponse> request(@retrofit2.http.Url String url, @Body FetchTokenRequest param);

    /**
     * 刷新token-code请求
     */
    @POST()
    Observable<FetchTokenResponse> request(@retrofit2.http.Url String url, @Body RefreshTokenRequest param);

    /**
     * 测量数据上传
     *
     * @param token 认证
     * @param bean  上传的数据
     */
    @POST("partner/norvefen-m2c/receive-measurements")
    Observable<Response<ResponseBody>> request(@Header("Authorization") String token, @Body UploadGlookoRequest bean);
}
