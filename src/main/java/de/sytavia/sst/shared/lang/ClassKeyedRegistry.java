package de.sytavia.sst.shared.lang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ClassUtils;

/**
 * A registry of values keyed by classes of the base type {@code B}. A value registered for a class applies to that
 * class and to all of its subclasses and implementations; a registry may fall back on a registry of defaults.
 *
 * @param <B> The base class of classes that are keys in this registry
 * @param <T> the type of registered values
 */
public class ClassKeyedRegistry<B, T> {

    /**
     * Holds only this registry's own values, keyed by the exact class; subtypes are matched in
     * getAll.
     */
    private final Map<Class<?>, T> registry = new HashMap<>();

    /**
     * Null when there is no fallback registry.
     */
    private final ClassKeyedRegistry<B, T> defaults;

    /**
     * An empty registry.
     */
    public ClassKeyedRegistry() {
        this(null);
    }

    /**
     * A registry with the given defaults.
     *
     * @param defaults The default registry, asked after this one; may be null
     */
    public ClassKeyedRegistry(ClassKeyedRegistry<B, T> defaults) {
        this.defaults = defaults;
    }

    /**
     * Registers a value for a type key. A value already registered for that exact type is only replaced if
     * {@link #canOverwrite(Class, Object, Object)} allows it.
     *
     * @param type the type key
     * @param t the value
     */
    public void register(Class<? extends B> type, T t) {
        T prev = registry.get(type);
        // A stored null reads as absent, so canOverwrite is only asked about replacing a non-null
        // value.
        if (prev == null || canOverwrite(type, prev, t)) {
            registry.put(type, t);
        }
    }

    /**
     * Decides whether a value registered for a type is replaced by a new one.
     *
     * @param type the type key
     * @param prev the registered value
     * @param current the new value
     * @return {@code true} to replace the registered value
     */
    protected boolean canOverwrite(Class<? extends B> type, T prev, T current) {
        // The default lets the last registration win: Number with "x" then "number" keeps
        // "number"; override to keep the first.
        return true;
    }

    /**
     * Obtains all values that apply to a type: the one registered for the type itself, then those for its
     * superclasses upward, then those for its interfaces, then the same from the defaults.
     *
     * @param type the type key
     * @return the applying values, empty if none
     */
    public List<T> getAll(Class<? extends B> type) {
        List<T> all = new ArrayList<>();
        List<Class<?>> types = new ArrayList<>();
        // The order sets the order of results: the type itself, then its superclasses nearest
        // first, then its interfaces.
        types.add(type);
        types.addAll(ClassUtils.getAllSuperclasses(type));
        types.addAll(ClassUtils.getAllInterfaces(type));
        for (Class<?> c : types) {
            T t = registry.get(c);
            if (t != null) {
                all.add(t);
            }
        }
        if (defaults != null) {
            // Defaults come after every own value, even one for a more general type, and a type
            // registered in both yields both.
            all.addAll(defaults.getAll(type));
        }
        return all;
    }
}
