/*
 * Handler that redraws the countdown each time it receives message 1, holding the fragment and
 * activity only weakly. Messages less than 900 ms after the last redraw only check whether the
 * countdown should end; later ones reset the redraw time and either show page 2 with the time left
 * as HH:MM:SS and a progress percent, or end the countdown once nothing remains.
 */
package glucose.ui;

import app.core.AppUtils;
import app.dispatch.CallbackAdapter;

import android.os.Handler;
import android.os.Message;

import com.norvefen.oversea.activity.MainActivity;
import com.norvefen.oversea.fragment.CountDownFragment;


import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Locale;

// Updates the countdown display of the fragment (mode 0).
public final class CountdownHandler extends Handler {
    public final int mode;
    public WeakReference ownerRef;
    public WeakReference activityRef;

    public CountdownHandler() {
        super();
        this.mode = 0;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (mode) {
            case 0: {
                // ownerRef and activityRef must be set before the first message, or get() is
                // called on null; CountDownObserver sets both right after construction.
                WeakReference ownerRef = this.ownerRef;
                CountDownFragment countDown = (CountDownFragment) ownerRef.get();
                WeakReference activityRef = this.activityRef;
                MainActivity activity = (MainActivity) activityRef.get();
                if (countDown == null || activity == null) break;
                if (msg.what != 1) break;

                long delta = System.currentTimeMillis() - countDown.initialMillis;
                // Within 900 ms of the last redraw the display stays unchanged, but a remaining
                // time of 1000 ms or less still ends the countdown.
                if (delta < 900) {
                    long remaining = countDown.getRemainingTime();
                    if (remaining <= 1000L) {
                        countDown.finishCountdown();
                    }
                } else {
                    countDown.initialMillis = System.currentTimeMillis();
                    long remaining = countDown.getRemainingTime();
                    if (remaining > 0) {
                        int page = MainActivity.DEFAULT_PAGE;
                        activity.selectPage(2);

                        long totalSeconds = remaining / 1000L;
                        ThreadLocal config = AppUtils.dateFormatHolder;
                        // Example: remaining 3,725,000 ms gives 3725 s, so 1 hour, 125 s into the
                        // hour, 2 minutes and 5 seconds, shown as 01:02:05; Locale.ENGLISH keeps
                        // the digits ASCII.
                        int hours = (int) (totalSeconds / 3600L);
                        long secondsOfHour = totalSeconds % 3600L;
                        int minutes = (int) secondsOfHour / 60;
                        int seconds = (int) (secondsOfHour % 60L);
                        String timeText = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);

                        long remainingMillis = countDown.remainingMillis;
                        int percent;
                        if (remainingMillis > 0) {
                            // The percent is computed in long arithmetic and truncated before
                            // BigDecimal: 3,725,000 left of 7,200,000 gives 51, not 52; a
                            // remainingMillis of zero or less shows 100 and avoids dividing by
                            // zero.
                            BigDecimal decimal = BigDecimal.valueOf(100L * remaining / remainingMillis);
                            percent = decimal.intValue();
                        } else {
                            percent = 100;
                        }

                        if (countDown.countDownText != null) {
                            countDown.countDownText.setText(timeText);
                        }
                        if (countDown.progressView != null) {
                            countDown.progressView.setProgress(percent);
                        }
                    } else {
                        countDown.finishCountdown();
                    }

                    if (countDown.glucoseObserver != null) {
                        long remainingSeconds = remaining / 1000;
                        CallbackAdapter adapter = countDown.glucoseObserver;
                        java.lang.Object target = adapter.target;
                        // Remaining below 1000 ms yields zero seconds here, so a countdown at 999
                        // ms shows 00:00:00 above and is then finished through the adapter's
                        // target.
                        if (remainingSeconds <= 0) {
                            CountDownFragment fragment = (CountDownFragment) target;
                            fragment.finishCountdown();
                        } else {
                            CountDownFragment fragment = (CountDownFragment) target;
                            fragment.getClass();
                        }
                    }
                }
                break;
            }
        }
    }
}
