/*
 * Tests the Properties variants in this package: a Properties that works directly on a given map,
 * an unmodifiable read-through view, and the SERCollectionUtils helpers that walk prefixed keys
 * and copy properties with their defaults.
 */
package de.sytavia.sst.shared.collections;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class PropertiesTest {

    /**
     * Takes alternating keys and values, so an odd number of arguments fails with an array index
     * error on the last key.
     */
    private static Properties properties(String... keysAndValues) {
        Properties p = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            p.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return p;
    }

    @Test
    void mapBackedPropertiesWorkOnTheMapAndCloneIt() {
        Map<Object, Object> map = new HashMap<>();
        MapBackedProperties p = new MapBackedProperties(map);
        p.setProperty("a", "1");
        p.put("n", 2);
        assertEquals("1", map.get("a"));
        // A value that is not a String is invisible to getProperty, which then yields null or the
        // given default.
        assertNull(p.getProperty("n"));
        assertEquals("d", p.getProperty("n", "d"));
        assertEquals(map, p);
        // Over a HashMap the test expects contains to throw, while the same content in a Hashtable
        // is found.
        assertThrows(IllegalArgumentException.class, () -> p.contains("1"));
        assertTrue(new MapBackedProperties(new Hashtable<>(map)).contains("1"));

        // The clone works on its own copy: a property set on it never reaches the original map.
        MapBackedProperties clone = (MapBackedProperties) p.clone();
        clone.setProperty("b", "2");
        assertEquals("1", clone.getProperty("a"));
        assertFalse(map.containsKey("b"));
    }

    @Test
    void unmodifiablePropertiesReadThroughAndRefuseChanges() {
        Properties p = properties("a", "1");
        Properties view = SERCollectionUtils.unmodifiableProperties(p);
        p.setProperty("b", "2");
        // The view reads through, so a property added to the source after the view was made is
        // visible.
        assertEquals("2", view.getProperty("b"));
        assertThrows(UnsupportedOperationException.class, () -> view.setProperty("c", "3"));
        assertThrows(UnsupportedOperationException.class, () -> view.put("c", "3"));
        assertThrows(UnsupportedOperationException.class, () -> view.remove("a"));
        assertThrows(UnsupportedOperationException.class, view::clear);
        assertThrows(UnsupportedOperationException.class, () -> view.keySet().remove("a"));
        assertEquals(2, p.size());
        assertEquals("ro", assertThrows(UnsupportedOperationException.class,
                () -> SERCollectionUtils.unmodifiableProperties(p, "ro").put("c", "3")).getMessage());
        ((Properties) view.clone()).setProperty("c", "3");
        // A null source is rejected at creation time.
        assertThrows(IllegalArgumentException.class, () -> SERCollectionUtils.unmodifiableProperties(null));

        assertTrue(SERCollectionUtils.EMPTY_PROPERTIES.isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> SERCollectionUtils.EMPTY_PROPERTIES.setProperty("a", "1"));
    }

    @Test
    void prefixedPropertiesWithAndWithoutDelimiter() {
        Properties p = properties("db.url", "u", "dbx.url", "y", "db", "z", "other", "o");
        p.put("db.n", 1);
        Map<String, String> found = new TreeMap<>();
        // With delimiter ".", only keys starting with "db." match and the consumer gets the rest:
        // "db.url" gives "url", while "dbx.url" and the bare "db" are skipped.
        SERCollectionUtils.forEachPrefixedProperty(p, "db", ".", found::put);
        Map<String, String> expected = new TreeMap<>();
        expected.put("url", "u");
        // "db.n" holds a non-String value, so it is reported with a null value.
        expected.put("n", null);
        assertEquals(expected, found);

        found.clear();
        // Without a delimiter every key starting with "db" matches: ".url", "x.url", "" and ".n"
        // give the four entries.
        SERCollectionUtils.forEachPrefixedProperty(p, "db", found::put);
        assertEquals("u", found.get(".url"));
        assertEquals("y", found.get("x.url"));
        assertEquals("z", found.get(""));
        assertEquals(4, found.size());
    }

    @Test
    void deepCopyFlattensDefaultsAndFilters() {
        // "inherited" and "skip" live only in the defaults; the copy flattens them into plain
        // entries, drops "skip" through the filter and overwrites the old "own".
        Properties source = new Properties(properties("inherited", "i", "skip", "s"));
        source.setProperty("own", "o");
        Properties destination = properties("own", "old");
        SERCollectionUtils.deepCopyProperties(source, destination, k -> !k.equals("skip"));
        assertEquals(properties("own", "o", "inherited", "i"), destination);
    }
}
