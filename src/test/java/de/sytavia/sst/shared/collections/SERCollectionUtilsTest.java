/*
 * Tests the static helpers of SERCollectionUtils: inline collection creators, copying with a count
 * limit, counting, index maps, sequence equality, wrappers between Iterator, Enumeration and
 * Iterable, empty singletons, array conversion and hash map sizing. Most helpers are also checked
 * with null input, which they treat as empty or pass back as null.
 */
package de.sytavia.sst.shared.collections;

import static de.sytavia.sst.shared.collections.SERCollectionUtils.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class SERCollectionUtilsTest {

    @Test
    void inlineCreatorsRejectDuplicatesAndNulls() {
        Map<String, Integer> m = inlineMap(new String[] {"One", "Two"}, new Integer[] {1, 2});
        assertEquals(2, m.get("Two"));
        // A duplicate key is reported with the key and both values it was given.
        assertEquals("non-unique key \"a\" (associated with both \"1\" and \"2\")", assertThrows(
                IllegalArgumentException.class, () -> inlineMap(new String[] {"a", "a"}, new Integer[] {1, 2})).getMessage());
        // Null keys are rejected, and so are arrays of differing length.
        assertThrows(IllegalArgumentException.class, () -> inlineMap(new String[] {"a", null}, new Integer[] {1, 2}));
        assertThrows(IllegalArgumentException.class, () -> inlineMap(new String[] {"a"}, new Integer[] {1, 2}));
        // The unmodifiable variant also rejects null values.
        assertThrows(IllegalArgumentException.class, () -> inlineUnmodifiableMap(new String[] {"a"}, new Integer[] {null}));
        assertThrows(UnsupportedOperationException.class, () -> inlineUnmodifiableMap(new String[0], new Integer[0]).put("a", 1));

        // inlineSet allows one null element but rejects duplicates.
        assertEquals(2, inlineSet("a", null).size());
        assertThrows(IllegalArgumentException.class, () -> inlineSet("a", "a"));
        // The sorted set uses natural String order, so "Three" comes before "Two".
        assertEquals(Arrays.asList("One", "Three", "Two"), new ArrayList<>(inlineSortedSet("One", "Two", "Three")));
        assertEquals(Arrays.asList("x", "x"), inlineList("x", "x"));
        assertThrows(UnsupportedOperationException.class, () -> inlineUnmodifiableList("x").add("y"));
        assertThrows(UnsupportedOperationException.class, () -> inlineUnmodifiableSet("x").add("y"));
        // Unlike inlineSet, the enum set variant quietly collapses duplicate constants, leaving
        // two members.
        assertEquals(2, inlineUnmodifiableEnumSet(Thread.State.NEW, Thread.State.NEW, Thread.State.BLOCKED).size());
    }

    @Test
    void copyingHonoursMaxCount() {
        Iterator<Integer> i = Arrays.asList(1, 2, 3, 4, 5).iterator();
        // A max count of 2 takes only two elements from the iterator, so the next call on the
        // iterator returns 3.
        assertEquals(Arrays.asList(1, 2), asList(i, 2));
        assertEquals(3, i.next());
        // A negative max count means no limit, so the rest of the iterator is copied.
        assertEquals(Arrays.asList(4, 5), asList(i, -1));
        assertEquals(Arrays.asList(1, 2, 3), asList(Collections.enumeration(Arrays.asList(1, 2, 3, 4)), 3));

        List<Integer> l = Arrays.asList(1, 2);
        // Given a List and no limit, asList returns the same instance; with a limit it builds a
        // new shorter list.
        assertSame(l, asList(l));
        assertEquals(Arrays.asList(1), asList(l, 1));
        // A null source yields an empty list rather than null.
        assertTrue(asList((Iterable<Integer>) null).isEmpty());
        assertSame(l, asCollection(l));
        // An Iterable that is not a Collection is copied into a new collection.
        Collection<Integer> copy = asCollection(() -> l.iterator());
        assertEquals(l, copy);

        List<Integer> target = new ArrayList<>();
        // Adding from a null source leaves the target unchanged.
        addAll(target, (Iterable<Integer>) null);
        addAllTyped(target, Collections.enumeration(l));
        addAllTyped(target, l.iterator());
        assertEquals(Arrays.asList(1, 2, 1, 2), target);
    }

    @Test
    void countingAndLastElements() {
        // A null iterator counts as zero elements.
        assertEquals(0, count((Iterator<?>) null));
        assertEquals(3, count(Arrays.asList(1, 2, 3).iterator()));
        assertEquals(2, count(Collections.enumeration(Arrays.asList(1, 2))));
        assertEquals(2, count(new ArrayIterable<>(new Integer[] {1, 2})));
        // lastElement returns a null final element as is, but an empty source throws
        // NoSuchElementException.
        assertNull(lastElement(Arrays.asList(1, null).iterator()));
        assertEquals(2, lastElement(Collections.enumeration(Arrays.asList(1, 2))));
        assertThrows(NoSuchElementException.class, () -> lastElement(Collections.emptyIterator()));
        assertThrows(NoSuchElementException.class, () -> lastElement(Collections.emptyEnumeration()));

        // Only the common leading run counts: 1 and 2 match, 3 and 5 differ and counting stops
        // there, so the trailing 4 is ignored; with sources of different length the extra elements
        // are never compared.
        assertEquals(2, countMatches(Arrays.asList(1, 2, 3, 4), Arrays.asList(1, 2, 5, 4), Integer::equals));
        assertEquals(1, countMatches(Arrays.asList(1), Arrays.asList(1, 2), Integer::equals));
    }

    @Test
    void indexMaps() {
        List<String> l = Arrays.asList("a", "b", "a");
        Map<Integer, String> expected = new TreeMap<>();
        expected.put(0, "a");
        expected.put(1, "b");
        expected.put(2, "a");
        // indexMap maps each position to its element, so duplicates keep separate entries.
        assertEquals(expected, indexMap(l));
        Map<String, Integer> reversed = new HashMap<>();
        reversed.put("a", 2);
        reversed.put("b", 1);
        // reversedIndexMap maps each element to its last position, so "a" gets index 2, not 0.
        assertEquals(reversed, reversedIndexMap(l));
        // Null input yields null rather than an empty map.
        assertNull(indexMap((Iterable<String>) null));
        assertNull(reversedIndexMap((Iterator<String>) null));
    }

    @Test
    void equalityOfSequencesAndCollections() {
        assertTrue(SERCollectionUtils.equals(Arrays.asList(1, 2), Arrays.asList(1, 2)));
        assertFalse(SERCollectionUtils.equals(Arrays.asList(1, 2), Arrays.asList(1, 2, 3)));
        assertFalse(SERCollectionUtils.equals(Arrays.asList(1, 2, 3), Arrays.asList(1, 2)));
        // A null sequence equals an empty one.
        assertTrue(SERCollectionUtils.equals(null, Collections.emptyList()));
        assertFalse(test(Arrays.asList("a"), Arrays.asList("B"), String::equals));
        // test compares position by position with the given predicate instead of equals.
        assertTrue(test(Arrays.asList("a"), Arrays.asList("A"), String::equalsIgnoreCase));

        // Order and repetition are ignored, so only the sets of distinct elements are compared.
        assertTrue(equalsWithoutCardinality(Arrays.asList("a", "a", "b"), Arrays.asList("b", "a")));
        assertFalse(equalsWithoutCardinality(Arrays.asList("a"), Arrays.asList("a", "b")));
        assertFalse(equalsWithoutCardinality(Arrays.asList("a"), null));
        // null counts as empty, so it equals an empty set but not a non-empty list.
        assertTrue(equalsWithoutCardinality(null, Collections.emptySet()));
    }

    @Test
    void wrappersOfIteratorsEnumerationsAndIterables() {
        List<Integer> l = new ArrayList<>(Arrays.asList(1, 2));
        assertEquals(l, asList(enumeration(l.iterator())));
        assertEquals(l, asList(asEnumeration(l)));
        assertNull(asEnumeration((Iterator<Integer>) null));
        assertNull(asEnumeration((Iterable<Integer>) null));

        // The Iterable built from an Enumeration can be walked once; a second iterator starts
        // exhausted.
        Iterable<Integer> once = asIterable(Collections.enumeration(l));
        assertEquals(l, asList(once.iterator()));
        assertFalse(once.iterator().hasNext());

        Iterator<Integer> ro = unmodifiableIterable(l).iterator();
        ro.next();
        // The unmodifiable iterable hands out iterators that refuse remove.
        assertThrows(UnsupportedOperationException.class, ro::remove);

        Iterator<Integer> s = synchronizedIterable(l).iterator();
        s.next();
        // The synchronized iterator passes remove on to the backing list.
        s.remove();
        assertEquals(Arrays.asList(2), l);
        assertEquals(Arrays.asList(2), asList(synchronizedIterator(l.iterator())));

        // isEmpty treats null as empty, and isNotEmpty treats it as not non-empty.
        assertTrue(isEmpty((Iterable<?>) null) && isEmpty(Collections.emptyEnumeration()) && isEmpty(l.subList(0, 0).iterator()));
        assertTrue(isNotEmpty(l) && isNotEmpty(l.iterator()) && isNotEmpty(Collections.enumeration(l)));
        assertFalse(isNotEmpty((Enumeration<?>) null));
    }

    @Test
    void emptySingletonsAndCloseQuietly() {
        assertFalse(emptyCloseableIterator().hasNext());
        ModifiableIterator<String> m = emptyModifiableIterator();
        // The empty modifiable iterator has no current element, so set and remove throw
        // NoSuchElementException.
        assertThrows(NoSuchElementException.class, () -> m.set("a"));
        assertThrows(NoSuchElementException.class, m::remove);
        assertThrows(UnsupportedOperationException.class, () -> emptySortedMap().put("a", 1));
        assertThrows(UnsupportedOperationException.class, () -> emptySortedSet().add("a"));
        assertTrue(emptySortedMap().isEmpty());
        assertTrue(emptySortedSet().isEmpty());

        closeQuietly(null);
        boolean[] closed = {false};
        // closeQuietly calls close and swallows the exception it throws, and also accepts null.
        closeQuietly(new DummyCloseableIteratorWrapper<Object>(Collections.emptyIterator()) {
            @Override
            public void close() {
                closed[0] = true;
                throw new IllegalStateException("close failed");
            }
        });
        assertTrue(closed[0]);
    }

    @Test
    void arraysFromCollections() {
        String[] s = toArray(Arrays.asList("a", "b"), String.class);
        assertArrayEquals(new String[] {"a", "b"}, s);
        assertNull(toArray(null, String.class));
        // Null elements become the given default, 9 here; the variants without a default use zero.
        assertArrayEquals(new int[] {1, 9, 3}, toIntArray(Arrays.asList(1, null, 3), 9));
        assertArrayEquals(new byte[] {1, 0}, toByteArray(Arrays.asList((byte) 1, null)));
        assertArrayEquals(new char[] {'a', 'z'}, toCharArray(Arrays.asList('a', null), 'z'));
        assertArrayEquals(new short[] {0}, toShortArray(Collections.singletonList(null)));
        assertArrayEquals(new long[] {5, 0}, toLongArray(Arrays.asList(5L, null)));
        assertArrayEquals(new float[] {1.5f}, toFloatArray(Arrays.asList(1.5f)));
        assertArrayEquals(new double[] {-1}, toDoubleArray(Collections.singletonList(null), -1));
        assertNull(toDoubleArray(null));

        // copyOf of an enum collection gives an equal set, passes null back as null and rejects an
        // empty collection.
        assertEquals(Collections.singleton(Thread.State.NEW), copyOf(Arrays.asList(Thread.State.NEW)));
        assertNull(copyOf(null));
        assertThrows(IllegalArgumentException.class, () -> copyOf(new ArrayList<Thread.State>()));
    }

    @Test
    void hashMapCapacitiesAndComparator() {
        // The expected capacities match count / 0.75 truncated plus one: 12 gives 16 + 1 = 17 and
        // 2 gives 2 + 1 = 3.
        assertEquals(1, hashMapCapacity(0));
        assertEquals(2, hashMapCapacity(1));
        assertEquals(3, hashMapCapacity(2));
        assertEquals(17, hashMapCapacity(12));
        // For 1 << 30 the expected result is Integer.MAX_VALUE, and a negative count is rejected.
        assertEquals(Integer.MAX_VALUE, hashMapCapacity(1 << 30));
        assertThrows(IllegalArgumentException.class, () -> hashMapCapacity(-1));
        assertTrue(newHashMap(3).isEmpty() && newHashSet(3).isEmpty());
        assertTrue(SERCollectionUtils.<String>naturalComparator().compare("a", "b") < 0);
        // CollectionUtils offers the same inlineSet creator.
        Set<String> viaAlias = CollectionUtils.inlineSet("x");
        assertTrue(viaAlias.contains("x"));
    }
}
