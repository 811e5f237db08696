/*
 * Makes daemon network threads named app-network-io-1, app-network-io-2 and so on; the atomic
 * counter gives concurrent calls distinct numbers.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NetworkThreadFactory implements ThreadFactory {

    public final AtomicInteger counter;
    public final String namePrefix;

    public NetworkThreadFactory() {
        this.counter = new AtomicInteger(1);
        this.namePrefix = "app-network-io";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable,namePrefix+"-"+counter.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
