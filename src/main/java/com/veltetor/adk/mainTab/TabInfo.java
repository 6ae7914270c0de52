/*
 * Mutable holder for one tab; the activity may swap its fragment for a restored one.
 */
package com.veltetor.adk.mainTab;

import android.support.v4.app.Fragment;

/**
 * What one main tab shows: its fragment, its type (the tab order) and its title.
 */
public class TabInfo {
	public Fragment fragment;

	public int type;

	public String title;

	public TabInfo() {
	}
}
