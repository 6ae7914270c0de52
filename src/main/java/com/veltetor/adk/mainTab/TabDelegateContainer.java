/*
 * Collects tab delegates while message 2007002 is dispatched and gives them the host activity;
 * getDelegates returns the live list, which the activity sorts in place.
 */
package com.veltetor.adk.mainTab;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * Carried by message 2007002: the tab delegates' listeners add themselves here.
 */
public class TabDelegateContainer {
	private final Activity host;

	private final List<TabDelegate> delegates = new ArrayList<TabDelegate>();

	public TabDelegateContainer(Activity host) {
		this.host = host;
	}

	public void addDelegate(TabDelegate delegate) {
		delegates.add(delegate);
	}

	public Activity getHost() {
		return host;
	}

	public List<TabDelegate> getDelegates() {
		return delegates;
	}
}
