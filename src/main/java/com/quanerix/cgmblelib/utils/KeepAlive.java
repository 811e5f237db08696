/*
 * Walks an activity through three system settings screens in a fixed chain: battery optimization
 * exemption, drawing over other apps, then notifications. The chain's state lives in the
 * singleton's public flags, and once a step's flag is set, later calls to the battery or overlay
 * step pass on to the next step instead of asking again. The battery step is given up after three
 * calls or an exception, the overlay step after a single call, and the notification step only
 * after an exception. Screens are opened with startActivityForResult using 111, 222 or 333 unless
 * the caller passes its own request code.
 */
package com.quanerix.cgmblelib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 活着的工具类
 */
public class KeepAlive {

    KeepAlive() {
    }

    ;

    public static KeepAlive getInstance() {
        return KeepAlive.SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final KeepAlive INSTANCE = new KeepAlive();
    }


    /**
     * A true flag makes the battery or overlay step hand over to the next step, and makes the
     * notification step do nothing.
     */
    public boolean isRequestIgnoreBatteryError=false;
    public boolean isRequestGetOverlayPermissionError=false;
    public boolean isRequestGetNotificationPermission=false;

    public static final int requestCodeIgnoreBattery = 111;
    public static final int requestCodeGetOverlayPermission=222;
    public static final int  requestCodeGetNotificationPermission=333;

    public void ignoreBatteryOptimization(Activity activity) {
        ignoreBatteryOptimization(activity,requestCodeIgnoreBattery);
    }
    /**
     * Counts every call of the two-argument battery method, successful or not; the third call sets
     * the error flag in finally, so the fourth call moves on to the overlay step.
     */
    public int countRequestIgnoreBattery=0;
    @SuppressLint("BatteryLife")
    public void ignoreBatteryOptimization(Activity activity,int requestCodeIgnoreBattery) {
        if(isRequestIgnoreBatteryError){
            getOverlayPermission(activity);
            return;
        }
        try {
            boolean hasIgnored = isIgnoringBatteryOptimizations(activity);
            // When the app is already exempt, the intent gets no action or data and is still
            // started.
            Intent intent = new Intent();
            //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
            if (!hasIgnored) {
                 intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                 intent.setData(Uri.parse("package:" + activity.getPackageName()));
             }
             activity.startActivityForResult(intent,requestCodeIgnoreBattery);
        }catch (Exception e){
            e.printStackTrace();
            isRequestIgnoreBatteryError=true;
        }finally {
            if(++countRequestIgnoreBattery>=3){
                isRequestIgnoreBatteryError=true;
            }
        }
    }

    public void getOverlayPermission(Activity activity,int requestCodeGetOverlayPermission){
        // The settings screen is shown once. A granted permission moves straight on, and after
        // one attempt or an exception the next call moves on to notifications.
        if(isRequestGetOverlayPermissionError){
            getNotificationPermission(activity);
            return;
        }
        try {
            if (!canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, requestCodeGetOverlayPermission);
            } else {
                isRequestGetOverlayPermissionError=true;
                getNotificationPermission(activity);
            }
        }catch (Exception e){
            e.printStackTrace();
            isRequestGetOverlayPermissionError=true;
        }finally {
            isRequestGetOverlayPermissionError=true;
        }
    }

    public void getOverlayPermission(Activity activity){
        getOverlayPermission(activity,requestCodeGetOverlayPermission);
    }

    public void getNotificationPermission(Activity activity,int requestCodeGetNotificationPermission){

        if(isRequestGetNotificationPermission){
            return;
        }

        try {
            // Returns without setting the flag when notifications are on, so later calls check
            // again.
            if (isNotificationEnable(activity)) {
                return;
            }

            Intent intent =new Intent();
            try {
                // From Android O the package goes in EXTRA_APP_PACKAGE, while older versions get
                // the app_package and app_uid extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                }else {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", activity.getPackageName());
                    intent.putExtra("app_uid", activity.getApplicationInfo().uid);


                }
            }catch (Exception e){
                e.printStackTrace();
                // If building the notification intent throws, the general app details screen for
                // this package is opened instead.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent,requestCodeGetNotificationPermission);

        }catch (Exception e){
            e.printStackTrace();
            // Only a failure here stops later notification requests, while a successful launch
            // leaves the flag false.
            isRequestGetNotificationPermission=true;
        }
    }


    public void getNotificationPermission(Activity activity){
        getNotificationPermission(activity,requestCodeGetNotificationPermission);
    }





    /**
     * 判断是否允许绘制，true表示允许绘制，false表示不允许绘制
     *
     * @return true：允许    false：不允许
     */
    public boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }


    public boolean isIgnoringBatteryOptimizations(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // True when this package is on the system's battery optimization exemption list.
        return powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
    }


    /**
     * 是否打开通知
     */
    public boolean isNotificationEnable(Activity context) {
        boolean isEnable = NotificationManagerCompat.from(context).areNotificationsEnabled();

        return isEnable;
    }


}
