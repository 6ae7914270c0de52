/*
 * Holds one process-wide ImageManager whose ImageLoader is built lazily on first request.
 * Double-checked locking on a volatile field makes concurrent callers share one loader.
 */
package com.veltetor.adk;

import com.veltetor.adk.core.util.ImageLoadContext;
import com.veltetor.adp.base.image.ImageLoader;

public class ImageManager {
	private static ImageManager instance = new ImageManager();

	private volatile ImageLoader imageLoader;

	private ImageManager() {

	}

	public static ImageManager getInstance() {
		return instance;
	}

	public ImageLoader getImageLoader() {
		if (this.imageLoader != null) {
			return imageLoader;
		}
		synchronized (instance) {
			if (this.imageLoader != null) {
				return this.imageLoader;
			}
			imageLoader = new ImageLoader(new ImageLoadContext(FanXingApplication.getInst()));
		}
		return this.imageLoader;
	}
}
