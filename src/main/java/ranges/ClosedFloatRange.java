/*
 * Represents an inclusive span of floats for code using Kotlin's closed floating-point range
 * interface. Emptiness is derived from the bounds on each call. Every empty range is treated as
 * one value by equals and hashCode. The Comparable overloads narrow any Number argument to float
 * before comparing.
 */
package ranges;

import kotlin.ranges.ClosedFloatingPointRange;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClosedFloatRange implements ClosedFloatingPointRange {
   private final float endInclusive;
   private final float start;

   public ClosedFloatRange(float start, float endInclusive) {
      this.start = start;
      this.endInclusive = endInclusive;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      boolean sameType = other instanceof ClosedFloatRange;
      boolean result = false;
      if (sameType) {
         // Empty ranges compare equal whatever their bounds: 4f..1f equals 9f..2f.
         if (this.isEmpty() && ((ClosedFloatRange)other).isEmpty()) {
            result = true;
         } else if (this.start == ((ClosedFloatRange)other).start && this.endInclusive == ((ClosedFloatRange)other).endInclusive) {
            result = true;
         }

         return result;
      } else {
         return false;
      }
   }

   @Override
   @NotNull
   public Float getEndInclusive() {
      return this.endInclusive;
   }

   @Override
   @NotNull
   public Float getStart() {
      return this.start;
   }

   @Override
   public int hashCode() {
      // The constant -1 keeps the hash of all empty ranges equal, matching the empty branch of
      // equals.
      return this.isEmpty() ? -1 : Float.valueOf(this.start).hashCode() * 31 + Float.valueOf(this.endInclusive).hashCode();
   }

   @Override
   public boolean isEmpty() {
      boolean empty;
      // The negated form makes a NaN bound yield empty, as well as a start above the end. 2f..2f
      // is not empty.
      if (!(this.start <= this.endInclusive)) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   public boolean isLessOrEqual(float a, float b) {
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
      // A Double argument is narrowed by floatValue, so precision beyond float is lost before the
      // comparison.
      return this.isLessOrEqual(((Number)first).floatValue(), ((Number)second).floatValue());
   }

   @Override
   @NotNull
   public String toString() {
      return this.start + ".." + this.endInclusive;
   }

   public boolean containsValue(float value) {
      boolean result;
      if (value >= this.start && value <= this.endInclusive) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public boolean contains(Comparable value) {
      // Narrowing applies here too: contains(3.0000001) on 1f..3f tests 3.0f and returns true.
      return this.containsValue(((Number)value).floatValue());
   }
}
