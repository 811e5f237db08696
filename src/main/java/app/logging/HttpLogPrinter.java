/*
 * Routes OkHttp logging-interceptor lines to Logcat at info level under one of two tags, so the
 * app's own server traffic and third-party traffic can be filtered apart.
 */
package app.logging;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Prints OkHttp's request log lines to Logcat. The kind picks the tag: 1 for the app's own
 * server, any other kind for the third-party services.
 */
public final class HttpLogPrinter implements HttpLoggingInterceptor.Logger {
    public final int kind;

    public HttpLogPrinter(int kind) {
        this.kind = kind;
    }

    @Override
    public void log(String message) {
        Log.i(kind == 1 ? "HttpRequest" : "HttpThirdParty", message);
    }
}
