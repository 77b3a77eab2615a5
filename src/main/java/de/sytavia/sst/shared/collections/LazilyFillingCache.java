/*
 * Contract for a cache whose get supplies missing values and may throw E.
 */
package de.sytavia.sst.shared.collections;

import java.util.Map;

public interface LazilyFillingCache<K, V, E extends Exception> {
	V get(K key) throws E;
	void clear();
	V remove(K key);
	Iterable<Map.Entry<K, V>> entries();
}
