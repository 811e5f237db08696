/*
 * Runs Robolectric tests on one shared wall clock. While Robolectric loads the listed packages,
 * Rewriter patches their bytecode so their clock reads call Clock, which adds an offset fixed by
 * Clock.start to SystemClock.uptimeMillis. beforeTest starts Clock in the sandbox before each
 * test. start also routes RxJava's computation scheduler through Timers, which waits out delays on
 * the main looper before handing tasks to RxJava's threads. Moving the host's uptime therefore
 * moves the app's dates and its due timers together.
 */
package com.norvefen.oversea;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.ClassInstrumentor;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MutableClass;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Runs a test class on one clock, as a phone has one: the host's clock (Robolectric's SystemClock, which
 * {@link AppHost#pass} moves) is the time the app and the stand-ins read. Their calls of
 * System.currentTimeMillis, new Date() and Calendar.getInstance are pointed at {@link Clock} as Robolectric
 * loads their classes, and RxJava's timers fall due on the host's clock. The clock starts at the real date and time.
 */
public class HostClock extends RobolectricTestRunner {
    /** The app's packages and the stand-ins' (LoopbackTls keeps the real clock: Java's TLS checks its certificate's dates against that). */
    private static final String[] PACKAGES = {"com.norvefen.oversea.", "com.quanerix.cgmblelib.", "ist.com.sdk.", "app.", "ble.", "glucose.",
            "server.", "glooko.", "nightscout.", "transmitter."};

    public HostClock(Class<?> testClass) throws InitializationError {
        // Robolectric's injector gets Rewriter bound in place of its ClassInstrumentor, so every
        // class the sandbox instruments passes through Rewriter.instrument.
        super(testClass, defaultInjector().bind(ClassInstrumentor.class, Rewriter.class).build());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder config = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        // Listed packages are loaded by the sandbox's class loader, which is how their bytecode
        // reaches Rewriter.
        for (String name : PACKAGES) config.addInstrumentedPackage(name);
        // Clock itself lies in an instrumented package. If it were rewritten, its own
        // System.currentTimeMillis and Calendar.getInstance calls would call back into Clock and
        // recurse, so it keeps the real ones.
        return config.doNotInstrumentClass(Clock.class.getName()).doNotInstrumentClass("nightscout.LoopbackTls").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Starts the sandbox's copy of Clock, which is the one the rewritten classes call; it runs
        // before super.beforeTest so the app's setup already reads a started clock.
        sandbox.bootstrappedClass(Clock.class).getMethod("start").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** Loads the app's and the stand-ins' classes as they are but for their clock readings; Robolectric's own classes as Robolectric does. */
    public static class Rewriter extends ClassInstrumentor {
        @Override
        public void instrument(MutableClass type) {
            for (String name : PACKAGES) {
                if (type.getName().startsWith(name)) {
                    // Classes of the listed packages get only the clock rewrite and return without
                    // super.instrument, so Robolectric's own instrumentation is not applied to
                    // them.
                    for (MethodNode method : type.getMethods()) readHostClock(method.instructions);
                    return;
                }
            }
            super.instrument(type);
        }

        private static void readHostClock(InsnList code) {
            String clock = Type.getInternalName(Clock.class);
            // toArray takes a copy, so removing and replacing nodes below doesn't disturb the
            // loop.
            for (AbstractInsnNode node : code.toArray()) {
                if (!(node instanceof MethodInsnNode)) continue;
                MethodInsnNode call = (MethodInsnNode) node;
                // Only the owner changes and the descriptor stays, so each Calendar.getInstance
                // overload needs a static of the same signature in Clock; the four getInstance
                // methods there cover them.
                if (call.getOpcode() == Opcodes.INVOKESTATIC && (call.owner.equals("java/lang/System") && call.name.equals("currentTimeMillis")
                        || call.owner.equals("java/util/Calendar") && call.name.equals("getInstance"))) {
                    call.owner = clock;
                } else if (call.getOpcode() == Opcodes.INVOKESPECIAL && call.owner.equals("java/util/Date") && call.desc.equals("()V")
                        && previous(call).getOpcode() == Opcodes.DUP && previous(previous(call)).getOpcode() == Opcodes.NEW
                        && ((TypeInsnNode) previous(previous(call))).desc.equals("java/util/Date")) {
                    // new Date(): NEW, DUP, INVOKESPECIAL become one call that leaves the same Date on the stack
                    code.remove(previous(previous(call)));
                    code.remove(previous(call));
                    code.set(call, new MethodInsnNode(Opcodes.INVOKESTATIC, clock, "date", "()Ljava/util/Date;", false));
                }
            }
        }

        private static AbstractInsnNode previous(AbstractInsnNode node) {
            // Labels, line numbers and frames have opcode -1, so they are skipped to reach the
            // instruction actually before.
            do node = node.getPrevious(); while (node != null && node.getOpcode() < 0);
            return node;
        }
    }

    /** The host's clock as the app reads it: the real date and time at the start, moved on by the host's time since. */
    public static final class Clock {
        /**
         * The offset from uptime to wall-clock milliseconds; 0 means start has not run.
         */
        private static long start;

        /** Sets the start and lets RxJava's timers (interval, timer, delay) fall due on the host's clock, then run on RxJava's threads. */
        public static synchronized void start() {
            // Only the first call in a sandbox sets the offset, so later tests sharing the sandbox
            // keep counting on from the same clock.
            if (start != 0) return;
            // For example, real time T with uptime at 100 gives start T - 100; after the host
            // passes 3000 ms, uptime is 3100 and the app reads T + 3000.
            start = System.currentTimeMillis() - SystemClock.uptimeMillis();
            // The handler receives RxJava's default computation scheduler, which Timers.on keeps
            // as the threads that run due tasks, and returns Timers in its place.
            RxJavaPlugins.setComputationSchedulerHandler(new Timers()::on);
        }

        public static long currentTimeMillis() {
            return start + SystemClock.uptimeMillis();
        }

        public static Date date() {
            return new Date(currentTimeMillis());
        }

        public static Calendar getInstance() {
            // Clock is not rewritten, so this is the real Calendar.getInstance, whose time is then
            // set to host time.
            return now(Calendar.getInstance());
        }

        public static Calendar getInstance(TimeZone zone) {
            return now(Calendar.getInstance(zone));
        }

        public static Calendar getInstance(Locale locale) {
            return now(Calendar.getInstance(locale));
        }

        public static Calendar getInstance(TimeZone zone, Locale locale) {
            return now(Calendar.getInstance(zone, locale));
        }

        private static Calendar now(Calendar calendar) {
            calendar.setTimeInMillis(currentTimeMillis());
            return calendar;
        }
    }

    /** A scheduler that waits out each delay on the main looper (host time), then hands the task to RxJava's own threads. */
    private static final class Timers extends Scheduler {
        /**
         * Set by on before RxJava asks for any worker; every worker Timers creates wraps one of
         * its workers.
         */
        private Scheduler threads;

        Scheduler on(Scheduler computation) {
            threads = computation;
            return this;
        }

        @Override
        public long now(TimeUnit unit) {
            return unit.convert(Clock.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            Worker worker = threads.createWorker();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    // With no delay, the task goes straight to RxJava's worker without waiting on
                    // the main looper.
                    if (delay <= 0) return worker.schedule(run);
                    Handler main = new Handler(Looper.getMainLooper());
                    Runnable due = () -> worker.schedule(run);
                    // The main looper's delays run on Robolectric's SystemClock, so the task falls
                    // due only once the host's time reaches it, and then runs on an RxJava thread.
                    main.postDelayed(due, unit.toMillis(delay));
                    // Disposing before the task falls due removes the pending post, so the task
                    // never reaches the worker.
                    return Disposables.fromRunnable(() -> main.removeCallbacks(due));
                }

                @Override
                public long now(TimeUnit unit) {
                    // Worker time and scheduler time are both host time, which RxJava's periodic
                    // scheduling reads when it reschedules intervals.
                    return Timers.this.now(unit);
                }

                @Override
                public void dispose() {
                    // Disposing ends the wrapped RxJava worker that due tasks are handed to.
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }
}
