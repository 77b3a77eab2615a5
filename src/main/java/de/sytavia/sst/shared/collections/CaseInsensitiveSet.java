/*
 * Stores strings in a map from each string's lowercase form to the string as given. Membership,
 * removal, equality and hashing therefore ignore case, while iteration, toArray and toString
 * return the original spellings. Adding a string whose lowercase form is present replaces the
 * stored spelling and reports false. The constructors taking several strings add them in order
 * and, unless failIfLossy is false, throw IllegalArgumentException at the first such collision.
 * getOriginalValue and unifiedCaseSet let CaseInsensitiveMap turn a key of any case into the
 * stored spelling and hash on lowercase keys.
 */
package de.sytavia.sst.shared.collections;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class CaseInsensitiveSet implements Set<String> {

   /**
    * Keys are lowercased strings, and values are the spelling added last for that key.
    */
   private final Map<String, String> lowerCase2Original = new HashMap<>();

   public CaseInsensitiveSet() {}

   public CaseInsensitiveSet(Iterable<String> strings) {
      this(strings, true);
   }

   public CaseInsensitiveSet(Collection<String> strings) {
      this((Iterable<String>) strings);
   }

   public CaseInsensitiveSet(Collection<String> strings, boolean failIfLossy) {
      this((Iterable<String>) strings, failIfLossy);
   }

   public CaseInsensitiveSet(Iterable<String> strings, boolean failIfLossy) {
      for (String s : strings) {
         // add returns false when a string with the same lowercase form was added before, which
         // makes the input lossy: ["a", "A"] throws, or keeps "A" when failIfLossy is false.
         if (!add(s)) {
            if (failIfLossy) { throw new IllegalArgumentException(
                  "\"" + strings + "\" cannot be represented lossless as a case-insensitive set"); }
         }
      }
   }

   public CaseInsensitiveSet(String... inlineValues) {
      // Wrapping the varargs in an Iterable sends them down the same path, with failIfLossy set.
      this(() -> new ArrayIterator<>(inlineValues), true);
   }

   @Override
   public int size() {
      return lowerCase2Original.size();
   }

   @Override
   public boolean isEmpty() {
      return lowerCase2Original.isEmpty();
   }

   @Override
   public boolean contains(Object o) {
      return lowerCase2Original.containsKey(StringUtils.lowerCase(CollectionUtils.toString(o)));
   }

   @Override
   public Iterator<String> iterator() {
      return lowerCase2Original.values().iterator();
   }

   @Override
   public Object[] toArray() {
      return lowerCase2Original.values().toArray();
   }

   @Override
   public <T> T[] toArray(T[] a) {
      return lowerCase2Original.values().toArray(a);
   }

   @Override
   public boolean add(String o) {
      // HashMap.put returns the previous value, so a non-null result signals a case-insensitive
      // duplicate; the new spelling still replaces the old one.
      return lowerCase2Original.put(StringUtils.lowerCase(CollectionUtils.toString(o)), o) == null;
   }

   @Override
   public boolean remove(Object o) {
      return lowerCase2Original.remove(StringUtils.lowerCase(CollectionUtils.toString(o))) != null;
   }

   @Override
   public boolean containsAll(Collection<?> c) {
      if (c != null) {
         for (Object o : c) {
            if (!contains(o)) { return false; }
         }
      }
      return true;
   }

   @Override
   public boolean addAll(Collection<? extends String> c) {
      boolean r = false;
      if (c != null) {
         for (String s : c) {
            r |= add(s);
         }
      }
      return r;
   }

   @Override
   public boolean retainAll(Collection<?> c) {
      // A null or empty argument empties the set.
      if (c == null || c.isEmpty()) {
         boolean r = !isEmpty();
         clear();
         return r;
      } else if (lowerCase2Original == null) {
         return false;
      } else {
         // The lowercase keys to drop are found by removing each lowercased element of c from a
         // copy of all keys, so {Id, Name} retaining ["ID"] leaves {Id}.
         Set<String> deletable = new HashSet<>(lowerCase2Original.keySet());
         for (Object o : c) {
            deletable.remove(StringUtils.lowerCase(CollectionUtils.toString(o)));
         }
         return removeAll(deletable);
      }
   }

   @Override
   public boolean removeAll(Collection<?> c) {
      boolean r = false;
      if (c != null) {
         for (Object s : c) {
            r |= remove(s);
         }
      }
      return r;
   }

   @Override
   public void clear() {
      lowerCase2Original.clear();
   }

   @Override
   public int hashCode() {
      // Only the lowercase keys are hashed, so sets holding "Id" and "ID" hash alike.
      return lowerCase2Original.keySet().hashCode();
   }

   @Override
   public boolean equals(Object obj) {
      // Only another CaseInsensitiveSet can be equal, and equality compares lowercase keys.
      return obj instanceof CaseInsensitiveSet
            && lowerCase2Original.keySet().equals(((CaseInsensitiveSet) obj).lowerCase2Original.keySet());
   }

   String getOriginalValue(String caseInsensitiveValue) {
      // Returns the stored spelling for a value in any case, or null when none matches or the
      // argument is null.
      return caseInsensitiveValue == null ? null : lowerCase2Original.get(caseInsensitiveValue.toLowerCase());
   }

   Set<String> unifiedCaseSet() {
      // This returns the live key set of the internal map, so changes to it change this set.
      return lowerCase2Original.keySet();
   }

   @Override
   public String toString() {
      return lowerCase2Original.values().toString();
   }
}
