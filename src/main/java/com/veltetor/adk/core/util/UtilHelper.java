/*
 * Reads the device memory limit from ActivityManager.
 */
package com.veltetor.adk.core.util;

import android.app.ActivityManager;
import android.content.Context;

public class UtilHelper {

	/**
	 * The memory class of the device in bytes (the heap an app may use).
	 */
	public static int getMaxMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getMemoryClass is in megabytes, so 192 becomes 192 * 1024 * 1024 = 201326592.
		return am.getMemoryClass() * 1024 * 1024;
	}
}
