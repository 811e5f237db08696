/*
 * Brings up process-wide services in a fixed order: first the preference store and the uploader
 * context, then WorkManager, then a periodic keep-alive worker and a persisted JobScheduler job.
 * initialize is synchronized and each step checks before it creates anything. Repeated calls from
 * the Application and the boot receiver therefore leave one store, one unique work entry and one
 * job.
 */
package app.ble.support;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.quanerix.cgmblelib.jobscheduler.AliveJobService;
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

    /** WorkManager numbers its own jobs up from 0, so AliveJobService's job takes the top id. */
    private static final int ALIVE_JOB_ID = Integer.MAX_VALUE;

    private AppInitializer() {
    }

    /** Called from the Application's onCreate. */
    public static void init(Context context) {
        initialize(context);
    }

    public static synchronized void initialize(Context context) {
        // Falls back to the passed context when no application context is available, so the
        // singletons set below never receive null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AnalyticsTracker.init(appContext);
        // Only a missing context is filled in; an existing one is kept.
        if (UploaderHolder.uploader.context == null) {
            UploaderHolder.uploader.context = appContext;
        }
        // This build has no androidx.startup provider, so WorkManager starts here; then the keep-alive
        // worker checks every 15 minutes that the BLE service runs while a transmitter is bound.
        try {
            // getInstance throws IllegalStateException when WorkManager has not been initialized.
            // That exception is the signal to initialize it here with a default configuration.
            WorkManager.getInstance(appContext);
        } catch (IllegalStateException e) {
            WorkManager.initialize(appContext, new Configuration.Builder().build());
        }
        // KEEP leaves an already queued ble_keep_alive request untouched, so calling this on every
        // launch does not restart its period. The first run comes 15 minutes after the first
        // enqueue rather than at once.
        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork("ble_keep_alive", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(BlePeriodicKeepAliveWorker.class, 15, TimeUnit.MINUTES)
                        .setInitialDelay(15, TimeUnit.MINUTES).build());
        // AliveJobService starts the BLE service too, every 15 minutes and after a reboot.
        JobScheduler jobs = appContext.getSystemService(JobScheduler.class);
        // Scheduling the same id again would replace the job and reset its period, so the job is
        // scheduled only while none is pending. setPersisted lets it survive a reboot.
        if (jobs.getPendingJob(ALIVE_JOB_ID) == null) {
            jobs.schedule(new JobInfo.Builder(ALIVE_JOB_ID, new ComponentName(appContext, AliveJobService.class))
                    .setPeriodic(TimeUnit.MINUTES.toMillis(15)).setPersisted(true).build());
        }
        AppLogger.info("app initialized");
    }
}
