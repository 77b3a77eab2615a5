/*
 * Presents a collection through a BidirectionalTransformer: stored elements go out through
 * transformOut when iterated, and probe values go in through transformIn before being looked up in
 * the decorated collection. Every mutator throws UnsupportedOperationException. Size and isEmpty
 * come straight from the decorated collection. toArray and containsAll are built on iterator and
 * contains, so they see the transformed form.
 */
package de.sytavia.sst.shared.collections;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.collections4.collection.AbstractCollectionDecorator;

/**
 * A transformed unmodifiable {@link Collection} implementation that transforms each {@link Iterator}-element
 * by a {@link BidirectionalTransformer}.
 */
public class TransformedUnmodifiableCollection extends AbstractCollectionDecorator {
    private final BidirectionalTransformer transformer;

    protected TransformedUnmodifiableCollection(Collection coll, BidirectionalTransformer transformer) {
        super(coll);
        this.transformer = transformer;
    }

    @Override
    public boolean add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection coll) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Object object) {
        // Any failure of transformIn, such as StringPrefixer rejecting an unprefixed string, means
        // the value can't be the outer form of a stored element, so false is returned instead of
        // the exception.
        try {
            object = transformer.transformIn(object);
        } catch (Throwable e) {
            return false;
        }
        return super.contains(object);
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public Iterator iterator() {
        // Elements are transformed lazily, one per next call, rather than copied up front.
        return new ReadOnlyIterator(super.iterator()) {
            @Override
            public Object next() {
                return transformer.transformOut(wrappee.next());
            }
        };
    }

    @Override
    public boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return super.size();
    }

    @Override
    public Object[] toArray() {
        // The array is sized from size() and filled through the transforming iterator.
        Object[] array = new Object[size()];
        int p = 0;

        for (Iterator i = iterator(); i.hasNext(); ) {
            array[p] = i.next();
            p++;
        }

        return array;
    }

    @Override
    public Object[] toArray(Object[] array) {
        // A new array with the given array's component type and exactly size() slots is always
        // allocated; the passed array is used only for its type and is never filled or returned.
        array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size());

        int p = 0;

        for (Iterator i = iterator(); i.hasNext(); ) {
            array[p] = i.next();
            p++;
        }

        return array;
    }

    @Override
    public boolean containsAll(Collection coll) {
        // An empty argument yields true.
        for (Object aColl : coll) {
            if (!contains(aColl)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean removeAll(Collection coll) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection coll) {
        throw new UnsupportedOperationException();
    }

    /**
     * Factory method to create a transforming collection.
     *
     * @param collection the collection to decorate, must not be null
     * @param transformer the transformer to use for conversion, must not be null
     * @return a new transforming collection
     */
    public static Collection decorate(Collection collection, BidirectionalTransformer transformer) {
        return new TransformedUnmodifiableCollection(collection, transformer);
    }
}
