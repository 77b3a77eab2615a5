package de.sytavia.sst.shared.collections;

import java.util.Iterator;

/**
 * Iterator, der auf einem Wrappee benennbarer Objekte arbeitet und die Namen ihrerseits benannter Objekte per Iterator ausliefert.
 */
public class EnumNameIterator<E extends Enum<E>> extends TypeChangingIteratorWrapper<String, E> {
	
	public EnumNameIterator(final Iterator<? extends E> wrappee) {
		super(wrappee);
	}

	@Override
	public String next() {
		final E e = nextWrapped();
		// Null elements yield null instead of causing a NullPointerException.
		return e == null ? null : e.name();
	}
}
