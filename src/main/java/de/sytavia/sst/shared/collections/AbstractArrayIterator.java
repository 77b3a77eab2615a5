/*
 * Walks the array returned by get() with a rising index; a null array counts as empty, and next()
 * then throws.
 */
package de.sytavia.sst.shared.collections;

import java.util.NoSuchElementException;

abstract class AbstractArrayIterator<T> extends AbstractReadOnlyIterator<T> {

   private int index;

   abstract T[] get();

   @Override
   public boolean hasNext() {
      T[] array = get();
      return array != null && index < array.length;
   }

   @Override
   public T next() {
      if (!hasNext()) { throw new NoSuchElementException(); }
      return get()[index++];
   }

}
