/*
 * Callable taking twelve typed arguments, P1 through P12, and returning R.
 */
package app.calls;

import kotlin.Function;

public interface Function12<P1,P2,P3,P4,P5,P6,P7,P8,P9,P10,P11,P12,R> extends Function<R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5, P6 p6, P7 p7, P8 p8, P9 p9, P10 p10, P11 p11, P12 p12);
}
