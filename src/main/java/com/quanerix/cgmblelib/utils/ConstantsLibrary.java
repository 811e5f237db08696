/*
 * Static constants only. The Android version limits named in each permission group's comment are
 * not checked here; the arrays only list the permissions. Because the screens compare a group with
 * Arrays.equals, a group's contents and order must stay as they are, or a comparison with a stored
 * array stops matching. The Glooko client values sit beside the permissions and are read wherever
 * the OAuth calls are built.
 */
package com.quanerix.cgmblelib.utils;

import android.Manifest;

import com.quanerix.cgmblelib.R;

/**
 * Constants shared by the library and the app: the permission groups the screens request one
 * group at a time (compared with Arrays.equals, so each group is one fixed array), the build
 * flavour, and the Glooko OAuth client.
 */
public class ConstantsLibrary {

    /**
     * Location, needed to scan for the transmitter below Android 12.
     */
    public static final String[] LOCAL_PERMISSION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Location while in the background (Android 10 and up), so reconnecting works with the
     * screen off.
     */
    public static final String[] BACKGROUND_LOCATION_Q = {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };

    /**
     * The foreground service that keeps the BLE connection (Android 10 and up).
     */
    public static final String[] FOREGROUND_SERVICE_Q = {
            Manifest.permission.FOREGROUND_SERVICE
    };

    /**
     * Scan and connect from Android 12 on, where they replace the location permission.
     */
    public static final String[] BLUETOOTH_S = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    /**
     * The camera, to read the sensor's QR code.
     */
    public static final String[] CAMERA_PERMISSION = {
            Manifest.permission.CAMERA
    };

    /**
     * The app flavour this library is built into; it gives the icon shown in notifications.
     */
    public static final Version VERSION = Version.OVERSEA;

    /**
     * Glooko OAuth client of the app. The redirect goes to app://callback.example, the link that
     * AppLinkWebViewClient catches to take the authorization code.
     */
    public static final String client_id = "YOUR_GLOOKO_CLIENT_ID";
    /**
     * The redirect must match the one the web view checks for, or the authorization code is never
     * taken from the callback.
     */
    public static final String redirect_uri = "app://callback.example";

    /**
     * Adding a flavour means adding a constant with its icon resource and pointing VERSION at it.
     */
    public enum Version {
        /**
         * The only flavour, which uses the launcher icon as its desktop and notification icon.
         */
        OVERSEA(R.mipmap.ic_launcher);

        private final int desktopIcon;

        Version(int desktopIcon) {
            this.desktopIcon = desktopIcon;
        }

        public int getDesktopIcon() {
            return desktopIcon;
        }
    }
}
