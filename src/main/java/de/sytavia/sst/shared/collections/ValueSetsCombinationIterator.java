package de.sytavia.sst.shared.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.iterators.PeekingIterator;

/**
 * Returns all possible combinations between a certain number of value-collections.
 *
 * Example:
 *
 *   collection 1: {"a", "b"}
 *   collection 2: {"0", "1"}
 *
 *   result:
 *     1. <"a", "0">
 *     2. <"a", "1">
 *     3. <"b", "0">
 *     4. <"b", "1">
 */
public class ValueSetsCombinationIterator extends AbstractIterator<List<Object>> {
    private final List<? extends Collection<? extends Object>> possibleValues;
    private final PeekingIterator<Object>[] iterators;

    /**
     * Each collection must be non-empty and must iterate in the same order every time, since a
     * position is restarted with a fresh iterator.
     */
    public ValueSetsCombinationIterator(List<? extends Collection<? extends Object>> possibleValues) {
        super(false);
        this.possibleValues = possibleValues;

        iterators = new PeekingIterator[possibleValues.size()];
        // An empty list of collections makes iterators[0] throw ArrayIndexOutOfBoundsException in
        // _next.
        for (int i = iterators.length - 1; i >= 0; i--) {
            iterators[i] = new PeekingIterator<>(possibleValues.get(i).iterator());

            if (!iterators[i].hasNext())
                throw new IllegalArgumentException("empty value-collection at position " + i);
        }

        init();
    }

    @Override
    protected List<Object> _next() {
        // Position 0 is never restarted, so its exhaustion ends the sequence; null signals the
        // end.
        if (!iterators[0].hasNext())
            return null;

        // Built from peek before advancing, so each call returns the combination current on entry.
        List<Object> l = new ArrayList<>(iterators.length);
        for(PeekingIterator<Object> iterator : iterators)
            l.add(iterator.peek());

        // Odometer step: the last position changes fastest. With {a,b} and {0,1} it runs a0, a1,
        // b0, b1.
        for (int i = iterators.length - 1; i >= 0; i--) {
            iterators[i].next();

            //stop once this position advanced; otherwise restart it and carry over to the preceding position
            if (iterators[i].hasNext() || i == 0)
                break;

            iterators[i] = new PeekingIterator(possibleValues.get(i).iterator());
        }

        return l;
    }
}
