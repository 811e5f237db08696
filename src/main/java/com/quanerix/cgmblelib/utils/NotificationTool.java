/*
 * A process-wide singleton that builds and posts all of the library's notifications on one
 * channel. Each create method first caches the NotificationManager and, on Android O and later,
 * registers the channel once. It then fills a NotificationCompat.Builder and posts the result
 * under a fixed id. A new notification with the same id replaces the one already shown. The cancel
 * methods use the cached manager, so they do nothing until some create method has run.
 */
package com.quanerix.cgmblelib.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.quanerix.cgmblelib.Enum.enumError;
import com.quanerix.cgmblelib.R;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.receiver.NotificationReceiver;

/**
 * 通知工具,自定义通知,可以设置或取消通知
 */
public class NotificationTool {
    /**
     * Set after the channel is created for the first time; reset to null on failure so that a
     * later call tries again.
     */
    private NotificationChannel mChannel = null;

    private static final String mChannelName = "Warning Channel";
    /**
     * Every builder posts to this id, so on O and later it must match the channel registered in
     * createNotificationChannel.
     */
    private static final String mChannelId = "POCTech";
    /**
     * Passed to startForeground and returned by getNotificationServiceId.
     */
    private static final int mNotificationServiceId = 1;
    private static final int mNotificationPendingIntentId = 2;
    private static final int mNotificationDataId = 3;
    /**
     * Shared by the disconnect, reconnecting and hint notifications, so each one replaces
     * whichever of them is showing.
     */
    private static final int mNotificationDeviceState = 4;

    /**
     * Filled lazily from the first Context passed in; both the channel creation and the cancels
     * depend on it.
     */
    private NotificationManager manager = null;

    private NotificationTool() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialisation is thread-safe.
     */
    private static class SingletonInstance {
        private static final NotificationTool INSTANCE = new NotificationTool();
    }

    public static NotificationTool getInstance() {
        return NotificationTool.SingletonInstance.INSTANCE;
    }

    /**
     * 创建服务通知栏
     * @param service 服务实例
     */
    public void createServiceNotification(Service service)  {

        try {
            // Must run before createNotificationChannel, which skips its work while manager is
            // null.
            getNotificationManager(service);

            //如果安卓版本高于8.0,需要先添加通道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(service);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, mChannelId);

            // Ongoing, low priority and secret visibility keep the foreground-service notification
            // present but unobtrusive.
            builder.setAutoCancel(true)
                    .setOngoing(true)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET);

            // Below Q the two-argument overload is used, because the overload that takes a type is
            // not available there.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                // foregroundServiceType 值为 1
                service.startForeground(mNotificationServiceId, builder.build(), 1);
            }else {
                service.startForeground(mNotificationServiceId,  builder.build());
            }

        } catch (Exception e) {
            // Any failure, including one from startForeground, is printed and not rethrown to the
            // service.
            e.printStackTrace();
        }

    }

    /**
     * 设置全屏通知栏(最好添加以下权限以保证通知正常运行
     * <uses-permission android:name="android.permission.USE_FULL_SCREEN_INTENT"/>)
     * @param context 上下文
     * @param pendingIntent 点击及全屏时的跳转意图
     */
    public void createFullScreenNotification(Context context, PendingIntent pendingIntent) {
        try {
            getNotificationManager(context);

            //如果安卓版本高于8.0,需要先添加通道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(context);
            }

            // ************************设置 Notification
            String appName = context.getResources().getString(R.string.app_name_poc);
            // The app name becomes the title and is also formatted into the notification_click
            // text.
            int largeIconId = R.mipmap.ic_launcher;
            int smallIconId = R.mipmap.ic_launcher;

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, mChannelId);

            // setTimeoutAfter(6000) dismisses the notification after six seconds.
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconId))
                    .setSmallIcon(smallIconId)
                    .setContentTitle(appName)
                    .setContentText(String.format(context.getResources().getString(R.string.notification_click), appName))
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setWhen(System.currentTimeMillis())
                    //设置超时关闭时间
                    .setTimeoutAfter(6000);

            //设置智能通知标签
            builder.setCategory(NotificationCompat.CATEGORY_ALARM);
            //优先级
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);

            // intent
            if(pendingIntent!=null){
                // The same intent serves both the tap and the full-screen launch; with a null
                // intent, the notification is posted with neither.
                builder.setContentIntent(pendingIntent);

                //关键的一步，设置全屏意图
                builder.setFullScreenIntent(pendingIntent, true);
            }

            //设置锁屏可见性,锁屏时也显示全部内容
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            Notification notification = builder.build();

            NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(context);
            // Uses id 2, so cancelPendingIntentNotification removes it.
            notificationCompat.notify(mNotificationPendingIntentId, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备断开连接通知栏
     * @param context 上下文
     */
    public void createDeviceDisconnectNotification(Context context) {

        try {
            getNotificationManager(context);

            //如果安卓版本高于8.0,需要先添加通道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(context);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, mChannelId);

            // Sets text only, with no title. setLocalOnly keeps the notification from being
            // bridged to other devices.
            builder.setSmallIcon(ConstantsLibrary.VERSION.getDesktopIcon())
                    .setContentText(context.getResources().getString(R.string.notice_disconnect))
                    .setAutoCancel(true)
                    .setLocalOnly(true)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            //设置智能通知标签
            builder.setCategory(NotificationCompat.CATEGORY_ALARM);

            //设置方法
            setNotificationPendingIntent(context,builder);

            NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(context);

            // Posted under the device-state id, so it replaces a reconnecting or hint
            // notification.
            notificationCompat.notify(mNotificationDeviceState, builder.build());
            MyLog.d("开启断开连接的通知");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备重连通知栏
     * @param context 上下文
     */
    public void createDeviceReconnecting(Context context) {

        try {
            getNotificationManager(context);

            //如果安卓版本高于8.0,需要先添加通道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(context);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, mChannelId);

            builder.setSmallIcon(ConstantsLibrary.VERSION.getDesktopIcon())
                    .setContentText(context.getResources().getString(R.string.notice_try_to_connect))
                    .setAutoCancel(true)
                    .setLocalOnly(true)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            //设置智能通知标签
            builder.setCategory(NotificationCompat.CATEGORY_ALARM);

            //设置方法
            setNotificationPendingIntent(context,builder);

            NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(context);

            // Same id as the disconnect notification, so the two replace each other.
            notificationCompat.notify(mNotificationDeviceState, builder.build());
            MyLog.d("开启尝试连接的通知");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备连接提示通知栏
     * @param context 上下文
     * @param hint 提示信息
     */
    public void createDeviceHint(Context context,String hint) {

        try {
            getNotificationManager(context);

            //如果安卓版本高于8.0,需要先添加通道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(context);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, mChannelId);

            // The caller's hint is shown as the text, unchanged.
            builder.setSmallIcon(ConstantsLibrary.VERSION.getDesktopIcon())
                    .setContentText(hint)
                    .setAutoCancel(true)
                    .setLocalOnly(true)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            //设置智能通知标签
            builder.setCategory(NotificationCompat.CATEGORY_ALARM);

            //设置方法
            setNotificationPendingIntent(context,builder);

            NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(context);

            notificationCompat.notify(mNotificationDeviceState, builder.build());
            MyLog.d("开启尝试连接的通知");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createDataNotification(Context context, enumError error) {
        // The cancel runs before getNotificationManager, so on the very first call manager is
        // still null and the cancel does nothing.
        try {
            //防止多个通知栏弹出
            cancelDataNotification();

            getNotificationManager(context);

            //如果安卓版本高于8.0,需要先添加通道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(context);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, mChannelId);

            builder.setSmallIcon(ConstantsLibrary.VERSION.getDesktopIcon())
                    .setContentTitle(context.getResources().getString(R.string.notice_data_title))
                    .setContentText(context.getResources().getString(R.string.notice_data_text))
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setOngoing(false)
                    .setLocalOnly(true)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    //设置超时关闭时间
                    .setTimeoutAfter(6000);

            //设置智能通知标签
            builder.setCategory(NotificationCompat.CATEGORY_ALARM);

            //设置方法
            setNotificationPendingIntent(context,builder);

            NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(context);

            // Uses id 3, and it times out after six seconds like the full-screen notification.
            notificationCompat.notify(mNotificationDataId, builder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置通知栏的方法
     * @param context 上下文
     * @param builder 消息构造器
     */
    private void setNotificationPendingIntent(Context context, NotificationCompat.Builder builder){

        // The Cancel button sends a broadcast to NotificationReceiver with action
        // NOTIFICATION_CANCEL; the receiver decides what it does.
        Intent intentHellView = new Intent(context, NotificationReceiver.class);
        intentHellView.setAction("NOTIFICATION_CANCEL");

        // Both broadcasts use request code 0, but their actions differ, so the intents are not
        // equal and give two separate PendingIntents.
        PendingIntent pendingIntentHellView = PendingIntent.getBroadcast(context,0,intentHellView ,PendingIntent.FLAG_IMMUTABLE);

        builder.addAction(R.drawable.notification_backspace,context.getString(R.string.pop_bt_cancel),pendingIntentHellView);

        //如果程序没有在前台运行
        if(!BApplication.isIsForeground()||!Tool.isForeground(context)){
            // The forward button is added only when either foreground check reports the app is not
            // in the foreground; otherwise only Cancel appears.
            Intent intentPoctech = new Intent(context, NotificationReceiver.class);
            intentPoctech.setAction("NOTIFICATION_FORWARD");
            PendingIntent pendingIntentPoctech = PendingIntent.getBroadcast(context,0,intentPoctech ,PendingIntent.FLAG_IMMUTABLE);

            builder.addAction(R.drawable.notification_forward,context.getString(R.string.pop_bt_ok),pendingIntentPoctech);
        }
    }

    /**
     * 获得通知管理类
     * @param context 上下文
     */
    private void getNotificationManager(Context context){
        if (manager == null) {
            // Cached from the first Context; later calls with other contexts reuse this manager.
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    /**
     * 创建通道去绑定notification,会增加通道并设置
     * Api大于等于26开启
     * @param context 上下文
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(Context context) {
        try {
            // The channel is registered at most once per process; if there is no manager yet, it
            // is not created on this call.
            if (manager != null && mChannel == null) {
                mChannel = new NotificationChannel(mChannelId, mChannelName, NotificationManager.IMPORTANCE_HIGH);
                //通道优先级别，值越大优先级别越高，范围[1,5]
                mChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                //不设置通道的声音
                mChannel.setSound(null, null);
                //不震动
                mChannel.enableVibration(false);
                //锁屏时显示全部内容
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                //设置通道指示灯颜色。若设备不存在指示灯  即使设置了也不会亮
                mChannel.enableLights(true);
                // Context.getColor needs API 23, which the O requirement covers.
                mChannel.setLightColor(context.getColor(R.color.colorPrimary));
                //设置系统通知是否绕过免打扰模式。TRUE：绕过
                mChannel.setBypassDnd(true);
                //设置在桌面应用图标右上角展示小红点的通知属性。设置不展示
                mChannel.setShowBadge(false);
                //设置通道的描述信息，没看到在哪里显示
                mChannel.setDescription("In the process of monitoring abnormal reminder, please be sure to turn on");
                // Once a channel with this id exists, the system keeps its importance and sound
                // settings, so changing them needs a new channel id.
                manager.createNotificationChannel(mChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Cleared so that the next create call tries the registration again.
            mChannel = null;
        }
    }

    /**
     * 取消设备状态通知
     */
    public void cancelDeviceStateNotification(){
        cancelNotification(mNotificationDeviceState);
    }

    /**
     * 取消PendIntent跳转通知
     */
    public void cancelPendingIntentNotification(){
        cancelNotification(mNotificationPendingIntentId);
    }

    /**
     * 取消数据通知
     */
    public void cancelDataNotification() {
        cancelNotification(mNotificationDataId);
    }


    /**
     * 取消服务通知
     */
    public void cancelServiceNotification() {
        cancelNotification(mNotificationServiceId);
    }

    /**
     * 根据id取消通知
     * @param notificationId id
     */
    public void cancelNotification(int notificationId) {
        try {
            // manager is null until a create method has run, so a cancel before that is a no-op.
            if (manager != null) {
                manager.cancel(notificationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取服务id
     * @return 服务id
     */
    public int getNotificationServiceId() {
        // Always 1, the id used when the service was moved to the foreground.
        return mNotificationServiceId;
    }

}
