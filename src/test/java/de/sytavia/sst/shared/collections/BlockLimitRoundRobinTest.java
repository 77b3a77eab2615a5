/*
 * Tests three iterator helpers: BlockIterator groups elements into lists of a fixed size,
 * LimitedIterator and LimitedIterable cap how many elements are taken, and RoundRobinIterable
 * continues where a persistent iterator stopped.
 */
package de.sytavia.sst.shared.collections;

import static de.sytavia.sst.shared.collections.SERCollectionUtils.asList;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class BlockLimitRoundRobinTest {

    @Test
    void blocksEndWithTheShortRest() {
        Iterator<List<Integer>> b = new BlockIterator<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7).iterator(), 3);
        // Seven elements in blocks of three give 3 + 3 + 1; the last block is shorter rather than
        // padded.
        assertEquals(Arrays.asList(Arrays.asList(1, 2, 3), Arrays.asList(4, 5, 6), Arrays.asList(7)), asList(b));
        assertFalse(new BlockIterator<>(Collections.emptyIterator(), 3).hasNext());
    }

    @Test
    void limitStopsWithoutTakingMore() {
        Iterator<Integer> source = Arrays.asList(1, 2, 3, 4, 5).iterator();
        assertEquals(Arrays.asList(1, 2), asList(new LimitedIterator<>(source, 2)));
        // The limited iterator must not have pulled a third element, so the source still yields 3
        // next.
        assertEquals(3, source.next());

        Iterable<Integer> limited = new LimitedIterable<>(Arrays.asList(1, 2, 3), 2);
        assertEquals(Arrays.asList(1, 2), asList(limited.iterator()));
        assertEquals(Arrays.asList(1, 2), asList(limited.iterator()));
        assertFalse(new LimitedIterator<>(source, 0).hasNext());
    }

    @Test
    void roundRobinGoesOnWhereTheLastPersistentIteratorStopped() {
        RoundRobinIterable<String> r = new RoundRobinIterable<>(Arrays.asList("a", "b", "c"));
        assertEquals("a", r.iterator().next());
        // iterator(false) starts at b, after the earlier pass took a.
        assertEquals(Arrays.asList("b", "c", "a"), asList(r.iterator(false)));
        // A full persistent pass of three elements wraps round to where it began, so the pass on
        // the next line starts at b again.
        assertEquals(Arrays.asList("b", "c", "a"), asList(r.iterator()));
        assertEquals(Arrays.asList("b", "c", "a"), asList(r.iterator()));
    }
}
