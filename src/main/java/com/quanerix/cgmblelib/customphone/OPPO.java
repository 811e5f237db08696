/*
 * A stateless singleton that supplies two candidate packages and the component of this maker's
 * start-up settings screen, and a background-run check through the power manager.
 */
package com.quanerix.cgmblelib.customphone;

import android.content.Context;
import android.os.PowerManager;

import java.util.Arrays;
import java.util.List;

/**
 * OPPO (ColorOS): the start-up manager of the safe centre.
 */
public class OPPO extends BasePhone {

    private static final OPPO INSTANCE = new OPPO();

    OPPO() {
    }

    public static OPPO getInstance() {
        return INSTANCE;
    }

    @Override
    List<String> getListAutoActivityPackage() {
        // Component in package/class form with a fully qualified class name.
        return Arrays.asList("com.coloros.safecenter/com.coloros.safecenter.permission.startup.StartupAppListActivity");
    }

    @Override
    List<String> getListPackage() {
        return Arrays.asList("com.coloros.safecenter", "com.oppo.safe");
    }

    /**
     * The phone offers no public query of its start-up list; an app that is exempt from battery
     * optimisation is let run in the background, so that is what is checked.
     */
    @Override
    public boolean isAllowAutoStart(Context context, String packageName) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Returns true either when no power service is available or when the app is exempt from
        // battery optimisation.
        return powerManager == null || powerManager.isIgnoringBatteryOptimizations(packageName);
    }
}
