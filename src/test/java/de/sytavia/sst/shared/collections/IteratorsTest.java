/*
 * Tests the basic iterator helpers: array and single-element iterators, wrappers that pass
 * elements and removal through or refuse removal, type-changing and fixed-size iterators, and an
 * abstract iterator whose subclass supplies elements until it returns null. Each test also checks
 * what happens after the last element.
 */
package de.sytavia.sst.shared.collections;

import static de.sytavia.sst.shared.collections.SERCollectionUtils.asList;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class IteratorsTest {

    @Test
    void arrayAndSingleElementIteratorsEndAndAreReadOnly() {
        Iterator<String> a = new ArrayIterator<>("a", "b");
        assertEquals(Arrays.asList("a", "b"), asList(a));
        assertThrows(NoSuchElementException.class, a::next);
        // The array iterator is read-only: remove throws UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, a::remove);
        assertFalse(new ArrayIterator<>((String[]) null).hasNext());

        // A single null element is still an element: hasNext is true once and next returns null.
        Iterator<String> single = new SingleElementIterator<>(null);
        assertTrue(single.hasNext());
        assertNull(single.next());
        assertFalse(single.hasNext());
        assertThrows(NoSuchElementException.class, single::next);

        SingleElementEnumeration<String> e = new SingleElementEnumeration<>("e");
        assertEquals("e", e.nextElement());
        assertFalse(e.hasMoreElements());
        assertThrows(NoSuchElementException.class, e::nextElement);
    }

    @Test
    void wrappersPassElementsAndRemovalThrough() {
        List<Integer> l = new ArrayList<>(Arrays.asList(1, 2));
        Iterator<Integer> w = new IteratorWrapper<>(l.iterator());
        assertEquals(1, w.next());
        // remove on the wrapper removes 1 from the underlying list.
        w.remove();
        assertEquals(Arrays.asList(2), l);

        Iterator<Integer> ro = new ReadOnlyIterator<>(l.iterator());
        assertEquals(2, ro.next());
        assertThrows(UnsupportedOperationException.class, ro::remove);

        // Opened in try-with-resources, so close runs when the block ends.
        try (CloseableIterator<Integer> c = new DummyCloseableIteratorWrapper<>(l.iterator())) {
            assertEquals(Arrays.asList(2), asList(c));
        }
        // The enumeration wrapper lets an enumeration of Integer be read as Number.
        assertEquals(l, asList(new EnumerationWrapper<Number>(Collections.enumeration(l))));

        // A wrapper around null behaves as an empty iterator: there is no next and no element to
        // remove.
        Iterator<String> none = new IteratorWrapper<>(null);
        assertFalse(none.hasNext());
        assertThrows(NoSuchElementException.class, none::next);
        assertThrows(IllegalStateException.class, none::remove);
    }

    @Test
    void typeChangingIterableMapsEachPass() {
        Iterable<Integer> lengths = new TypeChangingIterableWrapper<Integer, String>(Arrays.asList("a", "abc")) {
            @Override
            protected Integer next(String element) {
                return element.length();
            }
        };
        assertEquals(Arrays.asList(1, 3), asList(lengths.iterator()));
        // A second pass maps the list again, so the iterable can be reused.
        assertEquals(Arrays.asList(1, 3), asList(lengths.iterator()));
    }

    @Test
    void fixedSizeIteratorYieldsEachPosition() {
        Iterator<Integer> i = new FixedSizeIterator<Integer>(3) {
            @Override
            protected Integer next(int position) {
                // Positions run from 0 to the size minus 1, so a size of 3 yields 0, 10 and 20.
                return position * 10;
            }
        };
        assertEquals(0, i.next());
        // remove is refused even after next.
        assertThrows(UnsupportedOperationException.class, i::remove);
        assertEquals(Arrays.asList(10, 20), asList(i));
        assertThrows(NoSuchElementException.class, i::next);
    }

    @Test
    void abstractIteratorEndsAtNull() {
        Iterator<Integer> i = new AbstractIterator<Integer>(false) {
            int n = 3;

            {
                // init() runs after n is set to 3, because instance initializers run in source
                // order.
                init();
            }

            @Override
            protected Integer _next() {
                // Returning null ends the iteration, so 3, 2 and 1 are produced.
                return n > 0 ? n-- : null;
            }
        };
        assertEquals(Arrays.asList(3, 2, 1), asList(i));
        assertThrows(NoSuchElementException.class, i::next);
    }
}
