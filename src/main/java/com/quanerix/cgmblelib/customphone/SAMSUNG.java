/*
 * A stateless singleton that supplies two candidate packages and the component of this maker's
 * battery settings screen, and a background-run check through the power manager.
 */
package com.quanerix.cgmblelib.customphone;

import android.content.Context;
import android.os.PowerManager;

import java.util.Arrays;
import java.util.List;

/**
 * Samsung: the battery settings of the device care app.
 */
public class SAMSUNG extends BasePhone {

    private static final SAMSUNG INSTANCE = new SAMSUNG();

    SAMSUNG() {
    }

    public static SAMSUNG getInstance() {
        return INSTANCE;
    }

    @Override
    List<String> getListAutoActivityPackage() {
        // Points at a battery screen rather than a start-up list; the form is package/class with
        // the class fully qualified.
        return Arrays.asList("com.samsung.android.lool/com.samsung.android.sm.battery.ui.BatteryActivity");
    }

    @Override
    List<String> getListPackage() {
        return Arrays.asList("com.samsung.android.lool", "com.samsung.android.sm");
    }

    /**
     * The phone offers no public query of its start-up list; an app that is exempt from battery
     * optimisation is let run in the background, so that is what is checked.
     */
    @Override
    public boolean isAllowAutoStart(Context context, String packageName) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Only a battery-optimisation exemption gives true when the power service exists; without
        // that service the answer is true.
        return powerManager == null || powerManager.isIgnoringBatteryOptimizations(packageName);
    }
}
