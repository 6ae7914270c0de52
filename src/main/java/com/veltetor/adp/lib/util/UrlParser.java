/*
 * Splits a URL's query into ordered, decoded name-value pairs and wraps them in a UrlQuery.
 */
package com.veltetor.adp.lib.util;

import java.net.URLDecoder;
import java.util.LinkedHashMap;

public class UrlParser {

	/**
	 * Reads the query of a url ("a?x=1&y=%E4%BD%A0"): names and values are url-decoded, a name
	 * without "=" gets "", a "#fragment" is left out.
	 */
	public static UrlQuery parse(String url) {
		if (url == null) {
			return new UrlQuery(null);
		}
		int q = url.indexOf('?');
		if (q < 0) {
			return new UrlQuery(null);
		}
		String query = url.substring(q + 1);
		int hash = query.indexOf('#');
		if (hash >= 0) {
			query = query.substring(0, hash);
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			// A repeated name keeps its first position but takes the last value: "a?x=1&flag&&x=2"
			// yields x="2", then flag="".
			params.put(decode(name), decode(value));
		}
		return new UrlQuery(params);
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			// URLDecoder rejects malformed escapes such as "%zz", so that text is kept as written;
			// it also turns "+" into a space.
			return s;
		}
	}
}
