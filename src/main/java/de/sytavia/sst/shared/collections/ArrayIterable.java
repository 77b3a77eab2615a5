package de.sytavia.sst.shared.collections;

import java.util.Iterator;

/**
 * This simple class iterates over the elements of a given array.
 *
 * @param <T> the element type of the array
 */
public class ArrayIterable<T> implements Iterable<T> {

   private final T[] array;

   /**
    * Creates a new instance of {@link ArrayIterable}.
    *
    * @param array An array; a null array yields no elements
    */
   public ArrayIterable(T[] array) {
      this.array = array;
   }

   @Override
   public Iterator<T> iterator() {
      // Each call starts a new iterator, so the iterable can be walked again; a null array yields
      // nothing.
      return new ArrayIterator<>(array);
   }

}
