package de.sytavia.sst.shared.collections;

import java.util.Map;

/**
 * Die Werte einer Map als Collection; add(value) legt den Wert unter getKey(value) in der Map ab.
 */
public abstract class MapBackedCollection<K, V> extends MapValueCollection<K, V> {

	protected MapBackedCollection(final Map<K, V> map) {
		super(map);
	}

	/**
	 * Values that should replace each other in add must give the same key.
	 */
	protected abstract K getKey(V value);

	/**
	 * Answers false only if this very instance was already stored under its key; an equal but
	 * distinct value counts as a change.
	 */
	@Override
	public boolean add(final V value) {
		// A value under the same key replaces the earlier one.
		return map.put(getKey(value), value) != value;
	}
}
