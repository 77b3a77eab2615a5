package de.sytavia.sst.shared.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A generic block-iterator.<p>
 * Consecutive elements from an iterator are put into a block of fixed size. When that block is full, iteration of
 * this (new) iterator will stop (iteration will continue with the next {@link Iterator iterator.next()} later).<p>
 *
 *
 * @param <T> the element type
 */
public class BlockIterator<T> extends AbstractBlockIterator<T, List<T>> {

   /**
    * Creates a new instance of {@link BlockIterator}.
    *
    * @param iterator The regular iterator to get from the elements
    * @param blockSize The maximum size of blocks of created "blocks"
    */
   public BlockIterator(Iterator<? extends T> iterator, int blockSize) {
      super(iterator, blockSize);
      // init() is called here because the superclass was built with initialization deferred;
      // without it the first block would never be fetched and hasNext() would report false.
      init();
   }

   /*
    * (non-Javadoc)
    * @see de.sytavia.sst.shared.collections.AbstractBlockIterator#newBlock()
    */
   @Override
   protected List<T> newBlock() {
      // A fresh list per block, so blocks already returned are not changed by later iteration.
      return new ArrayList<T>();
   }

   /*
    * (non-Javadoc)
    * @see de.sytavia.sst.shared.collections.AbstractBlockIterator#add(java.lang.Object, java.lang.Object)
    */
   @Override
   protected void add(T element, List<T> block) {
      block.add(element);
   }

   /*
    * (non-Javadoc)
    * @see de.sytavia.sst.shared.collections.AbstractBlockIterator#getSize(java.lang.Object)
    */
   @Override
   protected int getSize(List<T> block) {
      return block.size();
   }

}
