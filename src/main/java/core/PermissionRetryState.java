/*
 * Plain mutable fields, read and written by callers without locking, gate two one-shot trips to
 * system settings pages. Each show method sets its flag before starting the intent, so a page that
 * fails to open still counts as shown. A failed start is logged, not thrown.
 */
package core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.core.AppLogger;

/**
 * What the main screen remembers about asking for the permissions the background sync needs:
 * how often the battery-optimisation request was made, whether to stop asking, and whether the
 * settings pages were already opened once in this run (each is opened at most once, so a resume
 * after returning from settings does not send the user straight back).
 */
public final class PermissionRetryState {
    /**
     * attempts and exhausted are not read here; callers keep them and act on them.
     */
    public int attempts;
    public boolean exhausted;
    public boolean notificationGuideShown;
    public boolean settingsGuideShown;

    /** Opens the app's notification settings, once. */
    public void showNotificationGuide(Activity activity) {
        if (notificationGuideShown) {
            return;
        }
        notificationGuideShown = true;
        AppLogger.info("notifications off, open notification settings");
        // EXTRA_APP_PACKAGE names this app, so the page opens on its own notification settings.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        startSafely(activity, intent);
    }

    /**
     * Opens the overlay permission page when drawing over other apps is not allowed, otherwise the
     * app's details page (where battery use can be set), once.
     */
    public void showSettingsGuide(Activity activity) {
        if (settingsGuideShown) {
            return;
        }
        settingsGuideShown = true;
        // The "package:" URI points both settings pages at this app.
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = Settings.canDrawOverlays(activity)
                ? new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)
                : new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
        AppLogger.info("open settings: " + intent.getAction());
        startSafely(activity, intent);
    }

    /**
     * Catches any Exception, such as ActivityNotFoundException on a device without the page, so
     * the caller goes on with its flow.
     */
    private static void startSafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AppLogger.error("settings page not available: " + e.getMessage());
        }
    }
}
