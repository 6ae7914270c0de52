/*
 * Extends CachePolicy with a lifecycle, a size-bounded insert, and an insert that first rejects
 * already expired items by returning their key.
 */
package com.veltetor.adp.lib.cache;

public abstract interface KeyedEvictionPolicy extends CachePolicy
{
	public abstract void init();

	public abstract String addOrExpire(CacheItem<?> item);

	public abstract String addAndEvict(CacheItem<?> item);

	public abstract void release();
}
