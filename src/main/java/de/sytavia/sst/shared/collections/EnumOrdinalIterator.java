/*
 * Maps each element of the wrapped enum iterator to its ordinal, and gives nullOrdinal for null
 * elements.
 */
package de.sytavia.sst.shared.collections;

import java.util.Iterator;

/**
 * Stellt die Ordinalzahlen enum-basierter Elemente bereit.
 */
public class EnumOrdinalIterator<E extends Enum<E>> extends TypeChangingIteratorWrapper<Integer, E> {
	
	private final Integer nullOrdinal;
	
	public EnumOrdinalIterator(final Iterator<? extends E> wrappee, Integer nullOrdinal) {
		super(wrappee);
		this.nullOrdinal = nullOrdinal;
	}

	public EnumOrdinalIterator(final Iterator<? extends E> wrappee) {
		// -1 cannot clash with a real ordinal, because ordinals are never negative.
		this(wrappee, -1);
	}
	
	@Override
	public Integer next() {
		final E e = nextWrapped();
		return e == null ? nullOrdinal : e.ordinal();
	}
}
