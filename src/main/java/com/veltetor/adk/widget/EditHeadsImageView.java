/*
 * Crop view for a square picture. fitImage places the largest centred square that fits the view
 * and scales the drawable to cover it. Drags move the image matrix, clamped so the square stays
 * covered, and onDraw darkens everything outside the square. getCroppedBitmap maps the square back
 * through the inverse matrix into bitmap pixels. imageMatrix alone holds the image position and is
 * rebuilt whenever the drawable or the size changes, which discards any drag.
 */
package com.veltetor.adk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The crop view: a square frame in the middle of the view over the image, which covers the frame
 * and can be dragged under it; the part inside the frame is the crop.
 */
public class EditHeadsImageView extends ImageView {
	private final Matrix imageMatrix = new Matrix();
	private final RectF frame = new RectF();
	private final Paint shadePaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Last touch position, updated on every event, so each move applies only the change since the
	 * previous one.
	 */
	private float lastX;
	private float lastY;

	public EditHeadsImageView(Context context) {
		this(context, null);
	}

	public EditHeadsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
		shadePaint.setColor(0x99000000);
		framePaint.setColor(0xFFFFFFFF);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// null while ImageView's constructor sets android:src
		if (frame != null) {
			fitImage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/**
	 * Scales the image to just cover the frame and centres it.
	 */
	private void fitImage() {
		// For a 400x600 view, side is 400 and the frame runs from (0,100) to (400,500).
		float side = Math.min(getWidth(), getHeight());
		frame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
		Drawable d = getDrawable();
		// Before layout the width is 0, and a drawable without an intrinsic size cannot be scaled,
		// so the matrix is left as it is.
		if (d == null || side <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		// max rather than min, so the shorter image edge matches the frame: an 800x400 image with
		// side 400 gets max(0.5, 1) = 1 and covers the 400x400 frame.
		float scale = Math.max(side / dw, side / dh);
		imageMatrix.setScale(scale, scale);
		// Centres the scaled image in the view and so on the frame: in the example above, in a
		// 400x600 view, the offset is (-200, 100).
		imageMatrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
		setImageMatrix(imageMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable d = getDrawable();
		if (d == null) {
			// Without an image, touches are not consumed.
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			RectF shown = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			// shown is the image's current rectangle on screen.
			imageMatrix.mapRect(shown);
			// the image keeps covering the frame
			float dx = Math.max(frame.right - shown.right, Math.min(frame.left - shown.left, event.getX() - lastX));
			// Each axis clamps the finger's movement between the gaps on both sides: with
			// shown.left at -200 and frame.left at 0, a rightward drag stops at 200 px, and the
			// same rule holds vertically.
			float dy = Math.max(frame.bottom - shown.bottom, Math.min(frame.top - shown.top, event.getY() - lastY));
			imageMatrix.postTranslate(dx, dy);
			setImageMatrix(imageMatrix);
		}
		// Set on every action, including DOWN, so the first MOVE measures from the touch-down
		// point.
		lastX = event.getX();
		lastY = event.getY();
		// Consuming DOWN is what makes the view receive the MOVE events that follow.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getDrawable() != null) {
			// Four bands around the frame: full-width strips above and below, then side pieces
			// between them, so no area is shaded twice.
			canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
			canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
			canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
			canvas.drawRect(frame, framePaint);
		}
	}

	/**
	 * The image's pixels inside the frame, or null with no image; round leaves only the circle
	 * inside the frame.
	 */
	public Bitmap getCroppedBitmap(boolean round) {
		Drawable d = getDrawable();
		// Only bitmap drawables can be cut; an empty frame means there has been no layout yet.
		if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null || frame.isEmpty()) {
			return null;
		}
		Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
		Matrix inverse = new Matrix();
		imageMatrix.invert(inverse);
		RectF area = new RectF(frame);
		// area is now the frame in drawable coordinates.
		inverse.mapRect(area);
		// the drawable's intrinsic size may differ from the bitmap's by density
		float sx = (float) bitmap.getWidth() / d.getIntrinsicWidth();
		float sy = (float) bitmap.getHeight() / d.getIntrinsicHeight();
		// Rounding can step a pixel outside, so each edge is clamped to the bitmap.
		int left = Math.max(0, Math.round(area.left * sx));
		int top = Math.max(0, Math.round(area.top * sy));
		int right = Math.min(bitmap.getWidth(), Math.round(area.right * sx));
		int bottom = Math.min(bitmap.getHeight(), Math.round(area.bottom * sy));
		// Nothing is left after clamping, for example when the image no longer overlaps the frame.
		if (right <= left || bottom <= top) {
			return null;
		}
		Bitmap crop = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
		if (!round) {
			return crop;
		}
		Bitmap circle = Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The crop is painted through a shader, so only pixels under the circle are copied and the
		// corners stay transparent in the ARGB_8888 result.
		paint.setShader(new BitmapShader(crop, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// The radius is half the shorter side: a 401x400 crop gets radius 200, centred at (200.5,
		// 200).
		new Canvas(circle).drawCircle(crop.getWidth() / 2f, crop.getHeight() / 2f, Math.min(crop.getWidth(), crop.getHeight()) / 2f, paint);
		return circle;
	}

	/**
	 * Lets go of the image; the screen recycles its own bitmap.
	 */
	public void releaseImage() {
		// Passing null also runs fitImage, which then only resets the frame.
		setImageDrawable(null);
	}
}
