/*
 * Supplies the element given at construction to AbstractSingleElementIterator through get().
 */
package de.sytavia.sst.shared.collections;

public class SingleElementIterator<T> extends AbstractSingleElementIterator<T> {
    private final T element;

    public SingleElementIterator(T element) {
        this.element = element;
    }

    @Override
    protected T get() {
        return element;
    }
}
