package de.sytavia.sst.shared.collections;

import de.sytavia.sst.shared.lang.BiConsumer1;
import de.sytavia.sst.shared.lang.BiPredicate1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import org.apache.commons.collections4.iterators.EnumerationIterator;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tool collection for various java collection handling. Similar to java.util.Collection.Collections(plural!).
 */
@SuppressWarnings("unused")
public class SERCollectionUtils {

    private static final Log log = LogFactory.getLog(SERCollectionUtils.class);

    /**
     * Empty, unmodifiable properties object.
     */
    public static final Properties EMPTY_PROPERTIES = SERCollectionUtils.unmodifiableProperties(new Properties(), new FailWithUnsupportedOperation(null));

    /**
     * Shared guard used by the one-argument unmodifiableProperties; it throws on every modifying
     * call.
     */
    private static final Runnable DEFAULT_ON_PROPERTY_MODIFICATION = new FailWithUnsupportedOperation(null);

    /**
     * Shared across all callers and element types; since it never yields an element, the unchecked
     * cast in emptyCloseableIterator cannot cause a ClassCastException.
     */
    private static final CloseableIterator<?> EMPTY_CLOSEABLE_ITERATOR = new DummyCloseableIteratorWrapper<>(Collections.emptyIterator());

    /**
     * Stateless singleton; every mutating call throws NoSuchElementException because there is
     * never a current element.
     */
    private static final ModifiableIterator<?> EMPTY_MODIFIABLE_ITERATOR = new ModifiableIterator<Object>() {
        @Override
        public void set(Object o) {
            throw new NoSuchElementException();
        }

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new NoSuchElementException();
        }
    };

    /**
     * Shared unmodifiable empty TreeMap, so no caller of emptySortedMap can fill it for the others.
     */
    private static final SortedMap<?, ?> EMPTY_SORTED_MAP = Collections.unmodifiableSortedMap(new TreeMap<>());

    /**
     * Shared unmodifiable empty TreeSet; the same rule applies as for EMPTY_SORTED_MAP.
     */
    private static final SortedSet<?> EMPTY_SORTED_SET = Collections.unmodifiableSortedSet(new TreeSet<>());

    /**
     * Returns an unmodifiable view of the specified, possibly mutable, properties object.
     *
     * @param p
     *      the properties object
     * @return see above
     */
    public static Properties unmodifiableProperties(Properties p) {
        return unmodifiableProperties(p, DEFAULT_ON_PROPERTY_MODIFICATION);
    }

    /**
     * Returns an unmodifiable view of the specified, possibly mutable, properties object.
     *
     * @param p
     *      the properties object
     * @param errorMessageOnModification
     *      a message for a resulting UnsupportedOperationException
     * @return see above
     */
    public static Properties unmodifiableProperties(Properties p, String errorMessageOnModification) {
        return unmodifiableProperties(p, new FailWithUnsupportedOperation(errorMessageOnModification));
    }

    /**
     * Returns an unmodifiable view of the specified, possibly mutable, properties object. Use a custom operation in case
     * of an unexpected method call like {@link Properties#put(Object, Object)}. The operation can fail with a runtime
     * exception but it must not have any other side effects like (silently) handling this invalid modification!
     *
     * @param p
     *      the properties object
     * @param onModification
     *      action to execute if a modifying method of the properties object is called of this view
     * @return see above
     */
    public static Properties unmodifiableProperties(Properties p, Runnable onModification) {
        if (p == null) {
            throw new IllegalArgumentException("wrapped properties cannot be null");
        }
        // The view is built with p as its defaults, so inherited lookups fall back to p, but every
        // overridden method below forwards to p directly; the view's own table stays empty.
        return new Properties(p) {
            private WeakReference<Map<Object, Object>> unmodifiableMap = null;

            private Map<Object, Object> getUnmodifiableMap() {
                // The unmodifiable map is held only weakly, so it may be collected between calls
                // and rebuilt here; callers must not rely on getting the same instance back.
                Map<Object, Object> m = unmodifiableMap == null ? null : unmodifiableMap.get();
                if (m == null) {
                    // keySet, values and entrySet go through this unmodifiable wrapper, so their
                    // remove and iterator removal throw UnsupportedOperationException instead of
                    // reaching p.
                    m = Collections.unmodifiableMap(p);
                    unmodifiableMap = new WeakReference<>(m);
                }
                return m;
            }

            @Override
            public synchronized void load(InputStream inStream) throws IOException {
                // onModification runs before the delegate call; it must throw to block the change,
                // because if it returns normally the modification is applied to p.
                onModification.run();
                p.load(inStream);
            }

            @Override
            public void list(PrintStream out) {
                p.list(out);
            }

            @Override
            public void list(PrintWriter out) {
                p.list(out);
            }

            @Override
            public Enumeration<?> propertyNames() {
                return p.propertyNames();
            }

            @Override
            public synchronized void save(OutputStream out, String header) {
                p.save(out, header);
            }

            @Override
            @SuppressWarnings("deprecation")
            public synchronized void store(OutputStream out, String header) throws IOException {
                p.store(out, header);
            }

            @Override
            public String getProperty(String key) {
                return p.getProperty(key);
            }

            @Override
            public synchronized Object setProperty(String key, String value) {
                // Same rule as load: the guard runs first and only an exception prevents the write
                // to p.
                onModification.run();
                return p.setProperty(key, value);
            }

            @Override
            public String getProperty(String key, String defaultValue) {
                return p.getProperty(key, defaultValue);
            }

            @Override
            public synchronized int size() {
                return p.size();
            }

            @Override
            public synchronized void clear() {
                onModification.run();
                p.clear();
            }

            @Override
            public synchronized boolean isEmpty() {
                return p.isEmpty();
            }

            @Override
            public synchronized Object clone() {
                // Returns a clone of p, not of this view, so the copy is modifiable.
                return p.clone();
            }

            @Override
            public synchronized boolean contains(Object value) {
                return p.contains(value);
            }

            @Override
            public synchronized boolean containsKey(Object key) {
                return p.containsKey(key);
            }

            @Override
            public boolean containsValue(Object value) {
                return p.containsValue(value);
            }

            @Override
            public synchronized boolean equals(Object o) {
                // Equality is decided by p, so a view equals any map with the same entries as p.
                return p.equals(o);
            }

            @Override
            public synchronized int hashCode() {
                return p.hashCode();
            }

            @Override
            public synchronized String toString() {
                return p.toString();
            }

            @Override
            public Collection<Object> values() {
                return getUnmodifiableMap().values();
            }

            @Override
            public synchronized Enumeration<Object> elements() {
                return p.elements();
            }

            @Override
            public synchronized Enumeration<Object> keys() {
                return p.keys();
            }

            @Override
            public synchronized void putAll(Map t) {
                onModification.run();
                p.putAll(t);
            }

            @Override
            public Set<Map.Entry<Object, Object>> entrySet() {
                return getUnmodifiableMap().entrySet();
            }

            @Override
            public Set<Object> keySet() {
                return getUnmodifiableMap().keySet();
            }

            @Override
            public synchronized Object get(Object key) {
                return p.get(key);
            }

            @Override
            public synchronized Object remove(Object key) {
                onModification.run();
                return p.remove(key);
            }

            @Override
            public synchronized Object put(Object key, Object value) {
                onModification.run();
                return p.put(key, value);
            }
        };
    }

    /**
     * For each property (name/value) of the given properties that starts with the given prefix perform given op with the name
     * without the prefix as first argument and value as second argument.
     *
     * @param properties
     *      the properties
     * @param prefix
     *      the prefix
     * @param consumer
     *      the operation
     */
    public static void forEachPrefixedProperty(Properties properties, String prefix, BiConsumer<String, String> consumer) {
        forEachPrefixedProperty(properties, prefix, null, consumer);
    }

    /**
     * For each property (name/value) of the given properties that starts with the given prefix perform given op with the name
     * without the prefix as first argument and value as second argument. The prefix and the rest of the property has to
     * be separated by a delimiter (if the delimiter is specified).
     *
     * @param properties
     *      the properties
     * @param prefix
     *      the prefix
     * @param delimiter
     *      the delimiter between prefix and rest of property name; can be null or empty to skip delimiter handling
     * @param consumer
     *      the operation
     */
    public static void forEachPrefixedProperty(Properties properties, String prefix, String delimiter, BiConsumer<String, String> consumer) {
        forEachProperty(properties, (k, v) -> {
            // The prefix is matched case-sensitively; with prefix "db" and delimiter ".", the key
            // "db.url" is passed as "url", while "dbx.url" and "db" are skipped.
            if (k.startsWith(prefix)) {
                int n = prefix.length();
                if (StringUtils.isNotEmpty(delimiter)) {
                    // The delimiter must directly follow the prefix; with an empty or null
                    // delimiter, "dbx" and prefix "db" yield the name "x".
                    if (!k.startsWith(delimiter, n)) {
                        return;
                    }
                    n += delimiter.length();
                }
                // The value is read again by key rather than taken from v, so defaults of
                // properties are also resolved here.
                consumer.accept(k.substring(n), properties.getProperty(k));
            }
        });
    }

    /**
     * Get a view that is the given iterable unmodifiable viewed. That is the user of the iterable cannot modify anything,
     * but the creator still can do (indirectly through his source).
     *
     * @param iterable
     *      the iterable
     * @return see above
     */
    public static <T> Iterable<T> unmodifiableIterable(final Iterable<T> iterable) {
        // Every call to iterator() wraps a fresh iterator from the source, so changes to the
        // source stay visible through the view.
        return () -> new ReadOnlyIterator<>(iterable.iterator());
    }

    /**
     * If the given iterable is a {@link java.util.Collection} then return it, otherwise wrap an appropriate implementation
     * around it.
     *
     * @param iterable
     *      the iterable
     * @return see above
     */
    public static <T> Collection<T> asCollection(Iterable<? extends T> iterable) {
        // A non-Collection iterable is copied in full into a new list, so later changes to the
        // source are not reflected; a Collection is returned as is.
        return iterable instanceof Collection ? (Collection<T>)iterable : asList(iterable.iterator(), 0);
    }

    /**
     * Get the given iterator as as list.
     *
     * @param iterator
     *      the iterator
     * @return see above
     */
    public static <T> List<T> asList(Iterator<? extends T> iterator) {
        return asList(iterator, 0);
    }

    /**
     * Get the given iterator as as list.
     *
     * @param iterator
     *      the iterator
     * @param maxCount
     *      maximum count of elements to copy into the list; 0 has the meaning of unlimited and therefore copy all and negative
     *      values are treated as 0 or unlimited
     * @return see above
     */
    public static <T> List<T> asList(Iterator<? extends T> iterator, int maxCount) {
        List<T> l = new ArrayList<>();
        addAll(l, iterator, maxCount);
        return l;
    }

    /**
     * Get the given iterable as list.
     *
     * @param iterable
     *      the iterable
     * @return see above
     */
    public static <T> List<T> asList(Iterable<? extends T> iterable) {
        return asList(iterable, 0);
    }

    /**
     * Get the given iterable as list.
     *
     * @param iterable
     *      the iterable
     * @param maxCount
     *      maximum count of elements to copy into the list; 0 has the meaning of unlimited and therefore copy all and negative
     *      values are treated as 0 or unlimited
     * @return see above
     */
    public static <T> List<T> asList(Iterable<? extends T> iterable, int maxCount) {
        // An unlimited request on a List returns the same instance, not a copy, so changes to it
        // affect the caller's list.
        if (iterable instanceof List && maxCount <= 0) {
            return (List<T>)iterable;
        }
        // A null iterable gives an empty new list rather than an exception.
        return asList((iterable == null ? Collections.<T>emptyList() : iterable).iterator(), maxCount);
    }

    /**
     * Get the given enumeration as as list.
     *
     * @param enumeration
     *      the enumeration
     * @return see above
     */
    public static <T> List<T> asList(Enumeration<? extends T> enumeration) {
        return asList(enumeration, 0);
    }

    /**
     * Get the given enumeration as as list.
     *
     * @param enumeration
     *      the enumeration
     * @param maxCount
     *      maximum count of elements to copy into the list; 0 has the meaning of unlimited and therefore copy all and negative
     *      values are treated as 0 or unlimited
     * @return see above
     */
    public static <T> List<T> asList(Enumeration<? extends T> enumeration, int maxCount) {
        List<T> l = new ArrayList<>();
        addAll(l, enumeration, maxCount);
        return l;
    }

    /**
     * Specialized {@link Collection#addAll(Collection)} method for {@link Iterator}.
     *
     * @param list
     *      the target collection
     * @param iterator
     *      the elements of this iterator will be added to the collection; keep in mind that the given iterator can be a
     *      lazy or temporary iterator and has no special behavior like {@link org.apache.commons.collections4.iterators.IteratorChain}
     *      does, so the elements must be consumed or copied to another storage outside the given collection if the given
     *      iterator already contains elements before(!) this method is called
     */
    @SuppressWarnings("unchecked")
    public static <T> void addAllTyped(Collection<T> list, Iterator<? extends T> iterator) {
        addAll(list, iterator, 0);
    }

    /**
     * Specialized {@link Collection#addAll(Collection)} method for {@link Iterator}.
     *
     * @param collection
     *      the target collection
     * @param iterator
     *      the elements of this iterator will be added to the collection; keep in mind that the given iterator can be a
     *      lazy or temporary iterator and has no special behavior like {@link org.apache.commons.collections4.iterators.IteratorChain}
     *      does, so the elements must be consumed or copied to another storage outside the given collection if the given
     *      iterator already contains elements before(!) this method is called
     */
    public static <T> void addAll(Collection<T> collection, Iterator<? extends T> iterator) {
        addAll(collection, iterator, 0);
    }

    /**
     * Specialized {@link Collection#addAll(Collection)} method for {@link Iterator}.
     *
     * @param collection
     *      the target collection
     * @param iterator
     *      the elements of this iterator will be added to the collection; keep in mind that the given iterator can be a
     *      lazy or temporary iterator and has no special behavior like {@link org.apache.commons.collections4.iterators.IteratorChain}
     *      does, so the elements must be consumed or copied to another storage outside the given collection if the given
     *      iterator already contains elements before(!) this method is called
     * @param maxCount
     *      maximum count of elements to copy into the list; 0 has the meaning of unlimited and therefore copy all and negative
     *      values are treated as 0 or unlimited
     */
    public static <T> void addAll(Collection<T> collection, Iterator<? extends T> iterator, int maxCount) {
        if (iterator != null) {
            // Negative counts are treated as unlimited, just like 0.
            boolean unlimited = maxCount <= 0;
            // The countdown is placed after hasNext, so no element is pulled beyond the limit;
            // with maxCount 2 and five elements, exactly two are taken and three remain in the
            // iterator.
            while (iterator.hasNext() && (unlimited || (maxCount--) > 0)) {
                collection.add(iterator.next());
            }
        }
    }

    /**
     * Specialized {@link Collection#addAll(Collection)} method for {@link Iterable}.
     *
     * @param collection
     *      the target collection
     * @param iterable
     *      the elements of this iterator will be added to the collection; keep in mind that the given iterable can contain
     *      references to a lazy or temporary iterator and has no special behavior like {@link org.apache.commons.collections4.iterators.IteratorChain}
     *      does, so the elements must be consumed or copied to another storage outside the given collection if the given
     *      iterable already contains elements before(!) this method is called
     */
    public static <T> void addAll(Collection<T> collection, Iterable<? extends T> iterable) {
        addAll(collection, iterable == null ? null : iterable.iterator(), 0);
    }

    /**
     * Specialized {@link Collection#addAll(Collection)} method for {@link Enumeration}.
     *
     * @param collection
     *      the target collection
     * @param enumeration
     *      the elements of this enumeration will be added to the collection; keep in mind that the given enumeration can
     *      be a lazy or temporary enumeration, so the elements must be consumed or copied to another storage outside the
     *      given collection if the given enumeration already contains elements before(!) this method is called
     */
    @SuppressWarnings("unchecked")
    public static <T> void addAllTyped(Collection<T> collection, Enumeration<? extends T> enumeration) {
        addAll(collection, enumeration, 0);
    }

    /**
     * Specialized {@link Collection#addAll(Collection)} method for {@link Enumeration}.
     *
     * @param collection
     *      the target collection
     * @param enumeration
     *      the elements of this enumeration will be added to the collection; keep in mind that the given enumeration can
     *      be a lazy or temporary enumeration, so the elements must be consumed or copied to another storage outside the
     *      given collection if the given enumeration already contains elements before(!) this method is called
     * @param maxCount
     *      maximum count of elements to copy into the list; 0 has the meaning of unlimited and therefore copy all and negative
     *      values are treated as 0 or unlimited
     */
    public static <T> void addAll(Collection<T> collection, Enumeration<? extends T> enumeration, int maxCount) {
        if (enumeration != null) {
            boolean unlimited = maxCount <= 0;
            // Same limit rule as the iterator variant; with maxCount 3, at most three elements are
            // consumed from the enumeration.
            while (enumeration.hasMoreElements() && (unlimited || (maxCount--) > 0)) {
                collection.add(enumeration.nextElement());
            }
        }
    }

    /**
     * Get a wrapper enumeration for the given iterator.
     *
     * @param iterator
     *      the iterator
     * @return see above
     */
    public static <T> Enumeration<T> enumeration(final Iterator<? extends T> iterator) {
        return new Enumeration<T>() {
            @Override
            public boolean hasMoreElements() {
                return iterator.hasNext();
            }

            @Override
            public T nextElement() {
                return iterator.next();
            }
        };
    }

    /**
     * Get last element of given enumeration.
     *
     * @param e
     *      the enumeration
     * @return see above
     * @throws NoSuchElementException
     *      if the enumeration is empty
     */
    public static <T> T lastElement(Enumeration<? extends T> e) {
        // Empty input throws rather than returning null, so null elements can still be told apart
        // from "no element".
        if (!e.hasMoreElements()) {
            throw new NoSuchElementException();
        }
        T o;
        // The whole enumeration is consumed to reach the last element; the enumeration cannot be
        // reused afterwards.
        do {
            o = e.nextElement();
        } while (e.hasMoreElements());
        return o;
    }

    /**
     * Get last element of given iterator.
     *
     * @param i
     *      the iterator
     * @return see above
     * @throws NoSuchElementException
     *      if the iterator is empty
     */
    public static <T> T lastElement(Iterator<? extends T> i) {
        // The whole iterator is consumed; a null element is a valid result and is returned as is.
        if (!i.hasNext()) {
            throw new NoSuchElementException();
        }
        T o;
        do {
            o = i.next();
        } while (i.hasNext());
        return o;
    }

    /**
     * Count elements of a given iterator.
     *
     * @param i
     *      the iterator
     * @return see above, or 0 if null is given
     */
    public static int count(Iterator<?> i) {
        // The iterator is consumed, and the count is an int, so more than Integer.MAX_VALUE
        // elements overflow to negative.
        int count = 0;
        if (i != null) {
            while (i.hasNext()) {
                count++;
                i.next();
            }
        }
        return count;
    }

    /**
     * Count elements of a given enumeration.
     *
     * @param e
     *      the enumeration
     * @return see above, or 0 if null is given
     */
    public static int count(Enumeration<?> e) {
        int count = 0;
        if (e != null) {
            while (e.hasMoreElements()) {
                count++;
                e.nextElement();
            }
        }
        return count;
    }

    /**
     * Count elements of a given iterable.
     *
     * @param i
     *      the iterable
     * @return see above, or 0 if null is given
     */
    public static int count(Iterable<?> i) {
        if (i == null) {
            return 0;
        }
        // Collections report their size without iterating, so their own iterators are never
        // created here.
        if (i instanceof Collection) {
            return ((Collection<?>)i).size();
        }
        return count(i.iterator());
    }

    /**
     * Count matching pairs of elements at the same positions until the first pair is found which doesn't pass the given
     * predicate or one of the sequences ends.
     *
     * @param i1
     *      first sequence
     * @param i2
     *      second sequence
     * @param predicate
     *      the test (first sequence elements as first argument, second sequence elements as second argument)
     * @return see above
     */
    public static <T, E extends Exception> int countMatches(Iterator<T> i1, Iterator<T> i2, BiPredicate1<T, T, E> predicate) throws E {
        int count = 0;
        // The order of checks matters: both hasNext calls come before next, so no element is taken
        // from either iterator once one of them ends. When the predicate fails, that pair has
        // already been consumed from both.
        while (i1.hasNext() && i2.hasNext() && predicate.test(i1.next(), i2.next())) {
            count++;
        }
        return count;
    }

    /**
     * Count matching pairs of elements at the same positions until the first pair is found which doesn't pass the given
     * predicate or one of the sequences ends.
     *
     * @param i1
     *      first sequence
     * @param i2
     *      second sequence
     * @param predicate
     *      the test (first sequence elements as first argument, second sequence elements as second argument)
     * @return see above
     */
    public static <T, E extends Exception> int countMatches(Iterable<T> i1, Iterable<T> i2, BiPredicate1<T, T, E> predicate) throws E {
        // Unlike the other null-tolerant helpers, a null iterable here fails with
        // NullPointerException.
        return countMatches(i1.iterator(), i2.iterator(), predicate);
    }

    /**
     * Convenient key-value-pairs creator. Keys and values to add are defined as arrays which will be inlined with this method.<br>
     * <code>
     * Map<String, Integer> m = inlineMap(new String[] {"One", "Two", "Three"}, new Integer[] {1, 2, 3});
     * </code><br>
     * Example above will create a map m{One: 1, Two: 2, Three: 3} (while in real without special "new" syntax for collections).
     *
     * @param keys
     *      all keys (array must have same length as {@code values} array) - a key must be unique in the key array and none of these
     *      can be null
     * @param values
     *      all values (array, sorted like associated key) - values are everything except null
     * @return
     *      a map filled with all the keys and values
     */
    public static <K, V> Map<K, V> inlineMap(K[] keys, V[] values) {
        // The map is sized by keys.length before the null checks in inlineMap, so a null keys
        // array throws NullPointerException here, not IllegalArgumentException.
        return inlineMap(newHashMap(keys.length), keys, values);
    }

    /**
     * Convenient key-value-pairs creator to generate an unmodifiable map. If the map has to be modifiable, use
     * {@link #inlineMap(Object[], Object[])}.<br>
     * <code>
     * Map<String, Integer> m = inlineUnmodifiableMap(new String[] {"One", "Two", "Three"}, new Integer[] {1, 2, 3});
     * </code><br>
     * Example above will create a map m{One: 1, Two: 2, Three: 3}.
     *
     * @param keys
     *      all keys (array must have same length as {@code values} array) - a key must be unique in the key array and none
     *      of them can be null
     * @param values
     *      all values (array, sorted like associated key) - values are everything except null
     * @return
     *      a map filled with all the keys and values
     */
    public static <K, V> Map<K, V> inlineUnmodifiableMap(K[] keys, V[] values) {
        return Collections.unmodifiableMap(inlineMap(new HashMap<>(), keys, values));
    }

    /**
     * Convenient key-value-pairs creator for all sorts of maps. Keys and values to add are defined as arrays which will be inlined with this method.<br>
     * <code>
     * Map<String, Integer> m = inlineMap(new HashMap<>(), new String[] {"One", "Two", "Three"}, new Integer[] {1, 2, 3});
     * </code><br>
     * Example above will create a map m{One: 1, Two: 2, Three: 3} (while in real without special "new" syntax for collections).
     *
     * @param map
     *      the map to fill
     * @param keys
     *      all keys (array must have same length as {@code values} array) - a key must be unique in the key array and none of these
     *      can be null
     * @param values
     *      all values (array, sorted like associated key) - values are everything except null
     * @return a map filled with all the keys and values (the given map modified!)
     */
    public static <K, V> Map<K, V> inlineMap(Map<K, V> map, K[] keys, V[] values) {
        if (keys == null || values == null) {
            throw new IllegalArgumentException("both keys and values must be defined");
        }
        if (keys.length != values.length) {
            throw new IllegalArgumentException("different count of keys and values");
        }
        // Entries are put from the last index to the first, so in a duplicate-key error
        // "associated with both" names the earlier value second. The map passed in may already
        // hold some pairs when an exception is thrown.
        for (int i = keys.length - 1; i >= 0; i--) {
            if (keys[i] == null) {
                throw new IllegalArgumentException("null key at the position " + i);
            }

            if (values[i] == null) {
                throw new IllegalArgumentException("null value at the position " + i);
            }

            // A non-null previous value marks a duplicate, which is only detectable because null
            // values are rejected above; a key already present in a supplied map also counts as a
            // duplicate.
            V v = map.put(keys[i], values[i]);
            if (v != null) {
                throw new IllegalArgumentException("non-unique key \"" + keys[i] + "\" (associated with both \"" + values[i]
                        + "\" and \"" + v + "\")");
            }
        }
        return map;
    }

    /**
     * Convenient set creator using inline elements.<br>
     * <code>
     * Set<String> m = inlineSet("One", "Two", "Three");
     * </code><br>
     * Example above will create a set <i>m</i>: {One, Two, Three} (while in real without special "new" syntax for collections).
     *
     * @param elements
     *      elements for the set, a description could be added inline with comments - {@code elements} cannot contain
     *      any doubles
     * @return a set filled with the given elements
     */
    @SafeVarargs
    public static <T> Set<T> inlineSet(T... elements) {
        // A null varargs array gives an empty set; a single null element is allowed in this
        // HashSet.
        return inlineSet(newHashSet(elements == null ? 0 : elements.length), elements);
    }

    /**
     * Convenient set creator using inline elements to create an unmodifiable set. If the set has to be modifiable, use
     * {@link #inlineSet(Object[])}.<br>
     * <code>
     * Set<String> m = inlineUnmodifiableSet("One", "Two", "Three");
     * </code><br>
     * Example above will create a set <i>m</i>: {One, Two, Three}.
     *
     * @param elements
     *      elements for the set, a description could be added inline with comments - {@code elements} cannot contain
     *      any doubles
     * @return an unmodifiable set filled with the given elements
     */
    @SafeVarargs
    public static <T> Set<T> inlineUnmodifiableSet(T... elements) {
        return Collections.unmodifiableSet(inlineSet(elements));
    }

    /**
     * Convenient immutable set creator using inline elements. Alias for
     *
     * <pre>
     * Collections.unmodifiableSet(EnumSet.of(first, rest));
     * </pre>
     *
     * @param first
     *            first element of the to-be-created set
     * @param rest
     *            further elements of the to-be-created set
     *
     * @param <T>
     *            the type of elements in input and output collection
     *
     * @return immutable set with the given elements
     */
    @SafeVarargs
    public static <T extends Enum<T>> Set<T> inlineUnmodifiableEnumSet(T first, T... rest) {
        // EnumSet.of needs a non-null first element, so the result is never empty.
        return Collections.unmodifiableSet(EnumSet.of(first, rest));
    }

    /**
     * Convenient sorted set creator using inline elements.<br>
     * <code>
     * SortedSet<String> m = inlineSortedSet("One", "Two", "Three");
     * </code><br>
     * Example above will create a sorted set <i>m</i>: {One, Three, Two} (while in real without special "new" syntax for collections).
     *
     * @param elements
     *      elements for the set, a description could be added inline with comments - {@code elements} cannot contain
     *      any null elements or doubles
     * @return a sorted set filled with the given elements
     */
    @SuppressWarnings("unchecked")
    @SafeVarargs
    public static <T extends Comparable<? super T>> SortedSet<T> inlineSortedSet(T... elements) {
        // The TreeSet sorts by natural order, so a null element throws NullPointerException;
        // duplicates throw IllegalArgumentException through inlineSet.
        return inlineSet(new TreeSet<>(), elements);
    }

    /**
     * Convenient sorted set creator using inline elements to create an unmodifiable sorted set. If the sorted set has to be modifiable, use
     * {@link #inlineSortedSet(Comparable[])}.<br>
     * <code>
     * SortedSet<String> m = inlineUnmodifiableSortedSet("One", "Two", "Three");
     * </code><br>
     * Example above will create a sorted set <i>m</i>: {One, Three, Two}.
     *
     * @param elements
     *      elements for the set, a description could be added inline with comments - {@code elements} cannot contain
     *      any null elements or doubles
     * @return an unmodifiable sorted set filled with the given elements
     */
    @SuppressWarnings("unchecked")
    @SafeVarargs
    public static <T extends Comparable<? super T>> SortedSet<T> inlineUnmodifiableSortedSet(T... elements) {
        return Collections.unmodifiableSortedSet(inlineSortedSet(elements));
    }

    /**
     * Convenient set filler using inline elements.<br>
     * <code>
     * Set<String> m = inlineSet(new HashSet<String>(), "One", "Two", "Three");
     * </code><br>
     * Example above will create a set <i>m</i>: {One, Two, Three} (while in real without special "new" syntax for collections).
     *
     * @param set
     *      set which will be filled
     * @param elements
     *      elements for the set, a description could be added inline with comments - {@code elements} cannot contain
     *      any doubles
     * @return the given set filled with the given inline elements
     */
    @SafeVarargs
    public static <T, S extends Set<T>> S inlineSet(S set, T... elements) {
        if (elements != null) {
            for (T t : elements) {
                // add returns false for an element already present, including one in the set
                // passed in before the call; elements added before the duplicate remain in the
                // set.
                if (!set.add(t)) {
                    throw new IllegalArgumentException("non-unique element \"" + t + "\"");
                }
            }
        }
        return set;
    }

    /**
     * Convenient list creator using inline elements. Example:<br>
     * <code>
     * List<MyObject> m = inlineList(obj1, obj2, obj3);
     * </code><br>
     * Example above will create a list <i>m</i>.
     *
     * @param elements
     *      elements of the list, a description could be added inline with comments
     * @return a list filled with the given inline elements
     */
    @SafeVarargs
    public static <T> List<T> inlineList(T... elements) {
        return inlineList(new ArrayList<>(), elements);
    }

    /**
     * Convenient list creator using inline elements to create an unmodifiable list. If the list has to be modifiable, use
     * {@link #inlineList(Object[])}.<br>
     * <code>
     * List<String> m = inlineUnmodifiableList("One", "Two", "Three");
     * </code><br>
     * Example above will create a list <i>m</i>: {One, Two, Three}.
     *
     * @param elements
     *      elements of and for the list, a description could be added inline with comments
     * @return an unmodifiable list filled with the given elements
     */
    @SafeVarargs
    public static <T> List<T> inlineUnmodifiableList(T... elements) {
        // The list is backed by the varargs array, so changes a caller makes to that array after
        // the call show through; a null array throws NullPointerException here.
        return Collections.unmodifiableList(Arrays.asList(elements));
    }

    /**
     * Convenient list filler using inline elements.<br>
     * <code>
     * List<String> m = inlineList(new ArrayList<String>(), "One", "Two", "Three");
     * </code><br>
     * Example above will create a list <i>m</i>: {One, Two, Three} (while in real without special "new" syntax for collections).
     *
     * @param list
     *      list which will be filled
     * @param elements
     *      elements of the list, a description could be added inline with comments
     * @return filled list with the given inline elements
     */
    @SafeVarargs
    public static <T> List<T> inlineList(List<T> list, T... elements) {
        if (elements != null) {
            // Duplicates and nulls are kept, and the elements are appended after any existing list
            // entries.
            list.addAll(Arrays.asList(elements));
        }
        return list;
    }

    /**
     * Get a map with enumeration of iterable as keys and objects as sorted values.
     *
     * @param iterable
     *      the iterable (will never get closed inside this method!)
     */
    public static <T> Map<Integer, T> indexMap(Iterable<T> iterable) {
        return iterable == null ? null : indexMap(iterable.iterator());
    }

    /**
     * Get a map with enumeration of iterator as keys and objects as sorted values.
     *
     * @param iterator
     *      the iterator (will never get closed inside this method!)
     */
    public static <T> Map<Integer, T> indexMap(Iterator<T> iterator) {
        if (iterator == null) {
            return null;
        }
        // A TreeMap keeps the zero-based indexes in ascending order; for [a, b] the result is {0:
        // a, 1: b}.
        Map<Integer, T> m = new TreeMap<>();
        fillIndexMap(iterator, m);
        return m;
    }

    /**
     * Fill the given map with enumeration of iterator as keys and objects as sorted values.
     *
     * @param iterator
     *      the iterator (will never get closed inside this method!)
     */
    public static <T> void fillIndexMap(Iterator<T> iterator, Map<Integer, T> m) {
        int n = 0;
        while (iterator.hasNext()) {
            // Indexes always start at 0, even if the given map already has entries, so existing
            // keys 0, 1, ... are overwritten.
            m.put(n++, iterator.next());
        }
    }

    /**
     * Get a map with objects of iterable as keys and enumeration as values.
     *
     * @param iterable
     *      the iterable (will never get closed inside this method!)
     * @return always a {@link HashMap} instance
     */
    public static <T> Map<T, Integer> reversedIndexMap(Iterable<T> iterable) {
        return iterable == null ? null : reversedIndexMap(iterable.iterator());
    }

    /**
     * Get a map with objects of iterator as keys and enumeration as values.
     *
     * @param iterator
     *      the iterator (will never get closed inside this method!)
     * @return always a {@link HashMap} instance
     */
    public static <T> Map<T, Integer> reversedIndexMap(Iterator<T> iterator) {
        if (iterator == null) {
            return null;
        }
        Map<T, Integer> m = new HashMap<>();
        fillReversedIndexMap(iterator, m);
        return m;
    }

    /**
     * Fill the given map with objects of iterator as keys and enumeration as values.
     *
     * @param iterator
     *      the iterator (will never get closed inside this method!)
     */
    public static <T> void fillReversedIndexMap(Iterator<T> iterator, Map<T, Integer> m) {
        int n = 0;
        while (iterator.hasNext()) {
            // For a repeated element the later index wins; [a, b, a] gives {a: 2, b: 1}.
            m.put(iterator.next(), n++);
        }
    }

    /**
     * Normally, in the {@link java.util.Collection} interface, the {@link java.util.Collection#equals(Object)}-method
     * is defined as: Two collection are equal if the have equal elements with equal count.
     * <p>
     * Sometimes, cardinality doesn't matter but existence. This method checks equalness like
     * <code>c1.containsAll(c2) && c2.containsAll(c1)</code>.
     *
     * @param c1
     *            first collection (maybe null, which is treated as empty)
     * @param c2
     *            second collection (maybe null, which is treated as empty)
     * @return true if every element of the first collection is an element in the second and vice versa; otherwise false.
     *         <i>count</i> of each element is not taken into account!
     */
    @SuppressWarnings("SuspiciousMethodCalls")
    public static boolean equalsWithoutCardinality(Collection<?> c1, Collection<?> c2) {
        // Null and empty count as equal, so null and an empty list compare as true.
        if (isEmpty(c1)) {
            return isEmpty(c2);
        }
        if (isEmpty(c2)) {
            return false;
        }
        // Both directions are needed: [a] against [a, b] passes the first loop and fails only in
        // the second. [a, a, b] and [b, a] are equal here.
        for (Object o : c1) {
            if (!c2.contains(o)) {
                return false;
            }
        }
        for (Object o : c2) {
            if (!c1.contains(o)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check the given sequences of elements to be equal element by element.
     *
     * @param sequence1
     *            first sequence of elements (null is treated as empty)
     * @param sequence2
     *            second sequence of elements (null is treated as empty)
     * @return true if both sequences have the same length and the elements at the same positions are equal; otherwise
     *         false
     * @see Objects#equals(Object, Object)
     */
    public static <T> boolean equals(Iterable<T> sequence1, Iterable<T> sequence2) {
        return test(sequence1, sequence2, Objects::equals);
    }

    /**
     * Check the given sequences of elements to be element wise positives.
     *
     * @param sequence1
     *            first sequence of elements (null is treated as empty)
     * @param sequence2
     *            second sequence of elements (null is treated as empty)
     * @param predicate
     *            the predicate
     * @param <T>
     *            the content type of the sequences
     * @return true if both sequences have the same length and the predicate passes for the elements at the same
     *         positions; otherwise false
     */
    public static <T> boolean test(Iterable<T> sequence1, Iterable<T> sequence2, BiPredicate<T, T> predicate) {
        Iterator<T> i1 = sequence1 == null ? Collections.emptyIterator() : sequence1.iterator();
        Iterator<T> i2 = sequence2 == null ? Collections.emptyIterator() : sequence2.iterator();
        // The elements are compared in order and both sequences must end together; [1, 2] against
        // [1, 2, 3] is false after the loop because i2 still has an element.
        while (i1.hasNext()) {
            if (!i2.hasNext()) {
                return false;
            }

            // The predicate is only called for aligned pairs; a false result stops at once, so
            // later elements are never read.
            if (!predicate.test(i1.next(), i2.next())) {
                return false;
            }
        }
        if (i2.hasNext()) {
            return false;
        }
        return true;
    }

    /**
     * Make the given {@link Iterator} thread-safe (synchronized) by creating a new, wrapping {@link Iterator} that
     * synchronizes its interface method {@link Iterator#hasNext()}, {@link Iterator#next()} and {@link Iterator#remove()}.
     *
     * @param iterator
     *            the iterator to synchronize
     *
     * @param <T>
     *            the contained type
     *
     * @return new, synchronized iterator
     */
    public static <T> Iterator<T> synchronizedIterator(final Iterator<T> iterator) {
        // Each method locks this wrapper, not the source; a hasNext followed by next in another
        // thread can still interleave, so callers must hold the wrapper's lock around both for
        // check-then-act.
        return new Iterator<T>() {
            @Override
            public synchronized boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public synchronized T next() {
                return iterator.next();
            }

            @Override
            public synchronized void remove() {
                iterator.remove();
            }
        };
    }

    /**
     * See {@link #synchronizedIterator(Iterator)} for details - wraps every iterator obtained from a given {@link Iterable}.
     *
     * @param iterable
     *            the {@link Iterable} to synchronize
     *
     * @param <T>
     *            the contained type
     *
     * @return new, synchronized iterable
     */
    public static <T> Iterable<T> synchronizedIterable(final Iterable<T> iterable) {
        // Each iterator() call gets its own wrapper and lock; two iterators over the same source
        // do not block each other.
        return () -> synchronizedIterator(iterable.iterator());
    }

    /**
     * Useful for optional {@link CloseableIterator}s as return value, so null-handling for impossible null objects can
     * be avoided.
     *
     * @return an empty iterator which implements {@link CloseableIterator} (NEVER close the returned iterator!)
     */
    @SuppressWarnings("unchecked")
    public static <T> CloseableIterator<T> emptyCloseableIterator() {
        // The shared instance must never be closed, because all callers receive the same object.
        return (CloseableIterator<T>)EMPTY_CLOSEABLE_ITERATOR;
    }

    /**
     * Useful for optional {@link ModifiableIterator}s as return value, so null-handling for impossible null objects can
     * be avoided.
     *
     * @return an empty iterator which implements {@link ModifiableIterator}; {@link ModifiableIterator#set(Object)}
     *         and {@link Iterator#remove()} throw a {@link NoSuchElementException}
     */
    @SuppressWarnings("unchecked")
    public static <T> ModifiableIterator<T> emptyModifiableIterator() {
        return (ModifiableIterator<T>)EMPTY_MODIFIABLE_ITERATOR;
    }

    /**
     * Use it in finally-block to close an iterator, and it is likely immediately clear what happens here.
     *
     * @param closeableIterator
     *            the iterator to close (maybe null); any {@link Throwable} objects are absorbed and just logged
     */
    public static void closeQuietly(CloseableIterator<?> closeableIterator) {
        if (closeableIterator != null) {
            try {
                // Throwable is caught so that closing in a finally block cannot replace the
                // original exception; errors are logged as well.
                closeableIterator.close();
            } catch (Throwable e) {
                log.warn(e, e);
            }
        }
    }

    /**
     * Similar to {@link Iterable#forEach(java.util.function.Consumer)} but iterates over properties define with {@link Properties}.
     *
     * @see Iterable#forEach(java.util.function.Consumer)
     */
    public static <E extends Exception> void forEachProperty(Properties properties, BiConsumer1<String, String, E> op) throws E {
        // propertyNames includes keys from defaults; keys that are not Strings are skipped, as are
        // entries hidden this way.
        for (Enumeration<?> e = properties.propertyNames(); e.hasMoreElements();) {
            Object o = e.nextElement();
            if (o instanceof String) {
                String key = (String)o;
                // The value comes from getProperty, so an entry whose value is not a String gives
                // null here.
                op.accept(key, properties.getProperty(key));
            }
        }
    }

    /**
     * Copy the given source properties into the given destination.
     *
     * @param source
     *      the source
     * @param destination
     *      the destination
     */
    public static void deepCopyProperties(Properties source, Properties destination) {
        deepCopyProperties(source, destination, null);
    }

    /**
     * Copy the given source properties into the given destination properties.
     *
     * @param source
     *      the source
     * @param destination
     *      the destination
     * @param filter
     *      an optional filter; only properties whose name passes it are copied
     */
    public static void deepCopyProperties(Properties source, Properties destination, Predicate<String> filter) {
        forEachProperty(source, (k, v) -> {
            if (filter == null || filter.test(k)) {
                // setProperty writes each value into the destination's own table; defaults of the
                // source are flattened into it, and existing keys are overwritten.
                destination.setProperty(k, v);
            }
        });
    }

    /**
     * Get a wrapper cache, which is synchronized over its complete operations.
     *
     * @param cache
     *      the cache
     * @param <K>
     *      the type of unique keys to {@link LazilyFillingCache#get(Object)} cached values
     * @param <V>
     *      the type of cached value
     * @param <E>
     *      the type of exceptions thrown in implementations of {@link LazilyFillingCache#get(Object)} if values must be
     *      filled in lazy way
     * @see #synchronizedIterator(Iterator)
     */
    public static <K, V, E extends Exception> LazilyFillingCache<K, V, E> synchronizedLazilyFillingCache(final LazilyFillingCache<K, V, E> cache) {
        // All four methods lock the same wrapper, so a slow lazy fill inside get blocks clear,
        // entries and remove; entries returns the inner iterable, which is then read without that
        // lock.
        return new LazilyFillingCache<K, V, E>() {
            @Override
            public synchronized V get(K key) throws E {
                return cache.get(key);
            }

            @Override
            public synchronized void clear() {
                cache.clear();
            }

            @Override
            public synchronized Iterable<Map.Entry<K, V>> entries() {
                return cache.entries();
            }

            @Override
            public synchronized V remove(K key) {
                return cache.remove(key);
            }
        };
    }

    /**
     * Test if the given iterator is empty or null.
     *
     * @param e
     *      the iterator
     */
    public static boolean isEmpty(Iterator<?> e) {
        return e == null || !e.hasNext();
    }

    /**
     * Test if the given iterator is not empty and non-null.
     *
     * @param e
     *      the iterator
     */
    public static boolean isNotEmpty(Iterator<?> e) {
        return e != null && e.hasNext();
    }

    /**
     * Test if the given iterable is empty or null.
     *
     * @param iterable
     *      the iterable
     */
    public static boolean isEmpty(Iterable<?> iterable) {
        // A fresh iterator is created just for the check, so an iterable that can be iterated only
        // once is used up by it.
        return iterable == null || isEmpty(iterable.iterator());
    }

    /**
     * Test if the given iterable is not empty and non-null.
     *
     * @param iterable
     *      the iterable
     */
    public static boolean isNotEmpty(Iterable<?> iterable) {
        return iterable != null && isNotEmpty(iterable.iterator());
    }

    /**
     * Test if the given enumeration is empty or null.
     *
     * @param e
     *      the enumeration
     */
    public static boolean isEmpty(Enumeration<?> e) {
        return e == null || !e.hasMoreElements();
    }

    /**
     * Test if the given enumeration is not empty and non-null.
     *
     * @param e
     *      the enumeration
     */
    public static boolean isNotEmpty(Enumeration<?> e) {
        return e != null && e.hasMoreElements();
    }

    /**
     * Natural comparator as static singleton, because implementation is unmodifiable.
     *
     * @return natural comparator
     */
    public static <T extends Comparable<T>> Comparator<T> naturalComparator() {
        // Returns the library's shared comparator instance; comparing a null argument throws.
        return org.apache.commons.collections4.ComparatorUtils.naturalComparator();
    }

    /**
     * Get a sorted map, which is always empty, for example if a method returns an empty map.
     *
     * @return see above
     */
    @SuppressWarnings("unchecked")
    public static <K, V> SortedMap<K, V> emptySortedMap() {
        return (SortedMap<K, V>)EMPTY_SORTED_MAP;
    }

    /**
     * Get a sorted set, which is always empty, for example if a method returns an empty set.
     *
     * @return see above
     */
    @SuppressWarnings("unchecked")
    public static <E> SortedSet<E> emptySortedSet() {
        return (SortedSet<E>)EMPTY_SORTED_SET;
    }

    /**
     * Get a wrapped iterable around an enumeration.
     *
     * @param enumeration
     *      the enumeration to wrap
     * @return see above
     */
    public static <T> Iterable<T> asIterable(final Enumeration<T> enumeration) {
        // Every iterator() call wraps the same enumeration, so the iterable can effectively be
        // walked only once; a second pass sees no elements.
        return () -> new EnumerationIterator<>(enumeration);
    }

    /**
     * Get a wrapped enumeration around an iterator.
     *
     * @param iterator
     *      the iterator to wrap
     * @return see above
     */
    public static <T> Enumeration<T> asEnumeration(final Iterator<T> iterator) {
        // A null iterator gives null, unlike the enumeration(Iterator) method above, which wraps
        // it without a check.
        if (iterator == null) {
            return null;
        }
        return new Enumeration<T>() {
            @Override
            public boolean hasMoreElements() {
                return iterator.hasNext();
            }

            @Override
            public T nextElement() {
                return iterator.next();
            }
        };
    }

    /**
     * Get a wrapped enumeration around an iterable.
     *
     * @param iterable
     *      the iterable to wrap
     * @return see above
     */
    public static <T> Enumeration<T> asEnumeration(Iterable<T> iterable) {
        return iterable == null ? null : asEnumeration(iterable.iterator());
    }

    /**
     * Get the given collection as an array but keep specialized object type, that is for example the array will not be
     * declared as {@link Object}[] but as {@link String}[] if strings are stored.
     *
     * @param collection
     *      the collection
     * @param arrayElementType
     *      the element type of the array
     * @return see above or null if the given collection is null
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Collection<T> collection, Class<T> arrayElementType) {
        if (collection == null) {
            return null;
        }
        // The array is sized to collection.size(), so a collection that keeps its size during the
        // call fills it exactly and no larger array is made.
        return collection.toArray((T[])Array.newInstance(arrayElementType, collection.size()));
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to 0, that is for example the array
     * will be primitive byte[] but nulls will be replaced by fixed byte 0.
     *
     * @param collection
     *      the collection with byte values
     * @return see above or null if the given collection is null
     */
    public static byte[] toByteArray(Collection<Byte> collection) {
        return toByteArray(collection, (byte)0);
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to valueForNull, that is for example the array
     * will be primitive byte[] but nulls will be replaced by fixed byte value.
     *
     * @param collection
     *      the collection with byte values
     * @param valueForNull
     *      replacement value if a collection item is null
     * @return see above or null if the given collection is null
     * @deprecated Use {@link #toByteArray(Collection, byte)}
     */
    @Deprecated
    public static byte[] toPrimitiveArray(Collection<Byte> collection, byte valueForNull) {
        return toByteArray(collection, valueForNull);
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to valueForNull, that is for example the array
     * will be primitive byte[] but nulls will be replaced by fixed byte value.
     *
     * @param collection
     *      the collection with byte values
     * @param valueForNull
     *      replacement value if a collection item is null
     * @return see above or null if the given collection is null
     */
    public static byte[] toByteArray(Collection<Byte> collection, byte valueForNull) {
        if (collection == null) {
            return null;
        }
        // The array size is taken before iterating; a collection changed during the loop can cause
        // an ArrayIndexOutOfBoundsException or leave trailing zeros.
        byte[] a = new byte[collection.size()];
        int index = 0;
        for (Byte value : collection) {
            if (value == null) {
                value = valueForNull;
            }
            // Unboxing is safe because null was replaced above; with [1, null, 3] and valueForNull
            // 9, the result is {1, 9, 3}.
            a[index++] = value;
        }
        return a;
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to 0, that is for example the array
     * will be primitive char[] but nulls will be replaced by fixed char 0.
     *
     * @param collection
     *      the collection with char values
     * @return see above or null if the given collection is null
     */
    public static char[] toCharArray(Collection<Character> collection) {
        return toCharArray(collection, (char)0);
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to valueForNull, that is for example the array
     * will be primitive char[] but nulls will be replaced by fixed char value.
     *
     * @param collection
     *      the collection with char values
     * @param valueForNull
     *      replacement value if a collection item is null
     * @return see above or null if the given collection is null
     */
    public static char[] toCharArray(Collection<Character> collection, char valueForNull) {
        if (collection == null) {
            return null;
        }
        char[] a = new char[collection.size()];
        int index = 0;
        for (Character value : collection) {
            if (value == null) {
                value = valueForNull;
            }
            a[index++] = value;
        }
        return a;
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to 0, that is for example the array
     * will be primitive short[] but nulls will be replaced by fixed 0.
     *
     * @param collection
     *      the collection with short values
     * @return see above or null if the given collection is null
     */
    public static short[] toShortArray(Collection<Short> collection) {
        return toShortArray(collection, (short)0);
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to valueForNull, that is for example the array
     * will be primitive short[] but nulls will be replaced by fixed value.
     *
     * @param collection
     *      the collection with short values
     * @param valueForNull
     *      replacement value if a collection item is null
     * @return see above or null if the given collection is null
     */
    public static short[] toShortArray(Collection<Short> collection, short valueForNull) {
        if (collection == null) {
            return null;
        }
        short[] a = new short[collection.size()];
        int index = 0;
        for (Short value : collection) {
            if (value == null) {
                value = valueForNull;
            }
            a[index++] = value;
        }
        return a;
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to 0, that is for example the array
     * will be primitive int[] but nulls will be replaced by fixed 0.
     *
     * @param collection
     *      the collection of integers
     * @return see above or null if the given collection is null
     */
    public static int[] toIntArray(Collection<Integer> collection) {
        return toIntArray(collection, 0);
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to valueForNull, that is for
     * example the array will be primitive int[] but nulls will be replaced by fixed value.
     *
     * @param collection
     *      the collection of integers
     * @param valueForNull
     *      replacement value if a collection item is null
     * @return see above or null if the given collection is null
     */
    public static int[] toIntArray(Collection<Integer> collection, int valueForNull) {
        if (collection == null) {
            return null;
        }
        int[] a = new int[collection.size()];
        int index = 0;
        for (Integer value : collection) {
            if (value == null) {
                value = valueForNull;
            }
            a[index++] = value;
        }
        return a;
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to 0, that is for example the array
     * will be primitive long[] but nulls will be replaced by fixed 0.
     *
     * @param collection
     *      the collection with long values
     * @return see above or null if the given collection is null
     */
    public static long[] toLongArray(Collection<Long> collection) {
        return toLongArray(collection, 0);
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to valueForNull, that is for example the array
     * will be primitive long[] but nulls will be replaced by fixed value.
     *
     * @param collection
     *      the collection with long values
     * @param valueForNull
     *      replacement value if a collection item is null
     * @return see above or null if the given collection is null
     */
    public static long[] toLongArray(Collection<Long> collection, long valueForNull) {
        if (collection == null) {
            return null;
        }
        long[] a = new long[collection.size()];
        int index = 0;
        for (Long value : collection) {
            if (value == null) {
                value = valueForNull;
            }
            a[index++] = value;
        }
        return a;
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to 0, that is for example the array
     * will be primitive float[] but nulls will be replaced by fixed 0.
     *
     * @param collection
     *      the collection with float values
     * @return see above or null if the given collection is null
     */
    public static float[] toFloatArray(Collection<Float> collection) {
        return toFloatArray(collection, 0);
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to valueForNull, that is for example the array
     * will be primitive float[] but nulls will be replaced by fixed value.
     *
     * @param collection
     *      the collection with float values
     * @param valueForNull
     *      replacement value if a collection item is null
     * @return see above or null if the given collection is null
     */
    public static float[] toFloatArray(Collection<Float> collection, float valueForNull) {
        if (collection == null) {
            return null;
        }
        float[] a = new float[collection.size()];
        int index = 0;
        for (Float value : collection) {
            if (value == null) {
                value = valueForNull;
            }
            a[index++] = value;
        }
        return a;
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to 0, that is for example the array
     * will be primitive double[] but nulls will be replaced by fixed 0!
     *
     * @param collection
     *      the collection with double values
     * @return see above or null if the given collection is null
     */
    public static double[] toDoubleArray(Collection<Double> collection) {
        return toDoubleArray(collection, 0);
    }

    /**
     * Get the given collection as an array but keep primitive type and set all null values to valueForNull, that is for example the array
     * will be primitive double[] but nulls will be replaced by fixed value.
     *
     * @param collection
     *      the collection with double values
     * @param valueForNull
     *      replacement value if a collection item is null
     * @return see above or null if the given collection is null
     */
    public static double[] toDoubleArray(Collection<Double> collection, double valueForNull) {
        if (collection == null) {
            return null;
        }
        double[] a = new double[collection.size()];
        int index = 0;
        for (Double value : collection) {
            if (value == null) {
                value = valueForNull;
            }
            a[index++] = value;
        }
        return a;
    }

    /**
     * Get an enum set as alias for {@link EnumSet#copyOf(Collection)}.
     *
     * @param source
     *      where to copy from
     * @return see above or null if the given collection is null
     */
    public static <E extends Enum<E>> EnumSet<E> copyOf(Collection<E> source) {
        // EnumSet.copyOf throws IllegalArgumentException for an empty collection that is not an
        // EnumSet, because it cannot infer the enum type.
        return source == null ? null : EnumSet.copyOf(source);
    }

    /**
     * Get the capacity of a {@link HashMap} so that the given expected size (of entries) of the map can be hold without
     * rehash.
     *
     * @param expectedSize
     *      expected size in a {@link HashMap}
     * @return see above with the current load factor, which is currently 0.75
     */
    public static int hashMapCapacity(int expectedSize) {
        // Zero is accepted: it gives (int)(0 / 0.75 + 1) = 1.
        if (expectedSize < 0) {
            throw new IllegalArgumentException("expectedSize must be non-negative");
        }
        // Sizes 1 and 2 are given fixed results; by the general formula 1 would give (int)(1.33 +
        // 1) = 2 and 2 would give (int)(2.67 + 1) = 3, the same values.
        if (expectedSize == 1) {
            return 2;
        }
        if (expectedSize == 2) {
            return 3;
        }

        // expectedSize < (capacity * loadFactor)
        // capacity > expectedSize/loadFactor
        return expectedSize < (1 << 30) ? (int)((float)expectedSize / 0.75 + 1.0) : Integer.MAX_VALUE;
    }

    /**
     * Create a new {@link HashMap} with the given expected size.
     *
     * @see #hashMapCapacity(int)
     */
    public static <K, V> HashMap<K, V> newHashMap(int expectedSize) {
        // The capacity requested here is computed for HashMap's default load factor of 0.75.
        return new HashMap<>(hashMapCapacity(expectedSize));
    }

    /**
     * Create a new {@link HashSet} with the given expected size.
     *
     * @see #hashMapCapacity(int)
     */
    public static <T> HashSet<T> newHashSet(int expectedSize) {
        return new HashSet<>(hashMapCapacity(expectedSize));
    }

    /**
     * Null passes through as null; any non-String throws instead of being converted with its own
     * toString.
     */
    static String toString(Object o) {
        if (o == null) {
            return null;
        }
        if (!(o instanceof String)) {
            throw new IllegalArgumentException("only String objects are supported");
        }
        return (String)o;
    }

    private static class FailWithUnsupportedOperation implements Runnable {
        private final String message;

        FailWithUnsupportedOperation(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            // A null message yields an exception with no detail message.
            throw new UnsupportedOperationException(message);
        }
    }
}
