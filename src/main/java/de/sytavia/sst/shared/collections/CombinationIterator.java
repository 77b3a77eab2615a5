package de.sytavia.sst.shared.collections;

import java.lang.reflect.Array;
import java.util.List;

/**
 * A simple iterator implementation that iterates over all possible combinations of given elements.<p>
 * Consider the example list {@code [a,b,c]}. Upon iteration, this iterator will return the element-arrays
 * {@code [a]}, {@code [b]}, {@code [c]}, {@code [a,b]}, {@code [a,c]}, {@code [b,c]}, {@code [a,b,c]}
 *
 *
 * @param <T> the element type
 */
public class CombinationIterator<T> extends AbstractIterator<T[]> {

   private List<T> list;
   private int listSize;
   private int[] indexes;
   private Class<T> elementType;

   private boolean emptyFirst;

   /**
    * Creates a new instance of {@link CombinationIterator}.
    *
    * @param list The list of elements to iterate over
    */
   public CombinationIterator(List<T> list) {
      this(list, null);
   }

   /**
    * Creates a new instance of {@link CombinationIterator}.
    *
    * @param list The list of elements to iterate over
    * @param elementType The element type to use for the created arrays. If {@code null}, the class of the list's
    * first element is used, so lists with elements of differing types may cause an {@code ArrayStoreException}.
    */
   public CombinationIterator(List<T> list, Class<T> elementType) {
      this(list, elementType, false);
   }

   /**
    * Creates a new instance of {@link CombinationIterator}.
    *
    * @param list The list of elements to iterate over
    * @param emptyFirst If {@code true}, an empty first list is returned, before any other combinations
    */
   public CombinationIterator(List<T> list, boolean emptyFirst) {
      this(list, null, emptyFirst);
   }

   /**
    * Creates a new instance of {@link CombinationIterator}.
    *
    * @param list The list of elements to iterate over
    * @param elementType The element type to use for the created arrays. If {@code null}, the class of the list's
    * first element is used, so lists with elements of differing types may cause an {@code ArrayStoreException}.
    *
    * @param emptyFirst If {@code true}, an empty first list is returned, before any other combinations
    */
   @SuppressWarnings("unchecked")
   public CombinationIterator(List<T> list, Class<T> elementType, boolean emptyFirst) {
      super(false);
      // An empty list is treated like null, leaving the iterator empty; emptyFirst then has no
      // effect.
      if (list != null && list.isEmpty()) {
         list = null;
      }
      this.list = list;
      if (list != null) {
         listSize = list.size();
         if (elementType == null) {
            // A null first element causes a NullPointerException here unless an element type is
            // given.
            elementType = (Class<T>) list.get(0).getClass();
         }
         this.elementType = elementType;
         // Starts with the single combination of index 0, so the first real result is [list[0]].
         indexes = new int[1];
         indexes[0] = 0;
         this.emptyFirst = emptyFirst;
         init();
      }
   }

   @SuppressWarnings("unchecked")
   @Override
   protected T[] _next() {
      if (list == null) {
         return null;
      } else if (emptyFirst) {
         emptyFirst = false;
         return (T[]) Array.newInstance(elementType, 0);
      } else {
         T[] next = (T[]) Array.newInstance(elementType, indexes.length);
         for (int i = indexes.length - 1; i >= 0; i--) {
            next[i] = list.get(indexes[i]);
         }
         // A combination using the full list size is the last one, so iteration ends after
         // returning it.
         if (indexes.length == listSize) {
            list = null;
         } else if (!generate(listSize)) {
            // When all combinations of the current size are used up, the next size starts at the
            // lowest indexes 0..r-1, e.g. [0,1] after [2] for three elements.
            indexes = new int[indexes.length + 1];
            for (int i = indexes.length - 1; i >= 0; i--) {
               indexes[i] = i;
            }
         }
         return next;
      }
   }

   private boolean generate(int n) {
      int r = indexes.length;
      int i = r - 1;
      // Finds the rightmost index that can still be raised; the highest allowed value at position
      // i is n-r+i, e.g. n=3 and r=2 allow at most [1,2].
      while (i >= 0 && indexes[i] == n - r + i) {
         i--;
      }
      if (i < 0) { return false; }
      indexes[i] = indexes[i] + 1;
      for (int j = i + 1; j < r; j++) {
         // Indexes to the right restart right after the raised one, which keeps them strictly
         // increasing, e.g. [0,2] becomes [1,2].
         indexes[j] = indexes[i] + j - i;
      }
      return true;
   }
}
