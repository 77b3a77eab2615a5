package de.sytavia.sst.shared.lang;

/**
 * A function that may throw a checked exception.
 *
 * @param <T> the argument type
 * @param <R> the result type
 * @param <E> the exception type
 */
public interface Function<T, R, E extends Exception> {

    /**
     * Like a one-argument function, but a checked exception E reaches the caller.
     */
    R evaluate(T t) throws E;
}
