/*
 * Wraps an HttpMessage so its reply can first be served from the page cache. The task takes the
 * request's command and tag, readCache rebuilds a response object from the cached bytes, and save
 * stores raw reply bytes under a key for a later readCache.
 */
package com.veltetor.adk.core.message;

import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.adp.framework.message.HttpResponsedMessage;
import com.veltetor.adp.framework.message.Message;
import com.veltetor.adp.lib.cache.CacheAccess;
import com.veltetor.adp.lib.cache.CacheResult;
import com.veltetor.adp.lib.util.Logger;
import com.veltetor.cos.init.AppPreferences;

/**
 * A first-page request: the reply cached under the key if there is one, else the network's.
 * Replies of requests with a cache key are kept in AppPreferences.getPageCache().
 */
public class CachedHttpTask extends Message<HttpMessage> {
	private final Class<? extends HttpResponsedMessage> responseClass;
	private final String cacheKey;
	private final HttpMessage request;

	public CachedHttpTask(Class<? extends HttpResponsedMessage> responseClass, String cacheKey, HttpMessage request) {
		super(request.getCmd());
		this.responseClass = responseClass;
		this.cacheKey = cacheKey;
		this.request = request;
		setTag(request.getTag());
	}

	public HttpMessage getRequest() {
		return request;
	}

	/**
	 * The cached reply, or null; runs on a worker thread.
	 */
	public HttpResponsedMessage readCache() {
		try {
			CacheResult<byte[]> entry = AppPreferences.getInstance().getPageCache().getEntry(cacheKey);
			if (entry == null || entry.value == null) {
				return null;
			}
			// responseClass needs a public constructor taking the command int; without one
			// getConstructor throws and the catch below returns null.
			HttpResponsedMessage response = responseClass.getConstructor(int.class).newInstance(getCmd());
			response.setTag(request.getTag());
			response.decodeInBackground(getCmd(), entry.value);
			// The entry's creation time goes with the reply, so it records when the bytes were
			// stored.
			response.setCacheTime(entry.createTime);
			return response;
		} catch (Exception e) {
			Logger.error("cannot read cache " + cacheKey, e);
			return null;
		}
	}

	public static void save(String key, byte[] body) {
		CacheAccess<byte[]> cache = AppPreferences.getInstance().getPageCache();
		cache.put(key, body);
	}
}
