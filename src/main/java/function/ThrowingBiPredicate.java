/*
 * Tests two non-null arguments and returns a boolean; it may throw checked exceptions.
 */
package function;

public interface ThrowingBiPredicate<T1, T2> {
    boolean test(@io.reactivex.annotations.NonNull T1 t1, @io.reactivex.annotations.NonNull T2 t2) throws Exception;
}
