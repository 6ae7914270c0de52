/*
 * Resolves directories and files under either an external-storage subdirectory or the app's
 * private files directory; each directory path ends in a slash so a file name can be appended, and
 * null means unavailable.
 */
package com.veltetor.adp.lib.Disk;

import android.os.Environment;

import com.veltetor.adp.base.BdBaseApplication;

import java.io.File;

public class StoragePaths {
	private final String externalRoot;
	private String sdCardRoot;
	private final String appRoot;

	public void setSubDir(String subPath) {
		if (subPath != null) {
			// A null subPath keeps the current root; e.g. "cache" makes the root externalRoot +
			// "/cache/".
			sdCardRoot = externalRoot + "/" + subPath + "/";
		}
	}

	public StoragePaths() {
		externalRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		sdCardRoot = externalRoot + "/baidu/";
		appRoot = BdBaseApplication.getInst().getFilesDir().getAbsolutePath() + "/";

	}

	public boolean isMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns null when external storage is requested but not mounted, or when the directory is
	 * missing and create is false or mkdirs fails; e.g. path "img" on internal storage gives
	 * appRoot + "img/".
	 */
	public String getDirPath(String path, boolean create, boolean sdCardFlag) {
		String aimPath;

		if (sdCardFlag) {
			if (!isMounted()) {
				return null;
			}

			if (path != null) {
				aimPath = sdCardRoot + path + "/";
			} else {
				aimPath = sdCardRoot;
			}
		} else {
			if (path != null) {

				aimPath = appRoot + path + "/";
			} else {
				aimPath = appRoot;
			}
		}

		File aim = new File(aimPath);
		if (!aim.exists()) {

			boolean existFlag = false;
			if (create) {
				existFlag = aim.mkdirs();
			}

			if (!existFlag) {
				aimPath = null;
			}
		}

		return aimPath;
	}

	public File getFilePath(String path, String fileName, boolean create,
			boolean sdCardFlag) {
		String aimFileName = null;
		File aimFile = null;

		// A null fileName returns null without resolving or creating the directory.
		if (fileName != null) {
			aimFileName = getDirPath(path, create, sdCardFlag);

			if (aimFileName != null) {
				aimFileName = aimFileName + fileName;
				aimFile = new File(aimFileName);
			}
		}

		return aimFile;
	}

	public File getDir(String path, boolean create, boolean sdCardFlag) {
		File file = null;
		String dirPath = getDirPath(path, create, sdCardFlag);

		if (dirPath != null) {
			file = new File(dirPath);
		}

		return file;
	}
}
