/*
 * Checks that the request line has the three-part "METHOD /uri HTTP/x" shape, then stores its path
 * and query on the request.
 */
package com.veltetor.adk.aladin.util;

import com.veltetor.adk.aladin.http.HttpRequest;

/**
 * Splits the request line "GET /path?query HTTP/1.1"; a line of another shape gives null.
 */
public class UrlParser {
	private final HttpRequest request;

	public UrlParser(HttpRequest request) {
		this.request = request;
	}

	public HttpRequest parse() {
		String line = request.getRequestLine();
		if (line == null) {
			return null;
		}
		// Splits on single spaces, so "GET  /a HTTP/1.1" with two spaces gives four parts and is
		// refused. The method word itself is not checked.
		String[] parts = line.split(" ");
		if (parts.length != 3 || !parts[1].startsWith("/") || !parts[2].startsWith("HTTP/")) {
			return null;
		}
		String uri = parts[1];
		// For example, "/sendintent?url=a%3Fb" gives path "/sendintent" and query "url=a%3Fb";
		// only the first '?' splits.
		int index = uri.indexOf('?');
		request.setPath(index < 0 ? uri : uri.substring(0, index));
		request.setQuery(index < 0 ? "" : uri.substring(index + 1));
		return request;
	}
}
