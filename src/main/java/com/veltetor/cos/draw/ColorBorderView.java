/*
 * An image view that paints a solid rectangle of one color inside its bounds, inset by a border,
 * and is clicked as a color swatch. The color goes into the paint only in the constructor.
 * getColor hands back the stored color for ColorPickListener.
 */
package com.veltetor.cos.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

public class ColorBorderView extends ImageView {
	private Paint paint;
	private int color;
	private int borderInPx;

	public ColorBorderView(Context context, int color, int borderInPx) {
		super(context);
		this.paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		this.color = color;
		this.borderInPx = borderInPx;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The fill is inset by padding plus borderInPx on every side. Rect takes right and bottom
		// edges, so width and height here are edge coordinates, not sizes. For example, a 40px
		// view with no padding and a border of 4 is filled from 4 to 36.
		int left = super.getPaddingLeft() + borderInPx;
		int right = super.getPaddingRight();
		int top = super.getPaddingTop() + borderInPx;
		int bottom = super.getPaddingBottom();
		int width = super.getWidth() - borderInPx - right;
		int height = super.getHeight() - borderInPx - bottom;
		canvas.drawRect(new Rect(left, top, width, height), this.paint);
	}

	public int getBorderInPx() {
		return borderInPx;
	}

	public void setBorderInPx(int borderInPx) {
		this.borderInPx = borderInPx;
	}

	/**
	 * ColorPickListener reads this value when the swatch is clicked.
	 */
	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

}
