package com.veltetor.adk.core.util;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Takes a photo with the camera (request 12001) or picks one from the gallery (request 12002),
 * and finds the picture's file when the result comes back.
 */
public class PhotoUtil {

	public static final int REQUEST_CAMERA = 12001;

	public static final int REQUEST_ALBUM = 12002;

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
	 * The picked picture's file path, or null when there is none.
	 */
	public static String getAlbumImagePath(Activity activity, Intent data) {
		if (data == null || data.getData() == null) {
			return null;
		}
		Uri uri = data.getData();
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * The file the camera wrote for name; a camera that answers with the picture's uri instead
	 * gives that file. null when there is none.
	 */
	public static String getCameraImagePath(Activity activity, Intent data, String name) {
		if (name != null) {
			File file = photoFile(activity, name);
			if (file.exists()) {
				return file.getAbsolutePath();
			}
		}
		return getAlbumImagePath(activity, data);
	}
}
