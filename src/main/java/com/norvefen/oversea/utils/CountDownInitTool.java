/*
 * Shared singleton that ticks once per second on a single daemon scheduler thread and posts
 * message 1 to a registered Handler. With counts at -1, each tick only notifies. Otherwise each
 * tick decrements counts and posts the remaining value, then stops itself once it passes zero.
 * startCountDown must register the handler before ticks reach anyone, and longPeriod only
 * reschedules a scheduler that is already running.
 */
package com.norvefen.oversea.utils;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public class CountDownInitTool {
    private int counts = -1;
    private Handler mHandler;
    private ScheduledExecutorService mScheduledExecutorService;

    public static CountDownInitTool getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private static final CountDownInitTool INSTANCE = new CountDownInitTool();
    }

    /**
     * One task instance is reused by every scheduler this class creates.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            //counts为-1时每秒只发送通知，不做倒计时
            if (counts == -1) {
                if (mHandler != null) {
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            } else {
                // For example, startCountDown(3) posts 2, 1 and 0 on successive ticks, and the
                // fourth tick reaches -1 and stops.
                --counts;
                if (counts > -1) {
                    if (mHandler != null) {
                        Message message = new Message();
                        message.what = 1;
                        // Autoboxed to Integer, so the handler reads the remaining count from obj.
                        message.obj = counts;
                        mHandler.sendMessage(message);
                    }
                } else {
                    stopCountDown();
                }
            }
        }
    };

    public void startCountDown(int seconds,Handler handler) {
        counts = seconds;
        this.mHandler = handler;
        // If a scheduler is already running, only counts and the handler are replaced; the running
        // schedule keeps its timing.
        if (mScheduledExecutorService == null || mScheduledExecutorService.isShutdown()) {
            BasicThreadFactory threadFactory = new BasicThreadFactory.Builder()
                    .namingPattern("scheduled-pool-%d")
                    .daemon(true)
                    .build();
            mScheduledExecutorService = new ScheduledThreadPoolExecutor(1, threadFactory);
            mScheduledExecutorService.scheduleAtFixedRate(timerTask, 0, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * 重新调度任务，延迟59秒后再每秒执行一次
     */
    public void longPeriod() {
        if (mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()) {
            // The old scheduler is shut down before the new one starts, so the task is not run by
            // two schedulers at once.
            mScheduledExecutorService.shutdown();
            BasicThreadFactory threadFactory = new BasicThreadFactory.Builder()
                    .namingPattern("scheduled-pool-%d")
                    .daemon(true)
                    .build();
            mScheduledExecutorService = new ScheduledThreadPoolExecutor(1, threadFactory);
            // The first tick comes after 59 seconds, then one each second; counts and the handler
            // carry over unchanged.
            mScheduledExecutorService.scheduleAtFixedRate(timerTask, 59, 1, TimeUnit.SECONDS);
        }
    }

    public void stopCountDown() {
        if (mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown())
            mScheduledExecutorService.shutdownNow();
        if(mHandler != null){
            // Clearing the handler stops any tick still in flight from posting.
            mHandler = null;
        }
        if(timerTask != null){
            timerTask.cancel();
        }
    }
}
