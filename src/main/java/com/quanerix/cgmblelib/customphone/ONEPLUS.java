/*
 * A stateless singleton that supplies the package and component of this maker's auto-launch
 * settings screen and a background-run check through the power manager.
 */
package com.quanerix.cgmblelib.customphone;

import android.content.Context;
import android.os.PowerManager;

import java.util.Arrays;
import java.util.List;

/**
 * OnePlus: the app auto-launch list of the security app.
 */
public class ONEPLUS extends BasePhone {

    private static final ONEPLUS INSTANCE = new ONEPLUS();

    ONEPLUS() {
    }

    public static ONEPLUS getInstance() {
        return INSTANCE;
    }

    @Override
    List<String> getListAutoActivityPackage() {
        // The class after the slash is fully qualified, not the short form with a leading dot.
        return Arrays.asList("com.oneplus.security/com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
    }

    @Override
    List<String> getListPackage() {
        return Arrays.asList("com.oneplus.security");
    }

    /**
     * The phone offers no public query of its start-up list; an app that is exempt from battery
     * optimisation is let run in the background, so that is what is checked.
     */
    @Override
    public boolean isAllowAutoStart(Context context, String packageName) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // packageName is the app being tested, not the settings package; a null power service
        // makes the result true.
        return powerManager == null || powerManager.isIgnoringBatteryOptimizations(packageName);
    }
}
