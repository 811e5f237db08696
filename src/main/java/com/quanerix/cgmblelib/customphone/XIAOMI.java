/*
 * A stateless singleton that supplies the package and component of this maker's auto-start
 * settings screen and a background-run check through the power manager.
 */
package com.quanerix.cgmblelib.customphone;

import android.content.Context;
import android.os.PowerManager;

import java.util.Arrays;
import java.util.List;

/**
 * Xiaomi (MIUI): the auto-start list of the security centre.
 */
public class XIAOMI extends BasePhone {

    private static final XIAOMI INSTANCE = new XIAOMI();

    XIAOMI() {
    }

    public static XIAOMI getInstance() {
        return INSTANCE;
    }

    @Override
    List<String> getListAutoActivityPackage() {
        // The class after the slash lives in a different package from the app package before it,
        // so it is written out in full.
        return Arrays.asList("com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    @Override
    List<String> getListPackage() {
        return Arrays.asList("com.miui.securitycenter");
    }

    /**
     * The phone offers no public query of its start-up list; an app that is exempt from battery
     * optimisation is let run in the background, so that is what is checked.
     */
    @Override
    public boolean isAllowAutoStart(Context context, String packageName) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A null power service yields true; otherwise the exemption state of packageName decides.
        return powerManager == null || powerManager.isIgnoringBatteryOptimizations(packageName);
    }
}
