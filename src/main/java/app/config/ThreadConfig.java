/*
 * A plain mutable holder with two nullable settings and no behaviour of its own.
 */
package app.config;

/**
 * Settings read once by NamedThreadFactory: the thread name format (with one %d for the thread
 * number) and the daemon flag; null keeps the default thread's own value.
 */
public final class ThreadConfig {
    public String nameFormat;
    public Boolean daemon;
}
