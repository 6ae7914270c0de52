/*
 * Implements the namespace-keyed cache operations on top of four storage hooks that subclasses
 * supply: read, write, delete and evict by full key. Every lookup goes through getValidItem, which
 * builds the full key, reads the item, evicts it once its absolute expiry time has passed, and,
 * when the policy tracks access time, writes the item back with a fresh access time. put stamps
 * both creation and access time with the current clock before handing the item to writeItem.
 */
package com.veltetor.adp.lib.cache;

import com.veltetor.adp.lib.util.Logger;

/**
 * 存取数据缓存的抽象父类
 * 
 */
public abstract class AbstractCache<T> implements CacheEngine<T>
{
	protected final CachePolicy policy;
	protected final boolean prefixKeys;

	public AbstractCache(CachePolicy policy, boolean prefixKeys) {
		this.policy = policy;
		this.prefixKeys = prefixKeys;
	}

	/**
	 * With prefixKeys set, namespace "img" and key "a" give "img@a"; without it the namespace is
	 * ignored, so keys from different namespaces share one key space.
	 */
	protected String buildKey(String namespace, String simpleKey) {
		return prefixKeys ? namespace + "@" + simpleKey : simpleKey;
	}

	protected CacheItem<T> getValidItem(String namespace, String key) {
		CacheItem<T> item;
		key = buildKey(namespace, key);
		item = readItem(key);
		// Returns null both for a missing key and for an expired one, so callers cannot tell the
		// two apart; an item whose expireTime equals the current millisecond still counts as
		// valid.
		if (item == null) {
			Logger.isDebugEnabled();
			return null;
		} else if (item.expireTime < System.currentTimeMillis()) {
			evictItem(key);
			Logger.isDebugEnabled();
			return null;
		} else {
			// The refreshed access time is written back so that LRU policies see reads as well as
			// writes; policies that don't track it avoid a write on every read.
			if (policy.tracksAccessTime()) {
				item.lastAccessTime = System.currentTimeMillis();
				writeItem(item);
			}
			Logger.isDebugEnabled();
			return item;
		}
	}

	@Override
	public T get(String namespace, String key) {
		CacheItem<T> item = getValidItem(namespace, key);
		return item == null ? null : item.value;
	}

	@Override
	public CacheResult<T> getEntry(String namespace, String key) {
		CacheItem<T> item = getValidItem(namespace, key);
		if (item == null) {
			return null;
		}
		CacheResult<T> result = new CacheResult<T>();
		// The key reported back is the caller's key, not the prefixed storage key.
		result.key = key;
		result.value = item.value;
		result.expireTime = item.expireTime;
		result.createTime = item.createTime;
		return result;
	}

	@Override
	public void put(String namespace, String key, T value, long expireTime) {
		CacheItem<T> item = new CacheItem<T>();
		item.key = buildKey(namespace, key);
		// Both the prefixed storage key and the caller's own key are kept on the item.
		item.rawKey = key;
		item.expireTime = expireTime;
		item.value = value;
		item.lastAccessTime = System.currentTimeMillis();
		item.createTime = System.currentTimeMillis();
		writeItem(item);
	}

	@Override
	public void remove(String namespace, String key) {
		deleteItem(buildKey(namespace, key));
	}

	public abstract CacheItem<T> readItem(String key);

	public abstract void writeItem(CacheItem<T> item);

	public abstract void deleteItem(String key);

	/**
	 * Used by getValidItem for expired items, separately from deleteItem, which serves remove.
	 */
	protected abstract void evictItem(String key);
}
