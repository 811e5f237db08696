/*
 * Turns permission results into one of two callbacks: for request code 276, onPermissionGranted
 * only when there is at least one result and none is denied, and onPermissionDenied otherwise; any
 * other request code also goes to onPermissionDenied.
 */
package com.norvefen.oversea.base;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public abstract class PermissionsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationContext();
    }

    /**
     * 权限请求回调
     * @param requestCode 请求码
     * @param permissions 权限数组
     * @param grantResults 结果
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 276:
                // An empty grantResults (dialog dismissed or cancelled) is reported as denied.
                int grantResultLengths = grantResults.length;
                // Starts false for an empty result, so {} is a denial; {GRANTED, DENIED} turns
                // false at the second entry and stops the loop.
                boolean success = grantResultLengths > 0;
                for (int i = 0; i < grantResultLengths; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        success = false;
                        break;
                    }
                }
                if (success) {
                    onPermissionGranted();
                } else {
                    onPermissionDenied();
                }
                break;
            // Results for any request code other than 276 are treated as denied.
            default:
                onPermissionDenied();
                break;
        }
    }

    /**
     * 权限被授予
     */
    public abstract void onPermissionGranted();

    /**
     * 权限被拒绝
     */
    public abstract void onPermissionDenied();
}
