/*
 * Tests read-only views that pass every element of a collection, set or map through a transformer.
 * Lookups such as contains, containsKey, containsValue and get compare against the transformed
 * values, not the originals, and every change is refused.
 */
package de.sytavia.sst.shared.collections;

import static de.sytavia.sst.shared.collections.SERCollectionUtils.asList;
import static org.junit.jupiter.api.Assertions.*;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

@SuppressWarnings({"unchecked", "rawtypes"})
class TransformedUnmodifiableViewsTest {

    // With this prefixer the test expects "a" to appear in the views as "p.a".
    private final StringPrefixer prefixer = new StringPrefixer("p.");

    @Test
    void collectionShowsTransformedElementsAndRefusesChanges() {
        Collection c = TransformedUnmodifiableCollection.decorate(Arrays.asList("a", "b"), prefixer);
        assertEquals(Arrays.asList("p.a", "p.b"), asList(c.iterator()));
        assertArrayEquals(new String[] {"p.a", "p.b"}, c.toArray(new String[0]));
        assertTrue(c.contains("p.a"));
        // contains matches only transformed elements; the original "a" and the unrelated Integer 5
        // are both reported absent.
        assertFalse(c.contains("a"));
        assertFalse(c.contains(5));
        assertThrows(UnsupportedOperationException.class, () -> c.add("p.c"));
        // Even the view's iterator refuses remove.
        assertThrows(UnsupportedOperationException.class, () -> c.iterator().remove());

        Set s = TransformedUnmodifiableSet.decorate(new HashSet<>(Arrays.asList("x")), prefixer);
        assertTrue(s.containsAll(Arrays.asList("p.x")));
        // containsAll fails as soon as one requested element, here the untransformed "x", is
        // missing.
        assertFalse(s.containsAll(Arrays.asList("p.x", "x")));
    }

    @Test
    void mapTransformsKeysAndValues() {
        // Keys pass through the first transformer and values through the second, so "a" -> "x"
        // shows as "p.a" -> "v.x".
        Map m = TransformedUnmodifiableMap.decorate(Collections.singletonMap("a", "x"), prefixer, new StringPrefixer("v."));
        assertEquals(Collections.singleton("p.a"), new HashSet<>(m.keySet()));
        assertEquals(Arrays.asList("v.x"), asList(m.values().iterator()));
        assertTrue(m.containsKey("p.a"));
        assertFalse(m.containsKey("a"));
        assertTrue(m.containsValue("v.x"));
        assertFalse(m.containsValue("x"));
        assertEquals("v.x", m.get("p.a"));
        assertNull(m.get("a"));

        Map.Entry e = (Map.Entry) m.entrySet().iterator().next();
        assertEquals("p.a", e.getKey());
        assertEquals("v.x", e.getValue());
        assertTrue(m.entrySet().contains(e));
        // The entry set contains the entry it handed out, but the test expects a plain SimpleEntry
        // with the same key and value to be reported absent.
        assertFalse(m.entrySet().contains(new AbstractMap.SimpleEntry("p.a", "v.x")));
        // Entries are read-only too, so setValue is refused like put and remove.
        assertThrows(UnsupportedOperationException.class, () -> e.setValue("v.y"));
        assertThrows(UnsupportedOperationException.class, () -> m.put("p.b", "v.y"));
        assertThrows(UnsupportedOperationException.class, () -> m.remove("p.a"));
    }
}
