/*
 * Base for one main tab: subclasses build its TabInfo and indicator, and the cached TabInfo keeps
 * any fragment the activity swaps in.
 */
package com.veltetor.adk.mainTab;

import android.content.Context;

/**
 * One main tab. The tab info is made once, on first use.
 */
public abstract class TabDelegate {
	protected FragmentTabIndicator tabIndicator;

	private TabInfo tabInfo;

	public abstract TabInfo createTabInfo();

	public abstract FragmentTabIndicator createTabIndicator(Context context);

	public TabInfo getTabInfo() {
		if (tabInfo == null) {
			tabInfo = createTabInfo();
		}
		return tabInfo;
	}
}
