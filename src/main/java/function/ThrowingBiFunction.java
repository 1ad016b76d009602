package function;

/**
 * Two-argument function whose apply may throw any checked exception.
 */
public interface ThrowingBiFunction<T1, T2, R> {
    @p4.f
    R apply(@p4.f T1 t1, @p4.f T2 t2) throws Exception;
}
