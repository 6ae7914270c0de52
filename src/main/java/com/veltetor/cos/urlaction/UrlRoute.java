/*
 * A route has url prefixes and an open method that starts a page from the parsed query.
 */
package com.veltetor.cos.urlaction;

import android.content.Context;

import com.veltetor.adp.lib.util.UrlQuery;

interface UrlRoute {
	String[] getPatterns();
	boolean open(Context aty, UrlQuery href);
}
