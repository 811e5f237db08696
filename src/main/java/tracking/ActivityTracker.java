/*
 * Keeps a running count of started activities in the shared activeCount field of BApplication:
 * each start adds one and each stop removes one. Only the edges from 0 to 1 and from 1 to 0 log
 * and switch the privacy update on or off. Android delivers these lifecycle callbacks on the main
 * thread.
 */
package tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quanerix.cgmblelib.base.BApplication;

import app.core.AppLogger;

/**
 * Counts the app's started activities on the application, so BApplication.isIsForeground can tell
 * whether any screen is visible (notifications are shown only while none is), and records the
 * app's open and close as events while the privacy switch allows it.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final BApplication app;

    public ActivityTracker(BApplication app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so only the first start after none, 0 to 1,
        // counts as coming to the foreground; moving between two screens goes 1, 2, 1 and logs
        // nothing.
        if (app.activeCount++ == 0) {
            AppLogger.info("app to foreground");
            BApplication.updatePrivacy(app, true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Never below zero, even if a stop arrives for an activity started before registration.
        if (app.activeCount > 0 && --app.activeCount == 0) {
            AppLogger.info("app to background");
            BApplication.updatePrivacy(app, false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
