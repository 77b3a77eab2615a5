package de.sytavia.sst.shared.lang;

import org.apache.commons.lang3.ObjectUtils;

/**
 * General object helpers.
 */
public class LangUtils {

    /**
     * Only static helpers; the constructor is package-private.
     */
    LangUtils() {}

    /**
     * Clones the given object by its public clone method.
     *
     * @param object a {@link Cloneable} object, or null
     * @return the clone, or null if the object is null or not {@link Cloneable}
     */
    public static <T> T clone(T object) {
        // Arrays are cloned too; a clone call that fails surfaces as a commons-lang
        // CloneFailedException.
        return ObjectUtils.clone(object);
    }
}
