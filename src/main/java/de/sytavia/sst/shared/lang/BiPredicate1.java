package de.sytavia.sst.shared.lang;

/**
 * A predicate of two arguments that may throw a checked exception.
 *
 * @param <T> the first argument type
 * @param <U> the second argument type
 * @param <E> the exception type
 */
public interface BiPredicate1<T, U, E extends Exception> {

    /**
     * Like a two-argument predicate, but a checked exception E reaches the caller.
     */
    boolean test(T t, U u) throws E;
}
