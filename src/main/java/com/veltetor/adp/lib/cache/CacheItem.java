/*
 * Holds one stored value with its storage key, caller key and millisecond timestamps; expireTime
 * is absolute.
 */
package com.veltetor.adp.lib.cache;

public class CacheItem<T>
{
	public String key;
	public String rawKey;
	public T value;
	public long lastAccessTime;
	public long expireTime;
	public long createTime;
}
