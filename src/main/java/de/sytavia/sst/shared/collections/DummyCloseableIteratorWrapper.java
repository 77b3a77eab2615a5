package de.sytavia.sst.shared.collections;

import java.util.Iterator;

/**
 * Wertet den übergebenen Iterator aus, ignoriert {@link #close()} aber.
 */
public class DummyCloseableIteratorWrapper<T> extends IteratorWrapper<T> implements CloseableIterator<T> {

	public DummyCloseableIteratorWrapper(final Iterator<? extends T> orig) {
		super(orig);
	}

	/**
	 * Does nothing, so closing never releases the wrapped iterator.
	 */
	@Override
	public void close() {
	}
}
