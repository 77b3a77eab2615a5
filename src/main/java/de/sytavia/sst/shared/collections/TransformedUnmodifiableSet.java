package de.sytavia.sst.shared.collections;

import java.util.Set;

/**
 * A transformed unmodifiable Set implementation that transforms each Iterator-element by a BidirectionalTransformer.
 */
public class TransformedUnmodifiableSet extends TransformedUnmodifiableCollection implements Set {
    /**
     * This field is never assigned; the superclass transformer is the one used.
     */
    private BidirectionalTransformer transformer;

    /**
     * The set contract relies on the transformer mapping distinct elements to distinct elements.
     */
    protected TransformedUnmodifiableSet(Set set, BidirectionalTransformer transformer) {
        super(set, transformer);
    }

    public static Set decorate(Set set, BidirectionalTransformer transformer) {
        return new TransformedUnmodifiableSet(set, transformer);
    }
}
