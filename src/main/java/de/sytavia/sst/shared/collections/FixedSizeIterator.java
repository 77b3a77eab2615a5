/*
 * Iterates over the positions 0 to size-1 and asks the subclass for the element at each one. For
 * size 2, next yields positions 0 and 1 and then throws NoSuchElementException.
 */
package de.sytavia.sst.shared.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator über eine feste Anzahl von Positionen, deren Elemente per Position geliefert werden.
 */
public abstract class FixedSizeIterator<T> implements Iterator<T> {

	private final int size;

	private int pos;
	
	protected FixedSizeIterator(final int size) {
		this.size = size;
	}
	
	protected abstract T next(int position);
	
	protected void remove(int position) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final synchronized boolean hasNext() {
		return pos < size;
	}

	@Override
	public final T next() {
		int nextPos;
		// Only claiming the position is locked, so two threads never get the same position. The
		// subclass lookup runs outside the lock.
		synchronized (this) {
			nextPos = pos;
			pos++;
			if (nextPos >= size) throw new NoSuchElementException();
		}
		return next(nextPos);
	}

	@Override
	public final void remove() {
		remove(pos - 1);
	}
}
