/*
 * Base for LazilyFillingCache implementations that leaves the other interface methods to
 * subclasses and makes clear(), entries() and remove() throw UnsupportedOperationException.
 */
package de.sytavia.sst.shared.collections;

import java.util.Map;

public abstract class AbstractLazilyFillingCache<K, V, E extends Exception> implements LazilyFillingCache<K, V, E> {

   @Override
   public void clear() {
      throw new UnsupportedOperationException();
   }

   @Override
   public Iterable<Map.Entry<K, V>> entries() {
      throw new UnsupportedOperationException();
   }

   @Override
   public V remove(K key) {
      throw new UnsupportedOperationException();
   }
}
