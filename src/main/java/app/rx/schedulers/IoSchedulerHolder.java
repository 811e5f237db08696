/*
 * Holds one shared IoScheduler, created when this class is first initialized.
 */
package app.rx.schedulers;

public abstract class IoSchedulerHolder {

    public static final io.reactivex.internal.schedulers.IoScheduler ioScheduler = new io.reactivex.internal.schedulers.IoScheduler();
}
