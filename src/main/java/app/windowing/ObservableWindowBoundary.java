/*
 * Slices the source stream into consecutive windows, each an Observable backed by a
 * UnicastSubject, and starts a new window each time the boundary source emits. j5 subscribes the
 * main observer to the source. When that observer receives onSubscribe, it emits the first window
 * and subscribes a BoundaryObserver to the boundary. Source items and window markers from the
 * boundary share one MpscLinkedQueue. drainLoop, the single consumer, applies them in queue order,
 * and windowCount decides when the boundary subscription is disposed.
 */
package app.windowing;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.observers.SerializedObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * Split the source sequence into non-overlapping windows when
 * the boundary observable emits a value.
 * @param <T> the source value type
 * @param <B> the window-closing event value type (ignored)
 */
public final class ObservableWindowBoundary<T, B> extends AbstractObservableWithUpstream<T, Observable<T>> {

    public final ObservableSource<B> boundary;

    /**
     * Handed to UnicastSubject.H7 for every window created.
     */
    public final int bufferSize;

    public ObservableWindowBoundary(ObservableSource<T> source, ObservableSource<B> boundary, int bufferSize) {
        super(source);
        this.boundary = boundary;
        this.bufferSize = bufferSize;
    }

    @Override
    public void j5(Observer<? super Observable<T>> observer) {
        // SerializedObserver wraps downstream because windows and terminal signals can come from
        // the source's thread or the boundary's thread.
        source.a(new WindowBoundaryMainObserver<T, B>(new SerializedObserver<Observable<T>>(observer), boundary, bufferSize));
    }

    public static final class WindowBoundaryMainObserver<T, B>
            extends io.reactivex.internal.observers.QueueDrainObserver<T, Object, Observable<T>>
            implements io.reactivex.disposables.Disposable {

        public final ObservableSource<B> boundarySource;
        public final int bufferSize;
        /**
         * Holds the BoundaryObserver once it is subscribed. DisposableHelper.dispose on this
         * reference cancels the boundary, from onError, onComplete or drainLoop.
         */
        public final AtomicReference<io.reactivex.disposables.Disposable> boundaryObserver;

        /**
         * Starts at 1. It gains one when the boundary is subscribed and one per new window, and
         * loses one per closed window and one when the source terminates; at 0 the boundary is
         * disposed.
         */
        public final AtomicLong windowCount;

        public io.reactivex.disposables.Disposable upstream;

        public io.reactivex.subjects.UnicastSubject<T> window;

        /**
         * One shared object whose identity alone matters, since drainLoop compares queued entries
         * against it with ==.
         */
        public static final Object WINDOW_MARKER = new Object();

        public WindowBoundaryMainObserver(Observer<? super Observable<T>> actual, ObservableSource<B> boundarySource, int bufferSize) {
            super(actual, new io.reactivex.internal.queue.MpscLinkedQueue<Object>());
            this.boundaryObserver = new AtomicReference<io.reactivex.disposables.Disposable>();
            this.boundarySource = boundarySource;
            this.bufferSize = bufferSize;
            this.windowCount = new AtomicLong();
            this.windowCount.lazySet(1);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            if (io.reactivex.internal.disposables.DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                Observer<? super Observable<T>> a = this.G;

                // Downstream receives its Disposable before any window exists, so it can dispose
                // at once. The K check right after, K being what dispose() sets, then skips both
                // the first window and the boundary subscription.
                a.onSubscribe(this);

                if (K) {
                    return;
                }

                io.reactivex.subjects.UnicastSubject<T> w = io.reactivex.subjects.UnicastSubject.H7(bufferSize);

                window = w;

                a.onNext(w);

                BoundaryObserver<T, B> bo = new BoundaryObserver<T, B>(this);
                // compareAndSet from null lets the boundary be subscribed at most once. Only on
                // success does windowCount rise from 1 to 2.
                if (boundaryObserver.compareAndSet(null, bo)) {
                    windowCount.getAndIncrement();

                    boundarySource.a(bo);
                }
            }
        }

        @Override
        public void onNext(T t) {
            // If b() returns true, the item goes straight into the current window, and the method
            // returns when e(-1) yields 0, otherwise it drains. If b() returns false, the item is
            // wrapped by h5.q_2.next and queued behind any pending markers, and drainLoop runs
            // only when f() returns true.
            if (b()) {
                window.onNext(t);
                if (e(-1) == 0) {
                    return;
                }
            } else {
                H.offer(h5.q_2.next(t));
                if (!f()) {
                    return;
                }
            }
            drainLoop();
        }

        @Override
        public void onError(Throwable t) {
            // A second error goes to RxJavaPlugins.Y, never downstream.
            if (L) {
                io.reactivex.plugins.RxJavaPlugins.Y(t);
                return;
            }
            // M is stored before L is set; drainLoop checks L and, once the queue is empty, reads
            // M to choose between error and completion for the open window.
            M = t;
            L = true;
            if (f()) {
                drainLoop();
            }
            // With one open window and a live boundary, windowCount goes from 2 to 1 here, leaving
            // the boundary for drainLoop's terminal branch to dispose. It reaches 0 here only
            // after a marker has closed a window without opening another.
            if (windowCount.decrementAndGet() == 0) {
                io.reactivex.internal.disposables.DisposableHelper.dispose(boundaryObserver);
            }
            // G gets the error directly, after any drain above has had the chance to fail the open
            // window with it.
            G.onError(t);
        }

        @Override
        public void onComplete() {
            // Unlike onError, a completion that arrives after a terminal signal is dropped
            // silently.
            if (L) {
                return;
            }
            L = true;
            if (f()) {
                drainLoop();
            }
            if (windowCount.decrementAndGet() == 0) {
                io.reactivex.internal.disposables.DisposableHelper.dispose(boundaryObserver);
            }
            G.onComplete();
        }

        @Override
        public void dispose() {
            // Only sets K; onSubscribe and drainLoop check it and open no further windows once it
            // is set.
            K = true;
        }

        @Override
        public boolean isDisposed() {
            return K;
        }

        // Queues a marker that closes the current window and opens the next one.
        public void nextWindow() {
            H.offer(WINDOW_MARKER);
            if (f()) {
                drainLoop();
            }
        }

        // Emits queued values into the current window and swaps windows on each marker.
        public void drainLoop() {
            final io.reactivex.internal.queue.MpscLinkedQueue<Object> queue = (io.reactivex.internal.queue.MpscLinkedQueue<Object>) H;
            final Observer<? super Observable<T>> a = G;
            io.reactivex.subjects.UnicastSubject<T> w = window;
            // missed starts at 1 and is replaced by e(-missed) whenever the queue is empty. The
            // loop exits only when that call returns 0 and otherwise polls again.
            int missed = 1;
            for (;;) {
                // L is read before polling, so an item queued just before a terminal signal is
                // still delivered. The terminal branch fires only when L was already set and the
                // poll then found nothing.
                boolean d = L;
                Object o = queue.poll();
                boolean empty = o == null;

                if (d && empty) {
                    io.reactivex.internal.disposables.DisposableHelper.dispose(boundaryObserver);
                    Throwable e = M;
                    if (e != null) {
                        w.onError(e);
                    } else {
                        w.onComplete();
                    }
                    return;
                }

                if (empty) {
                    missed = e(-missed);
                    if (missed == 0) {
                        break;
                    }
                    continue;
                }
                // The current window completes before windowCount drops. Example: a count of 2
                // drops to 1, then a new window is created, the count returns to 2 and the new
                // window is emitted downstream.
                if (o == WINDOW_MARKER) {
                    w.onComplete();
                    // With K set, an earlier marker closed a window without opening one, taking
                    // the count from 2 to 1. This marker then takes it to 0, which disposes the
                    // boundary and ends the loop.
                    if (windowCount.decrementAndGet() == 0) {
                        io.reactivex.internal.disposables.DisposableHelper.dispose(boundaryObserver);
                        break;
                    }
                    if (!K) {
                        w = io.reactivex.subjects.UnicastSubject.H7(bufferSize);
                        windowCount.getAndIncrement();
                        // The field is updated together with the local w, so onNext's direct path
                        // writes into the new window.
                        window = w;

                        a.onNext(w);
                    }
                } else {
                    // Anything that is not a marker was queued by onNext and is unwrapped with
                    // h5.q_2.getValue before it enters the current window.
                    w.onNext(h5.q_2.getValue(o));
                }
            }
        }
    }

    /**
     * Turns each boundary signal into an action on the parent. onNext queues a marker through
     * nextWindow, while onError and onComplete end the whole windowed sequence.
     */
    public static final class BoundaryObserver<T, B> extends j5.e_2<B> {
        public final WindowBoundaryMainObserver<T, B> parent;

        /**
         * Set by the first terminal signal. Later onNext and onComplete calls are dropped, and a
         * later error goes to RxJavaPlugins.Y.
         */
        public boolean done;

        public BoundaryObserver(WindowBoundaryMainObserver<T, B> parent) {
            this.parent = parent;
        }

        @Override
        public void onNext(B t) {
            if (done) {
                return;
            }
            // This can run while the source's onNext is running, which is acceptable because both
            // only offer to a queue that takes several producers.
            parent.nextWindow();
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                io.reactivex.plugins.RxJavaPlugins.Y(t);
                return;
            }
            done = true;
            // Routed into the parent's onError, so the open window and downstream fail just as
            // they would on a source error.
            parent.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            // Boundary completion completes the parent as well, ending the last window and
            // downstream even if the source has more items.
            parent.onComplete();
        }
    }

}
