package com.quanerix.cgmblelib.network;

import net.HttpCall;
import net.ResponseData;

import http.BodyParam;
import http.HeaderParam;
import http.HttpGet;
import http.HttpPost;
import http.StreamedResponse;
import http.UrlParam;

import com.quanerix.cgmblelib.network.entity.BeanRequest;
import com.quanerix.cgmblelib.network.entity.BeanResponse;
import com.quanerix.cgmblelib.network.entity.xdrip.UploadXdripRequest;

import io.reactivex.Observable;

import java.util.List;

public interface InterfaceRequest {
    @HttpPost ("PostHttpServlet")
    Observable<BeanResponse> request(@BodyParam BeanRequest body);

    @HttpGet
    @StreamedResponse
    HttpCall requestFile(@UrlParam String str);

    @HttpPost
    Observable<ResponseData> request(@UrlParam String domain, @HeaderParam ("api-secret") String now, @BodyParam List<UploadXdripRequest> body);

    @HttpPost ("PostHttpServlet")
    HttpCall requestCall(@BodyParam BeanRequest body);
}
