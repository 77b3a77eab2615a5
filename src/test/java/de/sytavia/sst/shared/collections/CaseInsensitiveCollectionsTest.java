/*
 * Tests the case-insensitive list, set and map: lookups, removals and retainAll match strings
 * regardless of case, while the stored spellings are kept. The tests also pin down which spelling
 * survives a replacement, that retainAll reports only real changes, that removal through a values
 * iterator reaches the map, and that a map keeps its behaviour after serialization.
 */
package de.sytavia.sst.shared.collections;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.SerializationUtils;
import org.junit.jupiter.api.Test;

class CaseInsensitiveCollectionsTest {

    @Test
    void listMatchesIgnoringCase() {
        List<String> l = CaseInsensitiveList.newArrayList();
        l.addAll(Arrays.asList("Foo", "bar", "Baz"));
        // Decorating a list that is already case-insensitive returns the same instance instead of
        // wrapping it again.
        assertSame(l, CaseInsensitiveList.decorate(l));
        assertTrue(l.contains("FOO"));
        assertEquals(1, l.indexOf("BAR"));
        assertTrue(l.remove("foo"));
        assertEquals(Arrays.asList("bar", "Baz"), l);
        assertTrue(l.retainAll(Arrays.asList("BAZ")));
        assertEquals(Arrays.asList("Baz"), l);
        List<String> upper = CaseInsensitiveList.decorate(new ArrayList<>(Arrays.asList("BAZ")));
        assertEquals(l, upper);
        // Lists that differ only in case must be equal and, to keep the equals and hashCode
        // contract, hash alike.
        assertEquals(l.hashCode(), upper.hashCode());
        // A non-string argument is rejected with an exception rather than reported as not found.
        assertThrows(IllegalArgumentException.class, () -> l.indexOf(1));
    }

    @Test
    void setKeepsLatestSpellingAndRejectsLossyInput() {
        Set<String> s = new CaseInsensitiveSet("Alpha", "beta");
        assertTrue(s.contains("ALPHA"));
        assertFalse(s.add("ALPHA"));
        assertEquals(2, s.size());
        // The set holds the latest spelling: ALPHA replaced Alpha even though add returned false.
        assertEquals(new HashSet<>(Arrays.asList("ALPHA", "beta")), new HashSet<>(SERCollectionUtils.asList(s.iterator())));
        // Two spellings of one word in the constructor throw, because one would be lost; passing
        // false as the second argument accepts this and keeps one entry.
        assertThrows(IllegalArgumentException.class, () -> new CaseInsensitiveSet("a", "A"));
        assertEquals(1, new CaseInsensitiveSet(Arrays.asList("a", "A"), false).size());
    }

    @Test
    void retainAllAnswersWhetherTheSetChanged() {
        Set<String> s = new CaseInsensitiveSet("x", "y");
        assertTrue(s.retainAll(Arrays.asList("X")));
        assertEquals(Collections.singleton("x"), new HashSet<>(s));
        assertTrue(s.retainAll(Collections.emptyList()));
        assertTrue(s.isEmpty());
        // retainAll on an already empty set changes nothing and must return false.
        assertFalse(s.retainAll(Collections.emptyList()));
    }

    @Test
    void mapLooksUpAndReplacesKeysIgnoringCase() {
        Map<String, Integer> m = CaseInsensitiveMap.decorate(new HashMap<>());
        m.put("Id", 1);
        assertEquals(1, m.get("ID"));
        assertTrue(m.containsKey("id"));
        assertEquals(1, m.put("ID", 2));
        assertEquals(1, m.size());
        // After put with ID, the key set shows the new spelling ID, not Id.
        assertEquals(Arrays.asList("ID"), SERCollectionUtils.asList(m.keySet().iterator()));
        assertEquals(Arrays.asList(2), SERCollectionUtils.asList(m.values().iterator()));

        Iterator<Integer> values = m.values().iterator();
        values.next();
        values.remove();
        assertTrue(m.isEmpty());
        // Removing the only value through the values iterator empties the map and drops its key.
        assertNull(m.get("id"));
    }

    @Test
    void mapKeySetRetainAllAnswersWhetherTheMapChanged() {
        Map<String, Integer> m = new CaseInsensitiveMap();
        m.put("A", 1);
        m.put("b", 2);
        assertTrue(m.keySet().retainAll(Arrays.asList("a")));
        assertEquals(Collections.singletonMap("A", 1), new HashMap<>(m));
        assertTrue(m.keySet().retainAll(Collections.emptyList()));
        assertTrue(m.isEmpty());
        assertFalse(m.keySet().retainAll(Collections.emptyList()));
    }

    @Test
    void mapSurvivesSerialization() {
        CaseInsensitiveMap m = new CaseInsensitiveMap();
        m.put("Id", 1);
        Map<?, ?> copy = SerializationUtils.roundtrip(m);
        assertEquals(1, copy.get("ID"));
        // The copy keeps the stored spelling Id and still finds it as ID.
        assertEquals(Arrays.asList("Id"), SERCollectionUtils.asList(copy.keySet().iterator()));
    }
}
