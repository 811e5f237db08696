/*
 * Abstract field operations on P1 futures and waiters: plain setters for a waiter's thread and
 * next link, and compare-and-set methods on a future's head, value and next that report success.
 */
package app.ble.support;

public abstract class CompareAndSetHelper {

    public abstract void setThread(P1.FutureWaiter node, Thread newValue);

    public abstract void setNext(P1.FutureWaiter node, P1.FutureWaiter newValue);

    public abstract boolean compareAndSetHead(P1.AsyncFuture future, P1.FutureListener expect, P1.FutureListener update);

    public abstract boolean compareAndSetValue(P1.AsyncFuture future, Object expect, Object update);

    public abstract boolean compareAndSetNext(P1.AsyncFuture future, P1.FutureWaiter expect, P1.FutureWaiter update);
}
