/*
 * Base of renderers that paint an ImageSource for an ImageView. updateBoundsWithScale turns the
 * view's scale type into matrix, mapping image pixels into the padded content box, and then calls
 * updateBounds for subclass shapes. draw paints the layers from that state, so bounds must be
 * updated first. Subclasses supply drawImage and may override the other hooks.
 */
package com.veltetor.adp.image.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Draws an ImageSource into an ImageView's content box (the canvas origin at the padding corner):
 * background, image or placeholder, border, outline. destBounds is the image in its own pixels and
 * matrix maps it into the box for the view's scale type.
 */
public abstract class BaseRenderer {
	protected RenderConfig config = new RenderConfig();
	protected Matrix matrix = new Matrix();
	protected RectF destBounds = new RectF();
	protected RectF borderRect = new RectF();
	protected RectF backgroundRect = new RectF();
	protected Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	protected Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float[] point = new float[2];

	public BaseRenderer() {
		// Only the border strokes; the image and background paints keep the default fill style.
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setConfig(RenderConfig config) {
		this.config = config;
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
	}

	public PointF mapPoint(float x, float y, Matrix m) {
		point[0] = x;
		point[1] = y;
		if (m != null) {
			m.mapPoints(point);
		}
		return new PointF(point[0], point[1]);
	}

	/**
	 * The image's rect inside the content box.
	 */
	public RectF getDestRect() {
		RectF rect = new RectF(destBounds);
		if (matrix != null) {
			matrix.mapRect(rect);
		}
		return rect;
	}

	public void updateBoundsWithScale(ImageSource src, ImageView v, ImageView.ScaleType scaleType) {
		float cw = src.getContentWidth();
		float ch = src.getContentHeight();
		float vw = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
		float vh = v.getHeight() - v.getPaddingTop() - v.getPaddingBottom();
		destBounds.set(0, 0, cw, ch);
		matrix.reset();
		// The matrix reset and stroke width happen before the empty-content check, so an empty
		// source leaves an identity matrix and the configured width, and updateBounds is not
		// called.
		borderPaint.setStrokeWidth(config.width);
		if (cw <= 0 || ch <= 0) {
			return;
		}
		if (scaleType == ImageView.ScaleType.MATRIX) {
			matrix.set(v.getImageMatrix());
		} else if (scaleType == ImageView.ScaleType.FIT_XY) {
			matrix.setScale(vw / cw, vh / ch);
		} else if (scaleType == ImageView.ScaleType.CENTER) {
			// CENTER keeps the native size, rounded to whole pixels: a 100x100 image in a 300x200
			// box moves by (100, 50).
			matrix.setTranslate(Math.round((vw - cw) / 2), Math.round((vh - ch) / 2));
		} else if (scaleType == ImageView.ScaleType.CENTER_CROP || scaleType == ImageView.ScaleType.CENTER_INSIDE) {
			// CENTER_CROP fills the box and crops; CENTER_INSIDE fits inside it but never
			// enlarges. Example with a 200x100 image in a 100x100 box: the crop scale is max(0.5,
			// 1) = 1 with translation (-50, 0), and the inside scale is min(1, 0.5) = 0.5 with
			// translation (0, 25).
			float scale = scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(vw / cw, vh / ch)
					: Math.min(1f, Math.min(vw / cw, vh / ch));
			matrix.setScale(scale, scale);
			matrix.postTranslate(Math.round((vw - cw * scale) / 2), Math.round((vh - ch * scale) / 2));
		} else {
			// FIT_START, FIT_END and any other remaining type map the image rect into the box with
			// START, END or CENTER alignment.
			Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
					: (scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER);
			matrix.setRectToRect(destBounds, new RectF(0, 0, vw, vh), fit);
		}
		updateBounds(src, v);
	}

	public void updateBounds(ImageSource src, ImageView v) {
	}

	public abstract void drawImage(Canvas canvas, ImageSource src, ImageView v);

	public void drawBorder(Canvas canvas, ImageView v) {
	}

	protected void drawBackground(Canvas canvas, ImageView v) {
	}

	public void drawOutline(Canvas canvas, ImageSource src, ImageView v) {
	}

	/**
	 * Draws a drawable (the placeholder) within its bounds; shaped renderers clip it.
	 */
	protected void drawClipped(Canvas canvas, Drawable d) {
		d.draw(canvas);
	}

	/**
	 * The image is drawn only when the source has content, otherwise the placeholder if any.
	 */
	public void draw(Canvas canvas, ImageSource src, ImageView v) {
		drawBackground(canvas, v);
		if (src.hasContent()) {
			// save and restoreToCount undo any clip or transform that drawImage leaves, so the
			// border and outline draw on the untouched canvas.
			int count = canvas.save();
			drawImage(canvas, src, v);
			canvas.restoreToCount(count);
		} else if (config.placeholder != null) {
			drawClipped(canvas, config.placeholder);
		}
		drawBorder(canvas, v);
		drawOutline(canvas, src, v);
	}
}
