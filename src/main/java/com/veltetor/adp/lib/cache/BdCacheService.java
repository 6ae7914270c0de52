/*
 * Factory for key-value caches stored in one SQLite database. getInstance rebuilds the service,
 * closing the old database helper, when the current Application is no longer the one it was built
 * with. open then returns one cache per namespace, wrapping a DbCache table in a DbBackedCache and
 * a SafeDefaultCache.
 */
package com.veltetor.adp.lib.cache;

import com.veltetor.adp.base.BdBaseApplication;

import java.util.HashMap;

/**
 * Opens the SQLite key-value caches by namespace; each namespace is opened once per Application.
 */
public class BdCacheService
{
	public enum CacheStorage {
		SQLite_CACHE_PER_TABLE
	}

	public enum CacheEvictPolicy {
		NO_EVICT, LRU_ON_INSERT
	}

	private static BdCacheService instance;

	private final BdBaseApplication app;
	private final CacheDbHelper dbHelper;
	private final HashMap<String, CacheAccess<?>> caches = new HashMap<String, CacheAccess<?>>();

	private BdCacheService(BdBaseApplication app) {
		this.app = app;
		this.dbHelper = new CacheDbHelper(app, "kv_cache.db");
	}

	public static synchronized BdCacheService getInstance() {
		// Identity comparison detects a new Application instance; the old service's helper is
		// closed before it is replaced.
		if (instance == null || instance.app != BdBaseApplication.getInst()) {
			if (instance != null) {
				instance.dbHelper.close();
			}
			instance = new BdCacheService(BdBaseApplication.getInst());
		}
		return instance;
	}

	public CacheAccess<String> openStringCache(String nameSpace, CacheStorage storage, CacheEvictPolicy evictPolicy, int maxSize) {
		// String and byte caches differ only in the bytes flag, which picks the table's value
		// column type.
		return open(nameSpace, evictPolicy, maxSize, false);
	}

	public CacheAccess<byte[]> openBytesCache(String nameSpace, CacheStorage storage, CacheEvictPolicy evictPolicy, int maxSize) {
		return open(nameSpace, evictPolicy, maxSize, true);
	}

	/**
	 * NO_EVICT keeps every item; LRU_ON_INSERT drops the least recently used once a write passes
	 * maxSize items.
	 */
	@SuppressWarnings("unchecked")
	private synchronized <T> CacheAccess<T> open(String nameSpace, CacheEvictPolicy evictPolicy, int maxSize, boolean bytes) {
		// A namespace opened before returns its first cache; the policy and size given by later
		// calls are not applied.
		CacheAccess<T> cache = (CacheAccess<T>) caches.get(nameSpace);
		if (cache == null) {
			CachePolicy policy = evictPolicy == CacheEvictPolicy.NO_EVICT ? CacheFactory.createDisabled()
					: CacheFactory.create(maxSize, false);
			DbCache<T> dbCache = new DbCache<T>(dbHelper, nameSpace, policy, bytes);
			cache = new SafeDefaultCache<T>(nameSpace, new DbBackedCache<T>(dbCache, policy, false));
			caches.put(nameSpace, cache);
		}
		return cache;
	}
}
