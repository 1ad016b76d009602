package function;

/**
 * Builds a value from a primitive int argument, without boxing; may throw.
 */
public interface ThrowingIntSupplier<T> {
    @p4.f
    T get(int i) throws Exception;
}
