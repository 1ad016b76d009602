/*
 * A single cancel action that, unlike Runnable, may throw any checked Exception.
 */
package function;

public interface Cancellable {
    void cancel() throws Exception;
}
