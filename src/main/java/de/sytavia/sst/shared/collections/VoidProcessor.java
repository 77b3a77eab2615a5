package de.sytavia.sst.shared.collections;

/**
 * Callback for each object; the hint returned steers further processing.
 */
public interface VoidProcessor<T, E extends Exception>
{
    /**
     * Performs operations on the received object.
     *
     * @param obj the object
     * @return a {@link ProcessingHint} for the further processing
     */
    ProcessingHint process(T obj) throws E;
}
