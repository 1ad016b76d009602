package function;

/**
 * Single-argument counterpart of Function whose apply may throw checked exceptions.
 */
public interface ThrowingFunction<T, R> {
    R apply(@p4.f T t) throws Exception;
}
