/*
 * LRU cache of pictures weighted by CachedImage.getSize, with null values weighing 0. Every image
 * leaving the cache is recycled. In debug mode the removal is logged with sizes divided by 1024
 * twice, so 2,097,152 shows as 2.0.
 */
package com.veltetor.adk.cache;

import com.veltetor.adp.lib.cache.LruCache;
import com.veltetor.adp.lib.util.Logger;
import com.veltetor.adp.widget.image.CachedImage;

class PictureCache extends LruCache<String, CachedImage> {

	public PictureCache(ImageCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	final ImageCache owner;

	@Override
	protected int sizeOf(String key, CachedImage value) {
		if (value != null) {
			return value.getSize();
		} else {
			return 0;
		}
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, CachedImage oldValue, CachedImage newValue) {
		if (oldValue != null) {
			if (Logger.isDebugEnabled()) {
				Logger.error("pic removed from cache:" + oldValue.getKey() + ", size:" +
						oldValue.getSize() / 1024f / 1024f + "/" + owner.pictureCache.size() / 1024f / 1024f);
			}
			// Recycles whether or not the evicted flag is set.
			oldValue.recycle();
		}
	}
}
