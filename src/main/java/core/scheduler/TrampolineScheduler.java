/*
 * Runs RxJava work on the calling thread. Direct scheduling runs the task at once, sleeping first
 * when a delay is given. Each worker keeps a priority queue ordered by due time and then by
 * arrival. Only the outermost schedule call on a worker drains that queue, so work scheduled from
 * inside a running task waits until that task returns. Delayed worker tasks are wrapped in
 * SleepingRunnable, which blocks the draining thread until they are due.
 */
package core.scheduler;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class TrampolineScheduler extends Scheduler {

    /**
     * Shared instance; the scheduler holds no state itself, and each worker has its own queue.
     */
    public static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    public static TrampolineScheduler instance() {
        return INSTANCE;
    }

    @Override
    public @NonNull Worker createWorker() {
        return new TrampolineWorker();
    }


    @Override
    public @NonNull Disposable scheduleDirect(@NonNull Runnable run) {
        // Runs synchronously before returning, so the returned Disposable can cancel nothing, and
        // exceptions from run reach the caller.
        run.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public @NonNull Disposable scheduleDirect(@NonNull Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the caller for the whole delay; a zero or negative delay returns from sleep
            // at once.
            unit.sleep(delay);
            run.run();
        }
        catch (InterruptedException ex) {
            // An interrupt skips the task, restores the interrupt flag for the caller and reports
            // the error.
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(ex);
        }

        return EmptyDisposable.INSTANCE;
    }

    /**
     * A queue entry. execTime sets the order and count breaks ties, so tasks due in the same
     * millisecond run in scheduling order: (1000, 3) runs before (1000, 4), and both run after
     * (999, 7).
     */
    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final Runnable runnable;
        public final long execTime;
        public final int count;

        /**
         * Set by DisposeTask; the drain loop skips any entry marked here.
         */
        public volatile boolean disposed;

        /**
         * execTime is a boxed Long that is unboxed on assignment, so a null would throw
         * NullPointerException.
         */
        public TimedRunnable(Runnable runnable, Long execTime, int count) {
            this.runnable = runnable;
            this.execTime = execTime;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            final int result = ObjectHelper.compare(execTime, o.execTime);
            if (result == 0) {
                return ObjectHelper.compare(count, o.count);
            } else {
                return result;
            }
        }
    }

    public static final class SleepingRunnable implements Runnable {

        public final Runnable runnable;
        public final TrampolineWorker worker;
        public final long execTime;

        public SleepingRunnable(Runnable runnable, TrampolineWorker worker, long execTime) {
            this.runnable = runnable;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            // Disposal is checked both before and after the sleep, so disposing the worker during
            // the wait still stops the task.
            if (worker.disposed) {
                return;
            }

            // Only the remaining time is slept. Scheduled at 1000 ms with a 300 ms delay, execTime
            // is 1300: drained at 1250 it sleeps 50 ms, and drained at 1400 it runs at once.
            long time = worker.now(TimeUnit.MILLISECONDS);
            if (execTime > time) {
                long delay = execTime - time;
                if (delay > 0) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        // An interrupt abandons only this task: the flag is restored, the error is
                        // reported, and the drain loop goes on to the next entry.
                        Thread.currentThread().interrupt();
                        RxJavaPlugins.onError(e);
                        return;
                    }
                }
            }

            if (worker.disposed) {
                return;
            }

            runnable.run();
        }
    }

    public static final class TrampolineWorker extends Worker implements Disposable {
        /**
         * Ordered by TimedRunnable.compareTo; the concurrent queue lets DisposeTask remove entries
         * from other threads.
         */
        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

        /**
         * Counts enqueue calls the drain loop has not yet accounted for; the caller that raises it
         * from 0 becomes the drainer.
         */
        public final AtomicInteger wip = new AtomicInteger();
        public volatile boolean disposed;

        /**
         * Supplies the arrival order used to break ties between equal due times.
         */
        public final AtomicInteger counter = new AtomicInteger();

        @Override
        public void dispose() {
            // Only sets the flag: the drain loop clears the queue the next time it checks, and a
            // task already running is not interrupted.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public @NonNull Disposable schedule(@NonNull Runnable run) {
            // Due now, so the entry sorts ahead of anything due later but behind entries already
            // queued for the same or an earlier time.
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public @NonNull Disposable schedule(@NonNull Runnable run, long delay, @NonNull TimeUnit unit) {
            // The entry is ordered by its due time, but the waiting happens only when the drainer
            // reaches it; a delay of 0 gives execTime equal to now.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);
            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        public Disposable enqueue(Runnable handler, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedRunnable
                    = new TimedRunnable(handler, execTime, counter.incrementAndGet());

            queue.add(timedRunnable);

            // only the first caller drains the queue; re-entrant calls just enqueue
            if (wip.getAndIncrement() == 0) {
                // missed counts the wip increments this drainer has already covered. Subtracting
                // it yields 0 only if no enqueue arrived in the meantime; otherwise the loop polls
                // again.
                int missed = 1;

                for (; ; ) {
                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    timedRunnable = queue.poll();

                    if (timedRunnable == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    }
                    else if (!timedRunnable.disposed) {
                        // Tasks run one by one on the draining thread, so a long or sleeping task
                        // delays every entry behind it.
                        timedRunnable.runnable.run();
                    }
                }
            }

            // Only callers that did not drain reach this line; the handle can still cancel the
            // entry before the drainer reaches it.
            return Disposables.fromRunnable(new DisposeTask(timedRunnable));
        }

        public final class DisposeTask implements Runnable {
            public final TimedRunnable timedRunnable;

            public DisposeTask(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                // remove takes the entry out of the queue, and the flag makes the drain loop skip
                // it if it was polled before the removal.
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }

}
