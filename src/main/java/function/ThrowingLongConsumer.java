/*
 * Accepts a primitive long without boxing and returns nothing; it may throw checked exceptions.
 */
package function;

public interface ThrowingLongConsumer {
    void accept(long j) throws Exception;
}
