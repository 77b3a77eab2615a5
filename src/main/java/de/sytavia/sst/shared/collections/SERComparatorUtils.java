/*
 * Holds ready-made comparators: lexicographic ones for each primitive array type and sequence
 * comparators over iterators and iterables built on SequenceComparator, plus helpers that reduce a
 * comparison result to -1, 0 or 1. Each array comparator first fixes how many leading elements to
 * scan and what to return if they all match. It then returns the sign of the first differing pair,
 * so a proper prefix sorts before the longer array.
 */
package de.sytavia.sst.shared.collections;

import java.util.Comparator;
import java.util.Iterator;

public class SERComparatorUtils {

    SERComparatorUtils (){}

    /**
     * Bytes are compared as signed values after promotion to int, so -128 sorts before 1, and the
     * difference of two bytes always fits in an int. Example: {1, 2} against {1, 2, 3} gives n = 2
     * and d = -1; the loop finds no difference and -1 is returned.
     */
    public final static Comparator<byte[]> BYTE_ARRAY_COMPARATOR = (o1, o2) -> {
        int n, d;
        if (o1.length > o2.length) {
            n = o2.length;
            d = 1;
        } else {
            n = o1.length;
            d = n == o2.length ? 0 : -1;
        }
        for (int j = 0; j < n; j++) {
            int v = o1[j] - o2[j];
            if (v != 0)
                return v < 0 ? -1 : 1;
        }
        return d;
    };

    /**
     * Chars promote to non-negative ints, so this order is by unsigned code unit.
     */
    public final static Comparator<char[]> CHAR_ARRAY_COMPARATOR = (o1, o2) -> {
        int n, d;
        if (o1.length > o2.length) {
            n = o2.length;
            d = 1;
        } else {
            n = o1.length;
            d = n == o2.length ? 0 : -1;
        }
        for (int j = 0; j < n; j++) {
            int v = o1[j] - o2[j];
            if (v != 0)
                return v < 0 ? -1 : 1;
        }
        return d;
    };

    public final static Comparator<short[]> SHORT_ARRAY_COMPARATOR = (o1, o2) -> {
        int n, d;
        if (o1.length > o2.length) {
            n = o2.length;
            d = 1;
        } else {
            n = o1.length;
            d = n == o2.length ? 0 : -1;
        }
        for (int j = 0; j < n; j++) {
            int v = o1[j] - o2[j];
            if (v != 0)
                return v < 0 ? -1 : 1;
        }
        return d;
    };

    public final static Comparator<int[]> INT_ARRAY_COMPARATOR = (o1, o2) -> {
        int n, d;
        if(o1.length > o2.length) {
            n = o2.length;
            d = 1;
        } else {
            n = o1.length;
            d = n == o2.length ? 0 : -1;
        }

        for(int j = 0; j < n; ++j) {
            // Subtracting in long keeps the sign right where int subtraction would wrap:
            // Integer.MIN_VALUE minus 1 overflows to Integer.MAX_VALUE as an int, but as a long it
            // is -2147483649, giving -1.
            long v = (long)o1[j] - (long)o2[j];
            if(v != 0L) {
                return v < 0L ? -1 : 1;
            }
        }

        return d;
    };

    public final static Comparator<long[]> LONG_ARRAY_COMPARATOR = (o1, o2) -> {
        int n, d;
        if(o1.length > o2.length) {
            n = o2.length;
            d = 1;
        } else {
            n = o1.length;
            d = n == o2.length ? 0 : -1;
        }

        // Long values are compared with < and > because their difference can overflow even a long.
        for(int j = 0; j < n; ++j) {
            if(o1[j] < o2[j]) {
                return -1;
            }

            if(o1[j] > o2[j]) {
                return 1;
            }
        }

        return d;
    };

    public final static Comparator<float[]> FLOAT_ARRAY_COMPARATOR = (o1, o2) -> {
        int n, d;
        if(o1.length > o2.length) {
            n = o2.length;
            d = 1;
        } else {
            n = o1.length;
            d = n == o2.length ? 0 : -1;
        }

        for(int j = 0; j < n; ++j) {
            // Compared directly, since equal infinities give a NaN difference. If either value is
            // NaN, != is true and < is false, so the result is 1 in both argument orders.
            if(o1[j] != o2[j]) {
                return o1[j] < o2[j] ? -1 : 1;
            }
        }

        return d;
    };

    public final static Comparator<double[]> DOUBLE_ARRAY_COMPARATOR = (o1, o2) -> {
        int n, d;
        if(o1.length > o2.length) {
            n = o2.length;
            d = 1;
        } else {
            n = o1.length;
            d = n == o2.length ? 0 : -1;
        }

        // If either value is NaN, both tests are false, so that pair counts as equal and the scan
        // moves on; 0.0 and -0.0 also count as equal.
        for(int j = 0; j < n; ++j) {
            if(o1[j] < o2[j]) {
                return -1;
            }

            if(o1[j] > o2[j]) {
                return 1;
            }
        }

        return d;
    };

    /**
     * Without an element comparator, each pair is ordered by the first element's compareTo, and a
     * sequence that ends first is smaller.
     */
    public final static Comparator<Iterator<? extends Comparable<?>>> SEQUENCE_COMPARATOR = new SequenceComparator();

    /**
     * Returning 0 when either sequence ends makes a prefix equal to any longer sequence, so <a>
     * equals <a, b>.
     */
    public final static Comparator<Iterator<? extends Comparable<?>>> LENGTH_IGNORING_SEQUENCE_COMPARATOR
            = new SequenceComparator() {
        @Override
        protected int onSequenceEnd(boolean sequence1Terminated, boolean sequence2Terminated) {
            return 0;
        }
    };

    /**
     * Each call takes fresh iterators from both iterables, so the same iterables can be compared
     * repeatedly.
     */
    public final static Comparator<Iterable<? extends Comparable<?>>> ITERABLE_COMPARATOR = (o1, o2)
            -> SEQUENCE_COMPARATOR.compare(o1.iterator(), o2.iterator());

    public static int normalizeComparisonResult(byte result) {
        return result == 0 ? 0 : result < 0 ? -1 : 1;
    }

    public static int normalizeComparisonResult(short result) {
        return result == 0 ? 0 : result < 0 ? -1 : 1;
    }

    public static int normalizeComparisonResult(int result) {
        return result == 0 ? 0 : result < 0 ? -1 : 1;
    }

    public static int normalizeComparisonResult(long result) {
        return result == 0 ? 0 : result < 0 ? -1 : 1;
    }

    /**
     * For NaN both tests are false, so the result is 1.
     */
    public static int normalizeComparisonResult(float result) {
        return result == 0 ? 0 : result < 0 ? -1 : 1;
    }

    public static int normalizeComparisonResult(double result) {
        return result == 0 ? 0 : result < 0 ? -1 : 1;
    }
}
