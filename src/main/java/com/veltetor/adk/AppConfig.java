/*
 * Static, process-wide application settings: broadcast action names, the preference file name,
 * current user fields, retry count and image cache sizes. Cache sizes are derived from screen
 * width and from UtilHelper.getMaxMemory. updateDiskCacheSize recomputes and stores both the
 * memory and disk sizes. Until it runs, getMemoryCacheSize and getDiskCacheSize return the initial
 * 10240 and 1024 * 1024.
 */
package com.veltetor.adk;

import android.content.Context;
import android.graphics.Bitmap;

import com.veltetor.adk.core.util.UtilHelper;
import com.veltetor.adp.base.BdBaseApplication;
import com.veltetor.adp.lib.util.ScreenUtil;

public class AppConfig {
	public static boolean enabled = false;
	private static boolean initialized = false;
	private static String currentUserId = "";
	private static String currentUserName = "";
	private static String imageCacheDir = null;
	private static int thumbnailWidth = 640;
	private static boolean useLowMemory = false;
	private static int thumbnailQuality = 80;
	private static int maxRetryCount = 3;
	public static final Bitmap.Config defaultBitmapConfig = Bitmap.Config.RGB_565;
	private static String cacheDir = null;
	private static int memoryCacheSize = 10240;
	private static int diskCacheSize = 1024 * 1024;

	public static String newVersionAction = "com.veltetor.cos.broadcast.newversion";

	public static boolean isAppInForeground() {
		return BdBaseApplication.getInst().isForeground();
	}

	public static final String getChangeSharedPrefAction() {
		return "com.veltetor.cos.broadcast.changeSharedPref";
	}

	public static String getCurrentUserId() {
		return currentUserId;
	}

	public static void setCurrentUserId(String currentUserId) {
		AppConfig.currentUserId = currentUserId;
	}

	public static void setCurrentUserName(String currentUserName) {
		AppConfig.currentUserName = currentUserName;
	}

	public static int getMaxRetryCount() {
		return maxRetryCount;
	}

	public static void setMaxRetryCount(int maxRetryCount) {
		AppConfig.maxRetryCount = maxRetryCount;
	}

	public static final String getAppPrefName() {
		return "veltetor";
	}

	public static int computeMemoryCacheSize(Context context) {
		int screenWidth = ScreenUtil.getScreenWidth(context);
		// Width is capped at 1024, so the result never exceeds 1024*1024*1.6*2. A 720-pixel screen
		// gives 720*720*1.6*2 = 1,658,880. Each call also overwrites memoryCacheSize.
		screenWidth = (screenWidth > 1024) ? 1024 : screenWidth;
		memoryCacheSize = (int) (screenWidth * screenWidth * 1.6f * 2);
		return memoryCacheSize;
	}

	public static int getMemoryCacheSize() {
		return memoryCacheSize;
	}

	public static void updateDiskCacheSize(Context context) {
		// Ten times the memory size, raised to at least 28% of getMaxMemory and capped at
		// getMaxMemory. With a 720-pixel screen and getMaxMemory of 64,000,000, the 16,588,800
		// rises to 17,920,000.
		diskCacheSize = computeMemoryCacheSize(context) * 10;
		if (diskCacheSize < (UtilHelper.getMaxMemory(context) * 0.28)) {
			diskCacheSize = (int) (UtilHelper.getMaxMemory(context) * 0.28);
		}
		diskCacheSize = Math.min(diskCacheSize, UtilHelper.getMaxMemory(context));
	}

	public static int getDiskCacheSize() {
		return diskCacheSize;
	}

	public static int computeDiskCacheLimit() {
		// Same 28% floor as updateDiskCacheSize, taken from the application context and not
		// stored.
		return (int) (UtilHelper.getMaxMemory(FanXingApplication.getInst().getContext()) * 0.28);
	}

	public static String getImageCacheDir() {
		return imageCacheDir;
	}

	public static void setImageCacheDir(String imageCacheDir) {
		AppConfig.imageCacheDir = imageCacheDir;
	}

	public static void setCacheDir(String cacheDir) {
		AppConfig.cacheDir = cacheDir;
	}

	public static int getThumbnailWidth() {
		return thumbnailWidth;
	}

	public static final String getNewVersionAction() {
		return newVersionAction;
	}
}
