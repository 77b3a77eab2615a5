/*
 * Wraps a list of strings so that lookup, removal, bulk operations, equality and hashing compare
 * elements with case ignored, while order and storage stay those of the wrapped list. Each
 * comparing method converts elements through the private toString, which passes strings and null
 * through and throws IllegalArgumentException for any other type, so null matches only null.
 * Instances come from decorate, which returns a list that is already a CaseInsensitiveList
 * unchanged, or from newArrayList.
 */
package de.sytavia.sst.shared.collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.list.AbstractListDecorator;
import org.apache.commons.lang3.StringUtils;

@SuppressWarnings({"unchecked", "rawtypes"})
public class CaseInsensitiveList extends AbstractListDecorator<String> implements Serializable {

   protected CaseInsensitiveList(List<String> list) {
      super(list);
   }

   @Override
   public int indexOf(Object o) {
      int n = size();
      for (int i = 0; i < n; i++) {
         // This is a linear scan in which "ABC" and "abc" match and a null argument matches the
         // first null element.
         if (StringUtils.equalsIgnoreCase(toString(get(i)), toString(o))) { return i; }
      }
      return -1;
   }

   @Override
   public int lastIndexOf(Object o) {
      // Scanning from the end returns the highest matching index.
      for (int i = size() - 1; i >= 0; i--) {
         if (StringUtils.equalsIgnoreCase(toString(get(i)), toString(o))) { return i; }
      }
      return -1;
   }

   @Override
   public boolean contains(Object object) {
      return indexOf(object) >= 0;
   }

   @Override
   public boolean remove(Object object) {
      int i = indexOf(object);
      if (i >= 0) {
         // Only the first case-insensitive match is removed, by index, so removing "a" from [A, a]
         // leaves [a].
         super.remove(i);
         return true;
      }
      return false;
   }


   @Override
   public boolean retainAll(Collection coll) {
      boolean changed = false;
      // Removal goes through the iterator, so the wrapped list's iterator must support remove(),
      // and each element costs a full pass over coll.
      for (Iterator i = iterator(); i.hasNext();) {
         String s = toString(i.next());
         boolean kept = false;
         for (Object aColl : coll) {
            if (StringUtils.equalsIgnoreCase(toString(aColl), s)) {
               // The element is kept; elements without a case-insensitive match in coll are removed.
               kept = true;
               break;
            }
         }
         if (!kept) {
            changed = true;
            i.remove();
         }
      }
      return changed;
   }

   @Override
   public boolean removeAll(Collection coll) {
      boolean changed = false;
      // Every matching element is removed, not just the first, so [A, a, b] minus [A] leaves [b].
      for (Iterator i = iterator(); i.hasNext();) {
         String s = toString(i.next());
         for (Object aColl : coll) {
            if (StringUtils.equalsIgnoreCase(toString(aColl), s)) {
               i.remove();
               changed = true;
               break;
            }
         }
      }
      return changed;
   }

   @Override
   public boolean containsAll(Collection coll) {
      for (Object aColl : coll) {
         if (!contains(aColl)) { return false; }
      }
      return true;
   }

   @Override
   public boolean equals(Object object) {
      if (!(object instanceof List)) { return false; }
      List l = (List) object;
      if (l.size() != size()) { return false; }
      // The comparison is position by position, so [A, b] equals [a, B] but not [b, a]; the other
      // list's elements must also be strings or null, or toString throws.
      for (int i = size() - 1; i >= 0; i--) {
         if (!StringUtils.equalsIgnoreCase(toString(get(i)), toString(l.get(i)))) { return false; }
      }
      return true;
   }

   @Override
   public int hashCode() {
      // Hashes the lowercase elements, so lists that equals() finds equal get the same hash.
      int h = 1;
      for (Object o : this) {
         // This follows the List.hashCode formula on the lowercased elements, with null
         // contributing zero.
         h = 31 * h + Objects.hashCode(StringUtils.lowerCase(toString(o)));
      }
      return h;
   }

   private String toString(Object o) {
      if (o == null) { return null; }
      if (o instanceof String) { return (String) o; }
      throw new IllegalArgumentException("only elements of type String are allowed");
   }

   public static List<String> decorate(List<String> list) {
      return (list instanceof CaseInsensitiveList) ? list : new CaseInsensitiveList(list);
   }

   public static List<String> newArrayList() {
      return CaseInsensitiveList.decorate(new ArrayList<String>());
   }

}
