/*
 * Binds one namespace to a CacheEngine and presents it through the key-only cache interface. Each
 * read, write and immediate removal first checks for debug mode on the main thread and logs an
 * error with a stack trace, throwing only when throwOnMainThread is set. put turns small expiry
 * values into deadlines relative to now, and removes the key instead of storing it when the
 * deadline has already passed. remove defers the work to a RemoveKeyTask on BackgroundExecutor,
 * which calls removeNow.
 */
package com.veltetor.adp.lib.cache;

import com.veltetor.adp.base.BdBaseApplication;
import com.veltetor.adp.lib.thread.BackgroundExecutor;
import com.veltetor.adp.lib.util.Logger;
import com.veltetor.adp.lib.util.ScreenUtil;

/**
 * Cache操作类，可通过命名空间key和缓存对象类型来建立一个存取数据的缓存。
 */
public class DefaultCache<T> implements ManagedCache<T>
{
	/**
	 * Starts false, so main-thread access in debug mode is logged rather than thrown.
	 */
	private boolean throwOnMainThread = false;
	protected final String namespace;
	protected final CacheEngine<T> engine;

	public DefaultCache(String namespace, CacheEngine<T> engine) {
		this.namespace = namespace;
		this.engine = engine;
	}

	@Override
	public T get(String key) {
		if (BdBaseApplication.getInst().isDebugMode() && ScreenUtil.isMainThread()) {
			if (this.throwOnMainThread) {
				throw new RuntimeException("access db in main thread!");
			}
			Logger.error("access db in main thread!", new Exception());
		}
		return this.engine.get(this.namespace, key);
	}

	@Override
	public CacheResult<T> getEntry(String key) {
		if (BdBaseApplication.getInst().isDebugMode() && ScreenUtil.isMainThread()) {
			if (this.throwOnMainThread) {
				throw new RuntimeException("access db in main thread!");
			}
			Logger.error("access db in main thread!", new Exception());
		}
		return this.engine.getEntry(this.namespace, key);
	}

	@Override
	public void put(String key, T value, long expireTime) {
		// A null key is rejected before any other work. For expiry, 60000 becomes now + 60000,
		// while a value above the threshold is taken as an absolute millisecond deadline.
		if (key == null) {
			throw new NullPointerException("BdKVCache key cannot be null!");
		}
		// Values up to this timestamp are treated as a duration relative to now
		if (expireTime <= 315532800000L) {
			expireTime += System.currentTimeMillis();
		}
		if (BdBaseApplication.getInst().isDebugMode() && ScreenUtil.isMainThread()) {
			if (this.throwOnMainThread) {
				throw new RuntimeException("access db in main thread!");
			}
			Logger.error("access db in main thread!", new Exception());
		}
		// A deadline at or before now, such as one from a negative duration, deletes the key
		// synchronously instead of storing an entry that is already dead.
		if (expireTime <= System.currentTimeMillis()) {
			removeNow(key);
		} else {
			this.engine.put(this.namespace, key, value, expireTime);
		}
	}

	@Override
	public void put(String key, T value) {
		// The threshold itself falls in the relative range, so the entry expires that many
		// milliseconds from now.
		put(key, value, 315532800000L);
	}

	public void removeNow(String key) {
		if (BdBaseApplication.getInst().isDebugMode() && ScreenUtil.isMainThread()) {
			if (this.throwOnMainThread) {
				throw new RuntimeException("access db in main thread!");
			}
			Logger.error("access db in main thread!", new Exception());
		}
		this.engine.remove(this.namespace, key);
	}

	@Override
	public void remove(String dbKey) {
		// Returns before the entry is gone, so a get made right afterwards may still see the
		// value.
		BackgroundExecutor.getInstance().execute(new RemoveKeyTask(this, dbKey));
	}

	@Override
	public CacheEngine<T> getEngine() {
		return this.engine;
	}

	public void clear() {
		// With DbBackedCache as the engine, this only schedules a background task.
		this.engine.clearNamespace(this.namespace);
	}
}
