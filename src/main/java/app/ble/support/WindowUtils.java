/*
 * Two static helpers that set the window flags a status bar colour needs; configure only forwards
 * to setupWindow.
 */
package app.ble.support;

import android.view.Window;
import android.view.WindowManager;

/** Readies an activity window to paint its own status bar colour. */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Drops the translucent status flag and lets the window draw the system bar backgrounds, so a
     * following setStatusBarColor takes effect.
     */
    public static void setupWindow(Window window) {
        // A translucent status bar ignores the window's status bar colour, so that flag is cleared
        // before the backgrounds flag is added.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /** The same preparation, used by screens that do not extend the BLE base activity. */
    public static void configure(Window window) {
        setupWindow(window);
    }
}
