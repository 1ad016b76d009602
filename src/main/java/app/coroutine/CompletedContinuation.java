package app.coroutine;

/**
 * Shared marker for a finished continuation: reading its context or resuming it throws
 * IllegalStateException.
 */
public final class CompletedContinuation implements kl.d_2<Object> {
    @qo.d_2
    public static final CompletedContinuation INSTANCE = new CompletedContinuation();

    @Override
    @qo.d_2
    public kl.g_2 getContext() {
        throw new IllegalStateException(("This continuation is already complete").toString());
    }

    @Override
    public void resumeWith(@qo.d_2 Object result) {
        throw new IllegalStateException(("This continuation is already complete").toString());
    }

    /**
     * Unlike the other members, this returns normally, so the marker can still be printed or
     * logged.
     */
    @Override
    @qo.d_2
    public String toString() {
        return "This continuation is already complete";
    }
}
