package com.veltetor.adk.img;

import android.util.Log;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.FanXingApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import cos.data.pojo.UploadChunk;

/**
 * Uploads an image file to CommandIds.UPLOAD_IMAGE (the bytes as the body) for the
 * signed-in account; blocking, for worker threads.
 */
public class ImageUploader {
	private final String from;

	public ImageUploader(String from) {
		this.from = from;
	}

	/**
	 * The server's reply (picId is the image's id), or null when the upload failed.
	 */
	public UploadChunk upload(String path) {
		HttpURLConnection conn = null;
		try {
			byte[] data = readFile(path);
			String url = CommandIds.UPLOAD_IMAGE + "?from=" + URLEncoder.encode(from, "UTF-8");
			if (FanXingApplication.isLogin()) {
				url += "&login_uid=" + URLEncoder.encode(FanXingApplication.getCurrentUid(), "UTF-8")
						+ "&login_token=" + URLEncoder.encode(FanXingApplication.getCurrentToken(), "UTF-8");
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			UploadChunk chunk = new UploadChunk();
			chunk.loadFromString(new String(readAll(conn.getInputStream()), "UTF-8"));
			return chunk;
		} catch (Exception e) {
			Log.e("ImageUploader", "upload failed: " + path, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * On success the info gets the server's image id.
	 */
	public boolean upload(ImageFileInfo info) {
		UploadChunk chunk = upload(info.getFilePath());
		if (chunk == null || chunk.hasError()) {
			return false;
		}
		info.setServerImageCode(chunk.picId);
		return true;
	}

	private static byte[] readFile(String path) throws Exception {
		return readAll(new FileInputStream(new File(path)));
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toByteArray();
	}
}
