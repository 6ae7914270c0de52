/*
 * LRU cache of portraits that recycles every CachedImage leaving it and always logs the key, its
 * size and the cache's current size through the owning ImageCache. Entry weights come from the
 * base class, since sizeOf is not overridden.
 */
package com.veltetor.adk.cache;

import com.veltetor.adp.lib.cache.LruCache;
import com.veltetor.adp.lib.util.Logger;
import com.veltetor.adp.widget.image.CachedImage;

class PortraitCache extends LruCache<String, CachedImage> {

	@Override
	protected void entryRemoved(boolean evicted, String key, CachedImage oldValue, CachedImage newValue) {
		{
			if (oldValue != null) {
				Logger.error("portrait removed from cache:" + oldValue.getKey() + ", size:" +
						oldValue.getSize() + "/" + owner.portraitCache.size());
				oldValue.recycle();
			}
		}
	}

	final ImageCache owner;
	
	PortraitCache(ImageCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}
}
