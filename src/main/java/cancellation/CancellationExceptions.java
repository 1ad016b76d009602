package cancellation;

import app.compat.d1_2;

import java.util.concurrent.CancellationException;

import app.metadata.f;

public final class CancellationExceptions {
    @d1_2(version = "1.4")
    @f
    public static final CancellationException createCancellationException(Throwable cause) {
        // The message is the cause's toString, or null when cause is null.
        CancellationException exception = new CancellationException(cause != null ? cause.toString() : null);
        // initCause succeeds here because the exception was created without a cause; a second call
        // would throw IllegalStateException.
        exception.initCause(cause);
        return exception;
    }

    @d1_2(version = "1.4")
    @f
    public static final CancellationException createCancellationException(String message, Throwable cause) {
        CancellationException exception = new CancellationException(message);
        exception.initCause(cause);
        return exception;
    }

    @d1_2(
            version = "1.4"
    )
    public static void placeholder() {
    }
}
