/*
 * Reads the wake server switch from shared preferences; it is true when the key was never set.
 */
package com.veltetor.adk.aladin.util;

import com.veltetor.adk.core.sharedPref.SharedPrefManager;

/**
 * The wake server's switch: the "aladin_enabled" setting, on unless set off.
 */
public class AladinConfig {

	public static boolean isEnabled() {
		return SharedPrefManager.getInstance().getBoolean("aladin_enabled", true);
	}
}
