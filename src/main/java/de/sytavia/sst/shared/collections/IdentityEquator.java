package de.sytavia.sst.shared.collections;

import org.apache.commons.collections4.Equator;

/**
 * Realisierung eines {@link Equator}s für die identische Gleichheit und den Referenz-Hashcode.
 */
public class IdentityEquator<T> implements Equator<T> {

	@Override
	public boolean equate(final T o1, final T o2) {
		return o1 == o2;
	}

	@Override
	public int hash(final T o) {
		// Null hashes to 0; otherwise the reference hash, in line with equate's use of ==.
		return o == null ? 0 : System.identityHashCode(o);
	}

	/**
	 * Stateless, so one shared instance serves every type parameter.
	 */
	private static final Equator INSTANCE = new IdentityEquator<>();
	
	@SuppressWarnings("unchecked")
	public static <T> Equator<T> identityEquator() {
		return INSTANCE;
	}
}
