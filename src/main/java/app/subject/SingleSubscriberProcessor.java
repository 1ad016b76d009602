/*
 * Buffers values from an upstream in a growable queue and replays them to a single Subscriber,
 * either honouring its request counts or, when fused, letting it poll the queue itself. All
 * emission goes through drain, which the wip counter serialises. The thread that moves wip from
 * zero does the work, while calls arriving meanwhile only increment it so the active loop runs
 * again. Terminal state is published through error and done, and onTerminate runs once on
 * completion, error or cancellation. delayError decides whether a failure waits behind buffered
 * values or discards them and is signalled at once.
 */
package app.subject;

import app.annotations.CheckReturnValue;
import app.annotations.Experimental;
import app.annotations.Nullable;
import app.backpressure.RequestHelper;
import app.checks.ObjectHelper;
import app.flow.Flowable;
import app.plugins.RxPlugins;
import app.queue.GrowableQueue;
import app.reactive.Subscriber;
import app.reactive.Subscription;

import io.reactivex.internal.subscriptions.BasicIntQueueSubscription;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubscriberProcessor<T> extends BaseProcessor<T> {


    /**
     * Written by onNext and read by the drain loops. In fused mode the subscriber reads it through
     * QueueSubscription.poll.
     */
    public final GrowableQueue<T> queue;


    /**
     * When false, a pending error is delivered ahead of any buffered values, and the queue is
     * cleared.
     */
    public final boolean delayError;


    /**
     * doTerminate clears this with compareAndSet, so the task runs at most once even if
     * termination and cancellation race.
     */
    public final AtomicReference<Runnable> onTerminate;


    /**
     * Written after error, so a thread that reads done as true also sees the error stored by
     * onError.
     */
    public volatile boolean done;


    public Throwable error;


    /**
     * Holds the single subscriber once it has its subscription. It is reset to null on termination
     * or cancellation.
     */
    public final AtomicReference<Subscriber<? super T>> downstream;


    public final AtomicBoolean once;


    /**
     * Serves both as the Subscription handed to the subscriber and as the drain's work-in-progress
     * counter.
     */
    public final BasicIntQueueSubscription<T> wip;


    /**
     * Outstanding demand from the subscriber. Long.MAX_VALUE means unbounded and is never
     * decremented.
     */
    public final AtomicLong requested;






    public volatile boolean cancelled;


    /**
     * Set by requestFusion; it selects drainFused instead of drainRegular.
     */
    public boolean outputFused;


    public SingleSubscriberProcessor(int capacityHint) {
        this(capacityHint, null, true);
    }


    public SingleSubscriberProcessor(int capacityHint, Runnable onTerminate) {
        this(capacityHint, onTerminate, true);
    }


    public SingleSubscriberProcessor(int capacityHint, Runnable onTerminate, boolean delayError) {
        this.queue = new GrowableQueue<>(ObjectHelper.verifyPositive(capacityHint, "capacityHint"));
        this.onTerminate = new AtomicReference<>(onTerminate);
        this.delayError = delayError;
        this.downstream = new AtomicReference<>();
        this.once = new AtomicBoolean();
        this.wip = new QueueSubscription();
        this.requested = new AtomicLong();
    }


    @CheckReturnValue
    public static <T> SingleSubscriberProcessor<T> create() {
        return new SingleSubscriberProcessor<>(Flowable.bufferSize());
    }


    @CheckReturnValue
    public static <T> SingleSubscriberProcessor<T> createWithCapacity(int capacityHint) {
        return new SingleSubscriberProcessor<>(capacityHint);
    }


    @CheckReturnValue
    @Experimental
    public static <T> SingleSubscriberProcessor<T> createDelayError(boolean delayError) {
        return new SingleSubscriberProcessor<>(Flowable.bufferSize(), null, delayError);
    }


    @CheckReturnValue
    public static <T> SingleSubscriberProcessor<T> createWithTerminate(int capacityHint, Runnable onFinish) {
        // A null terminate task is refused here, although the constructors themselves accept null.
        ObjectHelper.requireNonNull(onFinish, "onTerminate");
        return new SingleSubscriberProcessor<>(capacityHint, onFinish);
    }


    @CheckReturnValue
    @Experimental
    public static <T> SingleSubscriberProcessor<T> createWithTerminateDelayError(int capacityHint, Runnable onFinish, boolean delayError) {
        ObjectHelper.requireNonNull(onFinish, "onTerminate");
        return new SingleSubscriberProcessor<>(capacityHint, onFinish, delayError);
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        // The plain get lets repeat subscribers skip the CAS, and the CAS settles a race between
        // concurrent first subscribers.
        if (!once.get() && once.compareAndSet(false, true)) {

            // onSubscribe runs before downstream is set. A cancel made inside it is therefore
            // caught by the cancelled check below, which clears the reference instead of draining.
            subscriber.onSubscribe(wip);
            downstream.set(subscriber);
            if (cancelled) {
                downstream.lazySet(null);
            } else {
                drain();
            }
        } else {
            // Any later subscriber gets an IllegalStateException through an empty subscription and
            // is never attached.
            EmptySubscription.error(new IllegalStateException("This processor allows only a single Subscriber"), subscriber);
        }
    }

    @Override
    public boolean hasSubscriber() {
        return downstream.get() != null;
    }

    @Override
    public boolean hasComplete() {
        return done && error == null;
    }

    @Override
    public Throwable getThrowable() {
        return done ? error : null;
    }

    @Override
    public boolean hasError() {
        return done && error != null;
    }

    /**
     * Returns true when draining must stop. Cancellation drops the buffer. Once done, an error is
     * sent at once when failFast; otherwise the method waits until the queue is empty and then
     * sends onError or onComplete. downstream is cleared before each terminal signal.
     */
    public boolean checkTerminated(boolean failFast, boolean d, boolean empty, Subscriber<? super T> a, GrowableQueue<T> q) {
        if (cancelled) {
            q.clear();
            downstream.lazySet(null);
            return true;
        }

        if (d) {

            if (failFast && error != null) {
                q.clear();
                downstream.lazySet(null);
                a.onError(error);
                return true;
            }
            if (empty) {
                Throwable e = error;
                downstream.lazySet(null);
                if (e != null) {
                    a.onError(e);
                } else {
                    a.onComplete();
                }
                return true;
            }
        }

        return false;
    }

    public void doTerminate() {
        Runnable task = onTerminate.get();
        if (task != null && onTerminate.compareAndSet(task, null)) {
            task.run();
        }
    }

    public void drain() {
        // A non-zero previous count means another thread is already draining; that loop sees this
        // increment and makes another pass.
        if (wip.getAndIncrement() != 0) {
            return;
        }

        int missed = 1;

        Subscriber<? super T> a = downstream.get();
        // With no subscriber yet, the counted work is given back and the method leaves unless more
        // calls arrived meanwhile; the drain in subscribeActual picks up the buffered items later.
        while (a == null) {
            missed = wip.addAndGet(-missed);
            if (missed == 0) {
                return;
            }
            a = downstream.get();
        }

        if (outputFused) {
            drainFused(a);
        } else {
            drainRegular(a);
        }
    }

    /**
     * In fused mode, onNext(null) only signals that data may be ready; the subscriber polls the
     * queue itself, so no request accounting happens here.
     */
    public void drainFused(Subscriber<? super T> a) {
        int missed = 1;

        GrowableQueue<T> q = queue;
        boolean delayError = this.delayError;

        for (; ; ) {

            if (cancelled) {
                q.clear();
                downstream.lazySet(null);
                return;
            }

            boolean d = done;

            if (!delayError && d) {
                Throwable ex = error;
                if (ex != null) {
                    q.clear();
                    downstream.lazySet(null);
                    a.onError(ex);
                    return;
                }
            }

            a.onNext(null);

            // done was read before the signal, so the subscriber polls once more before the
            // terminal event arrives.
            if (d) {
                downstream.lazySet(null);
                Throwable ex = error;
                if (ex != null) {
                    a.onError(ex);
                } else {
                    a.onComplete();
                }
                return;
            }

            missed = wip.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    /**
     * Emits up to the requested count per pass and then subtracts what was sent. Example:
     * requested 3 with 5 items queued gives three onNext calls; r then equals e and the queue is
     * not empty, so there is no termination. requested drops to 0, and the other 2 items wait for
     * the next request.
     */
    public void drainRegular(Subscriber<? super T> a) {
        int missed = 1;

        GrowableQueue<T> q = queue;
        boolean failFast = !this.delayError;

        for (; ; ) {

            long r = requested.get();
            long e = 0L;

            while (r != e) {
                // done is read before polling, so an empty poll with d true means no further
                // values can arrive.
                boolean d = done;

                T t = q.poll();
                boolean empty = t == null;

                if (checkTerminated(failFast, d, empty, a, q)) {
                    return;
                }

                if (empty) {
                    break;
                }

                a.onNext(t);

                e++;
            }

            // Even with demand used up, termination is still checked, so a completion or error is
            // not held back waiting for a request.
            if (r == e) {
                if (checkTerminated(failFast, done, q.isEmpty(), a, q)) {
                    return;
                }
            }

            if (e != 0L) {
                if (r != Long.MAX_VALUE) {
                    requested.addAndGet(-e);
                }
            }

            missed = wip.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (done || cancelled) {
            s.cancel();
        } else {
            // The queue is unbounded, so the upstream is asked for everything.
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onNext(T t) {
        if (done || cancelled) {
            return;
        }

        if (t == null) {
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        queue.offer(t);
        drain();
    }

    @Override
    public void onError(Throwable t) {
        if (done || cancelled) {
            // Errors arriving after termination or cancellation cannot reach the subscriber, so
            // they go to the global plugin handler.
            RxPlugins.onError(t);
            return;
        }

        if (t == null) {
            t = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }

        error = t;
        done = true;

        // The terminate task runs before drain, so it precedes the subscriber's terminal signal.
        doTerminate();

        drain();
    }

    @Override
    public void onComplete() {
        if (done || cancelled) {
            return;
        }

        done = true;

        doTerminate();

        drain();
    }

    public final class QueueSubscription extends BasicIntQueueSubscription<T> {

        public static final long serialVersionUID = -4896760517184205454L;

        @Override
        public void request(long n) {
            // Non-positive amounts fail validate and are ignored; valid amounts are added to
            // requested through RequestHelper and trigger a drain.
            if (SubscriptionHelper.validate(n)) {
                RequestHelper.add(requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            if (cancelled) {
                return;
            }
            cancelled = true;

            doTerminate();

            if (!outputFused) {

                // The queue is cleared here only when no drain is running; otherwise the running
                // drain sees cancelled and clears it. The counter is left raised, so later drain
                // calls return at once.
                if (wip.getAndIncrement() == 0) {
                    queue.clear();
                    downstream.lazySet(null);
                }
            }
        }

        @Override
        @Nullable
        public T poll() {
            return queue.poll();
        }

        @Override
        public boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        public void clear() {
            queue.clear();
        }

        /**
         * A request for synchronous fusion alone, without the asynchronous bit, gets 0, so regular
         * draining is used.
         */
        @Override
        public int requestFusion(int mode) {
            // 2 is the asynchronous fusion mode, 0 means no fusion
            if ((mode & 2) != 0) {
                outputFused = true;
                return 2;
            }
            return 0;
        }

    }
}
