package de.sytavia.sst.shared.collections;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementierung per Default-Store.
 */
public abstract class DefaultLazilyFillingCache<K, V, E extends Exception>
extends AbstractLazilyFillingCache<K, V, E> {
	
	/**
	 * Created on the first get and dropped again by clear().
	 */
	private Map<K, V> store;

	@Override
	public V get(K key) throws E {
		if (store == null) {
			store = newStore();
		}
		V v = store.get(key);
		// A null value counts as not cached, so a key whose value is null is loaded again on every
		// call.
		if (v == null) {
			// If newValue throws, nothing is stored and the exception reaches the caller.
			v = newValue(key);
			store.put(key, v);
		} else {
			onObjectFound(key, v);
		}
		return v;
	}
	
	/**
	 * Ermittelt, was mit einem gefundenen Wert getan werden soll.
	 * Der Default-Implementierung ist nichts.
	 */
	protected void onObjectFound(K key, V value) {
	}

	/**
	 * Setzt den Cache zurück.
	 */
	@Override
	public void clear() {
		store = null;
	}

	/**
	 * Liefert alle im Cache enthaltenen Paare.
	 */
	@Override
	public Iterable<Map.Entry<K, V>> entries() {
		// Live entry set of the store, so removing through it changes the cache.
		return store == null ? Collections.<Map.Entry<K, V>>emptySet() : store.entrySet();
	}
	
	@Override
	public V remove(K key) {
		return store == null ? null : store.remove(key);
	}

	protected abstract V newValue(K key) throws E;
	
	protected Map<K, V> newStore() {
		return new HashMap<>();
	}
}
