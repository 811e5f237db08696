/*
 * A stateless singleton that supplies two candidate packages and the component of this maker's
 * background start-up screen, and a background-run check through the power manager.
 */
package com.quanerix.cgmblelib.customphone;

import android.content.Context;
import android.os.PowerManager;

import java.util.Arrays;
import java.util.List;

/**
 * vivo: the background start-up manager of iManager.
 */
public class VIVO extends BasePhone {

    private static final VIVO INSTANCE = new VIVO();

    VIVO() {
    }

    public static VIVO getInstance() {
        return INSTANCE;
    }

    @Override
    List<String> getListAutoActivityPackage() {
        // The leading dot makes the class name relative to the package before the slash.
        return Arrays.asList("com.iqoo.secure/.ui.phoneoptimize.BgStartUpManager");
    }

    @Override
    List<String> getListPackage() {
        return Arrays.asList("com.iqoo.secure", "com.vivo.permissionmanager");
    }

    /**
     * The phone offers no public query of its start-up list; an app that is exempt from battery
     * optimisation is let run in the background, so that is what is checked.
     */
    @Override
    public boolean isAllowAutoStart(Context context, String packageName) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // True when the power service is missing or reports the given package as exempt from
        // battery optimisation.
        return powerManager == null || powerManager.isIgnoringBatteryOptimizations(packageName);
    }
}
