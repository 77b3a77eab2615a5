package de.sytavia.sst.shared.collections;

/**
 *
 * @deprecated use {@link de.sytavia.sst.shared.collections.SERComparatorUtils} instead
 *
 */
@Deprecated
public class ComparatorUtils extends SERComparatorUtils {

}
