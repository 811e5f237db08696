/*
 * Hosts the main pager screen and reacts to the Bluetooth sensor callbacks inherited from
 * BaseBleActivity. onCreate fetches the view model, init subscribes observers to its setting,
 * device and glucose live data, and initData builds the pager and header before moving to the page
 * named by the "currentPage" extra. Header colour, title and alarm icon depend on the current
 * page, on whether the bound device's name starts with SN98, and on the device and setting fields
 * shared through the base class. Background work runs as RxJava chains that map on the io
 * scheduler and deliver on the main thread.
 */
package com.norvefen.oversea.activity;

import app.net.auth.AppCallback;
import app.net.auth.UploadObserver;
import app.net.auth.ConnectivityCallback;
import app.net.auth.NetworkCallbacks;

import settings.AppSettings;

import app.core.AppLogger;
import app.core.AppUtils;
import core.PermissionRetryHolder;
import core.PermissionRetryState;

import androidx.core.app.NotificationManagerCompat;


import app.callbacks.MainCallback;
import app.callbacks.PhoneSwitchHandler;
import app.callbacks.UserUpdateTask;
import app.callbacks.MainObserver;
import app.callbacks.PermissionDialogListener;
import app.callbacks.DeviceCloseConfirmListener;

import app.ui.widgets.MainPagerAdapter;

import app.ble.ui.LocationSettingsDialogListener;

import app.ble.ControllerHolder;

import app.ble.support.BleReconnector;

import app.rx.schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.core.Prefs;
import analytics.AnalyticsTracker;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanerix.cgmblelib.Enum.enumUnBind;
import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.custom.livedata.scan.PocDeviceAndRssi;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.network.entity.glooko.HttpGlookoRequestManagement;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripDispatchAdapter;
import com.quanerix.cgmblelib.utils.ConstantsLibrary;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.fragment.SensorFragment;
import com.norvefen.oversea.model.MainActivityModel;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.popupwindow.AlarmSettingPop;
import com.norvefen.oversea.myView.popupwindow.MainBarPop;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;
import com.norvefen.oversea.myView.popupwindow.THConfirmPop;
import com.norvefen.oversea.myView.progress.ProgressManagement;

import io.reactivex.Observable;

import ist.com.sdk.EDevice;

import java.lang.reflect.Type;
import java.util.WeakHashMap;

public class MainActivity extends BaseBleActivity {
    /**
     * Page index that refreshSensorFragment and onTemperatureError compare against; page 0 is
     * where a SensorFragment is looked up and refreshed.
     */
    public static final int DEFAULT_PAGE = 0;

    public ImageView alarmIcon;
    public ImageView extraIcon;
    public MainActivityModel viewModel;
    /**
     * Starts true so the first resume with all permissions granted does not relaunch the service;
     * onResume sets it false when notifications are off, so the next fully granted resume calls
     * BleService.launchService again.
     */
    public boolean bleServiceStarted = true;
    public ViewPager2 viewPager;
    public MainPagerAdapter pagerAdapter;
    public AlarmSettingPop alarmSettingPop;
    /**
     * True while a scan or connection is in progress: set by onScanStart and onConnectStart,
     * cleared by onResume, onBluetoothOff, onGpsOff, onDisconnectTimeout and onOnlineLost.
     */
    public boolean refreshing = false;
    public long lastTickTime = 0L;
    /**
     * Time in ms of the last back press that opened the menu popup; starting at 0 makes the first
     * press always count as a first press.
     */
    public long lastBackPressTime = 0L;

    /**
     * Clears the "first_login" flag at once on the calling thread, then runs UserUpdateTask with
     * the given value on the io scheduler and hands its result to UploadObserver(9) on the main
     * thread.
     */
    public static void completeFirstLogin(MainActivity activity, int value) {
        Type type = Prefs.stringListType;
        AnalyticsTracker.store.put(Boolean.FALSE, "first_login");
        Observable
                .just(activity)
                .subscribeOn(RxSchedulers.ioScheduler)
                .map(new UserUpdateTask(value, 0, activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadObserver(9));
    }

    /**
     * The enabled flag is carried twice: as the stream value mapped by MainCallback variant 3 on
     * the io thread, and into PhoneSwitchHandler, which receives the mapped result on the main
     * thread.
     */
    public static void applySwitch(MainActivity activity, boolean enabled) {
        Observable
                .just(Boolean.valueOf(enabled))
                .subscribeOn(RxSchedulers.ioScheduler)
                .map(new MainCallback(activity, 3))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PhoneSwitchHandler(activity, enabled));
    }

    @Override
    public final void init() {
        // Each observer is tied to this activity's lifecycle, so LiveData delivers only while it
        // is started and drops the observer on destroy; each source passes its own integer to
        // MainObserver: 1 setting, 2 device, 0 all glucose, 3 latest glucose.
        viewModel.getSetting().observe(this, new MainObserver(this, 1));
        viewModel.getDevice().observe(this, new MainObserver(this, 2));
        viewModel.getAllGlucose().observe(this, new MainObserver(this, 0));
        viewModel.getLatestGlucose().observe(this, new MainObserver(this, 3));
    }

    @Override
    public final void initData() {
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new MainPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Swiping is disabled, so pages change only through selectPage.
        viewPager.setUserInputEnabled(false);

        // Mirrors the pager for right-to-left languages so page order matches the layout
        // direction.
        if (BApplication.isRtlLayout()) {
            viewPager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        alarmIcon = findViewById(R.id.iv_gp_tips);
        extraIcon = findViewById(R.id.iv_sn_data);
        // Both the alarm icon and the more button route clicks to this activity's onClick.
        alarmIcon.setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_tourny_title);
        tvTitle.setText(getString(R.string.recorder));
        // Initial header colour; updateTabUi replaces it once a page change happens.
        findViewById(R.id.rl_main_background).setBackgroundColor(Color.parseColor("#7BCB0C"));

        // -1 means no page was requested; selectPage then only makes the pager visible.
        int targetPage = getIntent().getIntExtra("currentPage", -1);
        selectPage(targetPage);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ui_activity_main;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider keeps the same MainActivityModel across configuration changes, so
        // observers re-attach to existing data rather than reloading it.
        viewModel = new ViewModelProvider(this).get(MainActivityModel.class);
    }

    @Override
    public final void onAllPermissionsGranted() {
        // Only acts when no device is bound: with Bluetooth on it sets the reconnector to state 1,
        // otherwise it asks the user to turn Bluetooth on.
        boolean isEmpty = getBoundDevice() == null;
        if (isEmpty) {
            if (AppUtils.isBluetoothEnabled(this)) {
                BleReconnector.instance.onReconnectStateChanged(1);
            } else {
                AppUtils.requestBluetoothEnable(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_more) {
            // Opens the shared menu popup with code 18, the same popup the first back press shows.
            PopupWindowManagement.getInstance().show(this, 18);
        } else if (id == R.id.iv_gp_tips) {
            // Alarm settings open only for a bound device; the popup is built once on first tap
            // and reused, dropped below the icon with a 30 px x offset and aligned to the end
            // edge.
            if (device != null && device.isBound()) {
                if (alarmSettingPop == null) {
                    alarmSettingPop = new AlarmSettingPop(this);
                }
                alarmSettingPop.showAsDropDown(findViewById(R.id.iv_gp_tips), 30, 0, Gravity.END);
            }
        }
    }

    public final void loadSetting() {
        Observable
                .just(this)
                .subscribeOn(RxSchedulers.ioScheduler)
                .map(new AppCallback(15))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MainCallback(this, 2), new AppCallback(16));
    }

    /**
     * Returns without effect when the pager is not built yet, the activity is finishing or
     * destroyed, or fragment state is already saved, since a fragment change after state save is
     * not allowed. Example: index 2 while on page 0 reveals the pager, switches to page 2, sets
     * the back drawable on the more button and restyles the header.
     */
    public final void selectPage(int index) {
        if (viewPager == null || isFinishing() || isDestroyed()) {
            return;
        }
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (viewPager.getVisibility() == View.INVISIBLE) {
            viewPager.setVisibility(View.VISIBLE);
        }
        // The pager is made visible even when no switch follows, so a -1 or same-page call still
        // reveals it.
        if (viewPager.getCurrentItem() == index || index == -1) {
            return;
        }
        viewPager.setCurrentItem(index);
        ((ImageView) findViewById(R.id.iv_more)).setImageResource(R.drawable.ui_back);
        updateTabUi();
    }

    public final void updateTabUi() {
        // No device gives an empty name start that never equals "SN98"; the SN98 styling also
        // needs AppLogger.isSupportedLanguage() to be true.
        boolean isSN98 = (device == null ? "" : EDevice.getEnumDevice(device.getName()).getNameStart()).equals("SN98") && AppLogger.isSupportedLanguage();
        // Page 0 uses the SN98 colour and logo when isSN98, otherwise the default colour and text
        // title.
        if (viewPager.getCurrentItem() == 0) { // today page
            findViewById(R.id.rl_main_background).setBackgroundColor(Color.parseColor(isSN98 ? "#013978" : "#7BCB0C"));
            findViewById(R.id.tv_tourny_title).setVisibility(isSN98 ? View.GONE : View.VISIBLE);
            findViewById(R.id.iv_sn98_title).setVisibility(isSN98 ? View.VISIBLE : View.GONE);
            updateAlarmIcon();
            if (isSN98) {
                extraIcon.setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.iv_sn98_title)).setImageResource(R.drawable.ui_logo_sn98);
                ((ImageView) findViewById(R.id.iv_more)).setImageResource(R.drawable.ui_sn98_home);
                if (setting != null) {
                    updateAlarmIconForType(setting.getAlarmType().typeId, true);
                }
            } else {
                extraIcon.setVisibility(View.GONE);
            }
        } else if (viewPager.getCurrentItem() == 2) { // history page
            findViewById(R.id.tv_tourny_title).setVisibility(isSN98 ? View.GONE : View.VISIBLE);
            findViewById(R.id.iv_sn98_title).setVisibility(isSN98 ? View.VISIBLE : View.GONE);
            ((ImageView) findViewById(R.id.iv_sn98_title)).setImageResource(R.drawable.ui_sn98_history_logo_log);
            findViewById(R.id.rl_main_background).setBackgroundColor(Color.WHITE);
            extraIcon.setVisibility(View.GONE);
            updateAlarmIcon();
        } else { // other pages
            findViewById(R.id.tv_tourny_title).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_sn98_title).setVisibility(View.GONE);
            findViewById(R.id.rl_main_background).setBackgroundColor(Color.WHITE);
            extraIcon.setVisibility(View.GONE);
            alarmIcon.setVisibility(View.GONE);
        }
        // Final pass that picks the alarm drawable for the current type; for non-SN98 or other
        // pages it falls through to updateAlarmIcon, which hides the icon anywhere but page 0.
        if (setting != null) {
            updateAlarmIconForType(setting.getAlarmType().typeId, isSN98);
        }
    }

    /**
     * Visibility follows the page first; then the drawable is chosen: the mute image when muted,
     * else the setting's alarm image, else the setting is loaded off the main thread (AppCallback
     * 19) and passed to MainCallback variant 5, with AppCallback 20 handling errors.
     */
    public final void updateAlarmIcon() {
        alarmIcon.setVisibility(viewPager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
        AppSettings appSettings = Prefs.getAlarmSilence();
        // && binds tighter than ||, so this is (setting present and DND on) or (stored silence
        // present and on); either alone mutes.
        boolean isMute = setting != null && setting.isDndSwitch() || (appSettings != null && appSettings.alarmSilence);
        if (isMute) {
            alarmIcon.setImageResource(R.drawable.ui_shutup);
        } else if (setting != null) {
            alarmIcon.setImageResource(setting.getAlarmType().imageId);
        } else {
            Observable
                    .just(this)
                    .subscribeOn(RxSchedulers.ioScheduler)
                    .map(new AppCallback(19))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MainCallback(this, 5), new AppCallback(20));
        }
    }

    /**
     * Only SN98 on page 0 with a loaded setting takes the SN98 drawables: DND gives the plain
     * alarm image, types 1 to 3 the numbered ones, any other type the plain one. Example: type 2
     * with DND off gives ui_sn98_alarm_two. Every other case ignores type and delegates to
     * updateAlarmIcon.
     */
    public final void updateAlarmIconForType(int type, boolean isSN98) {
        if (setting != null && isSN98 && viewPager.getCurrentItem() == 0) {
            if (setting.isDndSwitch()) {
                alarmIcon.setImageResource(R.drawable.ui_sn98_alarm);
            } else {
                switch (type) {
                    case 1:
                        alarmIcon.setImageResource(R.drawable.ui_sn98_alarm_one);
                        break;
                    case 2:
                        alarmIcon.setImageResource(R.drawable.ui_sn98_alarm_two);
                        break;
                    case 3:
                        alarmIcon.setImageResource(R.drawable.ui_sn98_alarm_three);
                        break;
                    default:
                        alarmIcon.setImageResource(R.drawable.ui_sn98_alarm);
                        break;
                }
            }
        } else {
            updateAlarmIcon();
        }
    }

    public final void showUnbindDialog(enumUnBind unbindType) {
        AppLogger.printInfo("接触绑定的类型 " + unbindType.typeId);
        ProgressManagement.getInstance().dismissWait(this);
        // Chooses by enum ordinal: ordinal 3 gives warn dialog type 7, every other value type 2,
        // so reordering enumUnBind's constants changes which dialog appears.
        int type = unbindType.ordinal() != 3 ? 2 : 7;
        WarnDialogUtils.getInstance().showWarnDialog(this, type, new DeviceCloseConfirmListener(this));
    }

    /**
     * true runs XdripDispatchAdapter(25) over this activity on the io thread; subscribe has no
     * handlers, so its result is discarded. false unbinds the current device, if any, through the
     * shared controller.
     */
    public final void handleSwitchResult(boolean success) {
        if (success) {
            Observable.just(this).subscribeOn(RxSchedulers.ioScheduler)
                    .map(new XdripDispatchAdapter(25))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        } else {
            if (device != null) {
                ControllerHolder.controller.unBindDevice(device);
            }
        }
    }

    /**
     * Updates the connection status only for a bound device on page 0 with Bluetooth enabled;
     * anything findFragment returns that is not a SensorFragment is ignored.
     */
    public final void refreshSensorView() {
        if (device != null && device.isBound()) {
            if (viewPager != null) {
                if (viewPager.getCurrentItem() == 0 && pagerAdapter != null) {
                    Fragment fragment = MainPagerAdapter.findFragment(this);
                    if (fragment instanceof SensorFragment && AppUtils.isBluetoothEnabled(BApplication.getAppContext())) {
                        ((SensorFragment) fragment).updateBleConnectStatus();
                    }
                }
            }
        }
    }

    @Override
    public final void onConnectStartShow() {
        ProgressManagement.getInstance().dismissWait(this);
    }

    /**
     * Unlike refreshSensorView this needs no device; it puts page 0's SensorFragment into its
     * loading state, and the wait dialog is dismissed in every case.
     */
    public final void refreshSensorPage() {
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                if (pagerAdapter != null) {
                    Fragment fragment = MainPagerAdapter.findFragment(this);
                    if (fragment instanceof SensorFragment) {
                        ((SensorFragment) fragment).showLoading();
                    }
                }
            }
        }
        ProgressManagement.getInstance().dismissWait(this);
    }

    @Override
    public final void onBluetoothOff() {
        refreshSensorPage();
        ProgressManagement.getInstance().dismissWait(this);
        // Warn dialog type 52 carries the Bluetooth initialisation failure text, with
        // PermissionDialogListener handling its answer.
        WarnDialogUtils.getInstance().showWarnDialog(this, 52, getResources().getString(R.string.common_bluetooth_initialization_failure), null, new PermissionDialogListener(this), null);
        refreshing = false;
    }

    /**
     * Needs only a device, bound or not, and reloads data only when page 0 shows a SensorFragment.
     */
    public final void refreshSensorFragment() {
        if (device != null) {
            if (viewPager != null) {
                if (viewPager.getCurrentItem() == DEFAULT_PAGE) {
                    if (pagerAdapter != null) {
                        Fragment tempFragment = MainPagerAdapter.findFragment(this);
                        if (tempFragment instanceof SensorFragment) {
                            ((SensorFragment) tempFragment).refreshData();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onBindFail() {
        showToast(R.string.cgm_unbind_alert);
    }

    @Override
    public final void onGpsOff() {
        ProgressManagement.getInstance().dismissWait(this);
        // Warn dialog type 16, answered through LocationSettingsDialogListener.
        WarnDialogUtils.getInstance().showWarnDialog(this, 16, new LocationSettingsDialogListener(this));
        refreshing = false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 123 maps result 320 to handleSwitchResult(true) and 321 to false; other results
        // are ignored. Request 114 with RESULT_OK restarts reconnection only when no bound device
        // exists.
        if (requestCode == 123) {
            if (resultCode == 320) {
                handleSwitchResult(true);
            } else if (resultCode == 321) {
                handleSwitchResult(false);
            }
        } else if (requestCode == 114) {
            if (resultCode == Activity.RESULT_OK) {
                AppLogger.info("switchPhone showdialog-scanDeviceAgain");
                if (device == null || !device.isBound()) {
                    WarnDialogUtils.getInstance().dismissWarnDialog();
                    BleReconnector.instance.onReconnectStateChanged(1);
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Order matters: a THConfirmPop swallows back entirely, a showing MainBarPop is dismissed,
        // and only then are wait and warn dialogs closed and the double-press rule applied.
        // Example: presses at 0 ms and 1500 ms finish the activity; at 0 ms and 2500 ms the second
        // press opens the popup again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PopupWindowManagement.getInstance().getmBPopupWindow() instanceof THConfirmPop) {
                return true;
            }
            if (PopupWindowManagement.getInstance().getmBPopupWindow() instanceof MainBarPop && PopupWindowManagement.getInstance().isShowing()) {
                PopupWindowManagement.getInstance().dismiss();
                return true;
            }
            ProgressManagement.getInstance().dismissWait(this);
            WarnDialogUtils.getInstance().dismissWarnDialog();
            long timeDiff = System.currentTimeMillis() - lastBackPressTime;
            if (timeDiff > 2000) {
                PopupWindowManagement.getInstance().show(this, 18);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        boolean registered = ConnectivityCallback.registered;
        ConnectivityCallback callback = NetworkCallbacks.callback;
        // Unregister the network callback if it is still registered
        synchronized (callback) {
            if (ConnectivityCallback.registered) {
                ConnectivityManager manager = (ConnectivityManager) callback.connectivityManager;
                if (manager != null) {
                    try {
                        // An exception here is taken to mean it was already unregistered; the flag
                        // and manager are still reset below. With no manager the flag stays true.
                        manager.unregisterNetworkCallback(callback);
                    } catch (Exception e) {
                        // already unregistered
                    }
                    ConnectivityCallback.registered = false;
                    callback.connectivityManager = null;
                }
            }
        }
        // The superclass teardown runs only after the network callback is released.
        super.onDestroy();
    }

    @Override
    public final String[][] getRequiredPermissions() {
        // SDK 31 and up needs only the Bluetooth group; 29 and 30 need location plus background
        // location; older versions need location alone.
        if (Build.VERSION.SDK_INT >= 31) {
            return new String[][]{ConstantsLibrary.BLUETOOTH_S};
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return new String[][]{ConstantsLibrary.LOCAL_PERMISSION, ConstantsLibrary.BACKGROUND_LOCATION_Q};
        }
        return new String[][]{ConstantsLibrary.LOCAL_PERMISSION};
    }

    @Override
    public final void onLocalOff() {
        // Location turned off re-runs the base class's BLE initialisation.
        initBle();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String code = intent.getStringExtra("code");
        Type type = Prefs.stringListType;
        AnalyticsTracker store = AnalyticsTracker.store;
        SharedPreferences preferences = (SharedPreferences) store.preferences;
        // A missing key counts as 0; a present key yields its stored int, so the -1 default is
        // never used. Only a stored 2 stops a non-empty "code" extra from starting the token
        // request.
        int broadcastToGlooko = preferences.contains("BroadcastToGlooko") ? preferences.getInt("BroadcastToGlooko", -1) : 0;
        if (broadcastToGlooko != 2) {
            if (!TextUtils.isEmpty(code)) {
                HttpGlookoRequestManagement.getInstance().fetchTokenRequest(code, new MainCallback(this, 0));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshing = false;
        // Checks run in a fixed order: battery-optimisation exemption, then overlay, then
        // notifications; the device sync chain starts only when all three pass.
        PermissionRetryState retryState = PermissionRetryHolder.state;
        // Battery optimisation, overlay and notification permissions are all needed before syncing
        if (((PowerManager) getSystemService("power")).isIgnoringBatteryOptimizations(getPackageName())) {
            if (Settings.canDrawOverlays(this)) {
                if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    if (!bleServiceStarted) {
                        BleService.launchService(this);
                    }
                    bleServiceStarted = true;
                    Type type = Prefs.stringListType;
                    // The stored SYNCHRONIZE_DEVICE flag is processed by MainCallback variant 6 on
                    // the io thread, variant 7 receives the result and variant 8 any error.
                    Observable
                            .just(Boolean.valueOf(AnalyticsTracker.store.getBoolean("SYNCHRONIZE_DEVICE", false)))
                            .subscribeOn(RxSchedulers.ioScheduler)
                            .map(new MainCallback(this, 6))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MainCallback(this, 7), new MainCallback(this, 8));
                } else {
                    // Marks the service as stopped so a later resume with notifications enabled
                    // launches it.
                    bleServiceStarted = false;
                    retryState.showNotificationGuide(this);
                }
            } else {
                retryState.showSettingsGuide(this);
            }
        } else if (retryState.exhausted) {
            retryState.showSettingsGuide(this);
        } else {
            try {
                boolean ignoringBatteryOptimizations = ((PowerManager) getSystemService("power"))
                        .isIgnoringBatteryOptimizations(getPackageName());
                // Builds the system request to ignore battery optimisations for this package,
                // started with request code 111.
                Intent intent = new Intent();
                if (!ignoringBatteryOptimizations) {
                    intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    intent.setData(Uri.parse("package:" + getPackageName()));
                }
                startActivityForResult(intent, 111);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed launch ends retries at once.
                retryState.exhausted = true;
            } finally {
                // Stop asking after three attempts
                if (++retryState.attempts >= 3) {
                    retryState.exhausted = true;
                }
            }
        }
        // Runs whatever the permission outcome: a bound but disconnected device sets the
        // reconnector to state 4, and an initialised device on page 2 returns the pager to page 0.
        if (device != null) {
            if (device.isBoundButDisConnect()) {
                BleReconnector.instance.onReconnectStateChanged(4);
            }
            if (device.isInitComplete() && viewPager.getCurrentItem() == 2) selectPage(0);
        }
    }

    @Override
    public final void onDisconnected() {
        // Same pattern as onBluetoothOn and onConnected: with Bluetooth on the connection status
        // is refreshed, otherwise the page shows loading.
        if (AppUtils.isBluetoothEnabled(BApplication.getAppContext())) {
            refreshSensorView();
        } else {
            refreshSensorPage();
        }
    }

    @Override
    public final void onTemperatureError() {
        if (device != null && device.isBound()) {
            if (viewPager != null && viewPager.getCurrentItem() == DEFAULT_PAGE) {
                if (pagerAdapter != null) {
                    Fragment tempFragment = MainPagerAdapter.findFragment(this);
                    if (tempFragment instanceof SensorFragment) {
                        SensorFragment fragment = (SensorFragment) tempFragment;
                        String tips = fragment.loadingText.getText().toString();
                        // Resets the page only while the fragment's loading text currently reads
                        // the syncing string; any other text is left alone.
                        if (!TextUtils.isEmpty(tips) && tips.equals(fragment.getString(R.string.syncing))) {
                            refreshSensorPage();
                        }
                    }
                }
            }
        }
        ProgressManagement.getInstance().dismissWait(this);
    }

    @Override
    public final void onBindSuccess() {
        Type type = Prefs.stringListType;
        AnalyticsTracker store = AnalyticsTracker.store;
        // Acts only while IS_APP_ON_SCAN is set; the flag is cleared only on the Bluetooth-enabled
        // path, so with Bluetooth off it stays set for the next bind success.
        boolean isScan = store.getBoolean("IS_APP_ON_SCAN", false);
        if (isScan) {
            if (AppUtils.isBluetoothEnabled(BApplication.getAppContext())) {
                refreshSensorView();
                store.put(Boolean.FALSE, "IS_APP_ON_SCAN");
            } else {
                refreshSensorPage();
            }
        }
    }

    @Override
    public final void onScanEnd() {
        ProgressManagement.getInstance().dismissWait(this);
    }

    @Override
    public final void onScanIn(PocDeviceAndRssi pocDeviceAndRssi) {
    }

    @Override
    public final void onDisconnectTimeout() {
        ProgressManagement.getInstance().dismissWait(this);
        // Resets the shared controller's connection and ends the in-progress state.
        ControllerHolder.controller.resetConnection();
        refreshing = false;
    }

    @Override
    public final void onConnectStart() {
        // Marks a connection attempt in progress.
        refreshing = true;
    }

    @Override
    public final void onOnlineLost() {
        refreshing = false;
    }

    @Override
    public final void onScanStart() {
        // Marks a scan in progress.
        refreshing = true;
    }

    @Override
    public final void onBluetoothOn() {
        if (AppUtils.isBluetoothEnabled(BApplication.getAppContext())) {
            refreshSensorView();
        } else {
            refreshSensorPage();
        }
    }

    @Override
    public final void onPullEnd() {
        ProgressManagement.getInstance().dismissWait(this);
    }

    @Override
    public final void onUnbindReset() {
        ProgressManagement.getInstance().dismissWait(this);
        WarnDialogUtils.getInstance().dismissWarnDialog();
        // Dialog type for UNBIND_RESET and UNBIND_COMMAND is chosen by ordinal in
        // showUnbindDialog.
        showUnbindDialog(enumUnBind.UNBIND_RESET);
    }

    @Override
    public final void onConnected() {
        ProgressManagement.getInstance().dismissWait(this);
        if (AppUtils.isBluetoothEnabled(BApplication.getAppContext())) {
            refreshSensorView();
        } else {
            refreshSensorPage();
        }
    }

    @Override
    public final void onUnbindSuccess() {
        ProgressManagement.getInstance().dismissWait(this);
        WarnDialogUtils.getInstance().dismissWarnDialog();
        showUnbindDialog(enumUnBind.UNBIND_COMMAND);
    }

    @Override
    public final void onPullIn() {
        // Pull start and pull progress both reload page 0's sensor data.
        refreshSensorFragment();
    }

    @Override
    public final void onPullStart() {
        refreshSensorFragment();
    }
}
