/*
 * Starts the system camera or gallery picker for a result, then turns the result into a readable
 * file path inside the app's own photo directory. The camera is told to write to photoFile(name),
 * so the caller must pass the same name again to getCameraImagePath. Gallery picks are copied from
 * their content uri into a new file there. Both result helpers return null when no file could be
 * found or copied.
 */
package com.veltetor.adk.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.veltetor.adp.lib.util.StreamUtils;

/**
 * Takes a photo with the camera (request 12001) or picks one from the gallery (request 12002),
 * and finds the picture's file when the result comes back.
 */
public class PhotoUtil {

	public static final int REQUEST_CAMERA = 12001;

	public static final int REQUEST_ALBUM = 12002;

	/**
	 * Files go under the photo folder of the external files dir, or under internal files/photo
	 * when external storage is unavailable. The folder is created if missing, so a name of
	 * "avatar" gives .../photo/avatar.jpg.
	 */
	private static File photoFile(Activity activity, String name) {
		File dir = activity.getExternalFilesDir("photo");
		if (dir == null) {
			dir = new File(activity.getFilesDir(), "photo");
		}
		dir.mkdirs();
		return new File(dir, name + ".jpg");
	}

	/**
	 * The camera writes the photo into a file named after name.
	 */
	public static void takePhoto(Activity activity, String name) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile(activity, name)));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public static void pickFromAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	/**
	 * A copy of the picked picture in a new file of the app's own (callers that crop it delete it
	 * afterwards), or null when there is none.
	 */
	public static String getAlbumImagePath(Activity activity, Intent data) {
		if (data == null || data.getData() == null) {
			return null;
		}
		// The millisecond stamp gives each pick its own file, so earlier copies are not
		// overwritten.
		File copy = photoFile(activity, "album_" + System.currentTimeMillis());
		InputStream in = null;
		OutputStream out = null;
		try {
			in = activity.getContentResolver().openInputStream(data.getData());
			out = new FileOutputStream(copy);
			byte[] buffer = new byte[8192];
			int n;
			// A content uri has no file path of its own, so the bytes are copied to a file the app
			// can read by path.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return copy.getAbsolutePath();
		} catch (Exception e) {
			return null;
		} finally {
			StreamUtils.closeQuietly(in);
			StreamUtils.closeQuietly(out);
		}
	}

	/**
	 * The file the camera wrote for name; a camera that answers with the picture's uri instead
	 * gives that file. null when there is none.
	 */
	public static String getCameraImagePath(Activity activity, Intent data, String name) {
		// A null name skips the expected file and goes straight to the returned uri; a name whose
		// file was never written falls back the same way.
		if (name != null) {
			File file = photoFile(activity, name);
			if (file.exists()) {
				return file.getAbsolutePath();
			}
		}
		return getAlbumImagePath(activity, data);
	}
}
