/*
 * Fills the request's params map from its query string, decoding keys and values as UTF-8 form
 * encoding.
 */
package com.veltetor.adk.aladin.util;

import com.veltetor.adk.aladin.http.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes the query into the request's params; a badly encoded query gives null.
 */
public class ParamParser {
	private final HttpRequest request;

	public ParamParser(HttpRequest request) {
		this.request = request;
	}

	public HttpRequest parse() {
		try {
			// UrlParser must have run first, because a null query would throw here. Empty pairs,
			// as in "a=1&&b=2" or after a trailing '&', are skipped.
			for (String pair : request.getQuery().split("&")) {
				if (pair.length() == 0) {
					continue;
				}
				int index = pair.indexOf('=');
				// Only the first '=' splits, so "x=a=b" gives x mapped to "a=b". A pair without
				// '=' maps to "". A repeated key keeps its last value.
				String key = URLDecoder.decode(index < 0 ? pair : pair.substring(0, index), "UTF-8");
				String value = index < 0 ? "" : URLDecoder.decode(pair.substring(index + 1), "UTF-8");
				request.getParams().put(key, value);
			}
		} catch (IllegalArgumentException e) {
			// URLDecoder throws this for a bad escape such as "%zz". Params decoded before it stay
			// in the map, but the caller gets null.
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		return request;
	}
}
