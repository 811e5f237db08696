/*
 * Declares the Retrofit HTTP calls. A BeanRequest envelope can be posted to the PostHttpServlet
 * path either as an Observable or as a Call. A file can be streamed from any URL, and a list of
 * xDrip upload records can be posted to a URL the caller supplies.
 */
package com.quanerix.cgmblelib.network;

import retrofit2.Call;
import retrofit2.Response;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.BeanResponse;
import com.quanerix.cgmblelib.network.entity.xdrip.UploadXdripRequest;

import io.reactivex.Observable;

import java.util.List;

public interface InterfaceRequest {
    @POST ("PostHttpServlet")
    Observable<BeanResponse> request(@Body BeanRequest body);

    @GET
    @Streaming
    Call<ResponseBody> requestFile(@Url String str);

    /**
     * now is sent as the api-secret header. The raw Response is returned so the caller can check
     * the status code itself.
     */
    @POST
    Observable<Response<ResponseBody>> request(@Url String domain, @Header ("api-secret") String now, @Body List<UploadXdripRequest> body);

    @POST ("PostHttpServlet")
    Call<BeanResponse> requestCall(@Body BeanRequest body);
}
