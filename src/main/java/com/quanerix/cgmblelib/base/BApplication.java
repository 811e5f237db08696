/*
 * Sets up the process and holds state that the rest of the library reads through static fields.
 * onCreate first publishes the static context and instance. It then sets logging from the
 * debuggable flag, installs the crash handler and registers the activity trackers. Next it
 * registers the shared connectivity callback once, seeds its connected flag, builds the media
 * cache factory and registers a default-network callback. The static getters work only after
 * onCreate has run. onTerminate and the most severe onTrimMemory level clear the API client
 * holder, and updatePrivacy sends a consent value through an Rx chain when the stored privacy
 * switch allows it.
 */
package com.quanerix.cgmblelib.base;


import app.rx.schedulers.RxSchedulers;

import app.core.CrashLogHandler;
import app.core.AppLogger;
import app.core.Prefs;
import app.core.AppUtils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.text.TextUtils;
import android.view.View;


import app.ble.GattCallback;

import app.net.auth.ConnectivityCallback;
import app.net.auth.NetworkCallbacks;
import app.net.auth.ApiClient;

import app.alert.PocAlertHelper;


import com.quanerix.cgmblelib.network.entity.xdrip.XdripDispatchAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Locale;


import tracking.ActivityTracker;
import analytics.AnalyticsTracker;


import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.NoOpCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

public class BApplication extends Application {

    public static Context context;
    public static boolean debugEnabled = true;


    /**
     *  此上下文为 Application context
     */
    public static Context getAppContext() {
        // Throws instead of returning null, so an app that never ran this Application's onCreate
        // fails at the first call rather than later.
        if (context == null) {
            throw new NullPointerException("你需要在你的项目中集成App，" +
                    "并且在AndroidManifest.xml中应用");
        }
        return context;
    }

    /**
     * The application object; set in onCreate, like context.
     */
    public static BApplication instance;

    public static BApplication getInstance() {
        return instance;
    }

    /**
     * Same as getAppContext.
     */
    public static Context getContext() {
        return getAppContext();
    }

    /**
     * True while at least one activity of the app is started (activeCount is kept by the
     * activity lifecycle callbacks).
     */
    public static boolean isIsForeground() {
        return instance != null && instance.activeCount > 0;
    }

    /**
     * Checks the latest device when the link is reported lost while online: a bound device still
     * marked connected is marked disconnected, so the reconnect cycle takes it up. Returns whether
     * the device was changed.
     */
    public static Boolean connectWithChecked(Context context) {
        return GattCallback.reconnectBoundDevice(context);
    }

    /**
     * 是否布局到右侧
     */
    public static boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Read by isIsForeground; only a value above zero counts as foreground.
     */
    public int activeCount = 0;
    public boolean created = true;

    /**
     * Null until onCreate runs; after that it is a cache-backed HTTP data source factory shared
     * through this static field.
     */
    public static CacheDataSource.Factory mediaConfig;





    /**
     * Built at construction with this application; onCreate registers it before CActivity.tracker,
     * so it receives each lifecycle event first.
     */
    public final ActivityTracker activityCallbacks = new ActivityTracker(BApplication.this);


    @Override
    public void onCreate() {
        super.onCreate();
        boolean connected = false;
        AppLogger.error("onCreate");
        created = true;
        // The statics are set before anything else in onCreate, so code called later in this
        // method can use getAppContext and getInstance.
        context = getApplicationContext();
        instance = this;
        BApplication app = ((BApplication) getApplicationContext());
        AppLogger.initLogger();
        ThreadLocal configHolder = AppUtils.dateFormatHolder;
        // check loggingEnabled
        boolean debuggable;
        try {
            // Logging is on only for builds whose ApplicationInfo carries FLAG_DEBUGGABLE; if the
            // flags can't be read, logging stays off.
            debuggable = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            debuggable = false;
        }
        AppLogger.loggingEnabled = debuggable;

        //-- 注册全局异常捕捉器
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler());
        // check app is active
        registerActivityLifecycleCallbacks(activityCallbacks);
        registerActivityLifecycleCallbacks(CActivity.tracker);
        // check network status
        boolean wasRegistered = ConnectivityCallback.registered;
        ConnectivityCallback networkCallback = NetworkCallbacks.callback;
        // Locking on the shared callback keeps the check of registered, the registration and the
        // seeding of connected together, so two callers can't register the same callback twice,
        // which ConnectivityManager rejects.
        synchronized (networkCallback) {
            // The assignment inside the condition stores the manager on the callback; if the
            // system service is null, nothing is registered and registered stays false.
            if (!ConnectivityCallback.registered
                    && (networkCallback.connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)) != null) {
                NetworkRequest request = new NetworkRequest.Builder().build();
                ((ConnectivityManager) networkCallback.connectivityManager).registerNetworkCallback(request, networkCallback);
                ConnectivityManager connectivityManager = (ConnectivityManager) networkCallback.connectivityManager;
                // The starting state comes from the active network. For example, Wi-Fi that has
                // NET_CAPABILITY_INTERNET gives connected true, while no active network or null
                // capabilities leave it false.
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        connected = true;
                    }
                }
                ConnectivityCallback.connected = connected;
                ConnectivityCallback.registered = true;
            }
        }

        File cacheDir = new File(getCacheDir(), "exo_cache");
        // NoOpCacheEvictor removes nothing, so cached media stays on disk under exo_cache; a
        // SimpleCache locks its folder, and onCreate runs once per process, so only one instance
        // is made.
        SimpleCache diskCache = new SimpleCache(cacheDir, new NoOpCacheEvictor());
        DefaultHttpDataSource.Factory httpEngine = new DefaultHttpDataSource.Factory();
        CacheDataSource.Factory config = new CacheDataSource.Factory();
        config.setCache(diskCache);
        config.setUpstreamDataSourceFactory(httpEngine);

        // With FLAG_IGNORE_CACHE_ON_ERROR, an error reading from the cache makes the request carry
        // on from the HTTP source instead of failing.
        config.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        mediaConfig = config;
        // 监听默认网络
        PocAlertHelper helper = new PocAlertHelper(BApplication.this, new MutableLiveData<Boolean>());
        // This second callback is registered outside the registered guard, on every onCreate,
        // through the manager that the helper exposes as primary.
        ConnectivityCallback callback = new ConnectivityCallback(1, helper);
        ((ConnectivityManager) helper.primary).registerDefaultNetworkCallback(callback);
    }


    @Override
    public final void onTerminate() {
        super.onTerminate();
        try {
            ApiClient.apiHolder.clear();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onTrimMemory(int i) {
        super.onTrimMemory(i);
        // 80 is ComponentCallbacks2.TRIM_MEMORY_COMPLETE, the highest level, so lighter trim
        // levels keep the API holder.
        if (i >= 80) {
            try {
                ApiClient.apiHolder.clear();
            } catch (Exception ignored) {
            }
        }
    }






    public static void updatePrivacy(BApplication app, boolean analyticsAllowed) {
        {

            Type stringListType = Prefs.stringListType;
            // The switch defaults to true, so a missing entry still sends the value; only a stored
            // false skips it.
            boolean privacyEnabled = AnalyticsTracker.store.getBoolean("PRIVACY_SWITCH", true);

            if (privacyEnabled) {
                // The mapping adapter runs on the single background scheduler, and its result or
                // any error is then delivered on the main thread to the adapters built with 20 and
                // 21.
                Observable.just(analyticsAllowed).subscribeOn(RxSchedulers.singleScheduler).map(
                        new XdripDispatchAdapter(19)).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new XdripDispatchAdapter(20), new XdripDispatchAdapter(21));
            }
        }
    }
}
