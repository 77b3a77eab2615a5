/*
 * Views the values of a map as a collection. size and iteration read the map directly, so changes
 * show in the view, and removing through the iterator takes out the whole entry.
 */
package de.sytavia.sst.shared.collections;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

class MapValueCollection<K, V> extends AbstractCollection<V> {
	final Map<K, V> map;
	
	MapValueCollection(final Map<K, V> map) {
		this.map = map;
	}

	@Override
	public int size() {
		return map.size();
	}

	@Override
	public Iterator<V> iterator() {
		return new Iterator<V>() {
			final Iterator<Map.Entry<K, V>> i = map.entrySet().iterator();
			
			K lastKey;
			
			@Override
			public boolean hasNext() {
				return i.hasNext();
			}

			@Override
			public V next() {
				Map.Entry<K, V> e = i.next();
				lastKey = e.getKey();
				return e.getValue();
			}

			@Override
			public void remove() {
				i.remove();
				map.remove(lastKey);
			}
		};
	}
}
