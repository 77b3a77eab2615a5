/*
 * Values a Processor returns from hint to steer further processing.
 */
package de.sytavia.sst.shared.collections;

public enum ProcessingHint {
	Continue, Skip, AbortCurrent, Abort
}
