package de.sytavia.sst.shared.collections;

/**
 * This simple class returns the elements of a given array.
 *
 * @param <T> the element type of the array
 */
public class ArrayIterator<T> extends AbstractArrayIterator<T> {

   private final T[] array;

   /**
    * Creates a new instance of {@link ArrayIterator}.
    *
    * @param array An array
    */
   @SafeVarargs
   public ArrayIterator(T... array) {
      // The varargs array is kept by reference, so later changes to it are visible during
      // iteration; a null array yields no elements.
      this.array = array;
   }

   /*
    * (non-Javadoc)
    * @see de.sytavia.sst.shared.collections.AbstractArrayIterator#get()
    */
   @Override
   T[] get() {
      return array;
   }

}
