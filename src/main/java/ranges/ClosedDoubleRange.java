/*
 * Represents an inclusive span of doubles for code using Kotlin's closed floating-point range
 * interface. Emptiness is derived from the bounds each time rather than stored. equals and
 * hashCode treat every empty range as one value. The Comparable overloads cast their arguments to
 * Number and delegate to the double-typed helpers.
 */
package ranges;

import kotlin.ranges.ClosedFloatingPointRange;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClosedDoubleRange implements ClosedFloatingPointRange {
   private final double endInclusive;
   private final double start;

   public ClosedDoubleRange(double start, double endInclusive) {
      this.start = start;
      this.endInclusive = endInclusive;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      boolean sameType = other instanceof ClosedDoubleRange;
      boolean result = false;
      if (sameType) {
         // Any two empty ranges are equal whatever their bounds: 5.0..1.0 equals 3.0..2.0.
         if (this.isEmpty() && ((ClosedDoubleRange)other).isEmpty()) {
            result = true;
         } else if (this.start == ((ClosedDoubleRange)other).start && this.endInclusive == ((ClosedDoubleRange)other).endInclusive) {
            result = true;
         }

         return result;
      } else {
         return false;
      }
   }

   @Override
   @NotNull
   public Double getEndInclusive() {
      return this.endInclusive;
   }

   @Override
   @NotNull
   public Double getStart() {
      return this.start;
   }

   @Override
   public int hashCode() {
      // Returns -1 for every empty range, so ranges equal through the empty branch above share a
      // hash. Otherwise it computes start's hash times 31 plus end's hash.
      return this.isEmpty() ? -1 : Double.valueOf(this.start).hashCode() * 31 + Double.valueOf(this.endInclusive).hashCode();
   }

   @Override
   public boolean isEmpty() {
      boolean empty;
      // The comparison is negated so that a NaN bound, which makes any comparison false, marks the
      // range empty. NaN..1.0 and 3.0..1.0 are empty, while 1.0..1.0 holds one point.
      if (!(this.start <= this.endInclusive)) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   public boolean isLessOrEqual(double a, double b) {
      boolean result;
      if (a <= b) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public boolean lessThanOrEquals(Comparable first, Comparable second) {
      // Arguments that are not Number instances make the cast throw ClassCastException.
      return this.isLessOrEqual(((Number)first).doubleValue(), ((Number)second).doubleValue());
   }

   @Override
   @NotNull
   public String toString() {
      return this.start + ".." + this.endInclusive;
   }

   public boolean containsValue(double value) {
      boolean result;
      // Both bounds count: for 1.0..3.0, the values 1.0 and 3.0 are inside and 3.0001 is outside.
      // A NaN value fails both tests and is never contained.
      if (value >= this.start && value <= this.endInclusive) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public boolean contains(Comparable value) {
      return this.containsValue(((Number)value).doubleValue());
   }
}
