/*
 * Maps four arguments, each marked non-null with RxJava's annotation, to a non-null result; apply
 * may throw any checked Exception.
 */
package function;

public interface ThrowingFunction4<T1, T2, T3, T4, R> {
    @io.reactivex.annotations.NonNull
    R apply(@io.reactivex.annotations.NonNull T1 t1, @io.reactivex.annotations.NonNull T2 t2, @io.reactivex.annotations.NonNull T3 t3, @io.reactivex.annotations.NonNull T4 t4) throws Exception;
}
