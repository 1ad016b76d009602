package function;

/**
 * Eight-argument function; checked exceptions from apply pass to the caller.
 */
public interface ThrowingFunction8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
    @p4.f
    R apply(@p4.f T1 t1, @p4.f T2 t2, @p4.f T3 t3, @p4.f T4 t4, @p4.f T5 t5, @p4.f T6 t6, @p4.f T7 t7, @p4.f T8 t8) throws Exception;
}
