/*
 * Builds and posts the app's alert notifications on one high-importance channel, and also serves
 * as a holder for a connectivity manager and a network state. Each show method fetches the
 * NotificationManager into secondary, then creates the channel into primary, so later calls reuse
 * both. This order matters because channel creation is skipped while no manager is held. Alerts
 * are posted through NotificationManagerCompat under fixed ids (2, 3 or 4), so a new alert with
 * the same id replaces the one shown. Every alert except the content-intent one also gets the
 * buttons from addNotificationActions, and failures inside the show methods are printed and
 * swallowed.
 */
package app.alert;

import app.core.AppLogger;
import app.core.AppUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.receiver.NotificationReceiver;


/**
 * Two roles, fixed by the constructor: the app's notifications (primary holds the channel and
 * secondary the NotificationManager) and the application's network watch (primary holds the
 * ConnectivityManager and secondary the state holder).
 */
public final class PocAlertHelper {
    // selects which of the roles this instance plays
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Leaves primary and secondary null; the notification methods fill them in lazily on first
     * use. The boolean argument is never read.
     */
    public PocAlertHelper(int i, boolean z) {
        this.kind = i;
    }


    /**
     * Network role: takes the ConnectivityManager from the application's system services and keeps
     * the given state object as is. kind is always 6 here, whatever the arguments.
     */
    public PocAlertHelper(BApplication bApplication, Object networkState) {
        this.kind = 6;
        bApplication.getApplicationContext();
        this.primary = (ConnectivityManager) bApplication.getSystemService("connectivity");
        this.secondary = networkState;
    }


    /**
     * Builds a notification without posting it, and sets no icon or text. It is ongoing and not
     * auto-cancelled, the reverse of the alert notifications below.
     */
    public Notification buildNotification(Context context){
        // The manager comes first because createChannel returns early while secondary is null;
        // that way the channel exists before the builder targets its id.
        ensureNotificationManager(context);
        createChannel(context);
        NotificationCompat.Builder Builder = new NotificationCompat.Builder(context, "POCTech");
        Builder.setAutoCancel(false);
        Builder.setOngoing(true);
        Builder.setWhen(System.currentTimeMillis());
        // -1 is PRIORITY_LOW here, and for visibility it is VISIBILITY_SECRET, which keeps this
        // notification off the lock screen.
        Builder.setPriority(-1);
        Builder.setVisibility(-1);
        return  Builder.build();
    }

    public void showWarningNotification(Context context){
        try {
            // Removes any earlier warning under id 3 before posting the new one. If this instance
            // has not fetched its manager yet, cancelNotification does nothing.
            cancelNotification(3);
            ensureNotificationManager(context);
            createChannel(context);
            NotificationCompat.Builder Builder = new NotificationCompat.Builder(context, "POCTech");
            Builder.setSmallIcon(2131558400);
            Builder.setContentTitle(context.getResources().getString(2131755486));
            Builder.setContentText(context.getResources().getString(2131755485));
            Builder.setAutoCancel(true);
            Builder.setVisibility(1);
            Builder.setOngoing(false);
            Builder.setShowWhen(true);
            Builder.setWhen(System.currentTimeMillis());
            Builder.setPriority(1);
            // The warning removes itself 6000 ms (six seconds) after posting unless the user
            // dismisses it first.
            Builder.setTimeoutAfter(6000);
            Builder.setCategory("alarm");
            addNotificationActions(context,Builder);
            // Id 3 is used only by this method, so warnings replace each other but not the
            // connection notifications.
            NotificationManagerCompat.from(context).notify(3, Builder.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showDisconnectNotification(Context context){
        try {
            ensureNotificationManager(context);
            createChannel(context);
            NotificationCompat.Builder Builder = new NotificationCompat.Builder(context, "POCTech");
            Builder.setSmallIcon(2131558400);
            Builder.setContentText(context.getResources().getString(2131755850));
            Builder.setAutoCancel(true);
            Builder.setShowWhen(true);
            Builder.setOngoing(false);
            Builder.setWhen(System.currentTimeMillis());
            Builder.setPriority(1);
            Builder.setVisibility(1);
            Builder.setCategory("alarm");
            addNotificationActions(context,Builder);
            // Id 4 is shared with the try-connect and reconnect notifications, so whichever of the
            // three is posted last replaces the others.
            NotificationManagerCompat.from(context).notify(4, Builder.build());
            AppLogger.debug("开启断开连接的通知");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showTryConnectNotification(Context context,String glucoseDeviceName){
        try {
            ensureNotificationManager(context);
            createChannel(context);
            NotificationCompat.Builder Builder = new NotificationCompat.Builder(context, "POCTech");
            Builder.setSmallIcon(2131558400);
            // The body is the caller's string rather than a resource, so the caller decides the
            // wording shown.
            Builder.setContentText(glucoseDeviceName);
            Builder.setAutoCancel(true);
            Builder.setShowWhen(true);
            Builder.setOngoing(false);
            Builder.setWhen(System.currentTimeMillis());
            Builder.setPriority(1);
            Builder.setVisibility(1);
            Builder.setCategory("alarm");
            addNotificationActions(context,Builder);
            NotificationManagerCompat.from(context).notify(4, Builder.build());
            AppLogger.debug("开启尝试连接的通知");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void showReconnectNotification(Context context){
        try {
            ensureNotificationManager(context);
            createChannel(context);
            NotificationCompat.Builder Builder = new NotificationCompat.Builder(context, "POCTech");
            Builder.setSmallIcon(2131558400);
            // Same settings as the disconnect notification under id 4; only the body text differs.
            Builder.setContentText(context.getResources().getString(2131755487));
            Builder.setAutoCancel(true);
            Builder.setShowWhen(true);
            Builder.setOngoing(false);
            Builder.setWhen(System.currentTimeMillis());
            Builder.setPriority(1);
            Builder.setVisibility(1);
            Builder.setCategory("alarm");
            addNotificationActions(context,Builder);
            NotificationManagerCompat.from(context).notify(4, Builder.build());
            AppLogger.debug("开启尝试连接的通知");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts under id 2. With a null contentIntent, the notification is posted with no intents and
     * without the high-priority flag.
     */
    public void showContentIntentNotification(Context context, PendingIntent contentIntent){
        try {
            ensureNotificationManager(context);
            createChannel(context);
            String appName = context.getResources().getString(2131755178);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "POCTech");
            // The same drawable id serves both as the decoded large bitmap and as the small icon.
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 2131558400));
            notificationBuilder.setSmallIcon(2131558400);
            notificationBuilder.setContentTitle(appName);
            // The resource string is used as a format pattern with the app name as its one
            // argument. For example, a pattern containing one %s yields that sentence with the
            // name in its place.
            notificationBuilder.setContentText(String.format(context.getResources().getString(2131755488), appName));
            notificationBuilder.setVisibility(1);
            notificationBuilder.setAutoCancel(true);
            // Ongoing together with auto-cancel means the user cannot swipe it away. Tapping it
            // (when an intent is set) or the six-second timeout removes it.
            notificationBuilder.setOngoing(true);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setTimeoutAfter(6000);
            notificationBuilder.setCategory("alarm");
            notificationBuilder.setPriority(1);
            if (contentIntent != null) {
                notificationBuilder.setContentIntent(contentIntent);
                // Also the full-screen intent, which marks the notification high priority.
                notificationBuilder.setFullScreenIntent(contentIntent, true);
            }
            notificationBuilder.setVisibility(1);
            final Notification alertNotification = notificationBuilder.build();
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(2, alertNotification);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Relies only on the manager cached in secondary, so nothing is cancelled until
     * ensureNotificationManager has run. Errors are printed, not thrown.
     */
    public void cancelNotification(int id){
        try {
            NotificationManager nm = (NotificationManager) secondary;
            if(nm != null){
                nm.cancel(id);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds up to two broadcast actions aimed at NotificationReceiver. Both PendingIntents use
     * request code 0 but carry different actions, so Android keeps them as distinct intents
     * instead of one replacing the other.
     */
    public static void addNotificationActions(Context context, NotificationCompat.Builder builder) {
        Intent cancelIntent = new Intent(context, NotificationReceiver.class);
        cancelIntent.setAction("NOTIFICATION_CANCEL");
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE);
        String cancelText = context.getString(2131755548);
        NotificationCompat.Action cancelAction = new NotificationCompat.Action(2131231056, cancelText, cancelPendingIntent);
        builder.addAction(cancelAction);

        // The forward button appears only when the debug flag is set or the app is not in the
        // foreground. The cancel button is added in every case.
        if (BApplication.debugEnabled || !AppUtils.isAppInForeground(context)){
            Intent forwardIntent = new Intent(context, NotificationReceiver.class);
            forwardIntent.setAction("NOTIFICATION_FORWARD");
            PendingIntent forwardPendingIntent = PendingIntent.getBroadcast(context, 0, forwardIntent, PendingIntent.FLAG_IMMUTABLE);
            String forwardText = context.getString(2131755549);
            NotificationCompat.Action forwardAction = new NotificationCompat.Action(2131231063, forwardText, forwardPendingIntent);
            builder.addAction(forwardAction);
        }
    }

    public void createChannel(Context context) {
        try {
            // Creates the channel at most once per instance. It is skipped while no manager is
            // cached, and skipped once a channel is held in primary.
            if (((NotificationManager) this.secondary) == null || (NotificationChannel) this.primary != null) {
                return;
            }
            // IMPORTANCE_HIGH is 4, so the setImportance call below repeats the constructor's
            // value. The channel is configured silent and without vibration, but allowed to bypass
            // Do Not Disturb.
            this.primary = new NotificationChannel("POCTech", "Warning Channel", NotificationManager.IMPORTANCE_HIGH);
            ((NotificationChannel) this.primary).setImportance(4);
            ((NotificationChannel) this.primary).setSound(null, null);
            ((NotificationChannel) this.primary).enableVibration(false);
            ((NotificationChannel) this.primary).setLockscreenVisibility(1);
            ((NotificationChannel) this.primary).enableLights(true);
            ((NotificationChannel) this.primary).setLightColor(context.getColor(2131099706));
            ((NotificationChannel) this.primary).setBypassDnd(true);
            ((NotificationChannel) this.primary).setShowBadge(false);
            ((NotificationChannel) this.primary).setDescription("In the process of monitoring abnormal reminder, please be sure to turn on");
            ((NotificationManager) this.secondary).createNotificationChannel((NotificationChannel) this.primary);
        }catch (Exception e){
            e.printStackTrace();
            // Clearing primary after a failure lets the next show call try channel creation again
            // instead of treating it as done.
            this.primary = null;
        }
    }

    public void ensureNotificationManager(Context context) {
        // Fetched once and cached in secondary; later calls and cancelNotification reuse the
        // cached manager.
        if (((NotificationManager) this.secondary) == null) {
            this.secondary = (NotificationManager) context.getSystemService(NotificationManager.class);
        }
    }

}
