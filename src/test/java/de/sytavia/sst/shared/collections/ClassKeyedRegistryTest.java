/*
 * Tests registries keyed by classes: a collection registry gathers the elements registered for a
 * class and for its supertypes and falls back on a registry of defaults, while the plain registry
 * returns one value per matching type in a fixed order. SetRegistry supplies a HashSet as each
 * per-type collection.
 */
package de.sytavia.sst.shared.collections;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ClassKeyedRegistryTest {

    private static class SetRegistry extends ClassKeyedCollectionRegistry<Object, String, Set<String>> {
        SetRegistry() {}

        SetRegistry(ClassKeyedRegistry<Object, Set<String>> defaults) {
            super(defaults);
        }

        @Override
        protected Set<String> newCollection() {
            return new HashSet<>();
        }
    }

    private static Set<String> set(String... elements) {
        return new HashSet<>(Arrays.asList(elements));
    }

    private static SetRegistry registry() {
        SetRegistry r = new SetRegistry();
        r.registerElement(Number.class, "n");
        r.registerElement(Integer.class, "i1");
        r.registerElement(Integer.class, "i2");
        r.registerElement(String.class, "s");
        return r;
    }

    @Test
    void elementsOfTheTypeAndItsSupertypesAreMerged() {
        SetRegistry r = registry();
        // Integer gets its own two elements plus n from its superclass Number; the String element
        // s does not apply.
        assertEquals(set("i1", "i2", "n"), r.getCopyOfAllElements(Integer.class));
        assertEquals(set("i1", "i2", "n"), new HashSet<>(SERCollectionUtils.asList(r.getAllElements(Integer.class))));
        assertEquals(set("s"), r.getCopyOfAllElements(String.class));
        // A class with no registered supertype gives an empty copy and an empty iterable, not
        // null.
        assertTrue(r.getCopyOfAllElements(Thread.class).isEmpty());
        assertFalse(r.getAllElements(Thread.class).iterator().hasNext());

        r.registerElement(Comparable.class, "c");
        // Registering for an interface that Integer implements adds c to Integer's result.
        assertEquals(set("i1", "i2", "n", "c"), r.getCopyOfAllElements(Integer.class));
    }

    @Test
    void defaultsFollowOwnRegistrations() {
        SetRegistry r = new SetRegistry(registry());
        r.registerElement(Integer.class, "own");
        r.registerElement(Long.class, "l");
        // Long has its own l and inherits n from Number in the defaults; the defaults' Integer
        // elements do not apply.
        assertEquals(set("l", "n"), r.getCopyOfAllElements(Long.class));
        // Own elements and the defaults' elements for the same type are merged.
        assertEquals(set("own", "i1", "i2", "n"), new HashSet<>(SERCollectionUtils.asList(r.getAllElements(Integer.class))));
    }

    @Test
    @SuppressWarnings("deprecation")
    void plainRegistryOverwritesAndOrdersTypeSuperclassesInterfacesDefaults() {
        ClassKeyedRegistry<Object, String> defaults = new ClassKeyedRegistry<>();
        defaults.register(Object.class, "default");
        ClassKeyedRegistry<Object, String> r = new ClassKeyedRegistry<>(defaults);
        r.register(Comparable.class, "comparable");
        r.register(Number.class, "x");
        r.register(Number.class, "number");
        r.register(Integer.class, "integer");
        // Order is the type itself, its superclass Number, its interface Comparable, then the
        // defaults' Object value; the second Number registration replaced x because canOverwrite
        // allows it by default.
        assertEquals(Arrays.asList("integer", "number", "comparable", "default"), r.getAll(Integer.class));
        // Thread matches nothing in r, so only the defaults' value for Object remains.
        assertEquals(Arrays.asList("default"), r.getAll(Thread.class));
    }
}
