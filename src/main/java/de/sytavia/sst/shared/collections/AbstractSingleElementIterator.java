package de.sytavia.sst.shared.collections;

import java.util.NoSuchElementException;

/**
 * A read-only Iterator over a single element.
 *
 * @param <T> The element type.
 */
public abstract class AbstractSingleElementIterator<T> extends AbstractReadOnlyIterator<T> {

   /**
    * Guarded by this object's monitor so that concurrent callers get the element at most once.
    */
   private boolean consumed = false;

   /**
    * Obtains the (single) element.
    */
   protected abstract T get();

   /*
    * (non-Javadoc)
    * @see java.util.Iterator#hasNext()
    */
   @Override
   public synchronized boolean hasNext() {
      return !consumed;
   }

   /*
    * (non-Javadoc)
    * @see java.util.Iterator#next()
    */
   @Override
   public T next() {
      synchronized (this) {
         if (consumed) { throw new NoSuchElementException(); }
         consumed = true;
      }
      // get() is called outside the lock; only the consumed flag is protected, so get() itself
      // must tolerate concurrent callers.
      return get();
   }
}
