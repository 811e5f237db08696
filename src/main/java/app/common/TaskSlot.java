/*
 * Holds an executor and its task in untyped fields; stop is the single synchronized teardown.
 */
package app.common;

import java.util.concurrent.ExecutorService;

/**
 * One background executor and the repeating task it runs, both created on first use. stop() shuts
 * the executor down and empties the slot, so the next start creates them again.
 */
public final class TaskSlot {
    public Object executor;
    public Object task;

    public synchronized void stop() {
        // instanceof is also false for null, so stop on an empty slot only clears the fields.
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdownNow();
        }
        executor = null;
        task = null;
    }
}
