package com.veltetor.adp.lib.resourceLoader;

/**
 * Receives a loaded resource on the UI thread; resource is null when loading failed.
 */
public abstract class ResourceCallback<T> {

	/**
	 * level tells where it came from: ResourceLoader.FROM_MEMORY, FROM_DISK or FROM_NET.
	 */
	protected abstract void onLoaded(T resource, String url, int level);
}
