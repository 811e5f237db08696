/*
 * Checks at runtime whether the app holds given permissions, reporting true when any one of them
 * is denied.
 */
package com.quanerix.cgmblelib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 6.0动态权限校验工具
 */
public class PermissionCheckTool {

    private final Context mContext;

    public PermissionCheckTool(final Context context) {
        // Holds the application context, so an Activity passed in is not retained.
        mContext = context.getApplicationContext();
    }

    /**
     * 查看权限列表是否缺失权限(权限代码为字符串)
     * @param permissions 权限列表(权限代码为字符串)
     * @return true缺失权限,false,没有缺失
     */
    public boolean lacksPermissions(final String... permissions) {
        // A null or empty array gives false; the loop stops at the first permission found missing.
        if ((permissions != null) && (permissions.length > 0)) {
            for (final String permission : permissions) {
                if (lacksPermission(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查看该权限(权限代码为字符串)是否缺失
     * @param permission 权限
     * @return true缺失权限,false,没有缺失
     */
    public boolean lacksPermission(final String permission) {
        // A null permission counts as not missing.
        return (permission != null)
                && (ContextCompat.checkSelfPermission(mContext, permission)
                    == PackageManager.PERMISSION_DENIED);
    }
}
