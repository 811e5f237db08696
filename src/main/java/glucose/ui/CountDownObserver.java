/*
 * Reacts to device and glucose updates for the countdown screen, with mode picking the kind of
 * value. For a bound device still initialising with time left, mode 0 creates one
 * CountdownHandler, installs it on the shared Countdown and starts a daemon single-thread pool
 * that runs the countdown task every second; a bound device that has finished initialising or has
 * no time left ends the countdown. Any other mode ends the countdown as soon as a reading with a
 * positive displayed glucose arrives.
 */
package glucose.ui;

import app.core.AppLogger;
import app.dispatch.CallbackAdapter;
import app.glucose.sync.Countdown;
import app.glucose.sync.CountdownHolder;
import app.glucose.sync.CountdownTask;
import app.config.ThreadConfig;
import app.thread.factory.NamedThreadFactory;

import androidx.lifecycle.Observer;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.fragment.CountDownFragment;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CountDownObserver implements Observer {
    public final int mode;
    public final CountDownFragment fragment;
    public CountDownObserver(CountDownFragment f, int mode) {
        this.mode = mode;
        this.fragment = f;
    }
    @Override
    public void onChanged(Object obj) {
        switch (mode) {
            case 0: {
                CountDownFragment frag = fragment;
                frag.pocDevice = (PocDevice) obj;
                PocDevice dev = frag.pocDevice;
                // A missing or unbound device only updates pocDevice; nothing else runs.
                if (dev != null && dev.isBound()) {
                    PocDevice device = frag.pocDevice;
                    AppLogger.debug("setSecondRemain:" + device);
                    if (device == null || !device.isBound() || device.isInitComplete()) {
                        frag.finishCountdown();
                    } else if (frag.getRemainingTime() > 0) {
                        // Checked so repeated device updates reuse the first handler instead of
                        // installing another one.
                        if (frag.deviceObserver == null) {
                            MainActivity activityRef = frag.mainActivity;
                            CountdownHandler handler = new CountdownHandler();
                            // Weak references let the handler, which the process-wide Countdown
                            // keeps, drop the fragment and activity once they are gone.
                            handler.ownerRef = new WeakReference<>(frag);
                            handler.activityRef = new WeakReference<>(activityRef);
                            frag.deviceObserver = handler;
                            Countdown countdown = CountdownHolder.instance;
                            countdown.remaining = -1;
                            countdown.handler = handler;
                            ExecutorService executor = (ScheduledThreadPoolExecutor) countdown.lock;
                            // start the once-a-second tick if no live pool exists
                            if (executor == null || executor.isShutdown()) {
                                ThreadConfig options = new ThreadConfig();
                                options.nameFormat = "scheduled-pool-%d";
                                options.daemon = Boolean.TRUE;
                                NamedThreadFactory threadFactory = new NamedThreadFactory(options);
                                options.nameFormat = null;
                                options.daemon = null;
                                // One core thread with zero delay and a one-second period gives a
                                // tick per second; the pool is stored on countdown so a later call
                                // finds it live and starts no second one.
                                ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1, threadFactory);
                                countdown.lock = pool;
                                pool.scheduleAtFixedRate((CountdownTask) countdown.timerTask, 0L, 1L, TimeUnit.SECONDS);
                            }
                        }
                    } else {
                        frag.finishCountdown();
                    }
                    // Set for every bound device, whichever branch ran; CountdownHandler reads its
                    // target to finish the countdown when the seconds left reach zero.
                    frag.glucoseObserver = new CallbackAdapter(16, frag);
                }
                break;
            }
            default: {
                CountDownFragment frag = fragment;
                frag.glucose = (PocGlucose) obj;
                if (frag.glucose != null && frag.glucose.getShowGlucose() > 0.0f) {
                    frag.finishCountdown();
                }
                break;
            }
        }
    }
}
