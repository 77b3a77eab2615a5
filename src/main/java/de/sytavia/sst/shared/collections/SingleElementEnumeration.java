/*
 * Enumerates exactly one element, given at construction, then reports exhaustion. The consumed
 * flag is read and set under the object's lock, so concurrent callers can't both receive the
 * element.
 */
package de.sytavia.sst.shared.collections;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class SingleElementEnumeration<T> implements Enumeration<T> {
    private final T element;

    private boolean consumed = false;

    public SingleElementEnumeration(T element) {
        this.element = element;
    }

    @Override
    public synchronized boolean hasMoreElements() {
        return !consumed;
    }

    @Override
    public synchronized T nextElement() {
        if (consumed) throw new NoSuchElementException();

        consumed = true;
        return element;
    }
}
