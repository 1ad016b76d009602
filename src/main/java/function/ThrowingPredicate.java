package function;

/**
 * Single-argument test that, unlike Predicate, may throw checked exceptions.
 */
public interface ThrowingPredicate<T> {
    boolean test(@p4.f T t) throws Exception;
}
