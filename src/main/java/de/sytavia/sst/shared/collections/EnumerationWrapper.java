/*
 * Hands every call to the wrapped Enumeration, so an Enumeration of some subtype of T can be used
 * as an Enumeration<T>.
 */
package de.sytavia.sst.shared.collections;

import java.util.Enumeration;

/**
 * Wrapper für ein Enumeration Objekt.
 */
public class EnumerationWrapper<T> implements Enumeration<T> {

	private final Enumeration<? extends T> orig;
	
	public EnumerationWrapper(final Enumeration<? extends T> orig) {
		this.orig = orig;
	}
	
	@Override
	public boolean hasMoreElements() {
		return orig.hasMoreElements();
	}

	@Override
	public T nextElement() {
		return orig.nextElement();
	}
}
