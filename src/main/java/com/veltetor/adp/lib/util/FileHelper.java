/*
 * Saves a Bitmap as a JPEG into a file created by DrawFileUtils, through one shared instance.
 */
package com.veltetor.adp.lib.util;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;

import com.veltetor.cos.draw.DrawFileUtils;

public class FileHelper {

	private static final FileHelper INSTANCE = new FileHelper();

	public static FileHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * Writes the bitmap as a JPEG file of that name; returns its path, or null when it fails.
	 */
	public String saveImage(String name, Bitmap bitmap, int quality) {
		File file = DrawFileUtils.createFile(name);
		if (file == null) {
			return null;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// quality runs from 0 to 100; a false result from compress falls through to null, and
			// the finally block closes the stream on every path.
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
				return file.getAbsolutePath();
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			StreamUtils.closeQuietly(out);
		}
		return null;
	}
}
