package app.ble.support;

import android.content.Context;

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
        AppLogger.info("app initialized");
    }
}
