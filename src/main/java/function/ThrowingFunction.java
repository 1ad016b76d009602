/*
 * Maps one non-null argument to a result and may throw checked exceptions.
 */
package function;

public interface ThrowingFunction<T, R> {
    R apply(@io.reactivex.annotations.NonNull T t) throws Exception;
}
