package com.quanerix.cgmblelib.jobscheduler;

import app.core.AppLogger;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Message;

import androidx.appcompat.app.e_2;

import java.lang.ref.WeakReference;

public class AliveJobService extends JobService {
    public e_2 handler;

    @Override
    public final void onCreate() {
        super.onCreate();
        if (null == this.handler) {
            e_2 handler;
            handler = new e_2(3);
            handler.b = (AliveJobService) new WeakReference(this).get();
            this.handler = handler;

        }
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        AppLogger.info("job服务任务开启");
        Message msg = Message.obtain(handler, 1, jobParameters);
        handler.sendMessage(msg);
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        AppLogger.info("job服务任务关闭");
        handler.removeMessages(1);
        return false;
    }
}
