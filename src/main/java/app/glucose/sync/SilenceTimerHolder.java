package app.glucose.sync;

import backend.PreferenceKeys;

public abstract class SilenceTimerHolder {
    public static final PreferenceKeys silenceTimer;

    static {
        // One shared holder that starts with no timer or task. SilenceTimerTask stops it when
        // silence ends.
        PreferenceKeys holder = new PreferenceKeys(7, false);
        holder.timer = null;
        holder.task = null;
        silenceTimer = holder;
    }
}
