/*
 * Holds the one shared TaskSlot for the silence countdown, starting with no executor and no task.
 */
package app.glucose.sync;

import app.common.TaskSlot;

public abstract class SilenceTimerHolder {
    public static final TaskSlot silenceTimer;

    static {
        TaskSlot holder = new TaskSlot();
        holder.executor = null;
        holder.task = null;
        silenceTimer = holder;
    }
}
