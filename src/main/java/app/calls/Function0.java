package app.calls;

import functional.BaseFunction;

/**
 * Zero-argument function returning R; the arity is encoded in the interface name.
 */
public interface Function0<R> extends BaseFunction<R> {
    R invoke();
}
