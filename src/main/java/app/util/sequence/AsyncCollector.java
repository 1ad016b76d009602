/*
 * Base for a collector that takes values from suspending code. Subclasses implement emit for a
 * single value and collectIterator for an iterator, and the two final methods adapt an Iterable or
 * a Sequence onto collectIterator. Both adapters reduce the result to either the IntrinsicsKt.h()
 * marker or Unit.a, so callers see only those two outcomes. RestrictsSuspension limits suspending
 * calls inside its scope to this class's own members and extensions.
 */
package app.util.sequence;

import kotlin.SinceKotlin;
import kotlin.Unit;

import java.util.Collection;
import java.util.Iterator;

@SinceKotlin(
        version = "1.3"
)
@kotlin.coroutines.RestrictsSuspension
public abstract class AsyncCollector<T> {

    /**
     * A non-Collection iterable, even an empty one, always goes through collectIterator.
     */
    @org.jetbrains.annotations.Nullable
    public final Object collectIterable(@org.jetbrains.annotations.NotNull Iterable<? extends T> iterable, @org.jetbrains.annotations.NotNull kotlin.coroutines.Continuation<? super Unit> continuation) {
        // An empty Collection returns Unit.a at once, without creating an iterator.
        return iterable instanceof Collection && ((Collection) iterable).isEmpty() ? Unit.a : (collectIterator(iterable.iterator(), continuation) == kotlin.coroutines.intrinsics.IntrinsicsKt.h() ? kotlin.coroutines.intrinsics.IntrinsicsKt.h() : Unit.a);
    }

    @org.jetbrains.annotations.Nullable
    public abstract Object emit(T value, @org.jetbrains.annotations.NotNull kotlin.coroutines.Continuation<? super Unit> continuation);

    @org.jetbrains.annotations.Nullable
    public final Object collectSequence(@org.jetbrains.annotations.NotNull Sequence<? extends T> sequence, @org.jetbrains.annotations.NotNull kotlin.coroutines.Continuation<? super Unit> continuation) {
        // When collectIterator returns the IntrinsicsKt.h() value, it is passed through unchanged. Any
        // other result becomes Unit.a.
        return collectIterator(sequence.iterator(), continuation) == kotlin.coroutines.intrinsics.IntrinsicsKt.h() ? kotlin.coroutines.intrinsics.IntrinsicsKt.h() : Unit.a;
    }

    /**
     * Both final methods hand the iterator over untouched, so implementations see every element
     * from the start.
     */
    @org.jetbrains.annotations.Nullable
    public abstract Object collectIterator(@org.jetbrains.annotations.NotNull Iterator<? extends T> iterator, @org.jetbrains.annotations.NotNull kotlin.coroutines.Continuation<? super Unit> continuation);
}
