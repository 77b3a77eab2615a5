package de.sytavia.sst.shared.collections;

import java.util.NoSuchElementException;

/**
 * A common superclass for iterators.
 *
 * @param <T> the element type
 */
public abstract class AbstractIterator<T> extends AbstractReadOnlyIterator<T> {

   /** the next element, or {@code null} if {@link #hasNext()} == {@code false} */
   private T next;

   /** if {@code null}, the state of {@link #hasNext()} implicitly comes from {@code next == null} */
   protected Boolean hasNext;

   /**
    * Creates a new instance of {@link AbstractIterator}.
    */
   protected AbstractIterator() {
      // Eager initialization calls _next() from the constructor, before any subclass fields are
      // assigned.
      this(true);
   }

   /**
    * Creates a new instance of {@link AbstractIterator}.
    *
    * @param initialize if {@code true}, the iterator will be initialized with the result of the first call to
    * {@link #_next()}
    */
   protected AbstractIterator(boolean initialize) {
      if (initialize) {
         init();
      }
   }

   /** initializes this iterator */
   protected void init() {
      next = _next();
   }

   /*
    * (non-Javadoc)
    * @see java.util.Iterator#hasNext()
    */
   @Override
   public boolean hasNext() {
      // When hasNext is left null, a null element ends iteration, so subclasses relying on that
      // can never yield null as a real element.
      return hasNext == null ? next != null : hasNext.booleanValue();
   }

   /*
    * (non-Javadoc)
    * @see java.util.Iterator#next()
    */
   @Override
   public T next() {
      if (!hasNext()) { throw new NoSuchElementException(); }
      // Look-ahead: the element to return is kept while the following one is fetched, so _next()
      // always runs one element ahead of the caller.
      T n = next;
      next = _next();
      return n;
   }

   /**
    * Obtains the next entry.
    *
    * @return The next element, or {@code null} if {@link #hasNext()} == {@code false}.
    */
   protected abstract T _next();


}
