/*
 * Runs as a WorkManager task that refreshes every home-screen widget and restarts the BLE service
 * only when the most recent device record is still bound.
 */
package com.quanerix.cgmblelib.jobscheduler;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quanerix.cgmblelib.ble.BleService;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.receiver.AnyTimeAppWidgetProvider;

import app.repository.DeviceRepository;

public class BlePeriodicKeepAliveWorker extends Worker {
    public BlePeriodicKeepAliveWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        Context context = getApplicationContext();
        //更新Widget
        AnyTimeAppWidgetProvider.refreshAllWidgets(context);
        //查看当前是否绑定
        PocDevice pocDevice = DeviceRepository.getInstance(context).getLatestDevice();
        // Returns success either way; a missing or unbound device only skips the launch.
        if (pocDevice != null && pocDevice.isBound()) {
            // 尝试启动BleService
            BleService.launchService(context);
        }
        return Result.success(Data.EMPTY);
    }
}
