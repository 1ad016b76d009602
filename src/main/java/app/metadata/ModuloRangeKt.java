/*
 * Computes, for int and long, the last value a progression from first toward last by step really
 * reaches; lastInProgression relies on differenceModulo, which relies on modulo.
 */
package app.metadata;

import kotlin.PublishedApi;

public final class ModuloRangeKt {

    /**
     * From 0 to 10 by 3 the gap is 1, giving 9; from 10 down to 0 by -3 it gives 0 + 1 = 1; a
     * range with no room returns last, and a zero step throws.
     */
    @PublishedApi
    public static final int lastInProgression(final int first, final int last, final int step) {
        if (step > 0) {
            if (first < last) {
                return last - differenceModulo(last, first, step);
            }
            return last;
        }

        if (step < 0) {
            if (first > last) {
                return last + differenceModulo(first, last, -step);
            }
            return last;
        }

        throw new IllegalArgumentException("Step is zero.");
    }

    @PublishedApi
    public static final long lastInProgression(final long first, final long last, final long step) {
        if (step > 0) {
            if (first < last) {
                return last - differenceModulo(last, first, step);
            }
            return last;
        }

        if (step < 0) {
            if (first > last) {
                return last + differenceModulo(first, last, -step);
            }
            return last;
        }

        throw new IllegalArgumentException("Step is zero.");
    }

    /**
     * For a positive c both operands are reduced first, so their difference lies strictly between
     * -c and c and cannot overflow.
     */
    public static final int differenceModulo(final int a, final int b, final int c) {
        return modulo(modulo(a, c) - modulo(b, c), c);
    }

    public static final long differenceModulo(final long a, final long b, final long c) {
        return modulo(modulo(a, c) - modulo(b, c), c);
    }

    /**
     * Java's % keeps the dividend's sign, so for a positive b a negative remainder is shifted up
     * by b: -7 mod 3 gives -1, then 2.
     */
    public static final int modulo(final int a, final int b) {
        final int mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }

    public static final long modulo(final long a, final long b) {
        final long mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }
}
