package de.sytavia.sst.shared.collections;

/**
 *
 * @deprecated use {@link de.sytavia.sst.shared.collections.SERCollectionUtils} instead
 */
@Deprecated
public class CollectionUtils extends SERCollectionUtils {

}
