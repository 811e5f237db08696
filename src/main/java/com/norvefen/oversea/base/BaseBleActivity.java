/*
 * Abstract base for BLE-driven screens. onCreate sets up an edge-to-edge window, inflates the
 * subclass layout, binds BleService through serviceConnection, and feeds the scan and connect
 * LiveData streams into LiveDataEventObserver instances that hold this activity. The public fields
 * device, setting and glucose carry the state those helpers and subclasses share, and resumed
 * tracks visibility between onResume and onPause. getResources pins the font scale to the default,
 * and onConfigurationChanged re-syncs the glucose unit with the locale and relaunches the app's
 * launch activity. getRequiredPermissions supplies the permission groups for the running API
 * level.
 */
package com.norvefen.oversea.base;

import app.core.AppLogger;
import app.core.AppUtils;

import app.ble.support.WindowUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import app.callback.GeneralCallback;

import app.ble.ui.BleServiceConnection;
import app.ble.ui.LiveDataEventObserver;
import app.ble.ui.PopupSelectListener;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.quanerix.cgmblelib.Enum.enumLanguage;
import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.custom.livedata.connect.OperationConnectLiveData;
import com.quanerix.cgmblelib.custom.livedata.scan.OperationScanLiveData;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.utils.ConstantsLibrary;
import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;
import com.norvefen.oversea.myView.progress.ProgressManagement;

import java.util.WeakHashMap;

import analytics.AppRestarter;

import app.repository.SettingRepository;

public abstract class BaseBleActivity extends BaseLiveDataEventsDistributeActivity implements View.OnClickListener {

    /**
     * BLE access entry.
     */
    public final BleServiceConnection serviceConnection = new BleServiceConnection(this);
    // 当前设备
    public PocDevice device;
    // 设置
    public PocSetting setting;
    // 最后一条血糖
    public PocGlucose glucose;
    // 是否可见
    public boolean resumed = false;

    /**
     * Base offset for popup codes, for example defaultCode + 13 in onPermissionDenied.
     */
    public static final int defaultCode = 0;

    ///////////////////////////////////////////////////////////////////////////
    // abstract
    ///////////////////////////////////////////////////////////////////////////

    public abstract int getLayoutId();

    public abstract void init();

    public abstract void initData();

    ///////////////////////////////////////////////////////////////////////////
    // override
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 全局点击事件
     * @param ev The motion event being dispatched.
     * @return 是否消费事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, hides the soft keyboard when the touch lands outside the focused
        // EditText; a null focus or window token skips the hiding.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view != null && AppUtils.isTouchOutsideEditText(view, ev)) {
                IBinder token = view.getWindowToken();
                if (token != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // Always forwarded, so the touch still reaches its target after the keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取依赖权限
     */
    @Override
    public String[][] getRequiredPermissions() {
        String[][] requestPermissions;
        // Each inner array is one group: from S only the Bluetooth group, from Q up to R the
        // location, background-location and foreground-service groups, and below Q only location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissions = new String[][] {ConstantsLibrary.BLUETOOTH_S};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissions = new String[][] {ConstantsLibrary.LOCAL_PERMISSION, ConstantsLibrary.BACKGROUND_LOCATION_Q, ConstantsLibrary.FOREGROUND_SERVICE_Q};
        } else {
            requestPermissions = new String[][] {ConstantsLibrary.LOCAL_PERMISSION};
        }
        return requestPermissions;
    }

    /**
     * The current device when it is bound, otherwise null.
     */
    public final PocDevice getBoundDevice() {
        // Returns null both when no device is loaded and when the loaded device is not bound, so
        // callers need only one null check.
        return device != null && device.isBound() ? device : null;
    }

    public final void showToast(int resId) {
        Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 解决字体随系统变化
     * @return 当前资源
     */
    @NonNull
    @Override
    public final Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // setToDefaults resets every configuration field, not only fontScale, so a scale of 1.3 is
        // replaced by the default 1.0 and text no longer follows the system font size.
        if (configuration.fontScale != 1.0f) {
            configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * listen for language changes
     * @param newConfig New system configuration.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // 防止更改系统大小引起的字体问题
        if (newConfig.fontScale != 1.0f) {
            // Called for its side effect of resetting the font scale on the shared Resources.
            getResources(); // 在此处设置资源
        }
        // Keeps the incoming uiMode (night mode) while the rest of newConfig is overwritten with
        // the base context's configuration.
        int uiMode = newConfig.uiMode;
        newConfig.setTo(getBaseContext().getResources().getConfiguration());
        newConfig.uiMode = uiMode;
        super.onConfigurationChanged(newConfig);
        // Runs only once a setting is loaded: syncs the unit with the new language, resets
        // AppRestarter and starts the launch activity; FLAG_ACTIVITY_CLEAR_TOP clears activities
        // above it if it is already in the task.
        if (setting != null) {
            syncUnitWithLanguage();
            AppRestarter.reset();
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setupWindow(getWindow());
        getWindow().setStatusBarColor(getColor(R.color.mainGradientStartColor));
        int sdk = Build.VERSION.SDK_INT;
        View decorView = getWindow().getDecorView();
        // Content draws behind the system bars; the insets listener attached below supplies the
        // padding.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must precede the findViewById on android.R.id.content, which reads the inflated layout.
        setContentView(getLayoutId());
        // bind service
        if (!bindService(new Intent(this, BleService.class), serviceConnection, Context.BIND_AUTO_CREATE))
            AppLogger.warn("bindService fail");
        // register LiveData event bus
        OperationScanLiveData.get().observe(this, new LiveDataEventObserver(this, 0));
        OperationConnectLiveData.get().observe(this, new LiveDataEventObserver(this, 1));
        // attach listener to the content view
        ViewGroup container = findViewById(android.R.id.content);
        // The first child of the content frame is the root of the layout set by setContentView.
        View contentView = container != null && container.getChildCount() > 0 ? container.getChildAt(0) : null;
        if (contentView != null) {
            GeneralCallback callback = new GeneralCallback(14);
            ViewCompat.setOnApplyWindowInsetsListener(contentView, callback);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds before super.onDestroy so the connection is released while the activity is still
        // valid.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Only when the activity is paused but not finishing, for example when another screen
        // covers it, the shared popup, loading indicator and warning dialog are closed.
        if (!isFinishing()) {
            // 取消PopupWindow
            PopupWindowManagement.getInstance().dismiss();
            // 取消loading
            ProgressManagement.getInstance().dismissWait(this);
            // 取消WarnDialog
            WarnDialogUtils.getInstance().dismissWarnDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Shows the bluetooth_is_closed message in a popup with code defaultCode + 13, handled by
     * PopupSelectListener.
     */
    @Override
    public void onPermissionDenied() {
        // 权限被拒绝
        PopupWindowManagement.getInstance().setOnSelectListener(new PopupSelectListener(this)).setMessages(getResources().getString(R.string.bluetooth_is_closed)).show(BaseBleActivity.this, defaultCode + 13);
    }

    ///////////////////////////////////////////////////////////////////////////
    // function
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 同步单位与语言
     */
    public final void syncUnitWithLanguage() {
        // Changes nothing when the unit is already MG or MM. Otherwise it picks the enumLanguage
        // whose language matches the locale, falling back to US when none matches, and saves that
        // entry's unit only if it differs from the stored one.
        if (setting != null && setting.getUnit() != enumUnit.MG && setting.getUnit() != enumUnit.MM) {
            String language = AppLogger.getLocale().getLanguage();
            enumLanguage current = enumLanguage.US;
            for (enumLanguage it : enumLanguage.values()) {
                if (language.equals(it.language)) {
                    current = it;
                    break;
                }
            }
            if (setting.getUnit() != current.unit) {
                setting.setUnit(current.unit);
                SettingRepository.getInstance(this).saveSetting(setting);
            }
        }
    }

}
