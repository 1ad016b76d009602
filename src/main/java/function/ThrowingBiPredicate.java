package function;

/**
 * Two-argument test that, unlike BiPredicate, may throw checked exceptions.
 */
public interface ThrowingBiPredicate<T1, T2> {
    boolean test(@p4.f T1 t1, @p4.f T2 t2) throws Exception;
}
