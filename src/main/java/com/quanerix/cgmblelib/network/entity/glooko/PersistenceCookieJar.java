/*
 * OkHttp cookie jar that keeps one cookie list in shared preferences as Gson JSON, under a key
 * that is also saved there. saveFromResponse replaces that list when a response from one fixed
 * host brings cookies. loadForRequest reads the key and list lazily, caches them in fields, and
 * returns the same list for every request whatever its URL.
 */
package com.quanerix.cgmblelib.network.entity.glooko;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.SharedPreferencesLibraryUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * cookie 持久化
 */
public class PersistenceCookieJar implements CookieJar {

    private final Gson gson = new Gson();
    private String pathKey;
    private List<Cookie> cookieList;

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        try {

            MyLog.d("Cookie loadForRequest");
            // pathKey is reloaded from preferences whenever it is null. That includes after
            // saveFromResponse has cleared it for a response from another host.
            if (pathKey == null) {
                pathKey = SharedPreferencesLibraryUtil.getCookieKeys();
            }
            if (pathKey == null || pathKey.isEmpty()) {
                return Collections.emptyList();
            }
            // The JSON is parsed only once. Later saves swap in a new list directly, so stored
            // JSON is not read again.
            if (cookieList == null) {
                String json = SharedPreferencesLibraryUtil.getCookies(pathKey);
                Type type = new TypeToken<List<Cookie>>() {
                }.getType();
                cookieList = gson.fromJson(json, type);
            }
            if (cookieList == null) {
                return Collections.emptyList();
            }
            if (cookieList.isEmpty()) {
                return Collections.emptyList();
            }
            return cookieList;

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached only after an exception, such as bad JSON. The error is printed and the request
        // gets no cookies instead of failing.
        return Collections.emptyList();
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        try {

            MyLog.d("Cookie saveFromResponse");
            String url = httpUrl.toString();
            if (url.contains("https://eu.m2c.glooko.com/")) {
                pathKey = "https://eu.m2c.glooko.com/";
            } else {
                pathKey = null;
            }
            // An empty cookie list from the fixed host leaves both the stored and the cached
            // cookies as they were.
            if (pathKey != null && list.size() > 0) {
                SharedPreferencesLibraryUtil.setCookieKeys(pathKey);
                cookieList = new ArrayList<>();
                cookieList.addAll(list);
                SharedPreferencesLibraryUtil.setCookies(pathKey, gson.toJson(cookieList));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
