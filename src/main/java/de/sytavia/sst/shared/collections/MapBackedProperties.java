/*
 * Presents any Map as a Properties object, so reads and writes go to that map and not to the
 * inherited table. Most methods delegate directly. load, list, save and store use the map itself
 * when it is a Properties, and otherwise copy its entries into a temporary Properties first.
 */
package de.sytavia.sst.shared.collections;

import de.sytavia.sst.shared.lang.LangUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Eine Properties-Instanz, die mit einem Map-Objekt als internem Store arbeitet.
 * 
 */
public class MapBackedProperties extends Properties {

	private Map wrappee;
	
	public MapBackedProperties(final Map wrappee) {
		this.wrappee = wrappee;
	}
	
	/**
	 * contains is a Hashtable method with no Map counterpart, so it works only when the map is a
	 * Hashtable and otherwise throws IllegalArgumentException naming the map's class.
	 */
	private Hashtable wrappeeAsHashtable() {
		if (wrappee instanceof Hashtable) {
			return (Hashtable)wrappee;
		}
		throw new IllegalArgumentException("the wrappee isn't a Hashtable, but a \"" + wrappee.getClass().getName() + "\"");
	}
	
	@Override
	public synchronized void load(final InputStream inStream) throws IOException {
		if (wrappee instanceof Properties) {
			((Properties) wrappee).load(inStream);
		} else {
			// Parsed entries are copied into the map one at a time, and keys already present are
			// overwritten.
			final Properties p = new Properties();
			p.load(inStream);
			for (final Map.Entry<Object, Object> entry : p.entrySet()) {
				wrappee.put(entry.getKey(), entry.getValue());
			}
		}
	}
	
	@Override
	public void list(final PrintStream out) {
		if (wrappee instanceof Properties) {
			((Properties) wrappee).list(out);
		} else {
			// The temporary copy lets Properties format the output, since a plain Map has no list
			// method.
			final Properties p = new Properties();
			p.putAll(wrappee);
			p.list(out);
		}
	}
	
	@Override
	public void list(final PrintWriter out) {
		if (wrappee instanceof Properties) {
			((Properties) wrappee).list(out);
		} else {
			final Properties p = new Properties();
			p.putAll(wrappee);
			p.list(out);
		}
	}
	
	@Override
	public Enumeration propertyNames() {
		// Returns all keys of the map, whatever their type.
		return keys();
	}
	
	/**
	 * @deprecated This method does not throw an IOException if an I/O error occurs while saving the property list.
	 * The preferred way to save a properties list is via the <code>store(OutputStream out,	String comments)</code>
	 * method or the <code>storeToXML(OutputStream os, String comment)</code> method.
	 */
	@Override
	public synchronized void save(final OutputStream out, final String header) {
		if (wrappee instanceof Properties) {
			((Properties) wrappee).save(out, header);
		} else {
			final Properties p = new Properties();
			p.putAll(wrappee);
			p.save(out, header);
		}
	}
	
	@Override
	public synchronized void store(final OutputStream out, final String header) throws IOException {
		if (wrappee instanceof Properties) {
			((Properties) wrappee).store(out, header);
		} else {
			final Properties p = new Properties();
			p.putAll(wrappee);
			p.store(out, header);
		}
	}
	
	@Override
	public String getProperty(final String key) {
		// A value that is not a String counts as missing, so getProperty(key, default) then
		// returns the default.
		Object o = wrappee.get(key);
		return o instanceof String ? (String) o : null;
	}

	@Override
	public synchronized Object setProperty(final String key, final String value) {
		// Goes straight to the map's put, so the returned previous value may be of any type.
		return wrappee.put(key, value);
	}

	@Override
	public String getProperty(final String key, final String defaultValue) {
		String v = getProperty(key);
		return v == null ? defaultValue : v;
	}
	
	@Override
	public synchronized int size() {
		return wrappee.size();
	}
	
	@Override
	public synchronized void clear() {
		wrappee.clear();
	}
	
	@Override
	protected void rehash() {
		// The inherited table holds none of the entries, so rehash is refused.
		throw new UnsupportedOperationException();
	}
	
	@Override
	public synchronized boolean isEmpty() {
		return wrappee.isEmpty();
	}

	@Override
	public synchronized Object clone() {
		// After super.clone, the clone's wrappee field is set to what LangUtils.clone returns for
		// this map, not to the same reference.
		MapBackedProperties clone = (MapBackedProperties) super.clone();
		clone.wrappee = (Map) LangUtils.clone(wrappee);
		return clone;
	}
	
	@Override
	public synchronized boolean contains(final Object value) {
		return wrappeeAsHashtable().contains(value);
	}

	@Override
	public synchronized boolean containsKey(final Object key) {
		return wrappee.containsKey(key);
	}
	
	@Override
	public boolean containsValue(final Object value) {
		return wrappee.containsValue(value);
	}
	
	@Override
	public synchronized boolean equals(final Object o) {
		// Compares the map with o, so by Map's contract this object equals any map that holds the
		// same entries.
		return wrappee.equals(o);
	}
	
	@Override
	public synchronized String toString() {
		return wrappee.toString();
	}
	
	@Override
	public Collection values() {
		return wrappee.values();
	}
	
	@Override
	public synchronized Enumeration elements() {
		return Collections.enumeration(wrappee.values());
	}

	@Override
	public synchronized Enumeration keys() {
		// keys, and propertyNames through it, enumerate the map's keySet.
		return Collections.enumeration(wrappee.keySet());
	}

	@Override
	public synchronized void putAll(final Map t) {
		wrappee.putAll(t);
	}

	@Override
	public Set entrySet() {
		return wrappee.entrySet();
	}
	
	@Override
	public Set keySet() {
		return wrappee.keySet();
	}
	
	@Override
	public synchronized Object get(final Object key) {
		return wrappee.get(key);
	}

	@Override
	public synchronized Object remove(final Object key) {
		return wrappee.remove(key);
	}

	@Override
	public synchronized Object put(final Object key, final Object value) {
		return wrappee.put(key, value);
	}
}
