/*
 * Tests a read-only map decorator that adds reverse lookup from a value to the keys that map to
 * it. Forward lookups go straight to the wrapped map; changes are refused and leave that map
 * untouched.
 */
package de.sytavia.sst.shared.collections;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UnmodifiableOneToManyBidiMapTest {

    @Test
    void reverseLookupOfSeveralKeysOfOneValue() {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 1);
        UnmodifiableOneToManyBidiMap<String, Integer> bidi = UnmodifiableOneToManyBidiMap.decorate(map);
        assertEquals(3, bidi.size());
        assertEquals(2, bidi.get("b"));
        // With two keys for value 1, getKey returns the first in the map's iteration order, "a".
        assertEquals("a", bidi.getKey(1));
        // getKeys returns every key for the value, in map order.
        assertEquals(Arrays.asList("a", "c"), SERCollectionUtils.asList(bidi.getKeys(1)));
        // For an absent value getKey yields null and getKeys an empty iterator.
        assertNull(bidi.getKey(5));
        assertFalse(bidi.getKeys(5).hasNext());
        assertThrows(UnsupportedOperationException.class, () -> bidi.put("d", 1));
        assertThrows(UnsupportedOperationException.class, () -> bidi.keySet().remove("a"));
        // The refused changes leave the wrapped map's keys and order intact.
        assertEquals(Arrays.asList("a", "b", "c"), new ArrayList<>(map.keySet()));
    }
}
