/*
 * Chains a group of iterables into one sequence: each call to iterator() starts a new pass,
 * turning the outer iterator into a sequence of inner iterators that a CompoundIterator walks one
 * after another.
 */
package de.sytavia.sst.shared.collections;

import java.util.Iterator;

/**
 * Wertet eine parametrierte Menge von Iterables hintereinander aus.
 */
public class CompoundIterable<T> implements Iterable<T> {

	private final Iterable<? extends Iterable<? extends T>> iterables;

	public CompoundIterable(final Iterable<? extends Iterable<? extends T>> iterables) {
		this.iterables = iterables;
	}

	@Override
	public Iterator<T> iterator() {
		return new CompoundIterator<>(new TypeChangingIteratorWrapper<Iterator<? extends T>, Iterable<? extends T>>(iterables.iterator()) {
			@Override
			public Iterator<? extends T> next() {
				return nextWrapped().iterator();
			}
		});
	}
}
