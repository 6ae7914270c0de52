package com.veltetor.adp.lib.cache;

/**
 * Background task that removes a cache entry by key.
 */
class RemoveKeyTask implements Runnable {

	final DefaultCache owner;
	private final String key;

	RemoveKeyTask(DefaultCache owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public void run() {
		// Goes through removeNow, so subclass overrides such as SafeDefaultCache's exception
		// handling apply.
		owner.removeNow(this.key);
	}
}
