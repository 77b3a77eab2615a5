package de.sytavia.sst.shared.collections;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Compares two sequences to get an overall result.
 *
 * <p>
 *     The factors sequence length, element order as well as element value can influence the result.
 * </p>
 * <p>
 *     The following list will help you anticipate the result of the comparisons under the various conditions:
 * </p>
 *
 * <ul>
 *     <li>The longer sequence is the "greater".
 *         <br/>(of course, that's not valid if {@link #onSequenceEnd} is overridden which you should only do if you
 *         fully understand these effects.)
 *     </li>
 *     <li>Elements are compared pairwise in order; the first element comparison that is not 0 is the result.</li>
 * </ul>
 *
 *
 * @param <T> element type
 */
public class SequenceComparator<T> implements Comparator<Iterator<T>> {
    private final Comparator<T> elementComparator;
    private final int maxElements;

    /**
     * Creates a new instance with the specified options applied.
     *
     * @param elementComparator element comparator used to order the elements
     * @param maxElements maximum number of elements compared per sequence; values &lt;= 0 mean no limit
     */
    public SequenceComparator(Comparator<T> elementComparator, int maxElements) {
        this.elementComparator = elementComparator;
        this.maxElements = maxElements;
    }

    public SequenceComparator(Comparator<T> elementComparator) {
        this(elementComparator, -1);
    }

    public SequenceComparator() {
        this(null);
    }

    /**
     * Called once any of the input sequences reaches its ending in order
     * to determine the overall result.
     *
     * <p>
     * The default implementation declares a sequence to be "greater" if it is longer.
     * Consequently, if both sequences are the same length but the prefixes match, this methods returns 0, which
     * means they're equal.
     * </p>
     * <p>
     * Do not modify this methods behavior unless you're very sure about the effects!
     * </p>
     *
     * @param sequence1Terminated true if sequence 1 is terminated
     * @param sequence2Terminated true if sequence 2 is terminated
     * @return one of the following values depending on the termination-states:
     * <table style="border: thin solid black; border-spacing: 0;">
     *     <tr><th style="border: thin solid black;">1st is terminated</th><th style="border: thin solid black;">2nd is terminated</th><th style="border: thin solid black;">return value</th></tr>
     *     <tr><td style="border: thin solid black;">false</td><td style="border: thin solid black;">false</td><td style="border: thin solid black;">0</td></tr>
     *     <tr><td style="border: thin solid black;">false</td><td style="border: thin solid black;">true</td><td style="border: thin solid black;">1</td></tr>
     *     <tr><td style="border: thin solid black;">true</td><td style="border: thin solid black;">false</td><td style="border: thin solid black;">-1</td></tr>
     *     <tr><td style="border: thin solid black;">true</td><td style="border: thin solid black;">true</td><td style="border: thin solid black;">0</td></tr>
     * </table>
     */
    protected int onSequenceEnd(boolean sequence1Terminated, boolean sequence2Terminated) {
        return Boolean.compare(sequence2Terminated, sequence1Terminated);
    }

    /**
     * <p>
     * If the prefixes of both sequences are equal up to the point where one of them terminates, the
     * return value depends only on this methods {@link #onSequenceEnd(boolean, boolean) implementation}.
     * </p><p>
     * Otherwise, the result is the prefix-comparison. The one the returns a value > 0 is greater.
     * If this methods return value indicates that both sequences are equal (0) is also up to the extending class.
     * </p>
     *
     * @param sequence1 first sequence
     * @param sequence2 second sequence
     * @return comparison result
     */
    @Override
    public int compare(Iterator<T> sequence1, Iterator<T> sequence2) {
        for (int n = 0; ; n++) {
            // A positive maxElements stops the walk after that many pairs; both sides are then
            // treated as terminated, so the result is 0 with the default onSequenceEnd.
            boolean limitReached = maxElements > 0 && n >= maxElements;
            boolean sequence1Terminated = limitReached || !sequence1.hasNext();
            boolean sequence2Terminated = limitReached || !sequence2.hasNext();

            // Checked before next() so neither iterator is advanced past its end; both iterators
            // are consumed up to this point.
            if (sequence1Terminated || sequence2Terminated)
                return onSequenceEnd(sequence1Terminated, sequence2Terminated);

            T o1 = sequence1.next();
            T o2 = sequence2.next();
            // With no element comparator the elements must be Comparable, otherwise the cast
            // throws ClassCastException.
            int r = elementComparator == null
                    ? ((Comparable<T>) o1).compareTo(o2) : elementComparator.compare(o1, o2);
            // The element result is returned as is, not normalized to -1 or 1.
            if (r != 0)
                return r;
        }
    }
}
