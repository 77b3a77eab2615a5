/*
 * Adds reverse lookup to a map, finding the keys mapped to a value from an index built once when
 * the object is constructed. decorate obtains an instance through ProxyUtils from this abstract
 * class and hands it an unmodifiable view of the given map as constructor argument.
 */
package de.sytavia.sst.shared.collections;

import de.sytavia.sst.shared.lang.ProxyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class UnmodifiableOneToManyBidiMap<K, V> implements Map<K, V> {
    protected Map<K, V> wrappee;

    private final Map<V, List<K>> value2Keys;

    protected UnmodifiableOneToManyBidiMap(Map<K, V> wrappee) {
        this.wrappee = wrappee;

        // Keys are listed in entrySet iteration order, so for {a=1, b=1, c=2} the index is {1=[a,
        // b], 2=[c]} and getKey(1) is a; each list holds at least one key.
        value2Keys = new HashMap<>();
        for(Entry<K,V> e : this.entrySet()) {
            List<K> l = value2Keys.get(e.getValue());

            if(l == null)
                value2Keys.put(e.getValue(), (l = new ArrayList<K>()));

            l.add(e.getKey());
        }
    }

    /**
     * Gets the first key that maps to the given value.
     *
     * @param value the value to return the first key for
     * @return the first key that maps to the given value.
     */
    public K getKey(V value) {
        List<K> l = value2Keys.get(value);
        return l == null ? null : l.get(0);
    }

    public Iterator<K> getKeys(V value) {
        List<K> l = value2Keys.get(value);
        return Collections.unmodifiableList(l == null ? Collections.emptyList() : l).iterator();
    }

    public static <K, V> UnmodifiableOneToManyBidiMap<K, V> decorate(Map<K, V> map) {
        Map<K, V> unmodifiableMap = Collections.unmodifiableMap(map);
        return (UnmodifiableOneToManyBidiMap) ProxyUtils.generateDynamicWrapper(
                UnmodifiableOneToManyBidiMap.class, unmodifiableMap, new Class[]{Map.class},
                    new Object[]{unmodifiableMap});
    }
}
