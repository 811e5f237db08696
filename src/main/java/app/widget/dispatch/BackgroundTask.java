package app.widget.dispatch;

import app.alert.PocAlertHelper;
import app.core.AppLogger;
import app.core.DefaultSettings;

import com.norvefen.oversea.security.AppSecurityManager;

/**
 * Each instance runs one fixed action chosen by kind. Kind 3 and the rest only forward to a static
 * call.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    AppLogger.debug("NotificationExecutor run start");
                    PocAlertHelper alertHelper = DefaultSettings.settings;
                    // Id 3 is cancelled before id 4. If the first cancel throws, the second is
                    // skipped, but the finish log is still written.
                    alertHelper.cancelNotification(3);
                    alertHelper.cancelNotification(4);
                    return;
                } finally {
                    AppLogger.debug("NotificationExecutor run finish");
                }
            case 3:
                AppSecurityManager.exitOnThreat();
                return;
            // Every kind other than 0 and 3, including negative ones, reaches exitProcess rather than
            // doing nothing.
            default:
                AppSecurityManager.exitProcess();
                return;
        }
    }
}
