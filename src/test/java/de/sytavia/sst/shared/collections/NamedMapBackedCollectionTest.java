/*
 * Tests a collection view over a map that stores each Named element under its name, so adds,
 * lookups and iterator removals all act on the backing map.
 */
package de.sytavia.sst.shared.collections;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import de.sytavia.sst.shared.lang.Named;
import org.junit.jupiter.api.Test;

class NamedMapBackedCollectionTest {

    @Test
    void addKeysByNameAndRemovalReachesTheMap() {
        Map<String, Named> map = new HashMap<>();
        NamedMapBackedCollection<Named> c = new NamedMapBackedCollection<>(map);
        Named a = () -> "a";
        Named b = () -> "b";
        Named otherA = () -> "a";
        assertTrue(c.add(a));
        assertTrue(c.add(b));
        assertEquals(2, c.size());
        assertSame(a, map.get("a"));
        assertSame(b, map.get("b"));

        // Adding a different element with an existing name replaces the mapped one and still
        // returns true, leaving size at 2.
        assertTrue(c.add(otherA));
        assertEquals(2, c.size());
        assertSame(otherA, map.get("a"));
        assertTrue(c.contains(otherA));
        // contains checks the element now stored under the name, so the replaced instance is no
        // longer contained.
        assertFalse(c.contains(a));

        Iterator<Named> i = c.iterator();
        Named removed = i.next();
        // Removal through the iterator deletes the entry from the backing map.
        i.remove();
        assertEquals(1, map.size());
        assertFalse(map.containsKey(removed.getName()));
    }
}
