/*
 * Holds the content to render, either a bitmap drawable or a CachedImage animation, and a bitmap
 * wins in every query. Size queries fall back to the animation and then to zero.
 */
package com.veltetor.adp.image.shape;

import android.graphics.drawable.BitmapDrawable;
import com.veltetor.adp.widget.image.CachedImage;

public class ImageSource {
	public BitmapDrawable drawable;
	public CachedImage animation;
	public volatile boolean visible = true;

	public ImageSource() {
	}

	public boolean hasBitmap() {
		return drawable != null && drawable.getBitmap() != null;
	}

	public boolean hasAnimation() {
		return animation != null && animation.isValid();
	}

	public boolean hasContent() {
		return hasBitmap() || hasAnimation();
	}

	/**
	 * A drawable without a Bitmap counts as absent, so it, like an invalid animation, gives 0.
	 */
	public int getContentWidth() {
		return hasBitmap() ? drawable.getIntrinsicWidth()
				: (hasAnimation() ? animation.getWidth() : 0);
	}

	public int getContentHeight() {
		return hasBitmap() ? drawable.getIntrinsicHeight()
				: (hasAnimation() ? animation.getHeight() : 0);
	}

	public void clear() {
		this.animation = null;
		this.drawable = null;
	}

	public boolean isAnimating() {
		return hasAnimation() ? animation.isAnimating() : false;
	}

}
