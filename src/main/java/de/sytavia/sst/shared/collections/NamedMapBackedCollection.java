/*
 * Keys each element of a map-backed collection by its name, so the map runs from names to
 * elements.
 */
package de.sytavia.sst.shared.collections;

import de.sytavia.sst.shared.lang.Named;

import java.util.Map;

public class NamedMapBackedCollection<N extends Named> extends MapBackedCollection<String, N> {

	public NamedMapBackedCollection(final Map<String, N> namedMap) {
		super(namedMap);
	}

	@Override
	protected String getKey(final N value) {
		return value.getName();
	}
}
