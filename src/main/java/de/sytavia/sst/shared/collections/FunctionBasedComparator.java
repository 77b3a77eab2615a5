package de.sytavia.sst.shared.collections;

import de.sytavia.sst.shared.lang.Function;

import java.util.Comparator;

/**
 * Basiert auf einer Nutzerfunktion, die einen vergleichbaren Schlüssel liefert.
 */
public class FunctionBasedComparator<T> implements Comparator<T> {

	private final Function<T, ? extends Comparable, ? extends RuntimeException> function;
	private final boolean nullFirst;
	
	public FunctionBasedComparator(final Function<T, ? extends Comparable, ? extends RuntimeException> function, 
																 final boolean nullFirst) {
		this.function = function;
		this.nullFirst = nullFirst;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public int compare(final T o1, final T o2) {
		@SuppressWarnings("rawtypes")
		final Comparable v1 = function.evaluate(o1);
		@SuppressWarnings("rawtypes")
		final Comparable v2 = function.evaluate(o2);
		// A null key sorts first or last by nullFirst; two null keys are equal.
		if (v1 == null) return v2 == null ? 0 : nullFirst ? -1 : 1;
		if (v2 == null) return nullFirst ? 1 : -1;
		// Raw compareTo: keys of different types can throw ClassCastException.
		return v1.compareTo(v2);
	}
}
