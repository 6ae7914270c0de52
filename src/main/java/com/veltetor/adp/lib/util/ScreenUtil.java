/*
 * Reads display metrics from a Context and shows toasts; isMainThread compares the calling
 * thread's Looper with the main one.
 */
package com.veltetor.adp.lib.util;

import android.content.Context;
import android.os.Looper;

import com.veltetor.adk.core.util.ToastManager;

public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 rounds to the nearest pixel: 15 dip at density 1.5 is 22.5, and adding 0.5
		// gives 23.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void showToast(Context context, String text) {
		if (context != null && StringHelper.isNotEmpty(text)) {
			ToastManager.create().showToastWithDefaultOffset(text, 2000);
		}
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
