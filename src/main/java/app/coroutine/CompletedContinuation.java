/*
 * A single shared continuation that refuses all use: reading its context or resuming it throws
 * IllegalStateException, and its toString returns that same message, so any stray use of it fails
 * at once.
 */
package app.coroutine;

public final class CompletedContinuation implements kotlin.coroutines.Continuation<Object> {
    @org.jetbrains.annotations.NotNull
    public static final CompletedContinuation INSTANCE = new CompletedContinuation();

    @Override
    @org.jetbrains.annotations.NotNull
    public kotlin.coroutines.CoroutineContext getContext() {
        throw new IllegalStateException(("This continuation is already complete").toString());
    }

    @Override
    public void resumeWith(@org.jetbrains.annotations.NotNull Object result) {
        throw new IllegalStateException(("This continuation is already complete").toString());
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String toString() {
        return "This continuation is already complete";
    }
}
