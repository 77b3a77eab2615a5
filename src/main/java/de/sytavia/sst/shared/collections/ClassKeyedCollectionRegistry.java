package de.sytavia.sst.shared.collections;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A type of {@code ClassKeyedRegistry} that registers instances of some {@link Collection}.<p>
 * Whereas in a canonical {@link ClassKeyedRegistry} an existing registry for some {@code Class<T>} is simply
 * overwritten when a new registry for that class is added, the instances of a {@code ClassKeyedCollectionRegistry}
 * are merged, so an "add" operation is actually triggered on the existing previous registered collection instead of
 * replacing it with the new one.
 *
 *
 * @param <B> The base class of classes that are keys in this map
 * @param <T> the element type of all registered collections
 * @param <C> the common type of the registered collections.
 */
public abstract class ClassKeyedCollectionRegistry<B, T, C extends Collection<T>>
      extends ClassKeyedRegistry<B, C> {

   /**
    * Cache of merged collections per key; every registration discards it so stale merges are never
    * returned.
    */
   private Map<Class<? extends B>, C> copyCache;

   protected ClassKeyedCollectionRegistry() {}

   protected ClassKeyedCollectionRegistry(ClassKeyedRegistry<B, C> defaults) {
      super(defaults);
   }

   /**
    * Obtains a new collection instance that will be used as base for newly registered collections.
    *
    * @return A new instance of {@link C}
    */
   protected abstract C newCollection();

   /**
    * Registers a single element to a type key.
    *
    * @param type the type key
    * @param t the element to register
    */
   public synchronized void registerElement(Class<? extends B> type, T t) {
      C c = newCollection();
      c.add(t);
      register(type, c);
      copyCache = null;
   }

   /*
    * (non-Javadoc)
    *
    * @see de.sytavia.sst.shared.collections.ClassKeyedRegistry#register(java.lang.Class, java.lang.Object)
    */
   @Override
   public synchronized void register(Class<? extends B> type, C c) {
      super.register(type, c);
      copyCache = null;
   }

   /*
    * (non-Javadoc)
    *
    * @see de.sytavia.sst.shared.collections.ClassKeyedRegistry#canOverwrite(java.lang.Class, java.lang.Object)
    */
   @Override
   protected final boolean canOverwrite(Class<? extends B> type, C prev, C current) {
      // Merges into the existing collection and refuses replacement, so registering a class twice
      // accumulates elements.
      prev.addAll(current);
      return false;
   }

   /**
    * Obtains the merged collection of all elements for a class key.
    *
    * @param type
    * @return the internal copy
    *
    *         <em>this call comes with a significant calculation cost</em>
    */
   public synchronized C getCopyOfAllElements(Class<? extends B> type) {
      if (copyCache == null) {
         copyCache = new HashMap<>();
      }
      C c = copyCache.get(type);
      // mind that an empty result doesn't necessarily correlates with an
      // empty getAll() result, because "B" may be a very common base
      // type that also includes types that are not registered at all.
      // (Therefore, the copy cache is always used when a copy exists)
      if (c == null) {
         c = newCollection();
         // getAll(type) may return collections from several registered classes; all of them are
         // merged into one copy.
         for (C e : getAll(type)) {
            c.addAll(e);
         }
         copyCache.put(type, c);
      }
      // The cached instance itself is returned, so a caller changing it affects later results
      // until the next registration.
      return c;
   }

   /**
    * Obtains an Iterator for to be applied for any element of any collections registered for a given class key.
    *
    * @param type the class key
    * @return An iterator over all elements
    */
   public Iterable<T> getAllElements(Class<? extends B> type) {
      // No copy is made, so this reflects later registrations and avoids the merge cost.
      return new CompoundIterable<T>(getAll(type));
   }
}
