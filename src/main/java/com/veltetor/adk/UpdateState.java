/*
 * Process-wide static holder for app-update state: the current CombineDownload, whether an update
 * is in progress, and the VersionData on offer. The download and version data start as null and
 * updating starts as false. Each value stays until a setter overwrites it.
 */
package com.veltetor.adk;

import com.veltetor.cos.updateApp.CombineDownload;
import com.veltetor.cos.updateApp.VersionData;

public class UpdateState {
	private static CombineDownload combineDownload;
	private static boolean updating = false;
	private static VersionData versionData = null;

	public static CombineDownload getCombineDownload() {
		return combineDownload;
	}

	public static void setCombineDownload(CombineDownload combineDownload) {
		UpdateState.combineDownload = combineDownload;
	}

	public static boolean isUpdating() {
		return updating;
	}

	public static void setUpdating(boolean updating) {
		UpdateState.updating = updating;
	}

	public static VersionData getVersionData() {
		return versionData;
	}

	public static void setVersionData(VersionData versionData) {
		UpdateState.versionData = versionData;
	}
}
