package app.thread.factory;

import app.config.ThreadConfig;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory delegate;
    public final String nameFormat;
    public final Boolean daemon;
    public final AtomicLong threadCount;

    /**
     * The name format and the daemon flag are copied from the settings. Either may be null to
     * keep the delegate thread's default.
     */
    public NamedThreadFactory(ThreadConfig settings) {
        this.delegate = Executors.defaultThreadFactory();
        this.nameFormat = settings.nameFormat;
        this.daemon = settings.daemon;
        this.threadCount = new AtomicLong();
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        Thread thread = delegate.newThread(r);
        String str = nameFormat;
        if (str != null) {
            // The counter starts at 1. The format "worker-%d" yields "worker-1", then "worker-2".
            // The format must accept one long argument, or String.format throws.
            thread.setName(String.format(str, threadCount.incrementAndGet()));
        }
        Boolean b = daemon;
        if (b != null) {
            // A null flag leaves the daemon setting the delegate thread already has.
            thread.setDaemon(b);
        }
        return thread;
    }
}
