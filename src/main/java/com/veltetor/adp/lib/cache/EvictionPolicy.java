/*
 * Extends CachePolicy with a lifecycle and an insert that hands back a key for the caller to
 * evict.
 */
package com.veltetor.adp.lib.cache;

public abstract interface EvictionPolicy extends CachePolicy {

	public abstract void init();

	public abstract String addAndEvict(CacheItem<?> item);

	public abstract void release();

}
