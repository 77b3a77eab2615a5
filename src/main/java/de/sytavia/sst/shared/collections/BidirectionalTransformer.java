/*
 * Declares two Object-to-Object conversions, one inward and one outward.
 */
package de.sytavia.sst.shared.collections;

public interface BidirectionalTransformer {

   Object transformIn(Object e);

   Object transformOut(Object e);
}
