/*
 * Tracks the foreground activity through lifecycle callbacks: resume stores a weak reference,
 * destroy clears it if it still holds that activity, and getTopActivity filters out one that was
 * collected or is finishing.
 */
package com.quanerix.cgmblelib.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity of the app that is currently in front. BApplication registers the tracker;
 * the reference is weak, so a finished activity is not kept alive.
 */
public class CActivity {

    /**
     * Starts as an empty reference so get() returns null before any resume; it is replaced, not
     * changed, on each update.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Compared by identity so that an activity already resumed in front is not cleared
            // when an earlier one is destroyed.
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }
    };

    private CActivity() {
    }

    /**
     * The last resumed activity that is not destroyed yet, or null.
     */
    public static Activity getTopActivity() {
        Activity activity = topActivity.get();
        // A finishing activity is not destroyed yet, so this check covers the gap between finish
        // and onActivityDestroyed.
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
