/*
 * Each instance creates its own single-thread executor. Work given to diskIO runs one task at a
 * time in the order it was submitted, and nothing here shuts the thread down.
 */
package com.quanerix.cgmblelib.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executors of the database data sources: disk work runs on one background thread, so writes
 * keep their order.
 */
public class AppExecutors {

    private final Executor diskIO;

    public AppExecutors() {
        this.diskIO = Executors.newSingleThreadExecutor();
    }

    public Executor diskIO() {
        return diskIO;
    }
}
