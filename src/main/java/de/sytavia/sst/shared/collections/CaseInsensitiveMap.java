/*
 * Decorates a map so that its keys are found, replaced and removed with case ignored. A
 * CaseInsensitiveSet in keySet records, for each lowercased key, the exact key held by the wrapped
 * map. get, put and remove first look up that stored key and then call the wrapped map with it, so
 * the set and the wrapped map are always changed together. The set is null while no key has
 * arrived and is reset to null by clear. Serialization writes the wrapped map and builds a fresh
 * wrapper from it on reading.
 */
package de.sytavia.sst.shared.collections;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.map.AbstractMapDecorator;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ObjectUtils;

public class CaseInsensitiveMap extends AbstractMapDecorator implements Serializable {

   /**
    * This is null while the map holds no keys, so methods check for null before using it.
    */
   private transient CaseInsensitiveSet keySet = null;

   /**
    * The decorated map while deserializing; readResolve builds the map from it.
    */
   private transient Map restored;

   /**
    *
    * @param map The map to decorate
    * @param failIfLossy if {@code true}, an {@link IllegalArgumentException} is thrown if the map's keys cannot be
    * represented lossless as a case-insensitive set
    */
   public CaseInsensitiveMap(Map map, boolean failIfLossy) {
      super(map);
      // An empty map leaves keySet null. For keys differing only in case, such as "Id" and "ID",
      // failIfLossy true throws IllegalArgumentException; otherwise the later one in iteration
      // order wins in keySet while both stay in the wrapped map.
      if (!map.isEmpty()) {
         keySet = new CaseInsensitiveSet(map.keySet(), failIfLossy);
      }
   }

   public CaseInsensitiveMap() {
      this(new HashMap(), true);
   }

   /**
    *
    * @param map A map
    */

   public CaseInsensitiveMap(Map map) {
      // The given map is copied into a new HashMap, so later changes reach only the copy, and keys
      // that collide by case are rejected.
      this(new HashMap<>(map), true);
   }

   @Override
   public boolean containsKey(Object o) {
      // Only String keys can match, and a lookup for "ID" finds a stored "Id".
      return keySet != null && o instanceof String && keySet.contains(o);
   }

   @Override
   public Object get(Object o) {
      // The argument is translated into the exact key stored in the wrapped map; without a match
      // the result is null, whatever the wrapped map holds.
      o = keySet == null ? null : keySet.getOriginalValue(CollectionUtils.toString(o));
      return o == null ? null : super.get(o);
   }

   @Override
   public Set keySet() {
      // Each call returns a fresh view that reads the keySet field on every call, so it stays
      // valid after clear() nulls that field; removals go back through the map.
      return new Set() {
         @Override
         public int size() {
            return CaseInsensitiveMap.this.size();
         }

         @Override
         public boolean isEmpty() {
            return CaseInsensitiveMap.this.isEmpty();
         }

         @Override
         public boolean contains(Object o) {
            return CaseInsensitiveMap.this.containsKey(o);
         }

         @Override
         public Iterator iterator() {
            // This iterates the stored original spellings, not their lowercased forms.
            return keySet == null ? Collections.emptyList().iterator() : keySet.iterator();
         }

         @Override
         public Object[] toArray() {
            return keySet == null ? ArrayUtils.EMPTY_OBJECT_ARRAY : keySet.toArray();
         }

         @Override
         public Object[] toArray(Object[] a) {
            return keySet == null ? ArrayUtils.EMPTY_OBJECT_ARRAY : keySet.toArray(a);
         }

         @Override
         public boolean add(Object o) {
            throw new UnsupportedOperationException("keySets of maps don't support adding");
         }

         @Override
         public boolean remove(Object o) {
            return CaseInsensitiveMap.this.remove(o) != null;
         }

         @Override
         public boolean containsAll(Collection c) {
            return keySet != null && keySet.containsAll(c);
         }

         @Override
         public boolean addAll(Collection c) {

            throw new UnsupportedOperationException("keySets of maps don't support adding");
         }

         @Override
         public boolean retainAll(Collection c) {
            // A null or empty argument clears the map. Otherwise the keys to drop start as a copy
            // of all keys, and each retained entry is taken out case-insensitively, so keys [Id,
            // Name] retaining [ID] drops Name.
            if (c == null || c.isEmpty()) {
               boolean r = !isEmpty();
               clear();
               return r;
            } else if (isEmpty()) {
               return false;
            } else {
               CaseInsensitiveSet deletable = new CaseInsensitiveSet(keySet);
               for (Object o : c) {
                  deletable.remove(CollectionUtils.toString(o));
               }
               return removeAll(deletable);
            }
         }

         @Override
         public boolean removeAll(Collection c) {
            boolean r = false;
            if (c != null) {
               for (Object o : c) {
                  // The |= operator keeps the loop removing after the first success.
                  r |= CaseInsensitiveMap.this.remove(o) != null;
               }
            }
            return r;
         }

         @Override
         public void clear() {
            CaseInsensitiveMap.this.clear();
         }

         @Override
         public String toString() {
            return keySet == null ? "[]" : keySet.toString();
         }
      };
   }

   @Override
   public Collection values() {
      return new MapValueCollection<>(this);
   }

   @Override
   public Object put(Object key, Object value) {
      // The stored key matching case-insensitively is found and its entry removed first, so the
      // wrapped map never holds two spellings: put("ID", 2) after put("Id", 1) returns 1 and
      // leaves only "ID" mapped to 2.
      Object prevOcKey = keySet == null ? null : keySet.getOriginalValue(CollectionUtils.toString(key));
      Object prevValue = null;
      if (prevOcKey != null) {
         prevValue = super.get(prevOcKey);
         super.remove(prevOcKey);
      }
      if (keySet == null) {
         keySet = new CaseInsensitiveSet();
      }
      // The newest spelling replaces the older one in keySet, matching the key the wrapped map now
      // holds.
      keySet.add(CollectionUtils.toString(key));
      super.put(key, value);
      return prevValue;
   }

   @Override
   public void putAll(Map map) {
      // Each entry goes through put, so keys colliding by case inside the argument collapse, and
      // the later one in its iteration order wins.
      for (Object o : map.entrySet()) {
         Map.Entry e = (Entry) o;
         put(e.getKey(), e.getValue());
      }
   }

   @Override
   public Object remove(Object o) {
      // Without a matching stored key nothing changes; otherwise the key set entry and the wrapped
      // entry are dropped together, and the wrapped value is returned.
      String s = CollectionUtils.toString(o);
      o = keySet == null ? null : keySet.getOriginalValue(s);
      if (o == null) { return null; }
      keySet.remove(s);
      return super.remove(o);
   }

   /**
    * Obtains an {@link CaseInsensitiveMap object} backed by the given map, if it isn't one.<p>
    *
    * <em>Note that the backing map is modified directly.<em>
    *
    * @param map A map
    *
    * @return A map backed by the given map
    */
   public static <V> Map<String, V> decorate(Map<String, V> map) {
      // Unlike the copying constructor, this wraps the given map itself and throws
      // IllegalArgumentException if two of its keys differ only in case.
      return (map instanceof CaseInsensitiveMap) ? map : new CaseInsensitiveMap(map, true);
   }

   @SuppressWarnings("unlikely-arg-type")
   @Override
   public boolean equals(Object obj) {
      if (!(obj instanceof Map)) { return false; }
      Map<?, ?> m = (Map<?, ?>) obj;
      // After the size check each entry of the other map is looked up case-insensitively, so
      // {Id=1} equals {ID=1}.
      if (m.size() != size()) { return false; }
      for (Map.Entry<?, ?> e : m.entrySet()) {
         Object o = get(e.getKey());
         if (!ObjectUtils.equals(o, e.getValue())) { return false; }
      }
      return true;
   }

   @Override
   public int hashCode() {
      // The sum of hashes of lowercased keys and their values gives maps equal under
      // case-insensitive keys the same hash; an empty map hashes to 0.
      if (keySet == null) { return 0; }
      int n = 0;
      for (String s : keySet.unifiedCaseSet()) {
         n += s.hashCode();
         Object o = get(s);
         if (o != null) { n += o.hashCode(); }
      }
      return n;
   }

   @Override
   public void clear() {
      if (keySet != null) {
         keySet.clear();
      }
      // Resetting to null gives the same state as a map built empty.
      keySet = null;
      super.clear();
   }

   private void writeObject(ObjectOutputStream out) throws IOException {
      // The superclass keeps the decorated map in a transient field, so it is written here.
      out.defaultWriteObject();
      out.writeObject(decorated());
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      // This only keeps the map read back; readResolve then returns a new instance built from it.
      restored = (Map) in.readObject();
   }

   private Object readResolve() {
      // failIfLossy is false, so a restored map whose keys collide by case is accepted instead of
      // failing deserialization.
      return new CaseInsensitiveMap(restored, false);
   }
}
