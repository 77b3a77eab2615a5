package de.sytavia.sst.shared.lang;

/**
 * An operation on two arguments that may throw a checked exception.
 *
 * @param <T> the first argument type
 * @param <U> the second argument type
 * @param <E> the exception type
 */
public interface BiConsumer1<T, U, E extends Exception> {

    /**
     * Like a two-argument consumer, but a checked exception E reaches the caller.
     */
    void accept(T t, U u) throws E;
}
