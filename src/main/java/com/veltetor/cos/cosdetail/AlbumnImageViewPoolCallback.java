/*
 * Factory for a pool of image views used by the album detail activity. It builds TbImageView
 * instances with a default background and resets views as they are activated, passivated or
 * destroyed. The four interface methods cast the pooled objects to ImageView and forward them to
 * typed helpers. Passivating and destroying clear the same state (background, drawable, tag and
 * click listener), so a view back in the pool keeps no image or handler from its last use.
 */
package com.veltetor.cos.cosdetail;

import android.widget.ImageView;

import com.veltetor.adk.widget.TbImageView;
import com.veltetor.adp.lib.pool.PoolObjectFactory;
import com.veltetor.cos.R;

class AlbumnImageViewPoolCallback implements PoolObjectFactory {
	final CosAlbumnDetailActivity activity;

	AlbumnImageViewPoolCallback(CosAlbumnDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object activateObject(Object object) {
		// Any pooled object that is not an ImageView makes this cast throw ClassCastException.
		return activateImageView((ImageView) object);
	}

	@Override
	public Object makeObject() {
		return makeImageView();
	}

	@Override
	public void destroyObject(Object object) {
		destroyImageView((ImageView) object);
	}

	@Override
	public Object passivateObject(Object object) {
		return passivateImageView((ImageView) object);
	}

	public ImageView makeImageView() {
		TbImageView imageView = new TbImageView(this.activity);
		imageView.setDefaultBg(this.activity.getResources().getDrawable(R.color.pb_default_image_bg));
		imageView.setAdjustViewBounds(false);
		imageView.setInterceptOnClick(false);
		return imageView;
	}

	public void destroyImageView(ImageView object) {
		object.setBackgroundDrawable(null);
		object.setImageDrawable(null);
		object.setTag(null);
		object.setOnClickListener(null);
		if (object instanceof TbImageView) {
			((TbImageView) object).reset();
		}
	}

	/**
	 * Activation sets the same view flags as makeImageView again and clears the tag; plain
	 * ImageViews are returned untouched.
	 */
	public ImageView activateImageView(ImageView value) {
		if (value instanceof TbImageView) {
			TbImageView imageView = (TbImageView) value;
			imageView.setTag(null);
			imageView.setAdjustViewBounds(false);
			imageView.setInterceptOnClick(false);
		}
		return value;
	}

	public ImageView passivateImageView(ImageView value) {
		value.setBackgroundDrawable(null);
		value.setImageDrawable(null);
		value.setTag(null);
		value.setOnClickListener(null);
		if (value instanceof TbImageView) {
			((TbImageView) value).reset();
		}
		return value;
	}
}
