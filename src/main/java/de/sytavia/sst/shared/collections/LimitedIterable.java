/*
 * Yields at most maxElements elements of the wrapped iterable. Each call to iterator starts a
 * fresh wrapped iterator with the full limit again.
 */
package de.sytavia.sst.shared.collections;

import java.util.Iterator;

/**
 * Kappt den übergebenen Iterable nach n Elementen.
 */
public class LimitedIterable<T> implements Iterable<T> {

	private final Iterable<? extends T> wrappee;
	private final int maxElements;

	public LimitedIterable(final Iterable<? extends T> wrappee, final int maxElements) {
		this.wrappee = wrappee;
		this.maxElements = maxElements;
	}
	
	@Override
	public Iterator<T> iterator() {
		return new LimitedIterator<>(wrappee.iterator(), maxElements);
	}
}
