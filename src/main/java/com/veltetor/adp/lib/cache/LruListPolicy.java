/*
 * Keeps items in a list and, once it holds more than maxSize, drops and returns the one with the
 * smallest last access time. init must run before addAndEvict, because the list exists only
 * between init and release.
 */
package com.veltetor.adp.lib.cache;

import java.util.LinkedList;

class LruListPolicy implements EvictionPolicy
{
	private final int maxSize;
	private LinkedList<CacheItem<?>> entries;

	public LruListPolicy(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public int getMaxSize() {
		return this.maxSize;
	}

	@Override
	public void init() {
		this.entries = new LinkedList<CacheItem<?>>();
	}

	@Override
	public String addAndEvict(CacheItem<?> item) {
		String oldestKey = null;
		// An expired item is never added; its own key comes back so the caller can drop it.
		if (item.expireTime < System.currentTimeMillis()) {
			return item.key;
		}
		// A re-put key replaces its earlier entry, so the stale copy cannot evict the new value.
		for (int i = 0; i < this.entries.size(); i++) {
			if (this.entries.get(i).key.equals(item.key)) {
				this.entries.remove(i);
				break;
			}
		}
		this.entries.add(item);
		if (this.entries.size() > getMaxSize()) {
			// The scan keeps the first minimum it meets. With maxSize 2, entries a(5) and b(3),
			// adding c(9) removes b and returns "b"; the newly added item can itself be the one
			// returned.
			int idx = -1;
			long oldestAccessTime = 0L;
			for (int i = 0; i < this.entries.size(); i++) {
				CacheItem<?> p = this.entries.get(i);
				if ((idx != -1) && (p.lastAccessTime >= oldestAccessTime)) {
					continue;
				}
				oldestKey = p.key;
				oldestAccessTime = p.lastAccessTime;
				idx = i;
			}
			this.entries.remove(idx);
		}
		return oldestKey;
	}

	@Override
	public void release() {
		this.entries.clear();
		this.entries = null;
	}

	@Override
	public boolean tracksAccessTime() {
		return true;
	}
}
