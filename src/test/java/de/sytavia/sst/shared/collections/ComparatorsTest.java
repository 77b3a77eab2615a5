/*
 * Tests the comparator helpers: array comparators that compare element by element and then by
 * length, sequence comparators over iterators with an optional limit, the normalisation of
 * comparison results to -1, 0 or 1, a comparator keyed by a function that puts null keys first or
 * last, and an equator that compares references.
 */
package de.sytavia.sst.shared.collections;

import static de.sytavia.sst.shared.collections.SERComparatorUtils.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.Equator;
import org.junit.jupiter.api.Test;

class ComparatorsTest {

    @Test
    void arrayComparatorsOrderByElementsThenLength() {
        // A proper prefix sorts first: {1, 2} against {1, 2, 3} gives -1, and every result is
        // normalised to -1, 0 or 1.
        assertEquals(-1, BYTE_ARRAY_COMPARATOR.compare(new byte[] {1, 2}, new byte[] {1, 2, 3}));
        assertEquals(1, BYTE_ARRAY_COMPARATOR.compare(new byte[] {1, 2, 3}, new byte[] {1, 2}));
        assertEquals(0, BYTE_ARRAY_COMPARATOR.compare(new byte[] {1, 2}, new byte[] {1, 2}));
        // Bytes compare signed: the cast gives -128, which is below 0.
        assertEquals(-1, BYTE_ARRAY_COMPARATOR.compare(new byte[] {(byte) 0x80}, new byte[] {0}));
        // The first differing element decides before length: b beats a although {'b'} is shorter.
        assertEquals(1, CHAR_ARRAY_COMPARATOR.compare(new char[] {'b'}, new char[] {'a', 'z'}));
        assertEquals(-1, SHORT_ARRAY_COMPARATOR.compare(new short[] {-5}, new short[] {3}));
        // Checks extremes: Integer.MIN_VALUE and Long.MIN_VALUE against 1 each give -1.
        assertEquals(-1, INT_ARRAY_COMPARATOR.compare(new int[] {Integer.MIN_VALUE}, new int[] {1}));
        assertEquals(-1, LONG_ARRAY_COMPARATOR.compare(new long[] {Long.MIN_VALUE}, new long[] {1}));
        assertEquals(1, FLOAT_ARRAY_COMPARATOR.compare(new float[] {2.5f}, new float[] {2f, 9f}));
        float inf = Float.POSITIVE_INFINITY;
        // Equal infinities compare as equal, so the second element decides.
        assertEquals(-1, FLOAT_ARRAY_COMPARATOR.compare(new float[] {inf, 1f}, new float[] {inf, 2f}));
        // Equal prefix 1.5, so the shorter array comes first.
        assertEquals(-1, DOUBLE_ARRAY_COMPARATOR.compare(new double[] {1.5}, new double[] {1.5, 0}));
    }

    @Test
    void sequenceComparatorsAndLimits() {
        List<Integer> l12 = Arrays.asList(1, 2);
        List<Integer> l120 = Arrays.asList(1, 2, 0);
        assertTrue(SEQUENCE_COMPARATOR.compare(l12.iterator(), Arrays.asList(1, 3).iterator()) < 0);
        // SEQUENCE_COMPARATOR treats the shorter sequence as smaller, while the length-ignoring
        // one finds {1, 2} and {1, 2, 0} equal because their common prefix matches.
        assertEquals(-1, SEQUENCE_COMPARATOR.compare(l12.iterator(), l120.iterator()));
        assertEquals(0, LENGTH_IGNORING_SEQUENCE_COMPARATOR.compare(l12.iterator(), l120.iterator()));
        // ITERABLE_COMPARATOR takes iterables; with an equal prefix the longer one is greater.
        assertEquals(1, ITERABLE_COMPARATOR.compare(l120, l12));
        SequenceComparator<Integer> firstOnly = new SequenceComparator<>(Comparator.<Integer>reverseOrder(), 1);
        // Limited to one element, only 1 against 1 is compared, so later elements and the length
        // are ignored.
        assertEquals(0, firstOnly.compare(Arrays.asList(1, 5).iterator(), Arrays.asList(1, 9, 9).iterator()));
        // Reverse order puts 2 before 1.
        assertTrue(firstOnly.compare(Arrays.asList(2).iterator(), Arrays.asList(1).iterator()) < 0);
    }

    @Test
    void normalizeComparisonResults() {
        // A negative, zero or positive number of any primitive type, including a fraction such as
        // 0.5, maps to -1, 0 or 1.
        assertEquals(-1, normalizeComparisonResult(-7));
        assertEquals(0, normalizeComparisonResult(0L));
        assertEquals(1, normalizeComparisonResult((byte) 3));
        assertEquals(1, normalizeComparisonResult(0.5));
        assertEquals(-1, ComparatorUtils.normalizeComparisonResult((short) -2));
    }

    @Test
    void functionBasedComparatorPutsNullKeysFirstOrLast() {
        FunctionBasedComparator<String> byLength = new FunctionBasedComparator<>(s -> s == null ? null : s.length(), true);
        List<String> l = new ArrayList<>(Arrays.asList("ccc", null, "a", null, "bb"));
        Collections.sort(l, byLength);
        // Null elements get null keys and sort first with true; the others sort by length 1, 2, 3.
        assertEquals(Arrays.asList(null, null, "a", "bb", "ccc"), l);
        // Two null keys are equal.
        assertEquals(0, byLength.compare(null, null));

        FunctionBasedComparator<String> nullLast = new FunctionBasedComparator<>(s -> s == null ? null : s.length(), false);
        // With false, a null key sorts after every non-null key.
        assertEquals(1, nullLast.compare(null, "a"));
        assertEquals(-1, nullLast.compare("a", null));
    }

    @Test
    void identityEquatorComparesReferences() {
        Equator<String> e = IdentityEquator.identityEquator();
        String a = new String("a");
        assertTrue(e.equate(a, a));
        // Equal but distinct strings are not equated, since only the reference counts.
        assertFalse(e.equate(a, new String("a")));
        assertEquals(0, e.hash(null));
        // hash gives 0 for null and the identity hash otherwise, matching reference equality.
        assertEquals(System.identityHashCode(a), e.hash(a));
    }
}
