/*
 * Reads an image file fully into memory and posts it as the raw body to the upload command, with
 * the from value in the query, then parses the reply into UploadChunk. The ImageFileInfo overload
 * runs the path upload and copies the returned picId into the info when the server reports no
 * error.
 */
package com.veltetor.adk.img;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.util.NetRequest;
import com.veltetor.adp.lib.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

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
		try {
			NetRequest request = new NetRequest(CommandIds.UPLOAD_IMAGE);
			request.addParam("from", from);
			// With a byte body, NetRequest moves the params, including the login pair, into the
			// query string.
			String reply = request.post(readFile(path));
			if (reply == null) {
				return null;
			}
			UploadChunk chunk = new UploadChunk();
			chunk.loadFromString(reply);
			return chunk;
		} catch (Exception e) {
			Logger.error("upload failed: " + path, e);
			return null;
		}
	}

	/**
	 * On success the info gets the server's image id.
	 */
	public boolean upload(ImageFileInfo info) {
		UploadChunk chunk = upload(info.getFilePath());
		// A reply that parses but carries an error leaves the info's code unchanged.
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
