package app.calls;

import functional.BaseFunction;

/**
 * Three-argument function returning R; R is also passed on to BaseFunction.
 */
public interface Function3<P1,P2,P3,R> extends BaseFunction<R> {
    R invoke(P1 p1, P2 p2, P3 p3);
}
