package com.veltetor.adp.lib.cache;

/**
 * Background task that clears all cache entries for a given namespace in a
 * keyed cache.
 */
class MapCleanupTask implements Runnable {

	final DbBackedCache owner;
	private final String namespace;

	MapCleanupTask(DbBackedCache owner, String namespace) {
		this.owner = owner;
		this.namespace = namespace;
	}

	@Override
	public void run() {
		// Runs on the background executor, so clearNamespace returns before the entries are gone.
		owner.dbCache.clearKeyedNamespace(this.namespace);
	}
}
