/*
 * An RxJava Scheduler that sends all work to one ScheduledExecutorService, held in an
 * AtomicReference and built by ExecutorFactory. shutdown swaps in a pre-stopped sentinel executor,
 * and start swaps the sentinel back out for a new executor. Direct and periodic tasks go to
 * whatever executor is current when they are scheduled. Workers keep the executor current at their
 * creation. Any RejectedExecutionException is sent to RxJavaPlugins.onError, and the caller gets
 * an already-disposed placeholder.
 */
package core.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class SingleScheduler extends Scheduler {

    /**
     * Shut down in the static block, so it never runs work; shutdown and start compare against it
     * by identity as the marker for a stopped scheduler, and anything submitted to it is rejected.
     */
    public static final ScheduledExecutorService SHUTDOWN_EXECUTOR = Executors.newScheduledThreadPool(0);

    static {
        SHUTDOWN_EXECUTOR.shutdown();
    }

    public static final String THREAD_NAME = "RxSingleScheduler";

    public static final String PRIORITY_PROPERTY = "rx2.single-priority";

    /**
     * Priority comes from the system property, defaulting to Thread.NORM_PRIORITY (5) when it is
     * absent or unparsable, and is clamped to 1..10: a value of 15 becomes 10, and 0 becomes 1.
     */
    public static final NamedThreadFactory SINGLE_SCHEDULER = new NamedThreadFactory(THREAD_NAME, Math.max(1, Math.min(10, Integer.getInteger(PRIORITY_PROPERTY, Thread.NORM_PRIORITY))), true);

    public final ThreadFactory threadFactory;

    /**
     * Holds the live executor, or SHUTDOWN_EXECUTOR once stopped; atomic updates let concurrent
     * start and shutdown calls agree on one value.
     */
    public final AtomicReference<ScheduledExecutorService> executor = new AtomicReference<>();


    public SingleScheduler() {
        this.threadFactory = SINGLE_SCHEDULER;
        // An ordered write is enough here, since no other thread can reach this scheduler before
        // the constructor returns.
        executor.lazySet(createExecutor(threadFactory));
    }

    public SingleScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
        executor.lazySet(createExecutor(threadFactory));
    }

    public static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        // Both constructors and start build their executors through this one method.
        return ExecutorFactory.create(threadFactory);
    }

    @Override
    public void shutdown() {
        // The plain get skips the swap when the scheduler is already stopped. getAndSet then
        // ensures that, of two racing callers, only the one that took the live executor calls
        // shutdownNow, which also interrupts running tasks.
        ScheduledExecutorService e = executor.get();
        if (e != SHUTDOWN_EXECUTOR) {
            e = executor.getAndSet(SHUTDOWN_EXECUTOR);
            if (e != SHUTDOWN_EXECUTOR) {
                e.shutdownNow();
            }
        }
    }

    @Override
    public void start() {
        // At most one executor is built per call and reused across retries; if the scheduler is
        // already running, the call returns without change.
        ScheduledExecutorService next = null;
        for (; ; ) {
            ScheduledExecutorService current = executor.get();
            if (current != SHUTDOWN_EXECUTOR) {
                // another caller already started it; discard the executor created here
                if (next != null) {
                    next.shutdown();
                }
                return;
            }
            if (next == null) {
                next = createExecutor(threadFactory);
            }
            // This fails only if another thread changed the reference since the get; the loop then
            // rereads it and discards this call's executor if that thread already started the
            // scheduler.
            if (executor.compareAndSet(current, next)) {
                return;
            }
        }
    }

    @Override
    public @NonNull Worker createWorker() {
        // The worker keeps this executor. A later shutdown and start do not move it to the new
        // one, and a worker made while stopped holds the sentinel, so all its work is rejected.
        return new SingleWorker(executor.get());
    }

    @Override
    public @NonNull Disposable scheduleDirect(@NonNull Runnable run, long delay, TimeUnit unit) {
        ScheduledRunnable task = new ScheduledRunnable(RxJavaPlugins.onSchedule(run));
        try {
            Future<?> f;
            // Non-positive delays use submit for immediate execution instead of a zero-delay
            // schedule.
            if (delay <= 0L) {
                f = executor.get().submit(task);
            }
            else {
                f = executor.get().schedule(task, delay, unit);
            }
            task.setFuture(f);
            return task;
        }
        catch (RejectedExecutionException ex) {
            // Rejection happens, for example, after shutdown; the error goes to the global handler
            // and the caller receives EmptyDisposable.INSTANCE, which reports itself as disposed.
            RxJavaPlugins.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public @NonNull Disposable schedulePeriodicallyDirect(@NonNull Runnable run, long initialDelay, long period, TimeUnit unit) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        // scheduleAtFixedRate throws IllegalArgumentException for a period of zero or less. Such
        // tasks instead go to PeriodicWorkTask, which is given the executor and submitted once,
        // either immediately or after initialDelay.
        if (period <= 0L) {
            ScheduledExecutorService exec = executor.get();
            PeriodicWorkTask periodicTask = new PeriodicWorkTask(decoratedRun, exec);
            try {
                Future<?> f;
                if (initialDelay <= 0L) {
                    f = exec.submit(periodicTask);
                }
                else {
                    f = exec.schedule(periodicTask, initialDelay, unit);
                }
                periodicTask.setFuture(f);
                return periodicTask;
            }
            catch (RejectedExecutionException ex) {
                RxJavaPlugins.onError(ex);
            }
            return EmptyDisposable.INSTANCE;
        }
        PeriodicRunnable task = new PeriodicRunnable(decoratedRun);
        try {
            // Runs are spaced by start time and never overlap: initialDelay 100 and period 50 ms
            // give starts at 100, 150 and 200 ms, with late starts if a run overruns.
            Future<?> f = executor.get().scheduleAtFixedRate(task, initialDelay, period, unit);
            task.setFuture(f);
            return task;
        }
        catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Tasks scheduled here are tracked in one CompositeDisposable, so disposing the worker cancels
     * them together; each task also receives that composite.
     */
    public static final class SingleWorker extends Worker {
        public final ScheduledExecutorService executor;

        public final CompositeDisposable tasks;

        public volatile boolean disposed;

        public SingleWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new CompositeDisposable();
        }

        @Override
        public void dispose() {
            // After the first dispose, later calls do nothing.
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public @NonNull Disposable schedule(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
            // Once disposed, new work is dropped silently: it never runs and no error is reported.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
            ScheduledDirectTask task = new ScheduledDirectTask(decoratedRun, tasks);
            // The task is added before submission, so a dispose that happens during submit still
            // reaches it.
            tasks.add(task);
            try {
                Future<?> f;
                if (delay <= 0L) {
                    // The casts select the Callable overloads of submit and schedule.
                    f = executor.submit((Callable<Object>) task);
                }
                else {
                    f = executor.schedule((Callable<Object>) task, delay, unit);
                }
                task.setFuture(f);
                return task;
            }
            catch (RejectedExecutionException ex) {
                // A rejection disposes the whole worker, cancelling its other tracked tasks,
                // before the error is reported.
                dispose();
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
        }

    }

}
