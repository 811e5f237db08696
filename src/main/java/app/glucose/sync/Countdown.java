package app.glucose.sync;

import android.os.HandlerThread;

import glucose.ui.CountdownHandler;

import e4.O_2;
import e4.Q0_2;
import e4.a0_2;
import e4.r0_2;
import e4.u0_2;
import e4.w0_2;
import e4.y0;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class Countdown {
    public int remaining;
    public Object lock;      // lock, ScheduledThreadPoolExecutor or list of pages
    public Object handler;   // CountdownHandler, HandlerThread or writer
    public Object timerTask; // CountdownTask or list of parent references

    /**
     * Acts as a reference count under the lock, and the remaining > 0 check runs before the
     * decrement. The last release quits the handler thread and drops handler and timerTask.
     */
    public void release() {
        synchronized (lock) {
            k0.b_2.i(remaining > 0);
            if (--remaining == 0) {
                HandlerThread handlerThread = (HandlerThread) handler;
                if (handlerThread != null) {
                    handlerThread.quit();
                    handler = null;
                    timerTask = null;
                }
            }
        }
    }

    /**
     * Expects lock to be the executor, handler the CountdownHandler and timerTask the
     * CountdownTask; null fields are skipped. Clearing handler stops any later tick from sending
     * messages.
     */
    public void cancel() {
        if (lock != null) {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) lock;
            if (!scheduledThreadPoolExecutor.isShutdown()) {
                ((ScheduledThreadPoolExecutor) lock).shutdownNow();
            }
        }
        if (handler != null) {
            ((CountdownHandler) handler).removeCallbacksAndMessages(null);
            handler = null;
        }
        if (timerTask != null) {
            ((CountdownTask) timerTask).cancel();
        }
    }

    // Builds the node tree level by level, "remaining" children per node, until one root is left.
    public r0_2 assemble() {
        try {
            ArrayList pages = (ArrayList) lock;
            // An empty page list cannot form a tree, so assembly fails before any node is written.
            if (pages.isEmpty()) {
                throw new IOException(b4.a_2.b("the.document.has.no.pages"));
            }
            ArrayList parents = (ArrayList) timerTask;
            ArrayList nextParents = new ArrayList();
            ArrayList kids = pages;
            // The span is the number of pages under one full node at the current level. For a
            // fanout of 10 and 25 pages, level one writes nodes counting 10, 10 and 5. Level two
            // writes one root counting 25.
            int span = 1;
            for (; ; ) {
                // The remaining field is the fanout here. Zero would fail on the modulo below.
                int fanout = remaining;
                span *= fanout;
                int lastSize = kids.size() % fanout;
                if (lastSize == 0) {
                    lastSize = fanout;
                }
                // The parents list needs one reserved reference per node at this level, that is
                // kids divided by fanout, rounded up. Otherwise subList goes out of range.
                for (int index = 0; index < parents.size(); index++) {
                    int count;
                    int take;
                    if (index == parents.size() - 1) {
                        // The last node covers only the leftover pages, or a full span when the
                        // pages divide evenly.
                        count = pages.size() % span;
                        if (count == 0) {
                            count = span;
                        }
                        take = lastSize;
                    } else {
                        count = span;
                        take = fanout;
                    }
                    a0_2 node = new a0_2(u0_2.i2);
                    node.h(u0_2.W, new w0_2(count));
                    O_2 kidsArray = new O_2();
                    int from = index * fanout;
                    kidsArray.i.addAll(kids.subList(from, take + from));
                    node.h(u0_2.A1, kidsArray);
                    Q0_2 writer = (Q0_2) handler;
                    if (parents.size() > 1) {
                        // A new parent reference is reserved once per fanout nodes. Each node
                        // links to the one at index / fanout.
                        if (index % fanout == 0) {
                            nextParents.add(writer.f.e());
                        }
                        node.h(u0_2.k2, (y0) nextParents.get(index / fanout));
                    }
                    writer.m(node, (r0_2) parents.get(index));
                }
                // A single node at a level is the root, so it gets no parent link and is returned.
                if (parents.size() == 1) {
                    return (r0_2) parents.get(0);
                }
                ArrayList fresh = new ArrayList();
                kids = parents;
                parents = nextParents;
                nextParents = fresh;
            }
        } catch (Throwable tx) {
            // Checked exceptions, including the no-pages IOException, pass through unchanged.
            throw rethrow(tx);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
