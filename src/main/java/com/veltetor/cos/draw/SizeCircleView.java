/*
 * An image view that previews a stroke size as a white filled circle centered in the view, with a
 * white outline around the padded bounds when selected. Selection is kept in its own field by
 * overriding isSelected and setSelected. The radius scales with the density cached in DrawUtils.
 */
package com.veltetor.cos.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

public class SizeCircleView extends ImageView {
	private Paint paint;
	private float fontSize;
	private int borderInPx;
	private boolean selected;

	public SizeCircleView(Context context, float sizeInPx, int border) {
		super(context);
		this.paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		this.fontSize = sizeInPx;
		this.borderInPx = border;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isSelected()) {
			int left = super.getPaddingLeft();
			int right = super.getPaddingRight();
			int top = super.getPaddingTop();
			int bottom = super.getPaddingBottom();
			// As in ColorBorderView, width and height here are the right and bottom edges, not
			// sizes.
			int width = super.getWidth() - right;
			int height = super.getHeight() - bottom;
			Rect r = new Rect(left, top, width, height);
			// One paint serves both shapes. It is switched to stroke for the outline and back to
			// fill for the circle, so every draw starts from the right style.
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderInPx);
			canvas.drawRect(r, this.paint);
		}
		paint.setStyle(Paint.Style.FILL);

		// The radius is half the size in pixels, with a floor of 1. For example, size 8 at density
		// 2 gives 8, and size 0 gives 1.
		float radius = Math.max(this.fontSize * DrawUtils.getDensity() / 2.0f,
				1.0f);
		canvas.drawCircle(this.getWidth() / 2.0f, this.getHeight() / 2.0f, radius,
				this.paint);
	}

	public int getBorderInPx() {
		return borderInPx;
	}

	public void setBorderInPx(int borderInPx) {
		this.borderInPx = borderInPx;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
