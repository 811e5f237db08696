package app.glucose.sync;

import android.os.HandlerThread;

import glucose.ui.CountdownHandler;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class Countdown {
    public int remaining;
    public Object lock;      // lock or ScheduledThreadPoolExecutor
    public Object handler;   // CountdownHandler or HandlerThread
    public Object timerTask; // CountdownTask

    /**
     * Acts as a reference count under the lock, and the remaining > 0 check runs before the
     * decrement. The last release quits the handler thread and drops handler and timerTask.
     */
    public void release() {
        synchronized (lock) {
            if (remaining <= 0) {
                throw new IllegalStateException();
            }
            if (--remaining == 0) {
                HandlerThread handlerThread = (HandlerThread) handler;
                if (handlerThread != null) {
                    handlerThread.quit();
                    handler = null;
                    timerTask = null;
                }
            }
        }
    }

    /**
     * Asks the handler for an immediate redraw, the same bare message an idle tick sends; the
     * handler reads the time left from its fragment. Nothing happens while no handler is set.
     */
    public void update() {
        CountdownHandler countdownHandler = (CountdownHandler) handler;
        if (countdownHandler != null) {
            countdownHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Expects lock to be the executor, handler the CountdownHandler and timerTask the
     * CountdownTask; null fields are skipped. Clearing handler stops any later tick from sending
     * messages.
     */
    public void cancel() {
        if (lock != null) {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) lock;
            if (!scheduledThreadPoolExecutor.isShutdown()) {
                ((ScheduledThreadPoolExecutor) lock).shutdownNow();
            }
        }
        if (handler != null) {
            ((CountdownHandler) handler).removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timerTask != null) {
            ((CountdownTask) timerTask).cancel();
        }
    }

}
