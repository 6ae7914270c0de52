/*
 * Adds to CacheAccess a getter for the CacheEngine behind the cache.
 */
package com.veltetor.adp.lib.cache;

public abstract interface ManagedCache<T> extends CacheAccess<T>
{
	public abstract CacheEngine<T> getEngine();
}
