/*
 * Picks the eviction policy: evictInMap selects the map-based LRU, otherwise the list-based one,
 * both capped at maxSize.
 */
package com.veltetor.adp.lib.cache;

public class CacheFactory
{
	public static CachePolicy create(int maxSize, boolean evictInMap) {
		return evictInMap ? new LruMapPolicy(maxSize) : new LruListPolicy(maxSize);
	}

	public static CachePolicy createDisabled() {
		return new NoCachePolicy();
	}
}
