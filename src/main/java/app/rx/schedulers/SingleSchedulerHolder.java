/*
 * Holds one shared SingleScheduler, created when this class first initializes.
 */
package app.rx.schedulers;

import io.reactivex.internal.schedulers.SingleScheduler;

public abstract class SingleSchedulerHolder {

    public static final SingleScheduler scheduler = new SingleScheduler();
}
