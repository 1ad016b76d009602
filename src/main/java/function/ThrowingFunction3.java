package function;

/**
 * Three-argument function; checked exceptions from apply pass to the caller.
 */
public interface ThrowingFunction3<T1, T2, T3, R> {
    @p4.f
    R apply(@p4.f T1 t1, @p4.f T2 t2, @p4.f T3 t3) throws Exception;
}
