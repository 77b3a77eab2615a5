/*
 * Adapts an Iterable of one element type to another by passing each element through the subclass's
 * next(T_OLD) as it is iterated. A null wrapped iterable yields an empty iterator.
 */
package de.sytavia.sst.shared.collections;

import java.util.Iterator;

public abstract class TypeChangingIterableWrapper<T_NEW, T_OLD> implements Iterable<T_NEW> {
    private final Iterable<T_OLD> wrapped;

    protected TypeChangingIterableWrapper(Iterable<T_OLD> wrapped) {
        this.wrapped = wrapped;
    }

    protected abstract T_NEW next(T_OLD element);

    @Override
    public Iterator<T_NEW> iterator() {
        return new TypeChangingIteratorWrapper<T_NEW, T_OLD>(wrapped == null ? null : wrapped.iterator()) {
            @Override
            public T_NEW next() {
                return TypeChangingIterableWrapper.this.next(nextWrapped());
            }
        };
    }
}
