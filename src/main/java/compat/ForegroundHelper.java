/*
 * Wraps Service.startForeground so callers need no version check. On Android 10 and later the
 * three-argument form passes the connected-device type; older versions use the two-argument form.
 * Calling it again with the same id 1 replaces the notification shown.
 */
package compat;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.os.Build;

/**
 * Puts a service in the foreground under notification id 1. From Android 10 the connected-device
 * type is named, as a Bluetooth link to the transmitter is what keeps the service alive.
 */
public final class ForegroundHelper {

    private ForegroundHelper() {
    }

    public static void startForegroundCompat(Service service, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            service.startForeground(1, notification);
        }
    }
}
