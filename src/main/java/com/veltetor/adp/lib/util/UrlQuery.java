/*
 * Wraps UrlParser's ordered parameter map; a null map stands for a url without a query, and the
 * getters then return null.
 */
package com.veltetor.adp.lib.util;

import java.util.LinkedHashMap;
import java.util.Set;

import com.veltetor.adp.lib.convert.NumberConverter;

/**
 * The query parameters of a url, in their order. A url without a query has no key set (null).
 */
public class UrlQuery {

	private LinkedHashMap<String, String> params;

	UrlQuery(LinkedHashMap<String, String> params) {
		this.params = params;
	}

	public String get(String key) {
		return params == null ? null : params.get(key);
	}

	public int getInt(String key, int def) {
		return NumberConverter.toInt(get(key), def);
	}

	public Set<String> keySet() {
		return params == null ? null : params.keySet();
	}

	/**
	 * The map is created on the first put, so a query-less UrlQuery can still be filled; a key
	 * that already exists keeps its place.
	 */
	public void put(String key, String value) {
		if (params == null) {
			params = new LinkedHashMap<String, String>();
		}
		params.put(key, value);
	}
}
