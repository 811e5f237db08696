/*
 * Default handlers for the scan, connect and bind events of the BLE flow. Most close the shared
 * wait dialog from ProgressManagement, a few also open a warning or a system prompt, and several
 * are empty so that screens can fill them in. Start-up runs in this order: onPostCreate calls
 * initData, then onBleServiceConnected calls initBle, which starts checkPermissions. A screen that
 * overrides a hook without calling super keeps the wait dialog open until another hook closes it.
 */
package com.norvefen.oversea.base;

import app.ble.ui.LocationSettingsDialogListener;
import app.core.AppUtils;

import android.os.Bundle;

import com.quanerix.cgmblelib.custom.livedata.scan.PocDeviceAndRssi;
import com.norvefen.oversea.myView.dialog.DialogType;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.progress.ProgressManagement;
import com.norvefen.oversea.myView.progress.ProgressType;

/**
 * Receives the scan and connect events that LiveDataEventObserver routes here and hands each one
 * to a hook that screens override. The defaults close the wait dialog when an operation ends and
 * show the shared warning for the few events the user must act on.
 */
public abstract class BaseLiveDataEventsDistributeActivity extends BasePermissionActivity {
    /**
     * Base value for callback codes.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set by BleServiceConnection once BleService is bound; events before that are dropped.
     */
    public boolean serviceBound = false;

    /**
     * Finds the views of the layout. Runs once, after onCreate of the screen has finished.
     */
    public abstract void initData();

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The layout is set and the screen's own onCreate (view model, launchers) has run.
        initData();
    }

    /**
     * BleService is bound; init() follows. Starts the permission check of the screen.
     */
    public void onBleServiceConnected() {
        initBle();
    }

    /**
     * Checks the permissions the screen needs for BLE; once all are granted,
     * onAllPermissionsGranted runs.
     */
    public void initBle() {
        checkPermissions();
    }

    @Override
    public void onPermissionRationale() {
        // The user declined but may be asked again: handled like a refusal until the next check.
        onPermissionDenied();
    }

    ///////////////////////////////////////////////////////////////////////////
    // scan events
    ///////////////////////////////////////////////////////////////////////////

    public void onScanStart() {
    }

    public void onScanEnd() {
        // Ending the scan closes any wait dialog this screen shows; onScanIn does nothing by
        // default, so a screen that lists devices must override it.
        ProgressManagement.getInstance().dismissWait(this);
    }

    public void onScanIn(PocDeviceAndRssi deviceAndRssi) {
    }

    public void onBluetoothOff() {
        ProgressManagement.getInstance().dismissWait(this);
        AppUtils.requestBluetoothEnable(this);
    }

    public void onBluetoothOn() {
        ProgressManagement.getInstance().dismissWait(this);
    }

    /**
     * Location (or, from Android 12, nearby-devices) access is off: the prompt's confirm runs the
     * permission check again.
     */
    public void onLocalOff() {
        ProgressManagement.getInstance().dismissWait(this);
        showBluetoothPrompt();
    }

    public void onGpsOff() {
        ProgressManagement.getInstance().dismissWait(this);
        // The listener is built on this screen, so its actions run against this activity.
        WarnDialogUtils.getInstance().showWarnDialog(this, DialogType.TYPE_GPS_SERVICE, new LocationSettingsDialogListener(this));
    }

    ///////////////////////////////////////////////////////////////////////////
    // connect events
    ///////////////////////////////////////////////////////////////////////////

    public void onConnectStart() {
    }

    public void onConnectStartShow() {
        // The connect dialog opened here stays until a later hook, such as onConnected,
        // onDisconnected, onBindFail or onDisconnectTimeout, calls dismissWait.
        ProgressManagement.getInstance().showWait(this, ProgressType.PROGRESSDIALOG_CONNECT, null);
    }

    public void onConnected() {
        ProgressManagement.getInstance().dismissWait(this);
    }

    public void onDisconnected() {
        // A disconnect, like a failed bind or a timeout, closes the wait dialog but shows no
        // message; a screen that wants one must override the hook.
        ProgressManagement.getInstance().dismissWait(this);
    }

    public void onBindFail() {
        ProgressManagement.getInstance().dismissWait(this);
    }

    public void onTemperatureError() {
        ProgressManagement.getInstance().dismissWait(this);
        // Temperature and low-power errors both stop the wait and need the user to act, so each
        // one shows its own warning type.
        WarnDialogUtils.getInstance().showWarnDialog(this, DialogType.TYPE_ERROR_TEMPERATURE);
    }

    public void onLowPower() {
        ProgressManagement.getInstance().dismissWait(this);
        WarnDialogUtils.getInstance().showWarnDialog(this, DialogType.TYPE_LOW_POWER);
    }

    /**
     * A pull start and each pulled record change nothing by default; only onPullEnd closes the
     * wait dialog.
     */
    public void onPullStart() {
    }

    public void onPullIn() {
    }

    public void onPullEnd() {
        ProgressManagement.getInstance().dismissWait(this);
    }

    public void onUnbindReset() {
        ProgressManagement.getInstance().dismissWait(this);
    }

    public void onUnbindSuccess() {
        ProgressManagement.getInstance().dismissWait(this);
    }

    public void onBindSuccess() {
        ProgressManagement.getInstance().dismissWait(this);
    }

    public void onDisconnectTimeout() {
        ProgressManagement.getInstance().dismissWait(this);
    }

    /**
     * Empty by default, unlike the other loss events: a lost online state leaves any wait dialog
     * open.
     */
    public void onOnlineLost() {
    }
}
