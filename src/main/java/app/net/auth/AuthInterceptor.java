/*
 * OkHttp interceptor that reads the token from the shared AnalyticsTracker store on every request.
 * Because of this, a new sign-in or sign-out takes effect on the next call without rebuilding the
 * client.
 */
package app.net.auth;

import android.text.TextUtils;

import analytics.AnalyticsTracker;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the signed-in user's request token (saved by Prefs.saveRequestToken) to every call to the
 * app's server. Calls made while nobody is signed in go out unchanged.
 */
public final class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = AnalyticsTracker.store != null ? AnalyticsTracker.store.getString("REQUEST_TOKEN") : null;
        // A missing store and a null or empty token are treated the same way: the request goes out
        // as it was.
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(request);
        }
        // header replaces any Authorization header the request already carries instead of adding a
        // second one.
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer " + token).build());
    }
}
