/*
 * Installs MultiDex as soon as the base context is attached, then on creation stores the
 * application context in the static appContext field, runs app-wide initialization and starts the
 * BLE service, in that order.
 */
package com.norvefen.oversea.base;

import app.ble.support.AppInitializer;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.BleService;

public class BaseApplication extends BApplication {

    public static Context appContext;

    ///////////////////////////////////////////////////////////////////////////
    // override
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AppInitializer.init(this);
        BleService.launchService(this);
    }

}
