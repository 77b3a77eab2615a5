/*
 * Presents a map read-only, with keys and values passed through optional
 * BidirectionalTransformers; a null transformer leaves that side as stored. Lookups run the probe
 * through transformIn before asking the decorated map, and results run through transformOut. Views
 * are wrapped too: keySet and values use the matching transformer. entrySet uses an inner
 * transformer that wraps each stored entry in a TransformedEntry and unwraps it again for lookups.
 */
package de.sytavia.sst.shared.collections;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.map.AbstractMapDecorator;

/**
 * A transformed read-only {@link Map} implementation that transforms each key and/or value via given
 * {@link BidirectionalTransformer transformers}.
 */
public class TransformedUnmodifiableMap extends AbstractMapDecorator {
    private final BidirectionalTransformer keyTransformer;
    private final BidirectionalTransformer valueTransformer;
    /**
     * Shared by every entrySet view; the wrappers it creates read this map's key and value
     * transformers.
     */
    private final EntryTransformer entryTransformer;

    protected TransformedUnmodifiableMap(Map map, BidirectionalTransformer keyTransformer, BidirectionalTransformer valueTransformer) {
        super(map);
        this.keyTransformer = keyTransformer;
        this.valueTransformer = valueTransformer;
        this.entryTransformer = new EntryTransformer();
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsKey(Object key) {
        if (keyTransformer != null) {
            try {
                // A key the transformer rejects can't be stored, so the lookup answers false
                // rather than throwing.
                key = keyTransformer.transformIn(key);
            } catch (Throwable e) {
                return false;
            }
        }
        return super.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        if (valueTransformer != null) {
            try {
                value = valueTransformer.transformIn(value);
            } catch (Throwable e) {
                return false;
            }
        }
        return super.containsValue(value);
    }

    @Override
    public Set entrySet() {
        // With no transformers, entries are returned as the decorated map stores them. Otherwise
        // contains on the view calls transformIn, whose cast fails for an entry that isn't a
        // TransformedEntry; the collection's contains catches that and reports false.
        return keyTransformer == null && valueTransformer == null
                ? super.entrySet() : TransformedUnmodifiableSet.decorate(super.entrySet(), entryTransformer);
    }

    @Override
    public Object get(Object key) {
        if (keyTransformer != null) {
            try {
                key = keyTransformer.transformIn(key);
            } catch (Throwable e) {
                // A rejected key gives null, the same answer as an absent key.
                return null;
            }
        }
        Object value = super.get(key);
        // The stored value, null when the key is absent, is also passed to transformOut.
        return valueTransformer == null ? value : valueTransformer.transformOut(value);
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public Set keySet() {
        return keyTransformer == null
                ? super.keySet() : TransformedUnmodifiableSet.decorate(super.keySet(), keyTransformer);
    }

    @Override
    public Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void putAll(Map mapToCopy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return super.size();
    }

    @Override
    public Collection values() {
        return valueTransformer == null
                ? super.values() : TransformedUnmodifiableCollection.decorate(super.values(), valueTransformer);
    }

    /**
     * Entry view that reads through to the stored entry; field e stays accessible so
     * EntryTransformer can unwrap it.
     */
    private class TransformedEntry implements Entry {
        Entry e;

        public TransformedEntry(Entry e) {
            this.e = e;
        }

        @Override
        public Object getKey() {
            return keyTransformer == null ? e.getKey() : keyTransformer.transformOut(e.getKey());
        }

        @Override
        public Object getValue() {
            return valueTransformer == null ? e.getValue() : valueTransformer.transformOut(e.getValue());
        }

        @Override
        public Object setValue(Object value) {
            throw new UnsupportedOperationException();
        }
    }

    private class EntryTransformer implements BidirectionalTransformer {
        @Override
        public Object transformIn(Object obj) {
            return ((TransformedEntry) obj).e;
        }

        @Override
        public Object transformOut(Object obj) {
            return new TransformedEntry((Entry) obj);
        }
    }

    /**
     * Decorates keys only; values are returned as stored.
     */
    public static Map decorate(Map map, BidirectionalTransformer keyTransformer) {
        return decorate(map, keyTransformer, null);
    }

    public static Map decorate(Map map, BidirectionalTransformer keyTransformer, BidirectionalTransformer valueTransformer) {
        return new TransformedUnmodifiableMap(map, keyTransformer, valueTransformer);
    }
}
