package app.util.sequence;

import app.compat.d1_2;
import app.compat.g2_2;

import java.util.Collection;
import java.util.Iterator;

@d1_2(
        version = "1.3"
)
@kl.j_2
public abstract class AsyncCollector<T> {

    @qo.e_2
    public final Object collectIterable(@qo.d_2 Iterable<? extends T> iterable, @qo.d_2 kl.d_2<? super g2_2> continuation) {
        // An empty Collection returns g2_2.a at once, without creating an iterator.
        return iterable instanceof Collection && ((Collection) iterable).isEmpty() ? g2_2.a : (collectIterator(iterable.iterator(), continuation) == ml.d_2.h() ? ml.d_2.h() : g2_2.a);
    }

    @qo.e_2
    public abstract Object emit(T value, @qo.d_2 kl.d_2<? super g2_2> continuation);

    @qo.e_2
    public final Object collectSequence(@qo.d_2 Sequence<? extends T> sequence, @qo.d_2 kl.d_2<? super g2_2> continuation) {
        // When collectIterator returns the ml.d_2.h() value, it is passed through unchanged. Any
        // other result becomes g2_2.a.
        return collectIterator(sequence.iterator(), continuation) == ml.d_2.h() ? ml.d_2.h() : g2_2.a;
    }

    @qo.e_2
    public abstract Object collectIterator(@qo.d_2 Iterator<? extends T> iterator, @qo.d_2 kl.d_2<? super g2_2> continuation);
}
