/*
 * Callable taking no arguments and returning R; a kotlin.Function subtype.
 */
package app.calls;

import kotlin.Function;

public interface Function0<R> extends Function<R> {
    R invoke();
}
