/*
 * Tests a store that indexes each added object under several key functions, each registered
 * through addKeySupport and queried through the KeyedStore it returns. Objects put in the store
 * become visible in every index, and removal through the store or through one index clears them
 * from all indexes.
 */
package de.sytavia.sst.shared.collections;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MultiKeyStoreTest {

    @Test
    void objectsAreFoundUnderEachKey() {
        MultiKeyStore<String> store = new MultiKeyStore<>();
        MultiKeyStore.KeyedStore<String, String> byUpperCase = store.addKeySupport(String::toUpperCase);
        MultiKeyStore.KeyedStore<String, Character> byFirst = store.addKeySupport(s -> s.charAt(0));
        store.put("ab");
        store.put("cd");
        store.put("ax");
        assertEquals("ab", byUpperCase.get("AB"));
        // Both "ab" and "ax" map to the key 'a', and the later put wins, so the index returns
        // "ax".
        assertEquals("ax", byFirst.get('a'));
        assertEquals("cd", byFirst.get('c'));

        assertTrue(store.remove("cd"));
        assertNull(byUpperCase.get("CD"));
        assertNull(byFirst.get('c'));
        assertEquals("ab", byUpperCase.get("AB"));
        // Removal by key through a single index reports true once; the second call finds nothing
        // and reports false.
        assertTrue(byUpperCase.remove("AX"));
        assertFalse(byUpperCase.remove("AX"));
    }

    @Test
    void nullKeysAndLateKeySupportsIndexNothing() {
        MultiKeyStore<String> store = new MultiKeyStore<>();
        // A key function that returns null leaves the object out of that index, so "ab" is never
        // found through xOnly.
        MultiKeyStore.KeyedStore<String, String> xOnly = store.addKeySupport(s -> s.startsWith("x") ? s : null);
        store.put("ab");
        store.put("xy");
        MultiKeyStore.KeyedStore<String, Integer> byLength = store.addKeySupport(String::length);
        assertNull(xOnly.get("ab"));
        assertEquals("xy", xOnly.get("xy"));
        // A key support added after the puts does not index objects already in the store.
        assertNull(byLength.get(2));
        // "ab" sits in no index at all, so the store reports that it removed nothing.
        assertFalse(store.remove("ab"));

        store.put("xz");
        // clear empties every index, including one registered late.
        store.clear();
        assertNull(xOnly.get("xz"));
        assertNull(byLength.get(2));
    }
}
