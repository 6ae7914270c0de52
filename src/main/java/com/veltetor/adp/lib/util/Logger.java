/*
 * Writes to the Android log under one tag; debug lines appear only while the application reports
 * debug mode, and the other levels always appear.
 */
package com.veltetor.adp.lib.util;

import android.util.Log;

import com.veltetor.adp.base.BdBaseApplication;

public class Logger {

	private static final String TAG = "cos";

	public static boolean isDebugEnabled() {
		// Before the application instance exists this is false, so early debug calls are dropped.
		return BdBaseApplication.getInst() != null && BdBaseApplication.getInst().isDebugMode();
	}

	public static void debug(String msg) {
		if (isDebugEnabled()) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void error(String msg, Throwable e) {
		Log.e(TAG, String.valueOf(msg), e);
	}

	public static void logException(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}
}
