/*
 * Extends TbImageView with setters for the round, border, placeholder and placeholder scale fields
 * that the parent draws from. The XML attribute isRadius turns the round shape on when the view is
 * inflated.
 */
package com.veltetor.adk.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.veltetor.adk.widget.TbImageView;
import com.veltetor.cos.Styleable;

/**
 * A portrait: loadImage(url, 12, ..) keeps it in the portrait cache; it may be round and bordered
 * and shows the default resource until loaded.
 */
public class HeadImageView extends TbImageView {

	public HeadImageView(Context context) {
		this(context, null);
	}

	public HeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			// The TypedArray is pooled, so it is recycled once the flag has been read.
			TypedArray a = context.obtainStyledAttributes(attrs, Styleable.HeadImageView);
			if (a.getBoolean(Styleable.HeadImageView_isRadius, false)) {
				setIsRound(true);
			}
			a.recycle();
		}
	}

	public void setIsRound(boolean isRound) {
		config.circle = isRound;
		// The round flag goes through resetRenderer; the other setters only ask for a redraw.
		resetRenderer();
	}

	public void setDrawBorder(boolean drawBorder) {
		config.bordered = drawBorder;
		invalidate();
	}

	/**
	 * How the default resource fills the view.
	 */
	public void setDefaultScaleType(ImageView.ScaleType scaleType) {
		defaultScaleType = scaleType;
		invalidate();
	}

	public void setDefaultResource(int resId) {
		// An id of 0 clears the placeholder instead of looking up a resource.
		config.placeholder = resId == 0 ? null : getResources().getDrawable(resId);
		invalidate();
	}
}
