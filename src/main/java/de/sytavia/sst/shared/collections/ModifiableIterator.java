package de.sytavia.sst.shared.collections;

import java.util.Iterator;

/**
 * {@link Iterator}, dessen Werte modifiziert werden können.
 */
public interface ModifiableIterator<T> extends Iterator<T> {
	/**
	 * Replaces the element last returned by next().
	 */
	void set(T t);
}
