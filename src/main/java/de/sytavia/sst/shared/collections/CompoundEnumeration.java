/*
 * Chains an array of enumerations into one, reading each to exhaustion before the next and
 * skipping null entries.
 */
package de.sytavia.sst.shared.collections;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class CompoundEnumeration<T> implements Enumeration<T> {

    private final Enumeration<? extends T>[] enumerations;
    private int n = 0;

    /**
     *
     * @param enumerations An array of {@link Enumeration enumerations}
     */
    public CompoundEnumeration(Enumeration<? extends T>[] enumerations) {
        this.enumerations = enumerations;
    }

    @Override
    public synchronized boolean hasMoreElements() {
        // n advances past null or exhausted enumerations and stops on the first with elements,
        // which nextElement then reads; both methods lock the instance, so the check and the read
        // happen together.
        while (n < enumerations.length) {
            Enumeration<? extends T> e = enumerations[n];
            if (e != null && e.hasMoreElements()) {
                return true;
            }
            n++;
        }
        return false;
    }

    @Override
    public synchronized T nextElement() {
        if (hasMoreElements()) {
            return enumerations[n].nextElement();
        } else {
            throw new NoSuchElementException();
        }
    }
}
