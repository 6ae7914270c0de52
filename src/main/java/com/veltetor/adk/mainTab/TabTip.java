/*
 * Pairs a tip's view with the indicator that shows it.
 */
package com.veltetor.adk.mainTab;

import android.view.View;

/**
 * A tip (the unread dot) shown on a tab indicator.
 */
public class TabTip {
	public View view;

	public FragmentTabIndicator indicator;
}
