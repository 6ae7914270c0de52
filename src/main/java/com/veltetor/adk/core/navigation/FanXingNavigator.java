/*
 * Restarts the app's UI at MainTabActivity from any screen.
 */
package com.veltetor.adk.core.navigation;

import android.app.Activity;
import android.content.Intent;

import com.veltetor.adk.mainTab.MainTabActivity;

/**
 * Back to the start: the launcher's main tabs.
 */
public class FanXingNavigator {

	/**
	 * The screens above are dropped, so back does not lead into them.
	 */
	public static void start(Activity activity, int from, boolean keepStack) {
		Intent intent = new Intent(activity, MainTabActivity.class);
		// NEW_TASK together with CLEAR_TASK finishes every activity in the task, so
		// MainTabActivity becomes its new root.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}
}
