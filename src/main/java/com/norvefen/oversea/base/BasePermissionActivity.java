/*
 * Drives a step-by-step permission flow for subclasses. getRequiredPermissions lists groups,
 * getUngrantedPermissions uses permissionChecker (created in onCreate) to find the first group
 * still missing a permission, and checkPermissions either reports that all are granted or explains
 * the group in a popup before requesting it with code 276. onRequestPermissionsResult calls
 * checkPermissions again after a grant, so groups are handled one at a time, or routes a denial to
 * onPermissionRationale or onPermissionDenied. Returning from the app settings screen, code 292,
 * also runs the check again.
 */
package com.norvefen.oversea.base;

import app.dispatch.CallbackAdapter;

import app.core.ComponentDiscoverer;

import androidx.core.app.ActivityCompat;

import app.ble.ui.PermissionPopupListener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quanerix.cgmblelib.utils.ConstantsLibrary;
import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public abstract class BasePermissionActivity extends AppCompatActivity {
    /**
     * Offset added to the listener code in showBluetoothPrompt.
     */
    public static final int initialValue = 0;
    /**
     * Permission checker.
     */
    public ComponentDiscoverer permissionChecker;
    // 待申请权限
    public String[] pendingPermissions = null;

    /**
     * 必须权限列表
     * @return 权限列表
     */
    @Nullable
    public abstract String[][] getRequiredPermissions();

    /**
     * 显示权限请求rationale
     */
    public abstract void onPermissionRationale();

    /**
     * 显示已拒绝权限的对话框
     */
    public abstract void onPermissionDenied();

    /**
     * 所有权限可用时
     */
    public abstract void onAllPermissionsGranted();

    /**
     * 获取未被授予的权限
     * @return 权限
     */
    public final String[] getUngrantedPermissions() {
        // Groups are checked in the order given and the first with a missing permission is
        // returned; for {location, background location, foreground service} with only location
        // granted, the background group comes back. Null means none is missing, and it is also
        // returned while permissionChecker is still null.
        String[][] requiredPermissions = getRequiredPermissions();
        if (requiredPermissions != null && requiredPermissions.length > 0) {
            for(String[] permissions : requiredPermissions) {
                if (permissions != null && permissions.length > 0) {
                    if (this.permissionChecker != null && this.permissionChecker.hasMissingPermission(permissions)) {
                        return permissions;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 检查权限
     */
    public final void checkPermissions() {
        String[] permissions = getUngrantedPermissions();
        // 权限列表为空或列表内容为空，则通知所有权限已被授予
        if (permissions == null) {
            onAllPermissionsGranted();
        } else {
            // Only the Bluetooth, background-location, location and camera groups get an
            // explanatory popup; any other group is requested directly.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Arrays.equals(permissions, ConstantsLibrary.BLUETOOTH_S))
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Arrays.equals(permissions, ConstantsLibrary.BACKGROUND_LOCATION_Q))
                    || (Arrays.equals(permissions, ConstantsLibrary.LOCAL_PERMISSION))
                    || (Arrays.equals(permissions, ConstantsLibrary.CAMERA_PERMISSION))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Arrays.equals(permissions, ConstantsLibrary.BLUETOOTH_S)) {
                    // 蓝牙
                    PopupWindowManagement.getInstance()
                            .setOnConfirmListener(new PermissionPopupListener(this, permissions, 3))
                            .setMessages(getResources().getString(R.string.permission_prompt_bluetooth_connect))
                            .show(BasePermissionActivity.this, 24);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Arrays.equals(permissions, ConstantsLibrary.BACKGROUND_LOCATION_Q)) {
                    try {
                        // The bundled label is the fallback; from R the system's own label for the
                        // "allow all the time" option is used instead.
                        CharSequence option = getResources().getString(R.string.allow_all_the_time);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            PackageManager packageManager = getPackageManager();
                            if (packageManager != null) {
                                option = packageManager.getBackgroundPermissionOptionLabel();
                            }
                        }
                        // 定位权限
                        PopupWindowManagement.getInstance()
                                .setOnConfirmListener(new PermissionPopupListener(this, permissions, 1))
                                .setMessages(getResources().getString(R.string.permission_prompt_location, option))
                                .show(BasePermissionActivity.this, 15);
                    } catch (Exception e) {
                        // If building the popup fails for any reason, the user is sent to the app
                        // settings page instead.
                        e.printStackTrace();
                        openAppSettings();
                    }
                } else if (Arrays.equals(permissions, ConstantsLibrary.LOCAL_PERMISSION)) {
                    // 位置权限
                    PopupWindowManagement.getInstance()
                            .setOnConfirmListener(new PermissionPopupListener(this, permissions, 0))
                            .setMessages(getResources().getString(R.string.permission_prompt_local))
                            .show(BasePermissionActivity.this, 14);
                } else if (Arrays.equals(permissions, ConstantsLibrary.CAMERA_PERMISSION)) {
                    // 相机权限
                    PopupWindowManagement.getInstance()
                            .setOnConfirmListener(new PermissionPopupListener(this, permissions, 2))
                            .setMessages(getResources().getString(R.string.permission_prompt_camera))
                            .show(BasePermissionActivity.this, 25);
                } else {
                    requestPermissions(permissions);
                }
                // Set only on the popup path, after the popup has been shown.
                this.pendingPermissions = permissions;
            } else {
                requestPermissions(permissions);
            }
        }
    }

    /**
     * 请求权限
     * @param permissions 权限列表
     */
    public final void requestPermissions(@Nullable String... permissions) {
        if (permissions != null) {
            // Request code 276 is the one onRequestPermissionsResult handles; a null array sends
            // no request.
            ActivityCompat.requestPermissions(this, permissions, 276);
        }
    }

    /**
     * 显示蓝牙提示窗口
     */
    public void showBluetoothPrompt() {
        // 提示蓝牙未开启
        PopupWindowManagement.getInstance().setOnConfirmListener(new CallbackAdapter(initialValue + 15, (BaseBleActivity)this))
                .setMessages(getResources().getString(R.string.bluetooth_is_closed))
                .show(BasePermissionActivity.this, 12);
    }

    /**
     * 打开设置
     */
    public final void openAppSettings() {
        // Opens this app's details page in system settings; 292 makes onActivityResult re-run
        // checkPermissions whatever the result code.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 292);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 292) {
            checkPermissions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; until then getUngrantedPermissions reports nothing
        // missing.
        permissionChecker = new ComponentDiscoverer(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 276) {
            // A single denied result marks the whole request denied; an empty grantResults, as
            // when the request is cancelled, counts as not denied and leads to checkPermissions.
            boolean denied = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                    break;
                }
            }
            // 权限被拒绝
            if (denied) {
                // 是否需要显示rationale
                boolean shouldShowRationale = false;
                if (permissions != null && permissions.length > 0) {
                    for (String permission : permissions) {
                        if (permission == null) continue;
                        boolean result;
                        // POST_NOTIFICATIONS exists only from TIRAMISU (API 33), so on older
                        // versions it never asks for a rationale.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                                result = shouldShowRequestPermissionRationale(permission);
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
                                try {
                                    PackageManager packageManager = getApplication().getPackageManager();
                                    result = (Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class)
                                            .invoke(packageManager, permission);
                                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ignored) {
                                    result = shouldShowRequestPermissionRationale(permission);
                                }
                            } else {
                                result = shouldShowRequestPermissionRationale(permission);
                            }
                        } else {
                            result = false;
                        }
                        if (result) {
                            shouldShowRationale = true;
                            break;
                        }
                    }
                }
                // If at least one permission can still be explained, the rationale is shown;
                // otherwise, for example after "don't ask again", the denial handler runs.
                if (shouldShowRationale) {
                    onPermissionRationale();
                } else {
                    onPermissionDenied();
                }
            } else {
                // After a full grant the check runs again to move to the next missing group,
                // ending in onAllPermissionsGranted once none is left.
                checkPermissions();
            }
        }
    }

}
