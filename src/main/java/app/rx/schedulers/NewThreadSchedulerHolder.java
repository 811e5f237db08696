/*
 * Holds one shared NewThreadScheduler, created when this class first initializes.
 */
package app.rx.schedulers;

import io.reactivex.internal.schedulers.NewThreadScheduler;

public abstract class NewThreadSchedulerHolder {
    public static final NewThreadScheduler scheduler = new NewThreadScheduler();
}
