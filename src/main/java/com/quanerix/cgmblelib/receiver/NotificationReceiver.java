/*
 * Routes broadcasts by their action string. The three service states call the shared
 * PocAlertHelper from DefaultSettings.settings, and GLUCOSE_ERROR first reads the error and status
 * ids from the extras to decide whether to warn. The two notification buttons queue the clearing
 * work on a single background thread, and forward then opens the app at once.
 */
package com.quanerix.cgmblelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alert.PocAlertHelper;
import app.core.AppLogger;
import app.core.AppUtils;
import app.core.DefaultSettings;
import app.widget.dispatch.BackgroundTask;

import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Turns the service's state broadcasts into notifications, and handles the two buttons that
 * PocAlertHelper.addNotificationActions puts on them: cancel removes the alert notifications,
 * forward removes them and opens the app through AppUtils.launchMainScreen.
 */
public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Cancelling talks to the NotificationManager, so it runs off the main thread, one job at a
     * time.
     */
    private static final ExecutorService notificationExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null || intent.getAction() == null) {
            return;
        }
        // The helper is read from the static settings field on every broadcast, so it must be
        // non-null before any of the alert actions arrives.
        PocAlertHelper alertHelper = DefaultSettings.settings;
        String action = intent.getAction();
        AppLogger.info("NotificationReceiver " + action);
        switch (action) {
            case "DEVICE_DISCONNECT":
                alertHelper.showDisconnectNotification(context);
                break;
            case "DEVICE_RECONNECTING":
                alertHelper.showReconnectNotification(context);
                break;
            case "GLUCOSE_ERROR": {
                // Sent for every live reading; only a reading with an error code or outside the
                // glucose limits raises the alert notification.
                enumError error = enumError.fromErrorId(intent.getIntExtra("glucoseErrorId", enumError.NONE.errorId));
                int statusId = intent.getIntExtra("glucoseStatusId", enumGlucoseStatus.NONE.statusId);
                // Either condition alone is enough: an in-range reading with an error code warns,
                // and so does a high or low reading without an error.
                if (error != enumError.NONE
                        || statusId == enumGlucoseStatus.HYPERGLYCEMIA.statusId
                        || statusId == enumGlucoseStatus.HYPOGLYCEMIA.statusId) {
                    alertHelper.showWarningNotification(context);
                }
                break;
            }
            case "NOTIFICATION_CANCEL":
                // BackgroundTask(0) is only queued, so onReceive returns at once and the
                // cancelling happens after the receiver has finished.
                notificationExecutor.execute(new BackgroundTask(0));
                break;
            case "NOTIFICATION_FORWARD":
                notificationExecutor.execute(new BackgroundTask(0));
                // The app opens right away, without waiting for the queued cancel to finish.
                AppUtils.launchMainScreen(context);
                break;
            default:
                break;
        }
    }
}
