package app.rx.schedulers;

import app.ble.support.SchedulerFactory;

import io.reactivex.D_2;

import u5.s_2;

public abstract class RxSchedulers {
    public static final D_2 ioScheduler;
    public static final D_2 singleScheduler;
    public static final D_2 computationScheduler;
    public static final s_2 sharedScheduler;

    static {
        // Kinds 3, 0, 1 and 2 select the io, computation, single and new-thread holders.
        ioScheduler = SchedulerFactory.create(new SchedulerCallable(3));
        computationScheduler = SchedulerFactory.create(new SchedulerCallable(0));
        singleScheduler = SchedulerFactory.create(new SchedulerCallable(1));
        // This one is taken directly from s_2, bypassing SchedulerFactory.
        sharedScheduler = s_2.b;
        // the new-thread scheduler is created but not kept
        SchedulerFactory.create(new SchedulerCallable(2));
    }

}
