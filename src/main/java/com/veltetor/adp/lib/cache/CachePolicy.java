package com.veltetor.adp.lib.cache;

/**
 * Capacity and access-tracking settings that decide how a cache evicts.
 */
public abstract interface CachePolicy
{
	public abstract int getMaxSize();

	/** Whether a read refreshes the item's last access time. */
	public abstract boolean tracksAccessTime();
}
