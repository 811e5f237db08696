/*
 * Creates the two executors a repository store uses. The disk executor has one thread, so writes
 * run one at a time in the order they are submitted. The io pool runs up to poolSize tasks at
 * once, and a poolSize below 1 makes construction throw IllegalArgumentException.
 */
package app.error;

import app.core.DiskThreadFactory;
import app.core.NetworkThreadFactory;
import app.executor.ExecutorWrapper;

import java.util.concurrent.Executors;

/**
 * The background executors of a repository's store: one disk thread for database writes and a
 * pool of the given size for the other background work.
 */
public final class ExecutorHolder {
    public final ExecutorWrapper executor;
    public final ExecutorWrapper ioExecutor;

    public ExecutorHolder(int poolSize) {
        this.executor = new ExecutorWrapper(Executors.newSingleThreadExecutor(new DiskThreadFactory()));
        this.ioExecutor = new ExecutorWrapper(Executors.newFixedThreadPool(poolSize, new NetworkThreadFactory()));
    }
}
