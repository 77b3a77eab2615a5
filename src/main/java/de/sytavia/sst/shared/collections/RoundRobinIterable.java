/*
 * Hands out list elements in a cycle through a RotatingIndex whose upper bound is the list's
 * current size.
 */
package de.sytavia.sst.shared.collections;

import java.util.Iterator;
import java.util.List;

/**
 * Ein Iterable, das zyklisch die Werte einer Liste liefert.
 * 
 */
public class RoundRobinIterable<T> implements Iterable<T> {

	protected final List<T> list;
	
	private class Index extends RotatingIndex {
		private Index(final int index) {
			super(index);
		}
		
		@Override
		protected int maxValue() {
			return list.size();
		}
	}
	
	private final Index index;
	
	public RoundRobinIterable(final List<T> list) {
		index = new Index(0);
		this.list = list;
	}
	
	@Override
	public Iterator<T> iterator() {
		// Plain iterators share one index, so each new iterator continues where the previous one
		// stopped.
		return iterator(true);
	}
	
	public Iterator<T> iterator(boolean persistent) {
		// A non-persistent iterator starts from a copy of the shared index's value and leaves the
		// shared index untouched.
		return new AbstractRoundRobinIterator<T>(persistent ? index : new Index(index.value())) {
			@Override
			protected T get(final int index) {
				return list.get(index);
			}
		};
	}
}
