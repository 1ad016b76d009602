/*
 * Tests one non-null argument and returns a boolean; it may throw checked exceptions.
 */
package function;

public interface ThrowingPredicate<T> {
    boolean test(@io.reactivex.annotations.NonNull T t) throws Exception;
}
