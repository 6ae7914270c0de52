/*
 * Tracks each key's last access time in a map and, when a new key arrives while the map already
 * holds maxSize keys, removes and returns the key with the oldest time. The map exists from
 * construction, so init and release do nothing.
 */
package com.veltetor.adp.lib.cache;

import java.util.HashMap;
import java.util.Map;

class LruMapPolicy implements KeyedEvictionPolicy
{
	private final int maxSize;
	private HashMap<String, Long> lastAccessTimes = new HashMap<String, Long>();

	public LruMapPolicy(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public int getMaxSize() {
		return this.maxSize;
	}

	@Override
	public boolean tracksAccessTime() {
		return true;
	}

	@Override
	public void init() {
	}

	@Override
	public String addOrExpire(CacheItem<?> item) {
		// Only this path checks expiry; addAndEvict records an item even if it has already
		// expired.
		return item.expireTime < System.currentTimeMillis() ? item.key : addAndEvict(item);
	}

	public synchronized String evictOldest(String key) {
		// Re-adding a tracked key never evicts and only overwrites its time. With maxSize 2 and
		// {a:5, b:3}, adding c finds b, removes it and returns "b" before c is recorded.
		if ((this.lastAccessTimes.containsKey(key)) || (this.lastAccessTimes.size() < this.maxSize)) {
			return null;
		}
		synchronized (this) {
			String oldestKey = null;
			long oldestTime = -1L;
			for (Map.Entry<String, Long> entry : this.lastAccessTimes.entrySet()) {
				long t = entry.getValue().longValue();
				// On equal times the first entry met in HashMap iteration order wins, and that
				// order is unspecified.
				if ((oldestTime != -1L) && (oldestTime <= t)) {
					continue;
				}
				oldestKey = entry.getKey();
				oldestTime = t;
			}
			if (oldestKey != null) {
				this.lastAccessTimes.remove(oldestKey);
			}
			return oldestKey;
		}
	}

	@Override
	public synchronized String addAndEvict(CacheItem<?> item) {
		String oldestKey = evictOldest(item.key);
		synchronized (this) {
			this.lastAccessTimes.put(item.key, Long.valueOf(item.lastAccessTime));
		}
		return oldestKey;
	}

	@Override
	public void release() {
	}
}
