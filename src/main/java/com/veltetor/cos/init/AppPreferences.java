/*
 * Stores app settings in the private SharedPreferences file "fanxing" and opens two string/byte
 * caches, all through one lazily created instance. Getters read a key and fall back to a fixed
 * default when it is absent. Setters go through saveBoolean, saveInt or saveString, which commit
 * synchronously and log instead of throwing. The notification switches share the "msg_" key
 * prefix. The daily sign-in state is an int in yyyymmdd form that is compared with today's value.
 */
package com.veltetor.cos.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.veltetor.adk.FanXingApplication;
import com.veltetor.adp.lib.cache.BdCacheService;
import com.veltetor.adp.lib.cache.CacheAccess;

import java.util.Calendar;

public class AppPreferences {
	private static AppPreferences instance;

	/**
	 * Builds the instance only on the first call; later calls return that instance and ignore the
	 * argument.
	 */
	public static AppPreferences getInstance(FanXingApplication app) {
		if (instance == null) {
			instance = new AppPreferences(app);
		}
		return instance;
	}

	/**
	 * Returns null when no instance exists yet and FanXingApplication.getInst() is null, so callers
	 * must handle null.
	 */
	public static AppPreferences getInstance() {
		if (instance == null && FanXingApplication.getInst() != null) {
			instance = new AppPreferences(FanXingApplication.getInst());
		}
		return instance;
	}

	/**
	 * Backing store for every key in this class, opened once in the constructor with MODE_PRIVATE.
	 */
	public SharedPreferences prefs;

	public AppPreferences(Context context) {
		prefs = context.getSharedPreferences("fanxing", Context.MODE_PRIVATE);
	}

	/**
	 * Each call asks BdCacheService to open the "draft" table with the NO_EVICT policy; the page
	 * cache below uses LRU_ON_INSERT instead.
	 */
	public CacheAccess<String> getDraftCache() {
		return BdCacheService.getInstance().openStringCache("draft",
				BdCacheService.CacheStorage.SQLite_CACHE_PER_TABLE,
				BdCacheService.CacheEvictPolicy.NO_EVICT, 10);
	}

	public CacheAccess<byte[]> getPageCache() {
		return BdCacheService.getInstance().openBytesCache("cos_page",
				BdCacheService.CacheStorage.SQLite_CACHE_PER_TABLE,
				BdCacheService.CacheEvictPolicy.LRU_ON_INSERT, 50);
	}

	/**
	 * commit() writes synchronously before returning, and any Throwable is logged under
	 * "tbhp_props" and swallowed, so on failure the old value stays and the caller gets no signal;
	 * the other two save helpers follow the same pattern.
	 */
	protected void saveBoolean(String name, boolean val) {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(name, val);
			editor.commit();
		} catch (Throwable t) {
			Log.e("tbhp_props", "failed to saveBoolean.", t);
		}
	}

	protected void saveInt(String name, int val) {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(name, val);
			editor.commit();
		} catch (Throwable t) {
			Log.e("tbhp_props", "failed to saveInt.", t);
		}
	}

	protected void saveString(String name, String val) {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(name, val);
			editor.commit();
		} catch (Throwable t) {
			Log.e("tbhp_props", "failed to saveString.", t);
		}
	}

	private static final String KEY_SUPPORT_TIEBA_NAME = "support_tieba_name";

	public void setSupportTiebaName(String supportTiebaName) {
		saveString(KEY_SUPPORT_TIEBA_NAME, supportTiebaName);
	}

	private static final String KEY_INSTALL_OTHER_APP_FILE_NAME = "install_other_app_file_name";

	public void setInstallOtherAppFileName(String installOtherAppFileName) {
		saveString(KEY_INSTALL_OTHER_APP_FILE_NAME, installOtherAppFileName);
	}

	/**
	 * Returns null when the key was never written.
	 */
	public String getInstallOtherAppFileName() {
		return prefs.getString(KEY_INSTALL_OTHER_APP_FILE_NAME, null);
	}

	private static final String MSG_KEY_PREFIX = "msg_";

	private static final String MSG_KEY_ISMSGTONEON = MSG_KEY_PREFIX
			+ "isMsgToneOn";

	/**
	 * Tone, light, reply, at, system and new-fans switches default to on when unset; only vibrate
	 * defaults to off.
	 */
	public boolean isMsgToneOn() {
		return prefs.getBoolean(MSG_KEY_ISMSGTONEON, true);
	}

	public void setMsgToneOn(boolean isOpen) {
		saveBoolean(MSG_KEY_ISMSGTONEON, isOpen);
	}

	private static final String MSG_KEY_ISMSGVIBRATEON = MSG_KEY_PREFIX
			+ "isMsgVibrateOn";

	public boolean isMsgVibrateOn() {
		return prefs.getBoolean(MSG_KEY_ISMSGVIBRATEON, false);
	}

	public void setMsgVibrateOn(boolean isOpen) {
		saveBoolean(MSG_KEY_ISMSGVIBRATEON, isOpen);
	}

	private static final String MSG_KEY_ISMSGLIGHTON = MSG_KEY_PREFIX
			+ "isMsgLightOn";

	public boolean isMsgLightOn() {
		return prefs.getBoolean(MSG_KEY_ISMSGLIGHTON, true);
	}

	public void setMsgLightOn(boolean isOpen) {
		saveBoolean(MSG_KEY_ISMSGLIGHTON, isOpen);
	}

	private static final String MSG_KEY_ISMSGREPLYMEON = MSG_KEY_PREFIX
			+ "isMsgReplymeOn";

	public boolean isMsgReplymeOn() {
		return prefs.getBoolean(MSG_KEY_ISMSGREPLYMEON, true);
	}

	public void setMsgReplymeOn(boolean isOpen) {
		saveBoolean(MSG_KEY_ISMSGREPLYMEON, isOpen);
	}

	private static final String MSG_KEY_ISMSGATMEON = MSG_KEY_PREFIX
			+ "isMsgAtmeOn";

	public boolean isMsgAtmeOn() {
		return prefs.getBoolean(MSG_KEY_ISMSGATMEON, true);
	}

	public void setMsgAtmeOn(boolean isOpen) {
		saveBoolean(MSG_KEY_ISMSGATMEON, isOpen);
	}

	private static final String MSG_KEY_ISMSGSYSTEMON = MSG_KEY_PREFIX
			+ "isMsgSystemOn";

	public boolean isMsgSystemOn() {
		return prefs.getBoolean(MSG_KEY_ISMSGSYSTEMON, true);
	}

	public void setMsgSystemOn(boolean isOpen) {
		saveBoolean(MSG_KEY_ISMSGSYSTEMON, isOpen);
	}

	private static final String MSG_KEY_ISMSGNEWFANSON = MSG_KEY_PREFIX
			+ "isMsgNewFansOn";

	public boolean isMsgNewFansOn() {
		return prefs.getBoolean(MSG_KEY_ISMSGNEWFANSON, true);
	}

	public void setMsgNewFansOn(boolean isOpen) {
		saveBoolean(MSG_KEY_ISMSGNEWFANSON, isOpen);
	}

	private static final String SIGN_KEY_PREFIX = "sign_";

	private static final String SIGN_KEY_LAST_DAY = SIGN_KEY_PREFIX
			+ "last_day";

	/**
	 * The default 0 can never equal a yyyymmdd value, so a day with nothing stored always reads as
	 * not signed.
	 */
	public boolean isSignedToday() {
		return prefs.getInt(SIGN_KEY_LAST_DAY, 0) == todayDateKey();
	}

	/**
	 * Stores today's key, so isSignedToday stays true until todayDateKey yields a different day.
	 */
	public void markSignedToday(boolean isSigned) {
		saveInt(SIGN_KEY_LAST_DAY, todayDateKey());
	}

	/**
	 * Today's date as a yyyymmdd number.
	 */
	protected int todayDateKey() {
		// Calendar.getInstance uses the device's default time zone, so the day boundary follows
		// local time; Calendar.MONTH is zero-based, hence the +1 before scaling by 100.
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR) * 10000
				+ (calendar.get(Calendar.MONTH) + 1) * 100
				+ calendar.get(Calendar.DATE);
	}
}
