package app.ble.support;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.quanerix.cgmblelib.jobscheduler.BlePeriodicKeepAliveWorker;

import java.util.concurrent.TimeUnit;

import analytics.AnalyticsTracker;
import app.core.AppLogger;
import app.core.UploaderHolder;

/**
 * Process start-up shared by the Application and the boot receiver (which may run in a process
 * started only for the broadcast): the preference store opens on the application context and the
 * Glooko uploader gets that context. Safe to call more than once.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    /** Called from the Application's onCreate. */
    public static void init(Context context) {
        initialize(context);
    }

    public static synchronized void initialize(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AnalyticsTracker.init(appContext);
        if (UploaderHolder.uploader.context == null) {
            UploaderHolder.uploader.context = appContext;
        }
        // This build has no androidx.startup provider, so WorkManager starts here; then the keep-alive
        // worker checks every 15 minutes that the BLE service runs while a transmitter is bound.
        try {
            WorkManager.getInstance(appContext);
        } catch (IllegalStateException e) {
            WorkManager.initialize(appContext, new Configuration.Builder().build());
        }
        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork("ble_keep_alive", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(BlePeriodicKeepAliveWorker.class, 15, TimeUnit.MINUTES)
                        .setInitialDelay(15, TimeUnit.MINUTES).build());
        AppLogger.info("app initialized");
    }
}
