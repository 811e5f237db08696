/*
 * Handles link loads in a WebActivity's WebView by catching links with scheme "app", host
 * "callback.example" and a "code=" query. It pulls out the code value and opens MainActivity with
 * it as the "code" extra. Every other link goes to the default WebViewClient handling.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.activity.WebActivity;

import java.util.Arrays;
import java.util.Optional;

/**
 * 拦截 app 协议回调链接，取出 code 参数后打开 MainActivity。
 */
public final class AppLinkWebViewClient extends WebViewClient {

    private final WebActivity activity;

    public AppLinkWebViewClient(WebActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String query = uri.getQuery();
        // A link with no query never matches, so it falls through to the default handling.
        if (query != null && "app".equals(uri.getScheme())
                && "callback.example".equals(uri.getHost())) {
            if (query.contains("code=")) {
                // With several parameters, the first "&" part that contains "code=" is picked by
                // FilterPredicate kind 0. For example, "state=x&code=abc" yields "code=abc" and
                // then "abc".
                if (query.contains("&")) {
                    Optional<String> optionalStr = Arrays.stream(query.split("&"))
                            .filter(new FilterPredicate(0)).findFirst();
                    if (optionalStr.isPresent()) {
                        // The limit of 2 keeps any later "=" inside the value. For example,
                        // "code=a=b" gives "a=b".
                        String[] arrTemp = optionalStr.get().split("=", 2);
                        if (arrTemp.length >= 2) {
                            query = arrTemp[1];
                        }
                    }
                } else {
                    String[] arrTemp = query.split("=", 2);
                    if (arrTemp.length >= 2) {
                        query = arrTemp[1];
                    }
                }
                // "code=" with nothing after it leaves an empty value, so no activity starts, but
                // the load is still consumed.
                if (query != null && !query.isEmpty()) {
                    activity.startActivity(new Intent(activity, MainActivity.class).putExtra("code", query));
                }
                // Returning true keeps the WebView from loading the custom-scheme link itself.
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
