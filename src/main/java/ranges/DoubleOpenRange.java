/*
 * Represents a half-open span of doubles, start included and end excluded, for Kotlin's open-end
 * range interface. isEmpty is derived from the bounds on each call. Every empty range is one value
 * for equals and hashCode. contains casts its argument to Number and delegates to the double test.
 */
package ranges;

import kotlin.ranges.OpenEndRange;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DoubleOpenRange implements OpenEndRange {
    private final double endExclusive;
    private final double start;

    public DoubleOpenRange(double start, double endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        boolean sameType = other instanceof DoubleOpenRange;
        boolean result = false;
        if (sameType) {
            // Empty ranges are all equal: 2.0..<2.0 equals 5.0..<1.0.
            if (this.isEmpty() && ((DoubleOpenRange) other).isEmpty()) {
                result = true;
            } else if (this.start == ((DoubleOpenRange) other).start && this.endExclusive == ((DoubleOpenRange) other).endExclusive) {
                result = true;
            }

            return result;
        } else {
            return false;
        }
    }

    @Override
    @NotNull
    public Double getEndExclusive() {
        return this.endExclusive;
    }

    @Override
    @NotNull
    public Double getStart() {
        return this.start;
    }

    @Override
    public int hashCode() {
        // Empty ranges all hash to -1, consistent with the empty branch of equals. Other ranges
        // combine start's hash times 31 with end's hash.
        return this.isEmpty() ? -1 : Double.valueOf(this.start).hashCode() * 31 + Double.valueOf(this.endExclusive).hashCode();
    }

    @Override
    public boolean isEmpty() {
        boolean empty;
        // A range whose start is not strictly below its end is empty, so 2.0..<2.0 holds nothing.
        // A NaN bound also makes the comparison false and the range empty.
        if (!(this.start < this.endExclusive)) {
            empty = true;
        } else {
            empty = false;
        }

        return empty;
    }

    public final boolean isLessOrEqual(double a, double b) {
        boolean result;
        if (a <= b) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    @NotNull
    public String toString() {
        // Prints with ..< to mark the excluded end, for example 1.0..<3.0.
        return this.start + "..<" + this.endExclusive;
    }

    public boolean containsValue(double value) {
        boolean result;
        // The end is excluded: 1.0..<3.0 contains 1.0 and 2.999 but not 3.0.
        if (value >= this.start && value < this.endExclusive) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean contains(Comparable value) {
        // A non-Number argument makes the cast throw ClassCastException.
        return this.containsValue(((Number) value).doubleValue());
    }
}
