/*
 * Holds one shared ComputationScheduler, created when this class is first initialized.
 */
package app.rx.schedulers;

public abstract class ComputationSchedulerHolder {
    public static final io.reactivex.internal.schedulers.ComputationScheduler computationScheduler = new io.reactivex.internal.schedulers.ComputationScheduler();
}
