/*
 * Wraps a Bitmap under a cache key, and every accessor checks isValid first. Once the bitmap is
 * recycled elsewhere or released by recycle, sizes read 0, draw does nothing and getShader returns
 * null. isAnimating and setDrawing are fixed for a still image.
 */
package com.veltetor.adp.widget.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * A decoded image kept in the memory caches under its URL.
 */
public class CachedImage {
	private final String key;
	private Bitmap bitmap;

	public CachedImage(String key, Bitmap bitmap) {
		this.key = key;
		this.bitmap = bitmap;
	}

	public String getKey() {
		return key;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Bytes held by the bitmap, 0 once recycled.
	 */
	public int getSize() {
		return isValid() ? bitmap.getByteCount() : 0;
	}

	public boolean isValid() {
		return bitmap != null && !bitmap.isRecycled();
	}

	public int getWidth() {
		return isValid() ? bitmap.getWidth() : 0;
	}

	public int getHeight() {
		return isValid() ? bitmap.getHeight() : 0;
	}

	public boolean isAnimating() {
		return false;
	}

	/**
	 * A still image needs no frame bookkeeping while it is drawn.
	 */
	public void setDrawing(boolean drawing) {
	}

	public void draw(Canvas canvas, Rect src, RectF dst, Paint paint) {
		if (isValid()) {
			// A null src draws the whole bitmap, scaled into dst.
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
	}

	public BitmapShader getShader() {
		// CLAMP repeats the edge pixels wherever the shader reaches beyond the bitmap.
		return isValid() ? new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) : null;
	}

	/**
	 * Called when a memory cache drops the image. Views may still show the bitmap, so it is only
	 * released to the collector, not recycled.
	 */
	public void recycle() {
		bitmap = null;
	}
}
