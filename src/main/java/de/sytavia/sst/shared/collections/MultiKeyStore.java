/*
 * Indexes the same objects under several keys at once. Each addKeySupport call adds a map keyed by
 * its KeySupport, and put, remove and clear fan out to every such map. Objects put before a key
 * support is added are not in its map. Each map comes from newMap, which subclasses may override.
 */
package de.sytavia.sst.shared.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MultiKeyStore<T> {

	public interface KeyedStore<T, K> {
		T get(K key);

		boolean remove(K key);
	}

	public interface KeySupport<T, K> {
		K getKey(T t);
	}

	private class KeyedStoreImpl<T, K> implements KeyedStore<T, K> {

		private final KeySupport<T, K> support;
		private final Map<K, T> store;

		private KeyedStoreImpl(final KeySupport<T, K> support) {
			this.support = support;
			store = newMap();
		}

		@Override
		public T get(final K key) {
			return store.get(key);
		}

		void put(final T t) {
			final K key = support.getKey(t);
			// Objects whose key is null are not indexed in this store. An object with a key that
			// is already present replaces the earlier one.
			if (key != null) {
				store.put(key, t);
			}
		}

		@Override
		public boolean remove(final K key) {
			return store.remove(key) != null;
		}

		boolean removeObject(final T t) {
			final K key = support.getKey(t);
			return key == null ? false : remove(key);
		}

		void clear() {
			store.clear();
		}
	}

	private final Collection<MultiKeyStore<T>.KeyedStoreImpl<? extends Object, ? extends Object>> stores = new ArrayList<>();

	@SuppressWarnings("unchecked")
	public <K> KeyedStore<T, K> addKeySupport(final KeySupport<T, K> keySupport) {
		MultiKeyStore<T>.KeyedStoreImpl<T, K> store = new KeyedStoreImpl<>(keySupport);
		stores.add(store);
		return store;
	}

	@SuppressWarnings("unchecked")
	public void put(final T object) {
		for (Object o : stores) {
			((MultiKeyStore<T>.KeyedStoreImpl<T, ?>) o).put(object);
		}
	}

	@SuppressWarnings("unchecked")
	public boolean remove(final T object) {
		boolean r = false;
		for (Object o : stores) {
			// The |= visits every store, and the result is true if any store held the object's
			// key.
			r |= ((MultiKeyStore<T>.KeyedStoreImpl<T, ?>) o).removeObject(object);
		}
		return r;
	}

	public void clear() {
		for (MultiKeyStore<T>.KeyedStoreImpl<?, ?> s : stores) {
			s.clear();
		}
	}

	protected <K, V> Map<K, V> newMap() {
		return new HashMap<>();
	}
}
