package de.sytavia.sst.shared.collections;

import java.util.Iterator;

public interface CloseableIterator<T> extends Iterator<T>, AutoCloseable {

   /**
    * Redeclared without a throws clause so try-with-resources needs no checked-exception handling.
    */
   @Override
   public void close(); // overwrite to remove exception so it can be used in
                        // try-with-constructs
}
