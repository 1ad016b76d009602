/*
 * Walks a long progression from first to last by step. Emptiness is judged once in the constructor
 * from the step's sign. A flag then tracks whether the final value, equal to last, has been handed
 * out. That value is returned once before NoSuchElementException is thrown.
 */
package ranges;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {
   private final long last;
   private boolean next;
   private long nextValue;
   private final long step;

   public LongRangeIterator(long first, long last, long step) {
      this.step = step;
      this.last = last;
      boolean hasElements = false;
      boolean pastLast;
      if (this.step > 0L) {
         if (first > last) {
            pastLast = true;
         } else {
            pastLast = false;
         }
      } else if (first < last) {
         // A non-positive step makes the progression empty when first is already below last.
         pastLast = true;
      } else {
         pastLast = false;
      }

      if (!pastLast) {
         hasElements = true;
      }

      this.next = hasElements;
      long firstValue;
      if (this.next) {
         firstValue = first;
      } else {
         // Starting an empty iterator at last means nextLong reaches the value == last branch with
         // the flag false and throws at once.
         firstValue = this.last;
      }

      this.nextValue = firstValue;
   }

   @Override
   public boolean hasNext() {
      return this.next;
   }

   @Override
   public long nextLong() {
      long value = this.nextValue;
      if (value == this.last) {
         if (this.next) {
            this.next = false;
         } else {
            throw new NoSuchElementException();
         }
      } else {
         // Stepping stops only on an exact match with last. For example, first 5, last 1 and step
         // -2 yield 5, 3 and 1.
         this.nextValue += this.step;
      }

      return value;
   }

   public final long getStep() {
      return this.step;
   }
}
