/*
 * Wraps each DefaultCache read, write and immediate removal in a catch of Throwable, logging only
 * when debug logging is on and returning null from reads. This also swallows the null-key
 * NullPointerException from put and the main-thread RuntimeException. Background removals started
 * by remove are covered too, because RemoveKeyTask calls removeNow on this instance.
 */
package com.veltetor.adp.lib.cache;

import com.veltetor.adp.lib.util.Logger;

public class SafeDefaultCache<T> extends DefaultCache<T>
{
	public SafeDefaultCache(String namespace, CacheEngine<T> engine) {
		super(namespace, engine);
	}

	@Override
	public T get(String key) {
		try {
			return super.get(key);
		} catch (Throwable ex) {
			if (Logger.isDebugEnabled()) {
				Logger.logException(ex);
			}
		}
		return null;
	}

	@Override
	public CacheResult<T> getEntry(String key) {
		try {
			return super.getEntry(key);
		} catch (Throwable ex) {
			if (Logger.isDebugEnabled()) {
				Logger.logException(ex);
			}
		}
		return null;
	}

	@Override
	public void put(String key, T value, long expireTime) {
		try {
			super.put(key, value, expireTime);
		} catch (Throwable ex) {
			if (Logger.isDebugEnabled()) {
				Logger.logException(ex);
			}
		}
	}

	@Override
	public void removeNow(String key) {
		try {
			super.removeNow(key);
		} catch (Throwable ex) {
			if (Logger.isDebugEnabled()) {
				Logger.logException(ex);
			}
		}
	}
}
