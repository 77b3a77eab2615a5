package de.sytavia.sst.shared.collections;

/**
 * Iterable, das auf einem Wrappee benennbarer Objekte arbeitet und die Namen ihrerseits benannter Objekte per Iterator ausliefert.
 */
public class EnumNameIterable<E extends Enum<E>> extends TypeChangingIterableWrapper<String, E> {
	
	/**
	 * Iterable view that delivers the enum names of the wrapped elements.
	 */
	public EnumNameIterable(final Iterable<E> wrapped) {
		super(wrapped);
	}

	public EnumNameIterable(final E[] wrapped) {
		super(new ArrayIterable<>(wrapped));
	}
	
	@Override
	protected String next(final E wrapped) {
		// Null elements pass through as null, not as a name.
		return wrapped == null ? null : wrapped.name();
	}
}
