/*
 * Lazy iterator, and the constructor fixes one of two modes. Kind 0 walks a FilterSource and
 * yields only the elements its predicate accepts. Kind 1 walks a FlatMapSource, turns each element
 * through transformer and then iteratorFactory into an inner iterator, and yields that iterator's
 * items. hasNext looks ahead and records the outcome in state and current, and next consumes it,
 * so callers may call next without hasNext. remove always throws.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceIterator implements Iterator, MappedMarker {
   /**
    * In kind 0 this holds the accepted element waiting for next; in kind 1 it holds the inner
    * iterator in use.
    */
   public Object current;
   public final int kind;
   public final IterableSource source;
   public final Iterator iterator;
   /**
    * Kind 0 uses -1 for not yet looked up, 0 for exhausted and 1 for an element ready. Kind 1 uses
    * 0 for unchecked, 1 for the inner iterator having an item and 2 for exhausted.
    */
   public int state;

   public SequenceIterator(FilterSource source) {
      this.kind = 0;
      this.source = source;
      this.iterator = ((IterableSource)source.sequence).iterator();
      this.state = -1;
   }

   /**
    * Consumes elements until one passes or the source ends. For example, with an even-number
    * predicate over 1, 3, 4 it consumes all three, caches 4 and sets state 1.
    */
   public void advance() {
      while(true) {
         Iterator iterator = this.iterator;
         if (!iterator.hasNext()) {
            this.state = 0;
            return;
         }

         Object element = iterator.next();
         if ((Boolean)((FilterSource)this.source).predicate.invoke(element)) {
            this.current = element;
            this.state = 1;
            return;
         }
      }
   }

   @Override
   public final Object next() {
      Object element = null;
      switch(this.kind) {
         case 0:
            if (this.state == -1) {
               advance();
            }

            if (this.state != 0) {
               element = this.current;
               // Clearing current and resetting state to -1 makes the following call look ahead
               // again.
               this.current = null;
               this.state = -1;
            } else {
               LogUtil.noSuchElement();
            }

            return element;
         default:
            int state = this.state;
            if (state != 2) {
               if (state == 0 && !this.prepareNext()) {
                  LogUtil.noSuchElement();
               } else {
                  // Resetting to 0 makes the next hasNext ask the inner iterator again, since only
                  // the item being taken is known to exist.
                  this.state = 0;
                  Iterator inner = (Iterator)this.current;
                  element = inner.next();
               }
            } else {
               LogUtil.noSuchElement();
            }

            return element;
      }
   }

   /**
    * Keeps the current inner iterator while it has items. Otherwise it pulls outer elements,
    * skipping any whose inner iterator is empty; for example, outer a and b mapping to empty and
    * to [x] leaves b's iterator in current with state 1. When the outer iterator runs out, it sets
    * state 2, clears current and returns false.
    */
   public boolean prepareNext() {
      Iterator inner = (Iterator)this.current;
      if (inner != null && inner.hasNext()) {
         this.state = 1;
         return true;
      } else {
         while(this.iterator.hasNext()) {
            Object element = this.iterator.next();
            FlatMapSource flatMap = (FlatMapSource)this.source;
            inner = (Iterator)flatMap.iteratorFactory.invoke(flatMap.transformer.invoke(element));
            if (inner.hasNext()) {
               this.current = inner;
               this.state = 1;
               return true;
            }
         }

         this.state = 2;
         this.current = null;
         return false;
      }
   }

   @Override
   public void remove() {
      switch(this.kind) {
         default:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         case 0:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }

   @Override
   public boolean hasNext() {
      boolean result = false;
      int state;
      switch(this.kind) {
         default:
            state = this.state;
            if (state != 1) {
               if (state != 2) {
                  result = this.prepareNext();
               }

               return result;
            }

            return true;
         case 0:
            state = this.state;
            if (state == -1) {
               this.advance();
            }

            if (this.state == 1) {
               result = true;
            }

            return result;
      }
   }

   /**
    * state keeps its default 0, so the first hasNext or next goes through prepareNext.
    */
   public SequenceIterator(FlatMapSource source) {
      this.kind = 1;
      this.source = source;
      Iterator iterator = source.sequence.iterator();
      this.iterator = iterator;
   }
}
