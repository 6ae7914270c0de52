/*
 * Wraps one private SharedPreferences file behind a single shared instance; each call looks the
 * file up again through the application context, and writes go through apply.
 */
package com.veltetor.adk.core.sharedPref;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltetor.adk.AppConfig;
import com.veltetor.adp.base.BdBaseApplication;

/**
 * The app's settings, kept in the preferences file AppConfig.getAppPrefName().
 */
public class SharedPrefManager {

	private static final SharedPrefManager INSTANCE = new SharedPrefManager();

	public static SharedPrefManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Android caches SharedPreferences per file name, so repeating this lookup on each call does
	 * not reread the file.
	 */
	private SharedPreferences prefs() {
		return BdBaseApplication.getInst().getContext()
				.getSharedPreferences(AppConfig.getAppPrefName(), Context.MODE_PRIVATE);
	}

	/**
	 * A key stored with another type makes the getter throw ClassCastException instead of
	 * returning the default.
	 */
	public boolean getBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// get right after sees the new value.
		prefs().edit().putBoolean(key, value).apply();
	}

	public long getLong(String key, long def) {
		return prefs().getLong(key, def);
	}

	public void putLong(String key, long value) {
		prefs().edit().putLong(key, value).apply();
	}

	public int getInt(String key, int def) {
		return prefs().getInt(key, def);
	}
}
