/*
 * Carries one request through the parsers. UrlParser fills path and query from the raw line, then
 * ParamParser fills the params map, which callers read and write in place.
 */
package com.veltetor.adk.aladin.http;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the wake server: its request line, split by UrlParser, and its query params,
 * decoded by ParamParser.
 */
public class HttpRequest {
	private final String requestLine;
	/**
	 * Null until UrlParser succeeds. After that, query is "" when the uri has no '?'.
	 */
	private String path;
	private String query;
	private final Map<String, String> params = new HashMap<String, String>();

	public HttpRequest(String requestLine) {
		this.requestLine = requestLine;
	}

	public String getRequestLine() {
		return requestLine;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
