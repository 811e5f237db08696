/*
 * Wraps a Context so callers can ask whether any of several runtime permissions is still denied.
 */
package app.core;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Checks the runtime permissions the BLE service and the permission screens need. */
public final class ComponentDiscoverer {
    public final Context context;

    public ComponentDiscoverer(Context context) {
        this.context = context;
    }

    public boolean hasMissingPermission(String... permissions) {
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                // The first non-null permission reported as -1 (PackageManager.PERMISSION_DENIED)
                // gives true; a null array, an empty array or only null entries give false.
                if (permission != null && ContextCompat.checkSelfPermission(context, permission) == -1) {
                    return true;
                }
            }
        }
        return false;
    }
}
