package app.metadata;

import app.compat.d1_2;
import app.compat.j2_2;
import app.compat.s1_2;
import app.compat.w1_2;
import app.compat.x0_2;

// Progression helpers working on unsigned values
public final class RangeArithmeticKt
{
    /**
     * Same shape as ModuloRangeKt.lastInProgression, but first and last are ordered by j2_2.g
     * instead of <.
     */
    @d1_2(version = "1.3")
    @x0_2
    public static final long lastInProgression(final long first, long last, final long step) {
        if (step > 0L) {
            if (j2_2.g(first, last) < 0) {
                last = w1_2.h(last - differenceModulo(last, first, w1_2.h(step)));
            }
            return last;
        }
        // Positive steps have already returned, so step >= 0 here means step is zero.
        if (step >= 0L) {
            throw new IllegalArgumentException("Step is zero.");
        }
        if (j2_2.g(first, last) > 0) {
            last = w1_2.h(last + differenceModulo(first, last, w1_2.h(-step)));
        }
        return last;
    }

    /**
     * Follows ModuloRangeKt.differenceModulo: both operands are reduced by c before subtracting,
     * and a negative comparison adds c back.
     */
    public static final int differenceModulo(final int a, final int b, final int c) {
        final int aMod = j2_2.e(a, c);
        final int bMod = j2_2.e(b, c);
        final int comparison = j2_2.c(aMod, bMod);
        final int difference = s1_2.h(aMod - bMod);
        if (comparison < 0) {
            return s1_2.h(difference + c);
        }
        return difference;
    }

    public static final long differenceModulo(final long a, final long b, final long c) {
        final long aMod = j2_2.i(a, c);
        final long bMod = j2_2.i(b, c);
        final int comparison = j2_2.g(aMod, bMod);
        final long difference = w1_2.h(aMod - bMod);
        if (comparison < 0) {
            return w1_2.h(difference + c);
        }
        return difference;
    }

    /**
     * Int form of the long overload above. The step's sign picks the direction, and a negative
     * step is negated before use as the modulus.
     */
    @d1_2(version = "1.3")
    @x0_2
    public static final int lastInProgression(final int first, int last, final int step) {
        if (step > 0) {
            if (j2_2.c(first, last) < 0) {
                last = s1_2.h(last - differenceModulo(last, first, s1_2.h(step)));
            }
            return last;
        }
        if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        }
        if (j2_2.c(first, last) > 0) {
            last = s1_2.h(last + differenceModulo(first, last, s1_2.h(-step)));
        }
        return last;
    }
}
