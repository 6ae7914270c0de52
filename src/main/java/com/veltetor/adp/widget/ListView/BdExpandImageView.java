/*
 * Presets an ImageView to CENTER_CROP: the image is scaled to cover the whole view, keeping its
 * aspect ratio, and whatever overflows is cut off evenly on both sides.
 */
package com.veltetor.adp.widget.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image of an expand view: it fills the view's width and crops as the view stretches.
 */
public class BdExpandImageView extends ImageView {

	public BdExpandImageView(Context context) {
		this(context, null);
	}

	public BdExpandImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}
}
