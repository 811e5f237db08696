/*
 * Runs BLE scanning as a process-wide singleton in two modes. In discovery mode, each new verified
 * unbound device is published to ManagementLiveData with its RSSI. In reconnect mode, the scan
 * looks for a stored bound device's address and hands it to ManageGattCallback. init must run
 * first so the service, permission checker, scanner callback and protocol verifier exist.
 * startScan, stopLeScan and onScanResult share the isScanning flag, the target PocDevice and the
 * auto-stop timer.
 */
package com.quanerix.cgmblelib.ble.scancallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.quanerix.cgmblelib.base.BApplication;
import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.ble.gattcallback.BleGattCallback;
import com.quanerix.cgmblelib.ble.gattcallback.ManageGattCallback;
import com.quanerix.cgmblelib.ble.reconnectManagament.ReconnectManagement;
import com.quanerix.cgmblelib.broadcast.NotificationEmitter;
import com.quanerix.cgmblelib.custom.livedata.ManagementLiveData;
import com.quanerix.cgmblelib.custom.livedata.scan.EnumScan;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.utils.ConstantsLibrary;
import com.quanerix.cgmblelib.utils.MyLog;
import com.quanerix.cgmblelib.utils.PermissionCheckTool;
import com.quanerix.cgmblelib.utils.Tool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import ist.com.sdk.ProtocolTools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ManageScanCallback {
    private BleService mService;
    /**
     * Auto-stop delay in milliseconds: 6 * 1000 = 6000, so a started scan is stopped six seconds
     * later unless something stops it first.
     */
    private static final int SCAN_INTERVAL_DEFAULT = 6 * 1000;
    /**
     * Cleared at each startScan; contains relies on BluetoothDevice equality, which compares
     * addresses.
     */
    private List<BluetoothDevice> mScanLeDeviceList = new ArrayList<>(); // Has Scanned BluetoothDevice List
    private BleScanCallback mScanCallback;
    /**
     * Starts as true, so startScan returns at once until some stopLeScan call has reset it;
     * reConnectViaScan depends on calling stopLeScan first.
     */
    private boolean isScanning = true;
    /**
     * Set only by reConnectViaScan and nulled by every stopLeScan; its presence selects reconnect
     * handling in onScanResult and the disconnect notification in stopLeScan.
     */
    private PocDevice mPocDevice;
    private PermissionCheckTool mPermissionCheckTool;
    private ProtocolTools mProtocolTools;
    private Disposable mDisposable;
    private BluetoothAdapter adapter;

    private static class SingletonInstance {
        private static final ManageScanCallback INSTANCE = new ManageScanCallback();
    }

    public static ManageScanCallback getInstance() {

        return ManageScanCallback.SingletonInstance.INSTANCE;

    }


    public void init(BleService mService) {
        this.mService = mService;
        mPermissionCheckTool = new PermissionCheckTool(this.mService);
        mScanCallback = new BleScanCallback();
        mProtocolTools = new ProtocolTools();
    }


    /**
     * Background Reconnect
     */
    public void reConnectViaScan(PocDevice device) {
        if (mService == null) {
            MyLog.iLog("scan mService is null");
            return;
        }

        if (adapter == null) {
            adapter = Tool.getBluetoothAdapter(mService);
        }
        // The stop must come first: it clears the isScanning guard, and it nulls mPocDevice, so
        // the target has to be assigned afterwards.
        stopLeScan();
        mPocDevice = device;
        startScan();
    }


    /**
     * Start scan; it is closed automatically after a delay
     **/
    public void startScan() {
        MyLog.d("startScan");
        if (isScanning) {
            return;
        }
        try {

            mScanLeDeviceList.clear();
            if (adapter != null && adapter.isEnabled()) {
                if (isBLEPermissionLocks()) {
                    MyLog.i("未获取本地权限");
                    ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_LOCAL_OFF);
                } else if (!Tool.isGPSEnable_S(mService)) {
                    MyLog.i("未开启GPS");
                    ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_GPS_OFF);
                } else {
                    // Only this branch can leave isScanning true; the permission, GPS and
                    // Bluetooth-off branches leave it false for the cleanup in finally.
                    isScanning = mScanCallback.startScan(adapter);
                }

            } else {
                MyLog.wLog("004");
                ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_ERROR_BLUETOOTH_OFF);
                ReconnectManagement.getInstance().stopReconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isScanning = false;
        } finally {
            if (isScanning) {
                // For a reconnect scan, any existing GATT connection is closed before searching
                // for the device again.
                if (mPocDevice != null) {
                    MyLog.iLog("042");
                    BleGattCallback.getInstance().closeGatt();
                }
                ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_START);
                stopScanDelay(); // Auto close scan
            } else {
                // Set back to true only so the stopLeScan guard passes; stopLeScan then resets it
                // to false, posts SCAN_END and clears the target.
                isScanning = true; // stop scan
                stopLeScan();
            }
        }
    }

    /**
     * stop scan
     */
    public void stopLeScan() {
        stopLeScan(false);
    }

    /**
     * isNextConnect is true when the scan ends because the target was found, which suppresses the
     * disconnect notification an unsuccessful reconnect scan would send.
     */
    public void stopLeScan(boolean isNextConnect) {
        MyLog.i("stopLeScan");
        if (!isScanning) {
            return;
        }
        try {
            // Cancels the pending auto-stop timer so it does not fire a second stop later.
            disposable();
            isScanning = false;
            mScanCallback.stopLeScan(adapter);
            if (mPocDevice != null) {
                if (!isNextConnect) {
                    NotificationEmitter.sendDisconnectNotification(BApplication.getContext());
                    MyLog.iLog("001");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (!isScanning) {
                ManagementLiveData.getInstance().updateOperationScan(EnumScan.SCAN_END);
            }
            mPocDevice = null;
        }
    }


    /**
     * scan callback data
     */
    public synchronized void onScanResult(int callbackType, BluetoothDevice mBluetoothDevice, byte[] sr, int rssi) {

        // Results arriving after a stop, or before init, are ignored.
        if (mService == null || !isScanning) {
            return;
        }
        // Reconnect handling applies only when the target is bound but disconnected; otherwise
        // results take the discovery path even during a reconnect scan.
        if (mPocDevice != null && mPocDevice.isBoundButDisConnect()) {
            // Step1: start connect bluetooth device
            if (mBluetoothDevice == null || mBluetoothDevice.getAddress() == null || mBluetoothDevice.getName() == null) {
                return;
            }
            // The advertisement must pass ProtocolTools verification and carry a name before its
            // address is compared with the target.
            ProtocolTools.Verify verify = mProtocolTools.verify(sr);
            if (verify == null || verify.getName() == null) {
                return;
            }

            //Bound is true. Connect to a bound BLE device
            if (mPocDevice.getAddress().equals(mBluetoothDevice.getAddress())) {
                // Stopping with true clears the target and skips the disconnect notification
                // before connecting by address.
                stopLeScan(true);
                MyLog.i("scan result");
                ManageGattCallback.getInstance().ConnectViaAddress(mBluetoothDevice.getAddress());
                return;
            }

        } else {
            //Step2: scan bluetooth device and give it to scan page
            mBluetoothDevice = removeSameScanDevice(mBluetoothDevice);
            // Null here means the device has no name or address, or was already seen in this scan,
            // so each device is considered once per scan.
            if (mBluetoothDevice == null) {
                return;
            }
            ProtocolTools.Verify verify = mProtocolTools.verify(sr);
            if (verify != null && !TextUtils.isEmpty(verify.getName())) {
                Log.i("testdata", verify.toString());
            }
            // Only verified, named devices that are not yet bound are offered to the scan page.
            if (verify != null && verify.getName() != null && !verify.isBound()) {
                PocDevice device = new PocDevice(verify, mBluetoothDevice.getAddress());
                ManagementLiveData.getInstance().updateOperationScan(device, rssi);

            }
        }

    }

    public void onScanFailed(int errorCode) {
        MyLog.eLog("onScanFailed errorCode = " + errorCode);
        stopLeScan();
    }


    /**
     * listen ble status
     */
    public void bluetoothChange(boolean isBluetoothOpen) {
        if (isBluetoothOpen) {
            ReconnectManagement.getInstance().reconnect(1);
        } else {
            ManageScanCallback.getInstance().stopLeScan();
        }
    }

    /**
     * auto close scan
     */
    private void stopScanDelay() {
        mDisposable = Observable.timer(SCAN_INTERVAL_DEFAULT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> stopLeScan(), throwable -> {
                });
    }


    /**
     * 取消定时关闭扫描
     */
    private void disposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


    /**
     * Returns true when permissions are missing. API S and later check
     * ConstantsLibrary.BLUETOOTH_S, and older versions check LOCAL_PERMISSION; before init there
     * is no checker, so it returns false.
     */
    private boolean isBLEPermissionLocks() {
        if (mPermissionCheckTool != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return mPermissionCheckTool.lacksPermissions(ConstantsLibrary.BLUETOOTH_S);
            }
            return mPermissionCheckTool.lacksPermissions(ConstantsLibrary.LOCAL_PERMISSION);
        } else {
            return false;
        }
    }


    /**
     * Eliminate duplicate BluetoothDevice of scan
     */
    private synchronized BluetoothDevice removeSameScanDevice(BluetoothDevice device) {
        if (device != null && device.getName() != null && device.getAddress() != null && !mScanLeDeviceList.contains(device)) {
            mScanLeDeviceList.add(device);
            return device;
        }
        return null;
    }


}
