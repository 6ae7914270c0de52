/*
 * Runs process-wide start-up and holds the signed-in account. onCreate sets up the main-thread
 * handler and the image caches and registers tasks. It then reads the account saved under the
 * "account" preferences, passes it to AccountInitTask, and only after that starts the wake server.
 * The account lives in a static field read by isLogin and the getters, which give null while
 * signed out. setCurrentAccount changes the field and rewrites the preferences; initAccount
 * changes only the field.
 */
package com.veltetor.adk;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.veltetor.adk.aladin.AladinServer;
import com.veltetor.adk.cache.ImageCache;
import com.veltetor.adk.coreExtra.messageCenter.MessageCenter;
import com.veltetor.adp.base.BdBaseApplication;
import com.veltetor.cos.init.TaskRegisterHelperStatic;

import cos.data.pojo.AccountInfo;

import org.json.JSONObject;

public class FanXingApplication extends BdBaseApplication {
	/**
	 * Null means signed out; every static getter checks it before reading.
	 */
	private static AccountInfo currentAccount;

	public Handler handler;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static FanXingApplication getInst() {
		return (FanXingApplication) BdBaseApplication.getInst();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Bound to the main looper, so postRunnable runs its work on the UI thread whichever
		// thread calls it.
		handler = new Handler(Looper.getMainLooper());
		AppConfig.setImageCacheDir("image_cache");
		AppConfig.updateDiskCacheSize(this);
		// portraits are counted by entries, pictures by bytes
		ImageCache.getInstance().setCacheSizes(50, AppConfig.getDiskCacheSize());
		new TaskRegisterHelperStatic();
		SharedPreferences prefs = getSharedPreferences("account", MODE_PRIVATE);
		AccountInfo saved = null;
		// An account is restored only when a "uid" entry was saved; otherwise saved stays null.
		if (prefs.contains("uid")) {
			saved = new AccountInfo();
			// Every saved entry, that is the four strings setCurrentAccount writes, goes into one
			// JSON object for AccountInfo to read.
			saved.fromJson(new JSONObject(prefs.getAll()));
		}
		new AccountInitTask(saved, this).run();
		AladinServer.start(this);
	}

	public void postRunnable(Runnable runnable) {
		handler.post(runnable);
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void onOutOfMemory() {
	}

	/**
	 * The unread counts belonged to the previous account.
	 */
	public void notifyAccountChanged() {
		MessageCenter.getInstance().updateCounts(0, 0, 0, 0);
	}

	public static boolean isLogin() {
		return currentAccount != null;
	}

	public static String getCurrentUid() {
		return currentAccount == null ? null : currentAccount.getUid();
	}

	public static String getCurrentUserName() {
		return currentAccount == null ? null : currentAccount.getDisplayName();
	}

	public static String getCurrentToken() {
		return currentAccount == null ? null : currentAccount.getToken();
	}

	/**
	 * Signs in (or out, with null) and keeps the account for the next start.
	 */
	public static void setCurrentAccount(AccountInfo account, Context context) {
		currentAccount = account;
		// clear() runs before the puts, so signing out, or switching to another account, leaves no
		// field from the previous account.
		SharedPreferences.Editor editor = context.getSharedPreferences("account", Context.MODE_PRIVATE).edit().clear();
		if (account != null) {
			editor.putString("uid", account.getUid()).putString("displayName", account.getDisplayName())
					.putString("portrait", account.getPortrait()).putString("token", account.getToken());
		}
		// apply() writes in the background. The static field changed above already, so readers see
		// the new account at once.
		editor.apply();
	}

	/**
	 * The account kept by the last run, restored at start.
	 */
	public static void initAccount(AccountInfo account, Context context) {
		// Unlike setCurrentAccount, this writes nothing back and does not use context.
		currentAccount = account;
	}
}
