/*
 * Two static teardown steps for use before the launch activity starts again. reset stops scanning
 * and the reconnect subscription. restart does the same and also drops the transmitter connection
 * and the server client's pending work.
 */
package analytics;

import app.ble.ControllerHolder;
import app.ble.support.BleReconnector;
import app.core.AppLogger;
import app.net.auth.ApiClient;
import app.record.RecordManager;

/**
 * Quiets the app's background work before the launch activity is started again with CLEAR_TOP.
 */
public final class AppRestarter {

    private AppRestarter() {
    }

    /**
     * Before a relaunch after sign-out or account changes: the scan and the reconnect schedule
     * stop, the transmitter link closes and server calls in flight are dropped, so nothing from the
     * old session reaches the new screens.
     */
    public static void restart() {
        AppLogger.info("app restart");
        reset();
        // reset runs first, so the scan and the reconnect schedule are already stopped when the
        // link is closed.
        ControllerHolder.controller.resetConnection();
        // apiHolder can be null, and then there is nothing to clear.
        if (ApiClient.apiHolder != null) {
            ApiClient.apiHolder.clear();
        }
    }

    /**
     * Before a relaunch for a configuration change: only the scan and the reconnect schedule stop;
     * the link stays, and the new main screen schedules reconnects again when it resumes.
     */
    public static void reset() {
        RecordManager.instance.stopScan();
        BleReconnector.instance.disposeSubscription();
    }
}
