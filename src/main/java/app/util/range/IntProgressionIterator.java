/*
 * Walks an arithmetic run of ints from first towards last by step, returning each value once. The
 * constructor sets hasNext from the direction of step, and only nextInt clears it, on reaching
 * last.
 */
package app.util.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator {
   public final int step;
   public boolean hasNext;
   public final int last;
   public int next;

   public IntProgressionIterator(int first, int last, int step) {
      this.step = step;
      this.last = last;
      boolean hasNext = false;
      // A zero step takes the else branch, so it is treated like a descending step.
      if (step > 0) {
         if (first <= last) {
            hasNext = true;
         }
      } else {
         if (first >= last) {
            hasNext = true;
         }
      }

      this.hasNext = hasNext;
      // An empty progression parks on the last element.
      if (!hasNext) {
         first = last;
      }

      this.next = first;
   }

   @Override
   public final boolean hasNext() {
      return this.hasNext;
   }

   public final int nextInt() {
      int current = this.next;
      // The walk ends only on an exact hit of last. For example, first 0, last 6 and step 2 yields
      // 0, 2, 4 and 6, and the next call throws because hasNext is then false.
      if (current == this.last) {
         if (!this.hasNext) {
            throw new NoSuchElementException();
         }

         this.hasNext = false;
      } else {
         this.next = this.step + current;
      }

      return current;
   }

   @Override
   public final Object next() {
      return nextInt();
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
