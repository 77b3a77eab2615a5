/*
 * Stops after maxElements elements by counting down in nextWrapped, which IteratorWrapper's next
 * calls. With a limit of 2 over five elements, hasNext turns false after the second element.
 */
package de.sytavia.sst.shared.collections;

import java.util.Iterator;

/**
 * Kappt den übergebenen Iterator nach n Elementen.
 */
public class LimitedIterator<T> extends IteratorWrapper<T> {

	private int maxElements;
	
	public LimitedIterator(final Iterator<? extends T> wrappee, int maxElements) {
		super(wrappee);
		this.maxElements = maxElements;
	}

	@Override
	public boolean hasNext() {
		return maxElements > 0 && super.hasNext();
	}

	@Override
	protected T nextWrapped() {
		if (maxElements == 0) return null;
		maxElements--;
		return super.nextWrapped();
	}
}
