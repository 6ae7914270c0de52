/*
 * download reads a URL's HTTP body wholly into memory, and decode turns those bytes into a bitmap
 * shrunk by a power of two toward the screen width, wrapped with the URL in a CachedImage.
 * download turns any exception into null, and both methods signal failure by returning null, so
 * callers test for null.
 */
package com.veltetor.adp.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.veltetor.adk.AppConfig;
import com.veltetor.adk.core.util.ImageLoadContext;
import com.veltetor.adp.widget.image.CachedImage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches image bytes from their URL and decodes them; both block, so they run off the UI thread.
 */
public class ImageLoader {
	private final ImageLoadContext context;

	public ImageLoader(ImageLoadContext context) {
		this.context = context;
	}

	/**
	 * The body of a GET on url, or null when the request fails.
	 */
	public byte[] download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// A status other than 200 counts as failure; the finally block still disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Decodes data, halved until it is no wider than the screen; null when it is no image.
	 */
	public CachedImage decode(String url, byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass only reads the dimensions and allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int screenWidth = context.getContext().getResources().getDisplayMetrics().widthPixels;
		int sample = 1;
		// Example: an image 3000 pixels wide on a 1080-pixel screen tries sample 1, 2, then 4, and
		// 3000/4 = 750 fits, so it decodes 750 wide. A screen width of 0 leaves sample 1.
		while (screenWidth > 0 && opts.outWidth / sample > screenWidth) {
			sample *= 2;
		}
		// New options, so inJustDecodeBounds is off for the real decode.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		opts.inPreferredConfig = AppConfig.defaultBitmapConfig;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		return bitmap == null ? null : new CachedImage(url, bitmap);
	}
}
