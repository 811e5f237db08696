/*
 * Controls the device screen, which lets the user scan for a transmitter only after runtime
 * permissions, Bluetooth and, below Android 12, the GPS provider are all in place.
 * refreshConnectionState chooses between showing the transmitter list with a binding check and
 * showing a colored hint in statusText. It runs from onResume, Bluetooth on/off, GPS off,
 * permission rationale and a 114 result. Scan and connection callbacks are forwarded to the
 * TransmitterState view, which also receives drag offsets from onTouchEvent. When the QR layout is
 * visible, granted permissions launch QRActivity instead, and its result goes through an Rx chain
 * to FrameCallback; a successful bind moves on to CountDownActivity.
 */
package com.norvefen.oversea.activity.login;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerix.cgmblelib.Enum.enumSound;
import com.quanerix.cgmblelib.custom.livedata.scan.PocDeviceAndRssi;
import com.quanerix.cgmblelib.network.entity.videoUrl.VideoBean;
import com.quanerix.cgmblelib.network.entity.xdrip.XdripDispatchAdapter;
import com.quanerix.cgmblelib.utils.ConstantsLibrary;
import com.norvefen.oversea.R;
import com.norvefen.oversea.base.BaseBleActivity;
import com.norvefen.oversea.myView.dialog.FloatingWindowService;
import com.norvefen.oversea.myView.dialog.WarnDialogUtils;
import com.norvefen.oversea.myView.progress.ProgressManagement;
import com.norvefen.oversea.myView.widget.TransmitterState;

import app.ble.ui.LocationSettingsDialogListener;
import app.core.AppLogger;
import app.core.AppUtils;
import app.core.Prefs;
import app.core.SoundAlarmPlayer;
import app.dispatch.CallbackAdapter;
import app.dispatch.FrameCallback;
import app.rx.schedulers.RxSchedulers;
import app.ble.support.BleReconnector;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BtManageActivity extends BaseBleActivity implements View.OnClickListener {
    public static final int INITIAL_INDEX = 0;

    /** 发射器状态视图 */
    public TransmitterState transmitterState;

    /** 提示文字 */
    public TextView statusText;

    /** 标题文本 */
    public TextView titleView;

    /** 二维码界面（BT→QR 扫码跳转用） */
    public ConstraintLayout qrLayout;

    /** 定位/蓝牙提示文本 */
    public SpannableString locationHint, bluetoothHint;

    /** 待传入二维码界面的蓝牙设备 & 设备名 */
    public BluetoothDevice device2;
    public String deviceName;

    /**
     * -1 marks no drag baseline; onTouchEvent seeds it from the next event's raw Y.
     */
    public float lastTouchY = -1;

    @Override
    public final void init() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_bt_manage;
    }

    @Override
    public final void initData() {
        statusText = findViewById(R.id.bt_scanner);
        statusText.setOnClickListener(this);
        transmitterState = findViewById(R.id.img_bt);
        findViewById(R.id.img_back).setOnClickListener(this);

        // This screen only uses the scanner hint and the device list, so the count-down and done
        // controls are hidden.
        findViewById(R.id.bt_count_down).setVisibility(View.GONE);
        findViewById(R.id.bt_done).setVisibility(View.GONE);

        titleView = findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.devices));

        qrLayout = findViewById(R.id.qr_lay);
        TextView manualSetup = findViewById(R.id.manual_setup);
        manualSetup.setOnClickListener(this);
        manualSetup.setVisibility(View.VISIBLE);
        TextView tipTxt = findViewById(R.id.tv_tip);

        tipTxt.setOnClickListener(this);

        String stringA = getResources().getString(R.string.go_to_settings_to_enable_location_services);
        String stringB = getResources().getString(R.string.location);

        locationHint= new SpannableString(stringA);
        // Colors the last occurrence of the location word in the settings hint; e.g. a match at
        // index 20 of an 8-character word spans 20 to 28, end exclusive.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#89C602"));
        int startIndex = stringA.lastIndexOf(stringB) == -1 ? 0 : stringA.lastIndexOf(stringB);
        int endIndex = stringA.lastIndexOf(stringB);
        locationHint.setSpan(colorSpan, startIndex, endIndex + stringB.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String stringText = getResources().getString(R.string.go_to_settings_to_enable_bluetooth);
        String stringContent = getResources().getString(R.string.bluetooth);

        // From Android 12 the Bluetooth hint uses the nearby-device text and highlights the
        // location word.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            stringText = getResources().getString(R.string.go_to_settings_to_enable_nearby_device);
            stringContent = getResources().getString(R.string.location);
        }

        bluetoothHint = new SpannableString(stringText);
        ForegroundColorSpan colorSpanA = new ForegroundColorSpan(Color.parseColor("#89C602"));
        int startIndexA = stringText.lastIndexOf(stringContent) != -1 ? stringText.lastIndexOf(stringContent) : 0;
        int endIndexA = stringText.lastIndexOf(stringContent);
        bluetoothHint.setSpan(colorSpanA, startIndexA, endIndexA + stringContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Permission checking runs last so the views and hints that onAllPermissionsGranted and
        // refreshConnectionState read are already set.
        transmitterState.setActivity(this)
                .setOnDeviceConnectionListener(new BtManageConnectionListener(this));
        checkPermissions();
    }

    /**
     * 刷新界面状态：
     * - 权限未授予 → 显示权限提示
     * - 蓝牙与定位均可用 → 显示设备视图并检查绑定
     * - 蓝牙或定位不可用 → 显示对应设置引导
     */
    public final void refreshConnectionState() {
        // Skipped entirely while the QR layout shows, and before initData binds statusText.
        if (qrLayout == null || qrLayout.getVisibility() == View.GONE) {
            if (statusText != null) {
                String[] perms = getUngrantedPermissions();
                // null means nothing is missing; any array goes to the final else branch.
                if (perms == null) {
                    if (AppUtils.isBluetoothEnabled(this)) {
                        boolean isLocationEnabled;
                        // Before Android 12 the GPS provider must be on; from then on this check
                        // is treated as passed.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            isLocationEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        } else {
                            isLocationEnabled = true;
                        }

                        // All prerequisites pass: hide the hint, show the list and check binding.
                        if (isLocationEnabled) {
                            statusText.setVisibility(View.GONE);
                            transmitterState.setVisibility(View.VISIBLE);
                            checkBoundDevice();
                            return;
                        }
                    }

                    statusText.setVisibility(View.VISIBLE);
                    transmitterState.setVisibility(View.GONE);
                    // Bluetooth off takes priority: the hint and a warning dialog are shown, and
                    // location is not checked.
                    if (!AppUtils.isBluetoothEnabled(this)) {
                        statusText.setText(bluetoothHint);
                        WarnDialogUtils.getInstance().showWarnDialog(this, 52,
                                getResources().getString(R.string.go_to_settings_to_enable_bluetooth), null,
                                new BtManageDialogListener(this), null);
                    } else {
                        boolean isLocationEnabled;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            isLocationEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        } else {
                            isLocationEnabled = true;
                        }
                        // Only a location failure changes the text here.
                        if (!isLocationEnabled) {
                            statusText.setText(locationHint);
                        }
                    }

                } else {
                    // Missing permissions also show the Bluetooth hint, which on Android 12+ is
                    // the nearby-device text.
                    statusText.setVisibility(View.VISIBLE);
                    transmitterState.setVisibility(View.GONE);
                    statusText.setText(bluetoothHint);
                }
            }
        }
    }

    /** 检查设备绑定，未绑定时关闭提示框并发送事件 */
    public final void checkBoundDevice() {
        try {
            // A resume or result can arrive while the activity is closing; dialogs are left alone
            // then.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // With no device or an unbound one, any warning dialog is closed and BleReconnector
            // gets state 11; any throwable is logged, not rethrown.
            if (device == null || !device.isBound()) {
                WarnDialogUtils.getInstance().dismissWarnDialog();

                BleReconnector.instance.onReconnectStateChanged(11);
            }
        } catch (Throwable error) {
            AppLogger.error(error.getMessage());
        }
    }

    @Override
    public final String[][] getRequiredPermissions() {
        // Permission groups by API level: 12+ needs the Bluetooth S group and camera; 10 and 11
        // need location, background location and camera; older versions need location and camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[][]{ConstantsLibrary.BLUETOOTH_S, ConstantsLibrary.CAMERA_PERMISSION};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[][]{ConstantsLibrary.LOCAL_PERMISSION, ConstantsLibrary.BACKGROUND_LOCATION_Q,
                    ConstantsLibrary.CAMERA_PERMISSION};
        } else {
            return new String[][]{ConstantsLibrary.LOCAL_PERMISSION, ConstantsLibrary.CAMERA_PERMISSION};
        }
    }

    @Override
    public final void onAllPermissionsGranted() {
        // Clearing this lets a statusText tap skip the permission request branch.
        pendingPermissions = null;

        if (qrLayout.getVisibility() == View.GONE) {
            refreshConnectionState();
        } else {
            if (device2 != null) {
                BluetoothDevice bluetoothDevice = this.device2;
                // The stored name wins over the device's own name; if both are null, no name extra
                // is sent.
                String deviceName = this.deviceName != null ? this.deviceName : bluetoothDevice.getName();

                Intent intent = new Intent(this, QRActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("device", bluetoothDevice);
                if (deviceName != null) {
                    intent.putExtra("deviceName", deviceName);
                }
                // Request 115 routes the scan result back to onActivityResult.
                startActivityForResult(intent, 115);
            }
        }
    }

    @Override
    public final void onConnected() {
        // Redraws the list item and closes the progress dialog; onDisconnected and onBindFail do
        // the same.
        transmitterState.notifyItem();
        ProgressManagement.getInstance().dismissWait(this);
    }

    @Override
    public final void onBindSuccess() {
        Intent stopIntent = new Intent(this, FloatingWindowService.class);
        // The floating video window is stopped before the countdown opens; finish removes this
        // screen from the back stack.
        stopService(stopIntent);

        Intent intent = new Intent(this, CountDownActivity.class);
        startActivity(intent);
        ProgressManagement.getInstance().dismissWait(this);
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 115) {
            // A QR result needs a device and a non-empty name, taken from the extra or the device;
            // otherwise isConnecting is reset and a failure toast is shown.
            if (resultCode == Activity.RESULT_OK && data != null) {
                BluetoothDevice device = data.getParcelableExtra("device");
                String deviceName = data.getStringExtra("deviceName");
                if (deviceName == null && device != null) {
                    deviceName = device.getName();
                }
                if (device != null && !TextUtils.isEmpty(deviceName)) {
                    // CallbackAdapter runs on the single background scheduler, then FrameCallback
                    // gets the result on the main thread; errors go to XdripDispatchAdapter.
                    Observable.just(Boolean.TRUE)
                            .subscribeOn(RxSchedulers.singleScheduler)
                            .map(new CallbackAdapter(22, this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FrameCallback(this, device, deviceName), new XdripDispatchAdapter(1));
                } else {
                    transmitterState.isConnecting = false;
                    Toast.makeText(this, "QR code matching failed", Toast.LENGTH_SHORT).show();
                    AppLogger.error("扫描失败");
                }
            } else {
                // A cancelled or empty result only clears the connecting flag.
                transmitterState.isConnecting = false;
            }
        } else if (requestCode == 114) {
            // 114 and 116 act only on RESULT_OK: 114 re-runs the full prerequisite check, 116 only
            // the binding check.
            if (resultCode == Activity.RESULT_OK) {
                refreshConnectionState();
            }
        } else if (requestCode == 116) {
            if (resultCode == Activity.RESULT_OK) {
                checkBoundDevice();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.bt_scanner) {
            // Fixes the first missing prerequisite in this order: permissions, Bluetooth, location
            // (before Android 12); when nothing is missing, it refreshes the view.
            String[] permissions = pendingPermissions;
            if (permissions != null) {
                requestPermissions(permissions);
            } else {
                BluetoothAdapter adapter = AppUtils.getBluetoothAdapter(this);
                // A null adapter skips the enable request and goes on to the location check.
                if (adapter != null && !adapter.isEnabled()) {
                    AppUtils.requestBluetoothEnable(this);
                } else {
                    boolean isLocationEnabled = true;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        isLocationEnabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    }

                    if (!isLocationEnabled) {
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        refreshConnectionState();
                    }
                }
            }
        } else if (v.getId() == R.id.tv_tip) {
            checkPermissions();
        } else if (v.getId() == R.id.manual_setup) {
            HashMap<String, List<VideoBean>> videoUrlsMap = Prefs.getVideoUrls();
            // Video lists are keyed by language code; e.g. if the locale is 'de' and the map has
            // no 'de' key, the 'en' list is used, and nothing plays if neither key exists.
            String key = TextUtils.isEmpty(Locale.getDefault().getLanguage()) ? "en" : Locale.getDefault().getLanguage();
            List<VideoBean> videoBeans = null;
            if (videoUrlsMap.containsKey(key)) {
                videoBeans = videoUrlsMap.get(key);
            } else if (videoUrlsMap.containsKey("en")) {
                videoBeans = videoUrlsMap.get("en");
            }
            // Needs at least three entries, because the manual-setup clip is index 2.
            if (videoBeans != null && !videoBeans.isEmpty() && videoBeans.size() > 2) {
                Intent intent = new Intent(BtManageActivity.this, FloatingWindowService.class);
                intent.putExtra("url", videoBeans.get(2).getUrl());
                startService(intent);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the floating video window so it does not outlive this screen.
        Intent stopIntent = new Intent(this, FloatingWindowService.class);
        stopService(stopIntent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshConnectionState();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With no baseline, the first event seeds it, so a first MOVE gives an offset of 0.
        if (lastTouchY == -1) {
            lastTouchY = event.getRawY();
        }
        // Java matches cases by value, so default covers every action except DOWN and MOVE, even
        // though it comes before MOVE.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            default:
                // Up, cancel and other actions end the drag: reset the baseline, mark no touch,
                // and run the up animation if the list is at its top.
                lastTouchY = -1;

                transmitterState.isNoTouch = true;
                if (!transmitterState.recyclerView.canScrollVertically(-1)) {
                    transmitterState.startUpAnimation(transmitterState.upstate);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Half the drag distance, e.g. raw Y going from 300 to 340 passes 20; it is
                // applied only while the list cannot scroll further up.
                float offset = event.getRawY() - lastTouchY;
                offset = offset / 2;
                lastTouchY = event.getRawY();

                transmitterState.isNoTouch = false;
                if (!transmitterState.recyclerView.canScrollVertically(-1)) {
                    transmitterState.clearUpAnimation();
                    transmitterState.setUpHeightVisible(offset);
                }

                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onBluetoothOff() {
        // Shows the Bluetooth hint and dialog, then a toast.
        refreshConnectionState();
        showToast(R.string.bluetooth_off);
    }

    @Override
    public final void onBluetoothOn() {
        refreshConnectionState();
    }

    @Override
    public final void onTemperatureError() {
        transmitterState.notifyItem();
        ProgressManagement.getInstance().dismissWait(this);
        // Temperature and low-power errors both redraw the list, close the progress dialog, show a
        // warning and play a medium alarm with vibration.
        WarnDialogUtils.getInstance().showWarnDialog(this, 23, new DismissOnSelectAltListener());
        SoundAlarmPlayer.getInstance(getApplicationContext()).playSoundAndVibrate(enumSound.MEDIUM);
    }

    @Override
    public final void onLowPower() {
        transmitterState.notifyItem();
        ProgressManagement.getInstance().dismissWait(this);
        WarnDialogUtils.getInstance().showWarnDialog(this, 1, new DismissOnSelectListener());
        SoundAlarmPlayer.getInstance(getApplicationContext()).playSoundAndVibrate(enumSound.MEDIUM);
    }

    @Override
    public final void onDisconnected() {
        transmitterState.notifyItem();
        ProgressManagement.getInstance().dismissWait(this);
    }

    @Override
    public final void onBindFail() {
        transmitterState.notifyItem();
        ProgressManagement.getInstance().dismissWait(this);
    }

    @Override
    public final void onScanEnd() {
        // Stops and hides the rotating image started in onScanStart.
        transmitterState.transmitterImg.clearAnimation();
        transmitterState.transmitterImg.setVisibility(View.GONE);
        transmitterState.loadSuccess();
    }

    @Override
    public final void onScanIn(PocDeviceAndRssi device) {
        // Each found device, with its RSSI, is passed to the list.
        transmitterState.refresh(device);
    }

    @Override
    public final void onGpsOff() {
        refreshConnectionState();
        // Refreshes the hint first, then shows the location dialog, whose listener gets this
        // activity.
        WarnDialogUtils.getInstance().showWarnDialog(this, 16, new LocationSettingsDialogListener(this));
    }

    @Override
    public final void onLocalOff() {
        showToast(R.string.no_bluetooth_detected);
    }

    @Override
    public final void onScanStart() {
        // Passes null to the list before onScanIn results arrive, and starts the rotation that
        // onScanEnd clears.
        transmitterState.refresh(null);
        transmitterState.transmitterImg.startAnimation(AppUtils.createRotateAnimation());
    }

    @Override
    public final void onPermissionRationale() {
        // Re-runs the prerequisite check so the hint matches the current permission state.
        refreshConnectionState();
    }
}
