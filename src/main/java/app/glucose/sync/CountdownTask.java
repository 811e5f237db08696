/*
 * Timer tick for a Countdown. With remaining at -1 (idle) it only sends message 1, with no count,
 * to the handler. Otherwise it decrements remaining and cancels the countdown once the result
 * drops below zero; if it does not, it sends message 1 carrying the new count.
 */
package app.glucose.sync;

import android.os.Message;

import glucose.ui.CountdownHandler;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {

    public final Countdown countdown;

    public CountdownTask(Countdown countdown) {
        super();
        this.countdown = countdown;
    }

    @Override
    public final void run() {
        Countdown countdown = this.countdown;
        int i = countdown.remaining;
        if (i == -1) {
            CountdownHandler countdownHandler = (CountdownHandler) countdown.handler;
            if (countdownHandler != null) {
                Message message = new Message();
                message.what = 1;
                ((CountdownHandler) countdown.handler).sendMessage(message);
                return;
            }
            return;
        }
        i--;
        countdown.remaining = i;
        // Example: remaining 0 becomes -1, so the countdown is cancelled instead of sending -1,
        // and remaining is left at the idle value -1.
        if (i <= -1) {
            countdown.cancel();
            return;
        }
        CountdownHandler countdownHandler2 = (CountdownHandler) countdown.handler;
        if (countdownHandler2 != null) {
            Message message2 = new Message();
            message2.what = 1;
            message2.obj = countdown.remaining;
            ((CountdownHandler) countdown.handler).sendMessage(message2);
        }
    }
}
