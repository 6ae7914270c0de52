/*
 * Resolves an image for a URL in stages that hand off to each other. getCached checks memory,
 * DiskImageOperate reads the file named by fileName(url), and NetImageTask downloads when the disk
 * stage misses or is not accepted. Every successful stage ends in keep, so the next request for
 * that URL is answered from memory. The network stage also writes the bytes back under the same
 * file name, and only it passes the callback a null image, when download or decoding fails.
 */
package com.veltetor.adp.lib.resourceLoader;

import com.veltetor.adk.AppConfig;
import com.veltetor.adk.ImageManager;
import com.veltetor.adk.cache.ImageCache;
import com.veltetor.adp.BdUniqueId;
import com.veltetor.adp.lib.Disk.DiskFileManager;
import com.veltetor.adp.lib.Disk.ops.DiskFileOperate;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;
import com.veltetor.adp.widget.image.CachedImage;

import java.security.MessageDigest;

/**
 * Loads images by URL: from the memory caches (portraits for types 12 and 26, pictures
 * otherwise), else from the disk file of the URL, else over HTTP, which fills both caches. Type 26
 * (a portrait just changed) skips the caches. Call it on the UI thread.
 */
public class ResourceLoader {
	public static final int FROM_MEMORY = 0;
	public static final int FROM_DISK = 1;
	public static final int FROM_NET = 2;

	private static ResourceLoader instance = new ResourceLoader();

	private ResourceLoader() {
	}

	public static ResourceLoader getInstance() {
		return instance;
	}

	static boolean isPortrait(int type) {
		return type == 12 || type == 26;
	}

	/**
	 * The image held in memory for url, or null.
	 */
	public CachedImage getCached(String url, int type) {
		if (url == null || type == 26) {
			return null;
		}
		CachedImage image = isPortrait(type) ? ImageCache.getInstance().getPortrait(url) : ImageCache.getInstance().getPicture(url);
		// A cached entry whose bitmap was released or recycled counts as a miss, so the image is
		// loaded again.
		return image != null && image.isValid() ? image : null;
	}

	public void loadResource(String url, int type, ResourceCallback<CachedImage> callback, BdUniqueId tag) {
		CachedImage image = getCached(url, type);
		if (image != null) {
			callback.onLoaded(image, url, FROM_MEMORY);
			return;
		}
		// Type 26 goes straight to the network, and so does a false from submit, where the disk
		// manager did not take the operation.
		if (type == 26 || !DiskFileManager.getInstance().submit(new DiskImageOperate(url, type, callback, tag))) {
			loadFromNet(url, type, callback, tag);
		}
	}

	void loadFromNet(String url, int type, ResourceCallback<CachedImage> callback, BdUniqueId tag) {
		NetImageTask task = new NetImageTask(url, type, callback);
		task.setTag(tag);
		task.execute();
	}

	void keep(String url, int type, CachedImage image) {
		if (isPortrait(type)) {
			ImageCache.getInstance().putPortrait(url, image);
		} else {
			ImageCache.getInstance().putPicture(url, image);
		}
	}

	static String fileName(String url) {
		try {
			StringBuilder sb = new StringBuilder();
			// Writes the MD5 digest as hex, two digits per byte because format treats a Byte as
			// unsigned, so every URL maps to a 32-character name that the disk read and write
			// share.
			for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// Without MD5 or UTF-8 the name falls back to the decimal hash code, which may begin
			// with a minus sign.
			return String.valueOf(url.hashCode());
		}
	}

	/**
	 * Reads the URL's disk file and decodes it on the disk thread; a miss goes to the network.
	 */
	class DiskImageOperate extends DiskFileOperate {
		final String url;
		final int type;
		final ResourceCallback<CachedImage> callback;
		final BdUniqueId tag;
		CachedImage image;

		DiskImageOperate(String url, int type, ResourceCallback<CachedImage> callback, BdUniqueId tag) {
			super(AppConfig.getImageCacheDir(), fileName(url), Action.READ);
			this.url = url;
			this.type = type;
			this.callback = callback;
			this.tag = tag;
			setFormatData(true);
		}

		@Override
		public boolean formatData(byte[] data) {
			// A null decode, for example from a truncated file, makes formatData report failure.
			image = ImageManager.getInstance().getImageLoader().decode(url, data);
			return image != null;
		}

		@Override
		public void callback(boolean success) {
			if (success && image != null) {
				// Storing the disk hit in memory lets the next getCached answer without the disk.
				keep(url, type, image);
				callback.onLoaded(image, url, FROM_DISK);
			} else {
				loadFromNet(url, type, callback, tag);
			}
		}
	}

	/**
	 * Downloads and decodes off the UI thread, then caches the image in memory, writes its bytes to
	 * disk and hands it over.
	 */
	class NetImageTask extends BdAsyncTask<Object, Integer, CachedImage> {
		final String url;
		final int type;
		final ResourceCallback<CachedImage> callback;
		/**
		 * Holds the downloaded bytes from doInBackground so onPostExecute writes them to disk only
		 * after they have decoded.
		 */
		byte[] data;

		NetImageTask(String url, int type, ResourceCallback<CachedImage> callback) {
			this.url = url;
			this.type = type;
			this.callback = callback;
		}

		@Override
		protected CachedImage doInBackground(Object... params) {
			data = ImageManager.getInstance().getImageLoader().download(url);
			return ImageManager.getInstance().getImageLoader().decode(url, data);
		}

		@Override
		protected void onPostExecute(CachedImage image) {
			if (image != null) {
				keep(url, type, image);
				DiskFileOperate write = new DiskFileOperate(AppConfig.getImageCacheDir(), fileName(url), DiskFileOperate.Action.WRITE_FORCE);
				write.setData(data);
				write.setOperateType(DiskFileOperate.OperateType.TRY_SUCCESS);
				DiskFileManager.getInstance().submit(write);
			}
			// Reached on failure too, so the caller always gets a result, with a null image then.
			callback.onLoaded(image, url, FROM_NET);
		}
	}
}
