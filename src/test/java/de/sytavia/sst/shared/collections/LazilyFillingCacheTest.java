/*
 * Tests a cache that computes values on demand through newValue and keeps them. The subclass below
 * records each computed key in loaded and each onObjectFound call in found, so the tests can count
 * computations; the key bad makes newValue fail and the empty key gives null.
 */
package de.sytavia.sst.shared.collections;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LazilyFillingCacheTest {

    private final List<String> loaded = new ArrayList<>();
    private final List<String> found = new ArrayList<>();

    private final DefaultLazilyFillingCache<String, Integer, IOException> cache = new DefaultLazilyFillingCache<String, Integer, IOException>() {
        @Override
        protected Integer newValue(String key) throws IOException {
            loaded.add(key);
            if (key.equals("bad")) {
                throw new IOException(key);
            }
            return key.isEmpty() ? null : key.length();
        }

        @Override
        protected void onObjectFound(String key, Integer value) {
            found.add(key);
        }
    };

    @Test
    void fillsOnceUntilRemovedOrCleared() throws IOException {
        // The synchronized wrapper must pass get, remove, clear and entries through to the cache
        // beneath.
        LazilyFillingCache<String, Integer, IOException> c = SERCollectionUtils.synchronizedLazilyFillingCache(cache);
        assertEquals(3, c.get("abc"));
        assertEquals(3, c.get("abc"));
        // The second get is served from the cache: one computation and one onObjectFound call.
        assertEquals(1, loaded.size());
        assertEquals(1, found.size());
        assertEquals("abc", c.entries().iterator().next().getKey());

        // remove returns the cached value; the next get computes it again, and so does the get
        // after clear, giving 3 computations in all.
        assertEquals(3, c.remove("abc"));
        c.get("abc");
        c.clear();
        assertFalse(c.entries().iterator().hasNext());
        c.get("abc");
        assertEquals(3, loaded.size());
    }

    @Test
    void nullValuesAndFailuresAreNotCached() {
        assertThrows(IOException.class, () -> cache.get("bad"));
        assertFalse(cache.entries().iterator().hasNext());
        // A null result is returned but not stored, so bad is computed once and the empty key
        // twice, 3 computations.
        assertNull(assertDoesNotThrow(() -> cache.get("")));
        assertDoesNotThrow(() -> cache.get(""));
        assertEquals(3, loaded.size());
    }

    @Test
    void abstractCacheRefusesAllButGet() {
        LazilyFillingCache<String, String, RuntimeException> c = new AbstractLazilyFillingCache<String, String, RuntimeException>() {
            @Override
            public String get(String key) {
                return key;
            }
        };
        // A cache that defines only get refuses clear, entries and remove.
        assertThrows(UnsupportedOperationException.class, c::clear);
        assertThrows(UnsupportedOperationException.class, c::entries);
        assertThrows(UnsupportedOperationException.class, () -> c.remove("a"));
    }
}
