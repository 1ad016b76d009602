/*
 * Turns an ObservableSource into a Single<Long> that reports how many items the source emitted. O0
 * subscribes a fresh CountObserver to the source for every SingleObserver, so each subscriber gets
 * an independent tally. The observer adds one per onNext and passes the total to onSuccess at
 * completion, or forwards the error instead. b exposes the same source through RxJavaPlugins.T
 * wrapped in a SubAccount.
 */
package app.windowing;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * Counts the items of the upstream source and signals the total as a single value.
 * @param <T> the value type
 */
public final class ObservableCount<T> extends Single<Long> implements io.reactivex.internal.fuseable.FuseToObservable<Long> {

    public final ObservableSource<T> source;

    public ObservableCount(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void O0(SingleObserver<? super Long> t) {
        // Subscribing happens per call, so two subscribers make the source run twice and count
        // separately.
        source.a(new CountObserver(t));
    }

    @Override
    public Observable<Long> b() {
        return io.reactivex.plugins.RxJavaPlugins.T(new SubAccount<T>(source));
    }

    public static final class CountObserver implements Observer<Object>, io.reactivex.disposables.Disposable {
        public final SingleObserver<? super Long> downstream;

        public io.reactivex.disposables.Disposable upstream;

        /**
         * Changed only in onNext and starts at 0, so an empty source succeeds with 0. For a source
         * emitting a, b, c and then completing, onSuccess receives 3.
         */
        public long count;

        public CountObserver(SingleObserver<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable s) {
            // validate refuses a second Disposable and keeps the first. Only a valid subscription
            // reaches downstream, which gets this observer so it can cancel through dispose.
            if (io.reactivex.internal.disposables.DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object t) {
            count++;
        }

        @Override
        public void onError(Throwable t) {
            // Setting upstream to DISPOSED makes isDisposed report true after termination. The
            // partial count is discarded and only the error goes on.
            upstream = io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
            // The long is boxed to Long and delivered once, only after completion, never per item.
            downstream.onSuccess(count);
        }

        @Override
        public void dispose() {
            // Cancels the source, then swaps in DISPOSED so later isDisposed calls read that
            // marker instead of the old reference.
            upstream.dispose();
            upstream = io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
