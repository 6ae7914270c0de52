/*
 * Singleton wrapper for boolean and long preferences, whose instance is always a
 * DefaultPrefsAccess. Every get and put forwards directly to SharedPrefManager.getInstance().
 */
package com.veltetor.adk;

import com.veltetor.adk.core.sharedPref.SharedPrefManager;

public abstract class PrefsAccess {

	private static PrefsAccess instance = new DefaultPrefsAccess();

	/**
	 * Package-private, so subclasses can only live in this package.
	 */
	PrefsAccess() {

	}

	public static PrefsAccess getInstance() {
		return instance;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return SharedPrefManager.getInstance().getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		SharedPrefManager.getInstance().putBoolean(key, value);
	}

	public long getLong(String key, long defaultValue) {
		return SharedPrefManager.getInstance().getLong(key, defaultValue);
	}

	public void putLong(String key, long value) {
		SharedPrefManager.getInstance().putLong(key, value);
	}
}
