/*
 * Defines storage operations addressed by namespace plus key, including clearing a whole
 * namespace; AbstractCache implements all but clearNamespace.
 */
package com.veltetor.adp.lib.cache;

/**
 * 可根据命名空间和Key取到Item
 * 
 */
public abstract interface CacheEngine<T>
{
	public abstract T get(String namespace, String key);

	public abstract CacheResult<T> getEntry(String namespace, String key);

	public abstract void put(String namespace, String key, T value, long expireTime);

	public abstract void remove(String namespace, String key);

	public abstract void clearNamespace(String namespace);
}
