package de.sytavia.sst.shared.collections;

import java.util.NoSuchElementException;

/**
 * A common superclass for iterators that iterate in round-robin fashion. The class {@link RotatingIndex} is used for
 * the actual index calculation.
 *
 *
 * @param <T> the element type
 */
public abstract class AbstractRoundRobinIterator<T> extends AbstractReadOnlyIterator<T> {

   /**
    * The RotatingIndex determines both the order of positions and, via maxValue(), how many
    * elements are returned.
    */
   private final RotatingIndex index;
   private int count;

   /**
    * Creates a new instance of {@link AbstractRoundRobinIterator}.
    *
    * @param index This iterator's internal {@link RotatingIndex round-robin-index}.
    */
   protected AbstractRoundRobinIterator(RotatingIndex index) {
      this.index = index;
   }

   /**
    * Obtains the element at the given (round robin) position.
    *
    * @param position The (round robin) position
    * @return The element
    */
   protected abstract T get(int position);

   /*
    * (non-Javadoc)
    * @see java.util.Iterator#hasNext()
    */
   @Override
   public boolean hasNext() {
      // Exactly maxValue() elements are returned, one full round, whatever position the index
      // starts at.
      return count < index.maxValue();
   }

   /*
    * (non-Javadoc)
    * @see java.util.Iterator#next()
    */
   @Override
   public T next() {
      if (!hasNext()) { throw new NoSuchElementException(); }
      ++count;
      return get(index.next());
   }

}
