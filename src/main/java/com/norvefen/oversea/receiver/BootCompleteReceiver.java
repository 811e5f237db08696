/*
 * Restarts the BLE service in response to system broadcasts. After a normal or locked boot it runs
 * app initialization and then starts BleService as a foreground service. After a package
 * replacement it initializes and calls BleService.launchService. When Bluetooth turns on it only
 * launches the service.
 */
package com.norvefen.oversea.receiver;

import app.ble.support.AppInitializer;
import app.core.AppLogger;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanerix.cgmblelib.ble.BleService;

import java.util.Objects;

/**
 * 开机启动广播接收器（完全静默启动）
 *
 * <p>处理开机完成、应用升级以及蓝牙开启广播，必要时拉起 BleService。
 */
public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLogger.ensureInitialized();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // A null action throws here instead of reaching the switch.
        Objects.requireNonNull(action);
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
            case Intent.ACTION_LOCKED_BOOT_COMPLETED:
                AppInitializer.initialize(context);
                startServiceFromBoot(context);
                break;
            case Intent.ACTION_MY_PACKAGE_REPLACED:
                AppInitializer.initialize(context);
                // 应用升级后重新拉起 BleService
                BleService.launchService(context);
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // 蓝牙切换到开启状态时拉起 BleService
                int newState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // A missing EXTRA_STATE reads as -1, which never equals STATE_ON, so off and
                // intermediate states launch nothing.
                if (newState == BluetoothAdapter.STATE_ON) {
                    BleService.launchService(context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used only on the boot path. It returns early when BleService's static running flag is
     * already set. Any exception from startForegroundService is printed and does not leave the
     * receiver.
     */
    private static void startServiceFromBoot(Context context) {
        AppLogger.info("startServiceFromBoot");
        if (context == null) {
            return;
        }
        if (BleService.running) {
            AppLogger.info("startServiceFromBoot skip: BleService already running");
            return;
        }
        try {
            Intent intent = new Intent(context, BleService.class);
            context.startForegroundService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
