package de.sytavia.sst.shared.collections;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Ein verbundene {@link ResourceBundle}, dessen Schlüssel der Vereinigung aller Schlüssel der enthaltenen bestimmt,
 * deren Werte aber durch die Rangfolge der enthaltenen Bundles bestimmt werden.
 */
public class CompoundResourceBundle extends ResourceBundle {

	/**
	 * Iteration order gives precedence: the first bundle that holds a key supplies its value.
	 */
	private final Iterable<ResourceBundle> bundles;

	public CompoundResourceBundle(final Iterable<ResourceBundle> bundles) {
		this.bundles = bundles;
	}
	
	public CompoundResourceBundle(final ResourceBundle... bundles) {
		// A null array is passed on as null; getKeys and lookups will then fail when they iterate.
		this(bundles == null ? null : Arrays.asList(bundles));
	}
	
	@Override
	public Enumeration<String> getKeys() {
		// A set, so a key present in several bundles is listed only once.
		Set<String> keys = new HashSet<>();
		for (ResourceBundle b : bundles) {
			CollectionUtils.addAllTyped(keys, b.getKeys());
		}
		return CollectionUtils.asEnumeration(keys);
	}

	@Override
	protected Object handleGetObject(String key) {
		for (ResourceBundle b : bundles) {
			try {
				// The first hit returns at once; later bundles are only asked when this one throws
				// for a missing key.
				return b.getObject(key);
			} catch (MissingResourceException e) {
				// nicht gefunden, also weiter
			}
		}
		// Null tells ResourceBundle that the key is absent from all bundles.
		return null;
	}
}
