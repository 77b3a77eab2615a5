/*
 * Tests the chaining of iterators, iterables and enumerations into one sequence, including empty
 * and null parts, removal through the chain and repeated passes.
 */
package de.sytavia.sst.shared.collections;

import static de.sytavia.sst.shared.collections.SERCollectionUtils.asList;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class CompoundIterationTest {

    @Test
    void iteratorSkipsEmptyPartsAndRemovesFromTheDeliveringPart() {
        List<String> first = new ArrayList<>(Arrays.asList("a", "b"));
        List<String> second = new ArrayList<>(Arrays.asList("c"));
        Iterator<String> i = new CompoundIterator<>(Collections.<String>emptyIterator(), first.iterator(),
                Collections.<String>emptyIterator(), second.iterator());
        // remove before any next has no element to remove and throws IllegalStateException.
        assertThrows(IllegalStateException.class, i::remove);
        assertEquals("a", i.next());
        assertEquals("b", i.next());
        // Removes b from first, the part that delivered it, as the check of first at the end
        // shows.
        i.remove();
        assertEquals(Arrays.asList("c"), asList(i));
        // The chain is used up after c; another next throws instead of returning null.
        assertThrows(NoSuchElementException.class, i::next);
        assertEquals(Arrays.asList("a"), first);
    }

    @Test
    void iterableChainsEachPass() {
        Iterable<Integer> c = new CompoundIterable<>(Arrays.asList(Arrays.asList(1), Collections.<Integer>emptyList(),
                Arrays.asList(2, 3)));
        assertEquals(Arrays.asList(1, 2, 3), asList(c.iterator()));
        // Each call to iterator() starts a fresh pass, so the second pass yields the same
        // elements; the empty middle list adds nothing.
        assertEquals(Arrays.asList(1, 2, 3), asList(c.iterator()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void enumerationSkipsNullAndEmptyParts() {
        Enumeration<String> e = new CompoundEnumeration<>(new Enumeration[] {null,
                Collections.enumeration(Arrays.asList("x")), Collections.emptyEnumeration(),
                Collections.enumeration(Arrays.asList("y"))});
        // The null and empty parts are skipped, leaving x then y.
        assertEquals(Arrays.asList("x", "y"), asList(e));
        assertThrows(NoSuchElementException.class, e::nextElement);
    }
}
