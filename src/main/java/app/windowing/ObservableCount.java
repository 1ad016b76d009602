package app.windowing;

import l4.b0_2;
import l4.g0_2;
import l4.i0_2;
import l4.k0_2;
import l4.n0_2;

/**
 * Counts the items of the upstream source and signals the total as a single value.
 * @param <T> the value type
 */
public final class ObservableCount<T> extends k0_2<Long> implements w4.d_2<Long> {

    public final g0_2<T> source;

    public ObservableCount(g0_2<T> source) {
        this.source = source;
    }

    @Override
    public void O0(n0_2<? super Long> t) {
        source.a(new CountObserver(t));
    }

    @Override
    public b0_2<Long> b() {
        return l5.a_2.T(new SubAccount<T>(source));
    }

    /**
     * Emits the total only on completion, so an empty source yields 0. An error drops the count.
     */
    public static final class CountObserver implements i0_2<Object>, q4.c_2 {
        public final n0_2<? super Long> downstream;

        public q4.c_2 upstream;

        public long count;

        public CountObserver(n0_2<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(q4.c_2 s) {
            if (u4.d_2.validate(this.upstream, s)) {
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
            // Upstream is replaced with DISPOSED so later dispose and isDisposed calls act on it
            // rather than on the finished source.
            upstream = u4.d_2.DISPOSED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = u4.d_2.DISPOSED;
            downstream.onSuccess(count);
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = u4.d_2.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
