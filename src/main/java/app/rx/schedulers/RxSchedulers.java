package app.rx.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public abstract class RxSchedulers {
    public static final Scheduler ioScheduler;
    public static final Scheduler singleScheduler;
    public static final Scheduler computationScheduler;
    public static final Scheduler sharedScheduler;

    static {
        // The io, computation and single schedulers of RxJava.
        ioScheduler = Schedulers.io();
        computationScheduler = Schedulers.computation();
        singleScheduler = Schedulers.single();
        // Runs work on the calling thread, queued behind any work already running there.
        sharedScheduler = Schedulers.trampoline();
    }

}
