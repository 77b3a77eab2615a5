/*
 * Tests two combination iterators: one yields the subsets of a list ordered by size and then by
 * index, the other yields every way of picking one value from each of several value lists.
 */
package de.sytavia.sst.shared.collections;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class CombinationIteratorsTest {

    /**
     * Joins each combination into one string, so ab stands for the array {a, b} and the empty
     * combination becomes an empty string.
     */
    private static List<String> combinations(Iterator<String[]> i) {
        List<String> l = new ArrayList<>();
        while (i.hasNext()) {
            l.add(String.join("", i.next()));
        }
        return l;
    }

    @Test
    void combinationsBySizeThenIndex() {
        List<String> abc = Arrays.asList("a", "b", "c");
        assertEquals(Arrays.asList("a", "b", "c", "ab", "ac", "bc", "abc"), combinations(new CombinationIterator<>(abc)));
        // With true, the empty combination comes first.
        assertEquals(Arrays.asList("", "a", "b", "c", "ab", "ac", "bc", "abc"),
                combinations(new CombinationIterator<>(abc, true)));
        // An empty list yields nothing, even when the empty combination is asked for.
        assertFalse(new CombinationIterator<>(Collections.<String>emptyList(), true).hasNext());
    }

    @Test
    void valueSetsCombineLikeAnOdometer() {
        Iterator<List<Object>> i = new ValueSetsCombinationIterator(
                Arrays.asList(Arrays.asList("a"), Arrays.asList(0, 1), Arrays.asList("x", "y")));
        List<List<Object>> expected = Arrays.asList(Arrays.asList("a", 0, "x"), Arrays.asList("a", 0, "y"),
                Arrays.asList("a", 1, "x"), Arrays.asList("a", 1, "y"));
        // The last list varies fastest, giving 1 x 2 x 2 = 4 results in odometer order.
        assertEquals(expected, SERCollectionUtils.asList(i));
        // An empty value list is rejected at construction.
        assertThrows(IllegalArgumentException.class,
                () -> new ValueSetsCombinationIterator(Arrays.asList(Arrays.asList("a"), Collections.emptyList())));
    }
}
