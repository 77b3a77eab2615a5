/*
 * Base for iterators that hand out converted elements of another iterator: subclasses implement
 * next() through nextWrapped(), while hasNext and remove delegate. A null wrappee acts as an
 * exhausted iterator, and then nextWrapped and remove throw.
 */
package de.sytavia.sst.shared.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class TypeChangingIteratorWrapper<T_NEW, T_OLD> implements Iterator<T_NEW> {
    protected final Iterator<? extends T_OLD> wrappee;

    public TypeChangingIteratorWrapper(Iterator<? extends T_OLD> wrappee) {
        this.wrappee = wrappee;
    }

    @Override
    public boolean hasNext() {
        return wrappee == null? false: wrappee.hasNext();
    }

    protected T_OLD nextWrapped() {
        if(wrappee == null)
            throw new NoSuchElementException("original iterator is null");

        return wrappee.next();
    }

    @Override
    public void remove() {
        if(wrappee == null)
            throw new IllegalStateException("original iterator is null");

        wrappee.remove();
    }
}
