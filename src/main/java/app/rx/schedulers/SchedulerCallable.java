/*
 * Maps a numeric kind to one of the scheduler instances kept in the holder classes. Each call for
 * the same kind returns the same shared object, and only kinds 0 to 3 give a scheduler.
 */
package app.rx.schedulers;

import java.util.concurrent.Callable;

public final class SchedulerCallable implements Callable {

    public final int kind;

    public SchedulerCallable(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (kind) {
            case 0:
                return ComputationSchedulerHolder.computationScheduler;
            case 1:
                return SingleSchedulerHolder.scheduler;
            case 2:
                return NewThreadSchedulerHolder.scheduler;
            case 3:
                return IoSchedulerHolder.ioScheduler;
            default:
                // Any kind outside 0 to 3, negative ones included, returns null rather than
                // throwing.
                return null;
        }
    }

}
