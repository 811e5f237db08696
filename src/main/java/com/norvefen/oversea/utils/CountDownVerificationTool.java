/*
 * Singleton that posts empty message 1 to a Handler every second on a single daemon scheduler
 * thread. It also works out how many seconds remain in a 60-second window that starts at the
 * verification-code time stored in shared preferences. The scheduler is created only when none is
 * running, and stopping it lets a later startCountDown create a fresh one.
 */
package com.norvefen.oversea.utils;

import android.os.Handler;

import com.quanerix.cgmblelib.utils.SharedPreferencesLibraryUtil;
import com.quanerix.cgmblelib.utils.Tool;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public class CountDownVerificationTool {

    private Handler mHandler;
    private ScheduledExecutorService mScheduledExecutorService;

    public CountDownVerificationTool() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        };
    }

    private static class SingletonInstance {
        private static final CountDownVerificationTool INSTANCE = new CountDownVerificationTool();
    }

    public static CountDownVerificationTool getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * 获取倒计时时间
     */
    public int CountDown() {
        long sendVerificationTime = SharedPreferencesLibraryUtil.getVerificationCodeTime();
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - sendVerificationTime;
        // Past 60 seconds, it stops the ticks and returns 0. Exactly 60000 ms returns 60 − 60 = 0
        // without stopping.
        if (diff > 60 * 1000) {
            stopCountDown();
            return 0;
        }
        // Elapsed milliseconds are divided as longs, so 12.5 seconds becomes 12 and 48 seconds
        // remain.
        return (int) (60 - Tool.getIntegerNumber(diff / 1000));
    }

    private TimerTask timerTask;

    public void startCountDown(Handler handler) {
        this.mHandler = handler;
        // With a scheduler already running, only the handler is swapped in.
        if (mScheduledExecutorService == null || mScheduledExecutorService.isShutdown()) {
            BasicThreadFactory threadFactory = new BasicThreadFactory.Builder()
                    .namingPattern("scheduled-pool-%d")
                    .daemon(true)
                    .build();
            mScheduledExecutorService = new ScheduledThreadPoolExecutor(1, threadFactory);
            mScheduledExecutorService.scheduleAtFixedRate(timerTask, 0, 1, TimeUnit.SECONDS);
        }
    }

    public void stopCountDown() {
        if (mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown())
            mScheduledExecutorService.shutdownNow();
        if (timerTask != null) {
            timerTask.cancel();
        }
    }
}
