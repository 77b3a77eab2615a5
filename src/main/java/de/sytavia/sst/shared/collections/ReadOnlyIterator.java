/*
 * Passes the wrapped iterator's elements through unchanged, but always refuses removal, and
 * subclasses cannot change that.
 */
package de.sytavia.sst.shared.collections;

import java.util.Iterator;

public class ReadOnlyIterator<T> extends IteratorWrapper<T> {

	public ReadOnlyIterator(final Iterator<T> orig) {
		super(orig);
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}
}
