/*
 * Keeps the BLE service alive through the platform job scheduler. When a job starts, its
 * parameters go to a main-thread handler, which launches BleService and then reports the job
 * finished. onCreate must run before onStartJob, because both job callbacks use the handler it
 * builds. The handler reaches the service only through a weak reference.
 */
package com.quanerix.cgmblelib.jobscheduler;

import app.core.AppLogger;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Message;

import android.os.Handler;
import android.os.Looper;

import com.quanerix.cgmblelib.ble.BleService;

import java.lang.ref.WeakReference;

public class AliveJobService extends JobService {
    public AliveHandler handler;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Built once per service instance. The weak reference lets a queued message be dropped
        // when the service is gone, instead of the message keeping the service alive.
        if (null == this.handler) {
            AliveHandler handler;
            handler = new AliveHandler();
            handler.service = new WeakReference<>(this);
            this.handler = handler;

        }
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        AppLogger.info("job服务任务开启");
        Message msg = Message.obtain(handler, 1, jobParameters);
        handler.sendMessage(msg);
        // Returning true tells the scheduler the work goes on after this method returns; it ends
        // when the handler calls jobFinished.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        AppLogger.info("job服务任务关闭");
        // Removes a start message that has not yet been handled. Returning false asks the
        // scheduler not to retry the stopped job.
        handler.removeMessages(1);
        return false;
    }

    /**
     * Runs the job on the main thread: message 1 makes sure the BLE service runs, then finishes the
     * job without a reschedule.
     */
    public static final class AliveHandler extends Handler {
        public WeakReference<AliveJobService> service;

        public AliveHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // A cleared reference or any message code other than 1 ends handling without finishing
            // the job.
            AliveJobService jobService = service == null ? null : service.get();
            if (msg.what != 1 || jobService == null) {
                return;
            }
            BleService.launchService(jobService.getApplicationContext());
            jobService.jobFinished((JobParameters) msg.obj, false);
        }
    }
}
