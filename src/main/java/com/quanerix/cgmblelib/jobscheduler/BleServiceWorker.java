package com.quanerix.cgmblelib.jobscheduler;

import work.ForegroundSpec;
import work.WorkData;
import work.WorkResult;

import app.core.AppLogger;
import app.core.DefaultSettings;

import foreground.ForegroundDispatcher;
import foreground.ForegroundTask;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.quanerix.cgmblelib.ble.BleService;

import java.util.UUID;

public class BleServiceWorker extends Worker {
    public BleServiceWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final WorkResult doWork() {
        //将Worker设为前台运行
        try {
            Notification notification = DefaultSettings.settings.buildNotification(this.mAppContext);
            ForegroundSpec foreground;
            if (Build.VERSION.SDK_INT >= 29) {
                foreground = new ForegroundSpec(1, notification, 16);
            } else {
                foreground = new ForegroundSpec(1, notification, 0);
            }
            this.mRunInForeground = true;
            WorkerParameters w = this.mWorkerParams;
            ForegroundDispatcher foregroundUpdater = w.mForegroundUpdater;
            UUID foregroundRequestId = w.mId;
            Context context = this.mAppContext;
            androidx.work.impl.utils.futures.SettableFuture future = new SettableFuture();
            ForegroundTask runnable = new ForegroundTask(foregroundUpdater, future, foregroundRequestId, foreground, context, 0);
            foregroundUpdater.taskExecutor.execute(runnable);
        } catch (Exception e) {
            //ignore
        }
        Context context = this.mAppContext;
        boolean running = BleService.running;
        AppLogger.info("startServiceFromWorker");
        if (context == null) {
            return new WorkResult(WorkData.EMPTY);
        }
        if (BleService.running) {
            AppLogger.info("startServiceFromWorker skip: BleService already running");
            return new WorkResult(WorkData.EMPTY);
        }
        try {
            context.startForegroundService(new Intent(context, BleService.class));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return new WorkResult(WorkData.EMPTY);
    }

}
