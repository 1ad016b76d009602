/*
 * Builds CancellationException instances that carry a cause, since the JDK constructors accept
 * only a message. The one-argument form uses the cause's toString as the message, or null when the
 * cause is null. The placeholder method does nothing.
 */
package cancellation;

import kotlin.SinceKotlin;

import java.util.concurrent.CancellationException;

import kotlin.internal.InlineOnly;

public final class CancellationExceptions {
    @SinceKotlin(version = "1.4")
    @InlineOnly
    public static final CancellationException createCancellationException(Throwable cause) {
        CancellationException exception = new CancellationException(cause != null ? cause.toString() : null);
        // Attaches the cause right after construction. initCause may be called only once per
        // exception.
        exception.initCause(cause);
        return exception;
    }

    @SinceKotlin(version = "1.4")
    @InlineOnly
    public static final CancellationException createCancellationException(String message, Throwable cause) {
        CancellationException exception = new CancellationException(message);
        exception.initCause(cause);
        return exception;
    }

    @SinceKotlin(
            version = "1.4"
    )
    public static void placeholder() {
    }
}
