/*
 * Passes the wrapped iterator's elements through unchanged. next goes through nextWrapped, so
 * subclasses can intercept it there.
 */
package de.sytavia.sst.shared.collections;

import java.util.Iterator;

/**
 * Wertet den übergebenen Iterator aus.
 */
public class IteratorWrapper<T> extends TypeChangingIteratorWrapper<T, T> {

	public IteratorWrapper(final Iterator<? extends T> wrappee) {
		super(wrappee);
	}

	@Override
	public T next() {
		return nextWrapped();
	}
}
