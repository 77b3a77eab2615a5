/*
 * Combines Map and Serializable into one type for declarations needing both.
 */
package de.sytavia.sst.shared.collections;

import java.io.Serializable;
import java.util.Map;

public interface SerializableMap<K, V> extends Map<K, V>, Serializable {}
