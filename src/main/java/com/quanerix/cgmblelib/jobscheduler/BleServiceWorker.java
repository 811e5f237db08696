/*
 * Starts BleService as a foreground service from a WorkManager task, after first moving the worker
 * itself to the foreground with the settings' notification under id 1. It returns success on every
 * path, so WorkManager never retries it. A null context, an already running service and a failed
 * start all end the same way.
 */
package com.quanerix.cgmblelib.jobscheduler;

import androidx.work.ForegroundInfo;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;

import app.core.AppLogger;
import app.core.DefaultSettings;


import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quanerix.cgmblelib.ble.BleService;


public class BleServiceWorker extends Worker {
    public BleServiceWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        //将Worker设为前台运行
        try {
            Notification notification = DefaultSettings.settings.buildNotification(getApplicationContext());
            ForegroundInfo foreground;
            // From API 29 the foreground info also carries a service type flag; older levels pass
            // 0. Any failure while building the notification or going foreground is swallowed, so
            // the service start below still runs.
            if (Build.VERSION.SDK_INT >= 29) {
                foreground = new ForegroundInfo(1, notification, 16);
            } else {
                foreground = new ForegroundInfo(1, notification, 0);
            }
            setForegroundAsync(foreground);
        } catch (Exception e) {
            //ignore
        }
        Context context = getApplicationContext();
        boolean running = BleService.running;
        AppLogger.info("startServiceFromWorker");
        if (context == null) {
            return Result.success(Data.EMPTY);
        }
        // BleService.running is a static flag; when it is set, no second start is sent.
        if (BleService.running) {
            AppLogger.info("startServiceFromWorker skip: BleService already running");
            return Result.success(Data.EMPTY);
        }
        try {
            // startForegroundService requires the started service to call startForeground soon
            // afterwards. If the call throws, the exception is only printed.
            context.startForegroundService(new Intent(context, BleService.class));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return Result.success(Data.EMPTY);
    }

}
