package de.sytavia.sst.shared.collections;

/**
 * Stellt die Ordinalzahlen enum-basierter Elemente bereit.
 */
public class EnumOrdinalIterable<E extends Enum<E>> extends TypeChangingIterableWrapper<Integer, E> {
	
	/**
	 * Given for null elements, as by EnumOrdinalIterator.
	 */
	private final Integer nullOrdinal;

	public EnumOrdinalIterable(final Iterable<E> wrapped, Integer nullOrdinal) {
		super(wrapped);
		this.nullOrdinal = nullOrdinal;
	}

	public EnumOrdinalIterable(final Iterable<E> wrapped) {
		// Default null ordinal of -1, which lies outside every valid ordinal.
		this(wrapped, -1);
	}

	public EnumOrdinalIterable(final E[] array) {
		this(new ArrayIterable<>(array));
	}
	
	@Override
	protected Integer next(final E wrapped) {
		// Null elements give nullOrdinal, by default -1.
		return wrapped == null ? nullOrdinal : wrapped.ordinal();
	}
}
