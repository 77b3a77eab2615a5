package de.sytavia.sst.shared.collections;

import java.util.Iterator;

/**
 * A common superclass for (non-closeable) read-only iterators.
 *
 * @param <T> the iterator element type
 */
public abstract class AbstractReadOnlyIterator<T> implements Iterator<T> {

   /*
    * (non-Javadoc)
    * @see java.util.Iterator#remove()
    */
   @Override
   public void remove() {
      // Every subclass is read-only unless it overrides remove().
      throw new UnsupportedOperationException("the iterator \"" + this + "\" doesn't support element-removal");
   }

}
