/*
 * Accepts an intent only when its url extra exists and a fresh RouteUrlAction matches it. The
 * checker holds no state, so one instance can check any number of intents.
 */
package com.veltetor.adk.aladin.util;

import android.content.Intent;

import com.veltetor.cos.urlaction.RouteUrlAction;

/**
 * A wake request may only open one of the app's own pages: its url must be one a route claims.
 */
public class IntentChecker {

	public boolean isValid(Intent intent) {
		String url = intent.getStringExtra("url");
		return url != null && new RouteUrlAction().matches(url);
	}
}
