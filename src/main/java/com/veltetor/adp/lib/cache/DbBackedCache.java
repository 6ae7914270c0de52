/*
 * Connects AbstractCache's storage hooks to a DbCache, forwarding each read, write and delete
 * unchanged and turning eviction into an evict call with true.
 */
package com.veltetor.adp.lib.cache;

import com.veltetor.adp.lib.thread.BackgroundExecutor;

public class DbBackedCache<T> extends AbstractCache<T>
{
	protected final DbCache<T> dbCache;

	public DbBackedCache(DbCache<T> dbCache, CachePolicy policy, boolean prefixKey) {
		super(policy, prefixKey);
		this.dbCache = dbCache;
	}

	@Override
	public CacheItem<T> readItem(String key) {
		return this.dbCache.readItem(key);
	}

	@Override
	public void writeItem(CacheItem<T> item) {
		this.dbCache.writeItem(item);
	}

	@Override
	public void deleteItem(String key) {
		this.dbCache.deleteItem(key);
	}

	@Override
	protected void evictItem(String key) {
		this.dbCache.evict(key, true);
	}

	/**
	 * Clearing runs on BackgroundExecutor, and the task is chosen by policy type: LruMapPolicy is
	 * keyed and LruListPolicy is list-based, while NoCachePolicy implements neither interface, so
	 * nothing is cleared under it.
	 */
	@Override
	public void clearNamespace(String namespace) {
		if ((this.policy instanceof KeyedEvictionPolicy)) {
			BackgroundExecutor.getInstance().execute(new MapCleanupTask(this, namespace));
		}
		if ((this.policy instanceof EvictionPolicy))
			BackgroundExecutor.getInstance().execute(new ListCleanupTask(this, namespace));
	}
}
