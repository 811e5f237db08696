/*
 * Maps each broadcast action onto the BLE parts of the app. Bluetooth state and location changes
 * feed ManagementLiveData's scan state and BleReconnector's reconnect states, an unlock triggers a
 * reconnect attempt, and a locale change redraws the widget. Link, bond and battery events are
 * only logged. On Bluetooth off, the steps run in order: close the GATT, stop reconnecting,
 * publish the scan error, then mark the stored device disconnected in the background. The only
 * state kept between broadcasts is the static last battery level.
 */
package com.quanerix.cgmblelib.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;

import app.ble.GattHolder;
import app.ble.support.BleReconnector;
import app.core.AppLogger;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.scan.EnumScan;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Registered by BleService at run time for the phone events that matter to the transmitter link:
 * Bluetooth switched on or off, the screen unlocked, location switched, the language changed,
 * plus link, bond and battery events, which are logged.
 */
public class BleServiceReceiver extends BroadcastReceiver {

    // Reconnect states of BleReconnector.onReconnectStateChanged
    private static final int STATE_BLUETOOTH_ON = 1;
    private static final int STATE_APP_ON = 2;
    private static final int STATE_PERMISSION = 4;

    /**
     * The last logged phone battery percentage, -1 until the first usable battery broadcast. It is
     * static, so it outlives single receiver instances within the process.
     */
    private static int lastBatteryPercent = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are dropped here, because a switch on a null String would
        // throw NullPointerException.
        if (context == null || intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED: {
                // ERROR is the default when the extra is missing. It matches neither branch below,
                // so only the log line runs.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                AppLogger.info("bluetooth state " + state);
                // Intermediate states such as TURNING_ON or TURNING_OFF are logged but not acted
                // on.
                if (state == BluetoothAdapter.STATE_ON) {
                    // Publishes the Bluetooth-on scan state first, then hands the reconnector its
                    // Bluetooth-on state.
                    ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_BLUETOOTH_ON);
                    BleReconnector.instance.onReconnectStateChanged(STATE_BLUETOOTH_ON);
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    // The link is gone: drop the GATT, stop the reconnect cycle, and mark a device
                    // still stored as connected as disconnected (a database write, so off the main
                    // thread).
                    GattHolder.gattCallback.closeGatt();
                    BleReconnector.instance.handleBluetoothOff();
                    ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_BLUETOOTH_OFF);
                    // connectWithChecked runs on an io thread. Its result, whether a stored device
                    // was changed, is only logged, and so is any error.
                    Observable.just(context.getApplicationContext())
                            .subscribeOn(Schedulers.io())
                            .map(BApplication::connectWithChecked)
                            .subscribe(changed -> AppLogger.info("bluetooth off, device marked disconnected: " + changed),
                                    throwable -> AppLogger.error(String.valueOf(throwable.getMessage())));
                }
                break;
            }
            case Intent.ACTION_USER_PRESENT:
                // The phone was unlocked: try to reach a bound but disconnected transmitter again.
                BleReconnector.instance.onReconnectStateChanged(STATE_APP_ON);
                break;
            case LocationManager.MODE_CHANGED_ACTION:
                // Below Android 12 scanning needs location switched on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    // Only the GPS provider is checked, and a missing LocationManager counts as
                    // disabled.
                    boolean enabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    AppLogger.info("location enabled " + enabled);
                    if (enabled) {
                        // With location back on, the reconnector is given the permission state.
                        BleReconnector.instance.onReconnectStateChanged(STATE_PERMISSION);
                    } else {
                        // With location off, the scan publishes the GPS error and the reconnector
                        // is not told.
                        ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_GPS_OFF);
                    }
                }
                break;
            case Intent.ACTION_LOCALE_CHANGED:
                // The widget shows unit names, so it is drawn again in the new language.
                AnyTimeAppWidgetProvider.refreshAllWidgets(context);
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED:
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED: {
                // The GATT callback reports the link itself; these are only logged.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                AppLogger.info(action + " " + (device == null ? "" : device.getAddress()));
                break;
            }
            case Intent.ACTION_BATTERY_CHANGED: {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                // A missing scale counts as 100, so the level is then taken directly as a percent.
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // The battery broadcast comes often; only a changed level is logged.
                int percent = level >= 0 && scale > 0 ? level * 100 / scale : -1;
                // A repeat is skipped: a second broadcast still at 90% logs nothing.
                if (percent >= 0 && percent != lastBatteryPercent) {
                    lastBatteryPercent = percent;
                    AppLogger.info("phone battery " + percent + "%");
                }
                break;
            }
            default:
                break;
        }
    }
}
