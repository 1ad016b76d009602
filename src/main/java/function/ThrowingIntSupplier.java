/*
 * Despite its name, takes an int and returns a non-null T; it may throw checked exceptions.
 */
package function;

public interface ThrowingIntSupplier<T> {
    @io.reactivex.annotations.NonNull
    T get(int i) throws Exception;
}
