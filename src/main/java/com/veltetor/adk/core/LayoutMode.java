/*
 * Colours a root view with SkinUtil's background for type 1 at night or type 0 by day. The mode is
 * day until setNightMode(true), and a null root is ignored.
 */
package com.veltetor.adk.core;

import android.view.View;

import com.veltetor.adk.core.util.SkinUtil;

/**
 * Day or night look of a screen's root view.
 */
public class LayoutMode {

	private boolean nightMode;

	public void setNightMode(boolean nightMode) {
		this.nightMode = nightMode;
	}

	public void applyMode(View root) {
		if (root != null) {
			root.setBackgroundColor(SkinUtil.getBackgroundColor(nightMode ? 1 : 0));
		}
	}
}
