/*
 * Builds the one shared Countdown in idle mode, with remaining at -1 and a CountdownTask bound to
 * it.
 */
package app.glucose.sync;

public abstract class CountdownHolder {
    public static final Countdown instance;

    static {
        Countdown countdown = new Countdown();
        countdown.remaining = -1;
        countdown.timerTask = new CountdownTask(countdown);
        instance = countdown;
    }
}
