/*
 * Adjusts a progression's end for int and long values through the UInt, ULong and UnsignedKt
 * helpers: lastInProgression orders first and last with an UnsignedKt comparison and, when they
 * leave room, moves last by differenceModulo's result.
 */
package app.metadata;

import kotlin.SinceKotlin;
import kotlin.UnsignedKt;
import kotlin.UInt;
import kotlin.ULong;
import kotlin.PublishedApi;

// Progression helpers working on unsigned values
public final class RangeArithmeticKt
{
    /**
     * Step keeps its sign: positive means ascending, negative means descending with -step passed
     * as the modulus; once the first test fails, step >= 0 can only mean zero, which throws. When
     * first does not compare before last (or after it, going down), last comes back unchanged.
     */
    @SinceKotlin(version = "1.3")
    @PublishedApi
    public static final long lastInProgression(final long first, long last, final long step) {
        if (step > 0L) {
            if (UnsignedKt.g(first, last) < 0) {
                last = ULong.h(last - differenceModulo(last, first, ULong.h(step)));
            }
            return last;
        }
        if (step >= 0L) {
            throw new IllegalArgumentException("Step is zero.");
        }
        if (UnsignedKt.g(first, last) > 0) {
            last = ULong.h(last + differenceModulo(first, last, ULong.h(-step)));
        }
        return last;
    }

    /**
     * Both bounds are reduced by c first; c is added to their difference only when the first
     * reduced value compares lower than the second.
     */
    public static final int differenceModulo(final int a, final int b, final int c) {
        final int aMod = UnsignedKt.e(a, c);
        final int bMod = UnsignedKt.e(b, c);
        final int comparison = UnsignedKt.c(aMod, bMod);
        final int difference = UInt.h(aMod - bMod);
        if (comparison < 0) {
            return UInt.h(difference + c);
        }
        return difference;
    }

    /**
     * Long form of the int differenceModulo above, with the same rule for adding c.
     */
    public static final long differenceModulo(final long a, final long b, final long c) {
        final long aMod = UnsignedKt.i(a, c);
        final long bMod = UnsignedKt.i(b, c);
        final int comparison = UnsignedKt.g(aMod, bMod);
        final long difference = ULong.h(aMod - bMod);
        if (comparison < 0) {
            return ULong.h(difference + c);
        }
        return difference;
    }

    /**
     * Int form of the long lastInProgression, with the same direction, zero-step and no-adjustment
     * rules.
     */
    @SinceKotlin(version = "1.3")
    @PublishedApi
    public static final int lastInProgression(final int first, int last, final int step) {
        if (step > 0) {
            if (UnsignedKt.c(first, last) < 0) {
                last = UInt.h(last - differenceModulo(last, first, UInt.h(step)));
            }
            return last;
        }
        if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        }
        if (UnsignedKt.c(first, last) > 0) {
            last = UInt.h(last + differenceModulo(first, last, UInt.h(-step)));
        }
        return last;
    }
}
