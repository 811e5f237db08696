/*
 * Maps Build.MANUFACTURER through Phones to a vendor class and passes auto-start requests and
 * checks to it. When the vendor route reports failure or the maker is not listed, it opens the
 * app's details settings page, and if that throws, the general settings page. It reads
 * notification status from NotificationManagerCompat, and openNotification sends the user to a
 * settings page. The fixed request codes let the calling Activity tell these results apart in
 * onActivityResult.
 */
package com.quanerix.cgmblelib.customphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.quanerix.cgmblelib.utils.MyLog;

public class ManagementPhone {

    /**
     * 自动启动
     */
    public static final int requestCodeAutomaticStartUp = 333;
    /**
     * 获取通知权限
     */
    public static final int requestOpenNotification = 444;

    /**
     * Package-private; callers outside the package reach the single instance through getInstance.
     */
    ManagementPhone() {
    }

    /**
     * Class initialisation creates INSTANCE once, on the first getInstance call.
     */
    private static class SingletonInstance {
        private static final ManagementPhone INSTANCE = new ManagementPhone();
    }

    public static ManagementPhone getInstance() {
        return ManagementPhone.SingletonInstance.INSTANCE;
    }

    public void requestPermissionOfAutoStartUp(Activity context) {
        requestPermissionOfAutoStartUp(context, requestCodeAutomaticStartUp);
    }

    /**
     * The requestCode comes back to the caller's onActivityResult from whichever screen is finally
     * started.
     */
    public void requestPermissionOfAutoStartUp(Activity context, int requestCode) {
        MyLog.i("手机厂家 " + Build.MANUFACTURER);
        boolean requestPermission = false;
        // The match is exact and case-sensitive. "Xiaomi" selects xiaoi, but "xiaomi" gives NONE,
        // so no case runs, requestPermission stays false and the fallback below opens.
        switch (Phones.getEnumAlarm(Build.MANUFACTURER)) {
            case huawei:
                requestPermission = HUAWEI.getInstance().requestPermissionOfAutoStartUp(context, requestCode);
                break;
            case xiaoi:
                requestPermission = XIAOMI.getInstance().requestPermissionOfAutoStartUp(context, requestCode);
                break;
            case samsung:
                requestPermission = SAMSUNG.getInstance().requestPermissionOfAutoStartUp(context, requestCode);
                break;
            case oneplus:
                requestPermission = ONEPLUS.getInstance().requestPermissionOfAutoStartUp(context, requestCode);
                break;
            case oppo:
                requestPermission = OPPO.getInstance().requestPermissionOfAutoStartUp(context, requestCode);
                break;
            case vivo:
                requestPermission = VIVO.getInstance().requestPermissionOfAutoStartUp(context, requestCode);
                break;
        }
        // This runs for unlisted makers too, so every device gets at least one settings screen.
        if (!requestPermission) {
            MyLog.i("设置自动开启界面失败 , 跳转到设置界面");

            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Only Huawei, Xiaomi and Samsung are actually queried; every other maker, including unknown
     * ones, is reported as allowed.
     */
    public boolean isAllowAutoStart(Context context) {
        switch (Phones.getEnumAlarm(Build.MANUFACTURER)) {
            case huawei:
                return HUAWEI.getInstance().isAllowAutoStart(context, context.getPackageName());
            case xiaoi:
                return XIAOMI.getInstance().isAllowAutoStart(context, context.getPackageName());
            case samsung:
                return SAMSUNG.getInstance().isAllowAutoStart(context, context.getPackageName());
            case oneplus:
                break;
            case oppo:
                break;
            case vivo:
                break;
        }
        return true;
    }

    /**
     * 判断是否需要打开通知权限
     */
    public boolean notificationsEnabled(Context context) {
        switch (Phones.getEnumAlarm(Build.MANUFACTURER)) {
            case huawei:
                break;
            case xiaoi:
                break;
            case samsung:
                break;
            case oneplus:
                break;
            case oppo:
                break;
            case vivo:
                break;
        }
        // The result comes from areNotificationsEnabled for every manufacturer.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public void openNotification(Activity context) {
        // Below Android O it opens the app notification settings action, passing the package name
        // and uid as extras. From O on it opens the app details page. Both paths use
        // requestOpenNotification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivityForResult(intent, requestOpenNotification);
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivityForResult(intent, requestOpenNotification);
        }
    }

}
