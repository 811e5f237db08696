/*
 * Sends the library's device and glucose events as in-process broadcasts through
 * LocalBroadcastManager, so only receivers registered in the same app see them. Each sender builds
 * an Intent with one of the ACTION_ strings below and returns silently when the context is null.
 * Reconnect and disconnect are also suppressed when SharedPreferencesLibraryUtil.getOnBlueNotify
 * is false, and the error broadcast carries its codes as extras.
 */
package com.quanerix.cgmblelib.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.Enum.enumGlucoseStatus;
import com.quanerix.cgmblelib.utils.SharedPreferencesLibraryUtil;

public class NotificationEmitter {

    /**
     * device reconnecting
     */
    public static final String ACTION_DEVICE_RECONNECTING = "DEVICE_RECONNECTING";

    /**
     * remove notify
     */
    public static final String ACTION_CANCEL_NOTIFICATION = "NOTIFICATION_CANCEL";

    /**
     * forward notify
     */
    public static final String ACTION_FORWARD_NOTIFICATION = "NOTIFICATION_FORWARD";

    /**
     * device disconnect
     */
    public static final String ACTION_DEVICE_DISCONNECT = "DEVICE_DISCONNECT";

    /**
     * error
     */
    public static final String ACTION_GLUCOSE_ERROR = "GLUCOSE_ERROR";

    /**
     * local broadcast
     */
    private static LocalBroadcastManager getBroadcastManager(Context context) {
        // Looked up on each call from the context; LocalBroadcastManager keeps one instance per
        // application.
        return LocalBroadcastManager.getInstance(context);
    }


    /**
     * send reconnect notify
     */
    public static void sendReconnectNotification(Context context) {

        if (context == null || !SharedPreferencesLibraryUtil.getOnBlueNotify()) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(ACTION_DEVICE_RECONNECTING);
        getBroadcastManager(context).sendBroadcast(intent);

    }


    /**
     * send disconnect notify
     */
    public static void sendDisconnectNotification(Context context) {

        if (context == null || !SharedPreferencesLibraryUtil.getOnBlueNotify()) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(ACTION_DEVICE_DISCONNECT);
        getBroadcastManager(context).sendBroadcast(intent);

    }


    /**
     * Receivers read the codes under the extra keys glucoseErrorId and glucoseStatusId; a null
     * errorId sends nothing.
     */
    public static void sendErrorNotification(Context context, enumError errorId, enumGlucoseStatus statusId) {

        if (context == null || errorId == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(ACTION_GLUCOSE_ERROR);
        intent.putExtra("glucoseErrorId", errorId.getErrorId());
        intent.putExtra("glucoseStatusId",statusId.getStatusId());
        getBroadcastManager(context).sendBroadcast(intent);

    }

    /**
     * 发送取消通知栏的广播
     */
    public static void sendCancelNotification(Context context) {

        // Unlike the reconnect and disconnect senders, this one ignores the notify preference, so
        // the cancel goes out even when those notices are switched off.
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(ACTION_CANCEL_NOTIFICATION);
        getBroadcastManager(context).sendBroadcast(intent);

    }


}
