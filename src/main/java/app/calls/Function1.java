package app.calls;

import functional.BaseFunction;

/**
 * One-argument function; P1 is the input type and R the result.
 */
public interface Function1<P1,R> extends BaseFunction<R> {
    R invoke(P1 p1);
}
