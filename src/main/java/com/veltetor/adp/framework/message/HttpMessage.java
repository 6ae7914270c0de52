/*
 * Parameters and the cache key are read by MessageManager.process when it runs the request.
 */
package com.veltetor.adp.framework.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request sent through the task registered for its command. After a reply without error,
 * the body is kept under the cache key, if one is set.
 */
public class HttpMessage extends Message<Map<String, String>> {
	/**
	 * Insertion order is kept, so process copies the parameters in addParam order; a repeated key
	 * keeps its first position with the new value.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private String cacheKey;

	public HttpMessage(int cmd) {
		super(cmd);
	}

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
}
