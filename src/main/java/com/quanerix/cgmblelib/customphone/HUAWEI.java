/*
 * A stateless singleton that supplies the package and component of this maker's start-up settings
 * screen and a background-run check through the power manager.
 */
package com.quanerix.cgmblelib.customphone;

import android.content.Context;
import android.os.PowerManager;

import java.util.Arrays;
import java.util.List;

/**
 * Huawei: the start-up manager of the phone manager app.
 */
public class HUAWEI extends BasePhone {

    private static final HUAWEI INSTANCE = new HUAWEI();

    HUAWEI() {
    }

    public static HUAWEI getInstance() {
        return INSTANCE;
    }

    @Override
    List<String> getListAutoActivityPackage() {
        // Component in package/class form; the leading dot makes the class name relative to the
        // package.
        return Arrays.asList("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
    }

    @Override
    List<String> getListPackage() {
        return Arrays.asList("com.huawei.systemmanager");
    }

    /**
     * The phone offers no public query of its start-up list; an app that is exempt from battery
     * optimisation is let run in the background, so that is what is checked.
     */
    @Override
    public boolean isAllowAutoStart(Context context, String packageName) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing power service counts as allowed, so false comes back only when the service
        // reports the app as still optimised.
        return powerManager == null || powerManager.isIgnoringBatteryOptimizations(packageName);
    }
}
