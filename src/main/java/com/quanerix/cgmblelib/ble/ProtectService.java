/*
 * Works as a started service only, since binding returns null. Each onStartCommand moves the
 * service to the foreground and posts a new DelayedTask, built with 25 and this service, to run
 * one second later on the handler created in onCreate. onDestroy removes the last posted task.
 */
package com.quanerix.cgmblelib.ble;

import tasks.DelayedTask;

import app.core.DefaultSettings;
import app.alert.PocAlertHelper;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Started service with BleService's notification on id 1, the same id BleService uses.
 */
public class ProtectService extends Service {

    public Handler handler;
    public static final int defaultFlag = 0x80 - 0x80;
    public DelayedTask keepAliveTask;


    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        if (handler == null) {
            // Created on the thread that runs onCreate, which is the main thread, so it posts to
            // the main looper.
            handler = new Handler();
        }
    }

    @Override
    public final void onDestroy() {
        if (handler != null && keepAliveTask != null) {
            try {
                handler.removeCallbacks(keepAliveTask);
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flag, int startId) {
        PocAlertHelper manager = DefaultSettings.settings;
        startForeground(1, manager.buildNotification(this));
        DelayedTask task = new DelayedTask(25, this);
        keepAliveTask = task;
        // Each start overwrites keepAliveTask, so onDestroy can remove only the most recent task.
        handler.postDelayed(task, 1000L);
        return super.onStartCommand(intent, flag, startId);
    }
}
