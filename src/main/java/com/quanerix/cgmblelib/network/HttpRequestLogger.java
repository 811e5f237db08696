/*
 * Forwards each message from OkHttp's HttpLoggingInterceptor to logcat at info level, under a
 * fixed tag that ends with a space.
 */
package com.quanerix.cgmblelib.network;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs HTTP requests
 */
public class HttpRequestLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.i("HttpRequestLogger ",message);
    }
}
