package de.sytavia.sst.shared.collections;

/**
 *
 * @deprecated use {@link de.sytavia.sst.shared.lang.ClassKeyedRegistry} instead
 */
@Deprecated
public class ClassKeyedRegistry<B, T> extends de.sytavia.sst.shared.lang.ClassKeyedRegistry<B, T> {

    /**
     * An empty registry.
     */
    public ClassKeyedRegistry() {
    }

    /**
     * A registry with the given defaults.
     *
     * @param defaults The default registry
     */
    public ClassKeyedRegistry(de.sytavia.sst.shared.lang.ClassKeyedRegistry<B, T> defaults) {
        // Only delegates; all behavior comes from the superclass it extends.
        super(defaults);
    }
}
