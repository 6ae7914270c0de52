/*
 * Defines the single-namespace cache surface callers use: plain and metadata reads, put with or
 * without expiry, and remove.
 */
package com.veltetor.adp.lib.cache;

public abstract interface CacheAccess<T>
{
	public abstract T get(String key);

	public abstract CacheResult<T> getEntry(String key);

	public abstract void put(String key, T value, long expireTime);

	public abstract void put(String key, T value);

	public abstract void remove(String key);
}
