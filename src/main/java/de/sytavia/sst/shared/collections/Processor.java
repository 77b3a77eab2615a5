/*
 * Supplies a start result, folds each item into it, and reports a hint.
 */
package de.sytavia.sst.shared.collections;

public interface Processor<T, R, E extends Exception> {
	R initialValue() throws E;
	R process(T item, R result) throws E;
	ProcessingHint hint(R result) throws E;
}
