/*
 * Caches values in a LinkedHashMap kept in access order, so iteration starts at the least recently
 * used entry. size holds the sum of sizeOf over all entries, and every map change adjusts it under
 * the object's monitor. put and setMaxSize finish in trimToSize, which drops entries from the
 * front of that order. entryRemoved is always called after the monitor is released, so a subclass
 * callback never runs while holding the cache lock.
 */
package com.veltetor.adp.lib.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used map bounded by the sum of sizeOf over its entries. A max size of 0 holds
 * nothing, and a value larger than the max size is not kept.
 */
public class LruCache<K, V>
{
	/**
	 * The true flag turns on access order, so get and put move an entry to the end: with max 3 and
	 * one unit each, putting A, B and C, getting A, then putting D evicts B.
	 */
	private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(0, 0.75f, true);
	private int size;
	private int maxSize;

	public LruCache(int maxSize) {
		this.maxSize = maxSize;
	}

	public final synchronized V get(K key) {
		return map.get(key);
	}

	public final V put(K key, V value) {
		V previous;
		synchronized (this) {
			int valueSize = safeSizeOf(key, value);
			if (valueSize > maxSize) {
				return null;
			}
			previous = map.put(key, value);
			// sizeOf must return the same result for an entry every time, because this total is
			// later reduced by calling it again when the entry leaves.
			size += valueSize;
			if (previous != null) {
				size -= safeSizeOf(key, previous);
			}
		}
		if (previous != null && previous != value) {
			entryRemoved(false, key, previous, value);
		}
		trimToSize(maxSize);
		return previous;
	}

	public final V remove(K key) {
		V previous;
		synchronized (this) {
			previous = map.remove(key);
			if (previous != null) {
				size -= safeSizeOf(key, previous);
			}
		}
		if (previous != null) {
			entryRemoved(false, key, previous, null);
		}
		return previous;
	}

	/**
	 * Evicts the least recently used entries until the total is at most max; true when any was
	 * evicted.
	 */
	public boolean trimToSize(int max) {
		boolean evicted = false;
		while (true) {
			K key;
			V value;
			synchronized (this) {
				if (size <= max || map.isEmpty()) {
					break;
				}
				Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
				Map.Entry<K, V> eldest = it.next();
				key = eldest.getKey();
				value = eldest.getValue();
				it.remove();
				size -= safeSizeOf(key, value);
			}
			evicted = true;
			entryRemoved(true, key, value, null);
		}
		return evicted;
	}

	public void setMaxSize(int maxSize) {
		synchronized (this) {
			this.maxSize = maxSize;
		}
		trimToSize(maxSize);
	}

	public final void clear() {
		// A limit of -1 is below any total, so the loop runs until the map is empty and reports
		// each entry as evicted.
		trimToSize(-1);
	}

	public final synchronized int size() {
		return size;
	}

	public final synchronized int maxSize() {
		return maxSize;
	}

	protected int sizeOf(K key, V value) {
		return 1;
	}

	protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
	}

	private int safeSizeOf(K key, V value) {
		int result = sizeOf(key, value);
		return result < 0 ? 0 : result;
	}

	@Override
	public synchronized String toString() {
		return "LruCache[size=" + size + ",maxSize=" + maxSize + ",count=" + map.size() + "]";
	}
}
