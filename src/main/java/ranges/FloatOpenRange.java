/*
 * Represents a half-open span of floats, start included and end excluded, for Kotlin's open-end
 * range interface. isEmpty is computed from the bounds on each call. equals and hashCode treat all
 * empty ranges as one value. contains narrows any Number argument to float before testing.
 */
package ranges;

import kotlin.ranges.OpenEndRange;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatOpenRange implements OpenEndRange {
    private final float endExclusive;
    private final float start;

    public FloatOpenRange(float start, float endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        boolean sameType = other instanceof FloatOpenRange;
        boolean result = false;
        if (sameType) {
            // Empty ranges are equal regardless of bounds: 1f..<1f equals 3f..<0f.
            if (this.isEmpty() && ((FloatOpenRange) other).isEmpty()) {
                result = true;
            } else if (this.start == ((FloatOpenRange) other).start && this.endExclusive == ((FloatOpenRange) other).endExclusive) {
                result = true;
            }

            return result;
        } else {
            return false;
        }
    }

    @Override
    @NotNull
    public Float getEndExclusive() {
        return this.endExclusive;
    }

    @Override
    @NotNull
    public Float getStart() {
        return this.start;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, in line with equals. Other ranges combine start's hash
        // times 31 with end's hash.
        return this.isEmpty() ? -1 : Float.valueOf(this.start).hashCode() * 31 + Float.valueOf(this.endExclusive).hashCode();
    }

    @Override
    public boolean isEmpty() {
        boolean empty;
        // Empty when start is not strictly below end, which includes equal bounds and any NaN
        // bound.
        if (!(this.start < this.endExclusive)) {
            empty = true;
        } else {
            empty = false;
        }

        return empty;
    }

    public final boolean isLessOrEqual(float a, float b) {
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
        return this.start + "..<" + this.endExclusive;
    }

    public boolean containsValue(float value) {
        boolean result;
        // The end is excluded: 0f..<1f contains 0f but not 1f, and a NaN value is never contained.
        if (value >= this.start && value < this.endExclusive) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean contains(Comparable value) {
        // floatValue narrows a Double argument, so a value just under the end may round up to it
        // and be reported as outside.
        return this.containsValue(((Number) value).floatValue());
    }
}
