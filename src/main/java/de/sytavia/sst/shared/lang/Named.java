package de.sytavia.sst.shared.lang;

/**
 * An object that has a name.
 */
public interface Named {

    /**
     * Returns the name; this interface sets no rule on null or uniqueness.
     */
    String getName();
}
