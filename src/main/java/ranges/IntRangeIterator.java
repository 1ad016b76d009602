/*
 * Walks an integer progression from first to last by step. The constructor decides once whether
 * any element exists in the step's direction. A flag, not a comparison with last, marks
 * exhaustion, so the value equal to last is returned exactly once.
 */
package ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
   private final int last;
   private boolean next;
   private int nextValue;
   private final int step;

   public IntRangeIterator(int first, int last, int step) {
      this.step = step;
      this.last = last;
      boolean hasElements = false;
      boolean pastLast;
      if (this.step > 0) {
         if (first > last) {
            pastLast = true;
         } else {
            pastLast = false;
         }
      } else if (first < last) {
         pastLast = true;
      } else {
         pastLast = false;
      }

      if (!pastLast) {
         hasElements = true;
      }

      this.next = hasElements;
      if (!this.next) {
         // Parking nextValue at last when empty makes the first nextInt hit the value == last
         // branch with the flag false, so it throws NoSuchElementException.
         first = this.last;
      }

      this.nextValue = first;
   }

   @Override
   public boolean hasNext() {
      return this.next;
   }

   @Override
   public int nextInt() {
      int value = this.nextValue;
      if (value == this.last) {
         if (this.next) {
            this.next = false;
         } else {
            throw new NoSuchElementException();
         }
      } else {
         // last must equal first plus a whole number of steps. For example, first 1, last 7 and
         // step 3 yield 1, 4 and 7, and then hasNext is false.
         this.nextValue += this.step;
      }

      return value;
   }

   public final int getStep() {
      return this.step;
   }
}
