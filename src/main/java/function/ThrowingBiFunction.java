/*
 * Maps two non-null arguments to a non-null result and may throw checked exceptions.
 */
package function;

public interface ThrowingBiFunction<T1, T2, R> {
    @io.reactivex.annotations.NonNull
    R apply(@io.reactivex.annotations.NonNull T1 t1, @io.reactivex.annotations.NonNull T2 t2) throws Exception;
}
