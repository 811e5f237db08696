/*
 * Links an Android service binding to a BLE activity. When the binder holds a non-null BleService,
 * it calls the activity's onBleServiceConnected, then init, and only then sets the activity's
 * bound flag.
 */
package app.ble.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quanerix.cgmblelib.ble.BleService;
import com.norvefen.oversea.base.BaseBleActivity;

import bleservice.BleServiceBinder;

public final class BleServiceConnection implements ServiceConnection {
    public final BaseBleActivity activity;

    public BleServiceConnection(BaseBleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the binder is a BleServiceBinder, and any other IBinder throws
        // ClassCastException here.
        BleService bleService = ((BleServiceBinder) service).service;
        if (bleService != null) {
            this.activity.onBleServiceConnected();
            this.activity.init();
            // The flag is set last, so LiveDataEventObserver ignores events until both callbacks
            // above have run.
            this.activity.serviceBound = true;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // nothing to release here
    }
}
