/*
 * Chains several iterators into one, yielding every element of the first, then of the second, and
 * so on. hasNext does the work: it fetches the next sub-iterator whenever none is current or the
 * current one is exhausted, and next and remove then act on the sub-iterator it left current. For
 * example, [a, b], [] and [c] yield a, b, c.
 */
package de.sytavia.sst.shared.collections;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Wertet eine parametrierte Liste von Iteratoren hintereinander aus.
 */
public class CompoundIterator<T> implements Iterator<T> {

	private final Iterator<Iterator<? extends T>> iteratorIterator;

	private Iterator<? extends T> currentIterator;

	@SafeVarargs
	public CompoundIterator(final Iterator<? extends T>... iterators) {
		this(Arrays.asList(iterators));
	}
	
	public CompoundIterator(final List<Iterator<? extends T>> iterators) {
		this(iterators.iterator());
	}
	
	public CompoundIterator(final Iterator<Iterator<? extends T>> iterators) {
		iteratorIterator = iterators;
		currentIterator = null;
	}

	@Override
	public synchronized void remove() {
		if (currentIterator == null) throw new IllegalStateException();
		currentIterator.remove();
	}

	@Override
	public synchronized boolean hasNext() {
		while (true) {
			if (currentIterator == null) {
				if (iteratorIterator.hasNext()) {
					// A null sub-iterator leaves currentIterator null, so the loop simply fetches
					// the following one, and null entries are skipped.
					currentIterator = iteratorIterator.next();
				} else {
					return false;
				}
			} else if (currentIterator.hasNext()) {
				return true;
			} else {
				currentIterator = null;
			}
		}
	}

	@Override
	public synchronized T next() {
		if (hasNext()) {
			return currentIterator.next();
		} else {
			throw new NoSuchElementException();
		}
	}
}
