package de.sytavia.sst.shared.collections;

import java.util.Iterator;

/**
 * A common superclass for iterators that iterate in blocks.
 *
 * @param <T> The element type to iterate over
 * @param <B> The block container type
 */
public abstract class AbstractBlockIterator<T, B> extends AbstractIterator<B> {

   private final Iterator<? extends T> iterator;
   private final int blockSize;

   /**
    * Creates a new instance of {@link AbstractBlockIterator}.
    *
    * @param iterator The regular iterator to get from the elements
    * @param blockSize The maximum size of blocks of created "blocks"
    */
   public AbstractBlockIterator(Iterator<? extends T> iterator, int blockSize) {
      // Initialization is deferred because the iterator and block size are not assigned yet when
      // the superclass constructor runs; subclasses call init() once their own state is ready.
      super(false);
      this.iterator = iterator;
      this.blockSize = blockSize;
   }


   /**
    * Obtains a new "block" object
    *
    * @return A block to add elements to
    */
   protected abstract B newBlock();

   /**
    * Adds a single element to the given block.
    *
    * @param element the element to add
    * @param block the block to add the element to
    */
   protected abstract void add(T element, B block);

   /**
    * Obtains the size of the given block "B".
    *
    * @param block
    * @return The block's element count
    */
   protected abstract int getSize(B block);

   /*
    * (non-Javadoc)
    * @see de.sytavia.sst.shared.collections.AbstractIterator#_next()
    */
   @Override
   protected B _next() {
      B r = newBlock();
      // Stops at blockSize elements, so with 7 source elements and blockSize 3 the blocks hold 3,
      // 3 and 1 elements.
      while (iterator.hasNext() && getSize(r) < blockSize) {
         add(iterator.next(), r);
      }
      // An empty block signals the end of iteration, because AbstractIterator treats a null next
      // element as exhausted.
      return getSize(r) == 0 ? null : r;
   }

}
