/*
 * Converts any Throwable into an ApiException carrying one of the codes below plus the original
 * message, which may be null. Parse failures from Gson, org.json or java.text map to 1001;
 * connection, unknown-host and timeout failures map to 1002; everything else maps to 1000.
 * HTTP_ERROR (1003) is not produced here.
 */
package com.quanerix.cgmblelib.network;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * 将Error转换为Exception的工具类
 */
public class CustomException {
    //未知错误
    public static final int UNKNOWN = 1000;
    //解析错误
    public static final int PARSE_ERROR = UNKNOWN + 1;
    //网络错误
    public static final int NETWORK_ERROR = UNKNOWN + 2;
    //协议出错
    public static final int HTTP_ERROR = UNKNOWN + 3;


    /**
     * 处理异常
     */
    public static ApiException handleException(Throwable e) {
        // A null argument fails every instanceof test and reaches e.getMessage() in the final
        // branch, throwing NullPointerException.
        ApiException ex;
        if (e instanceof JsonParseException
                || (e instanceof JSONException)
                || (e instanceof ParseException)) {
            ex = new ApiException(PARSE_ERROR,e.getMessage());
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ApiException(NETWORK_ERROR,e.getMessage());
            return ex;
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            ex = new ApiException(NETWORK_ERROR,e.getMessage());
            return ex;
        }else{
            ex = new ApiException(UNKNOWN,e.getMessage());
            return ex;
        }
    }
}
