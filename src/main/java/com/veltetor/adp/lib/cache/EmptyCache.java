/*
 * Satisfies CacheAccess while storing nothing: every read returns null and every write or removal
 * is ignored.
 */
package com.veltetor.adp.lib.cache;

/**
 * @other 一个Empty类的数据实现类，即不起任何作用
 * 
 */
public class EmptyCache<T> implements CacheAccess<T>
{
	@Override
	public T get(String key) {
		return null;
	}

	@Override
	public CacheResult<T> getEntry(String key) {
		return null;
	}

	@Override
	public void put(String key, T value, long expireTime) {
	}

	@Override
	public void put(String key, T value) {
	}

	@Override
	public void remove(String key) {
	}
}
