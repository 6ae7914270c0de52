/*
 * Mirrors one row of the cache_meta_info table that CacheDbHelper creates.
 */
package com.veltetor.adp.lib.cache;

public class CacheMetaInfo
{
	public String nameSpace;
	public String tableName;
	public int maxSize;
	public String cacheType;
	public int cacheVersion;
	public long lastActiveTime;
}
