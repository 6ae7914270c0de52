/*
 * Carries a value back from getEntry with its caller key, absolute expiry time and creation time.
 */
package com.veltetor.adp.lib.cache;

public class CacheResult<T>
{
	public String key;
	public T value;
	public long expireTime;
	public long createTime;
}
