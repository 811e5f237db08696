/*
 * Holds one app-wide single-thread executor whose worker is a daemon thread named
 * notification-executor, made through NamedThreadFactory mode 0.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {

    public static final ExecutorService executor;

    static {
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
    }
}
