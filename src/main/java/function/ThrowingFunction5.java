package function;

/**
 * Five-argument function; checked exceptions from apply pass to the caller.
 */
public interface ThrowingFunction5<T1, T2, T3, T4, T5, R> {
    @p4.f
    R apply(@p4.f T1 t1, @p4.f T2 t2, @p4.f T3 t3, @p4.f T4 t4, @p4.f T5 t5) throws Exception;
}
