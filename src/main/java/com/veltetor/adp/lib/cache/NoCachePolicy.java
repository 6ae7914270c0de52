/*
 * Caps size at one and turns off access tracking, so reads never rewrite items.
 */
package com.veltetor.adp.lib.cache;

class NoCachePolicy implements CachePolicy
{
	@Override
	public int getMaxSize() {
		return 1;
	}

	@Override
	public boolean tracksAccessTime() {
		return false;
	}
}
