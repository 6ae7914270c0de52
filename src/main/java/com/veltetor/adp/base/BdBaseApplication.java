/*
 * Publishes itself as a static instance in onCreate and counts started activities to tell whether
 * the app is in the foreground. Each activity start adds one and each stop takes one away, so
 * isForeground is true while any activity is between onStart and onStop. The other lifecycle
 * callbacks do nothing.
 */
package com.veltetor.adp.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

public class BdBaseApplication extends Application {
	private static BdBaseApplication sInstance;
	private int startedActivities = 0;

	public static BdBaseApplication getInst() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInst returns null until this line has run.
		sInstance = this;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity activity) {
				startedActivities++;
			}

			public void onActivityStopped(Activity activity) {
				startedActivities--;
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public Context getContext() {
		return getApplicationContext();
	}

	public boolean isForeground() {
		return startedActivities > 0;
	}

	public boolean isDebugMode() {
		// True when the manifest marks the app debuggable.
		return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
