/*
 * Singleton holding two LRU caches of CachedImage keyed by string, one for portraits and one for
 * pictures. Both are created with a maximum size of 0 and get their limits from setCacheSizes or
 * the separate setters. Puts ignore null images, and all other calls forward to the matching
 * cache. The entryRemoved hooks of PortraitCache and PictureCache recycle removed images.
 */
package com.veltetor.adk.cache;

import com.veltetor.adp.lib.cache.LruCache;
import com.veltetor.adp.lib.util.Logger;
import com.veltetor.adp.widget.image.CachedImage;

public class ImageCache {
	private static ImageCache instance = new ImageCache();

	/**
	 * 头像缓存
	 */
	LruCache<String, CachedImage> portraitCache = null;

	/**
	 * 缩略图缓存
	 */
	LruCache<String, CachedImage> pictureCache = null;

	/**
	 * 构造方法私有
	 */
	private ImageCache() {
		// Passing this lets each cache's removal log read its own size back through the owner's
		// field.
		portraitCache = new PortraitCache(this, 0);
		pictureCache = new PictureCache(this, 0);
	}

	/**
	 * 单例获取
	 */
	public static ImageCache getInstance() {
		return instance;
	}

	/**
	 * 获得缩略图缓存的最大长度对应的缓存字节数
	 */
	public int getPictureCacheSize() {
		return pictureCache.maxSize();
	}

	public void setCacheSizes(int photoCacheSize, int pictureCacheSize) {
		setPortraitCacheSize(photoCacheSize);
		setPictureCacheSize(pictureCacheSize);
	}

	/**
	 * 设置最大缓存数.
	 * 
	 * @param cacheSize the cache size
	 */
	public void setPortraitCacheSize(int cacheSize) {
		portraitCache.setMaxSize(cacheSize);
	}

	/**
	 * 设置最大缓存的字节数
	 * 
	 * @param size
	 */
	public void setPictureCacheSize(int size) {
		pictureCache.setMaxSize(size);
	}

	/**
	 * Put portrait.
	 * 
	 * @param key the key
	 * @param cachedImage the portrait
	 */
	public void putPortrait(String key, CachedImage cachedImage) {
		putPortrait(key, cachedImage, false);
	}

	/**
	 * Put portrait.
	 * 
	 * @param key the key
	 * @param cachedImage the portrait
	 */
	public void putPortrait(String key, CachedImage cachedImage, boolean autoRef) {
		// A null image leaves the cache untouched and never reaches LruCache.put.
		if (cachedImage != null && portraitCache != null) {
			portraitCache.put(key, cachedImage);
		}
	}

	public boolean trimPictureCache(int size) {
		// Returns whatever LruCache.trimToSize reports when shrinking the picture cache to size.
		return pictureCache.trimToSize(size);
	}

	/**
	 * Put picture.
	 * 
	 * @param key the key
	 * @param cachedImage the picture
	 */
	public void putPicture(String key, CachedImage cachedImage, boolean autoRef) {
		if (cachedImage != null && pictureCache != null) {
			Logger.isDebugEnabled();
			pictureCache.put(key, cachedImage);
		}
	}

	public void putPicture(String key, CachedImage cachedImage) {
		putPicture(key, cachedImage, false);
	}

	public void removePortrait(String key) {
		portraitCache.remove(key);
	}

	public void removePicture(String key) {
		pictureCache.remove(key);
	}

	/**
	 * Gets the portrait.
	 * 
	 * @param key the key
	 * @return the portrait
	 */
	public CachedImage getPortrait(String key) {
		return portraitCache.get(key);
	}

	/**
	 * Gets the picture.
	 * 
	 * @param key the key
	 * @return the picture
	 */
	public CachedImage getPicture(String key) {
		return pictureCache.get(key);
	}

	/**
	 * Clear all.
	 */
	public void clearAll() {
		portraitCache.clear();
		pictureCache.clear();
	}

	@Override
	public String toString() {
		// Picture cache statistics come first, then portraits, each from LruCache.toString.
		return "pic:" + pictureCache.toString() + "  photo:" + portraitCache.toString();
	}
}
