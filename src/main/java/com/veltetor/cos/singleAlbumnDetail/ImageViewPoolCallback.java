/*
 * Factory for a pool of image views. makeObject builds a TbImageView with a default background.
 * activateObject clears the tag and resets flags on a view taken from the pool. passivateObject
 * and destroyObject both strip drawables, tag, click listener and any loaded image. The pool
 * decides when each callback runs.
 */
package com.veltetor.cos.singleAlbumnDetail;

import android.widget.ImageView;

import com.veltetor.adk.widget.TbImageView;
import com.veltetor.cos.R;

class ImageViewPoolCallback implements com.veltetor.adp.lib.pool.PoolObjectFactory {

	final SingleAlbumnDetailActivity activity;

	ImageViewPoolCallback(SingleAlbumnDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object activateObject(Object obj) {
		// Casts without checking, so the pool may only hold ImageView instances.
		return resetView((ImageView) obj);
	}

	@Override
	public Object makeObject() {
		return createView();
	}

	@Override
	public void destroyObject(Object obj) {
		clearView((ImageView) obj);
	}

	@Override
	public Object passivateObject(Object obj) {
		return recycleView((ImageView) obj);
	}

	public ImageView createView() {
		TbImageView imageView = new TbImageView(activity);
		// The default background is a color resource loaded as a drawable.
		imageView.setDefaultBg(activity.getResources().getDrawable(
				R.color.pb_default_image_bg));
		// Bounds adjustment and click interception are off at creation and switched off again on
		// activation, so a reused view behaves like a new one.
		imageView.setAdjustViewBounds(false);
		imageView.setInterceptOnClick(false);
		return imageView;
	}

	public void clearView(ImageView view) {
		view.setBackgroundDrawable(null);
		view.setImageDrawable(null);
		view.setTag(null);
		view.setOnClickListener(null);
		if (view instanceof TbImageView) {
			((TbImageView) view).reset();
		}
	}

	public ImageView resetView(ImageView view) {
		// Views that are not TbImageView pass through unchanged.
		if (view instanceof TbImageView) {
			TbImageView imageView = (TbImageView) view;
			imageView.setTag(null);
			imageView.setAdjustViewBounds(false);
			imageView.setInterceptOnClick(false);
		}
		return view;
	}

	public ImageView recycleView(ImageView view) {
		// Does the same steps as clearView but returns the view so the pool can keep it.
		view.setBackgroundDrawable(null);
		view.setImageDrawable(null);
		view.setTag(null);
		view.setOnClickListener(null);
		if (view instanceof TbImageView) {
			((TbImageView) view).reset();
		}
		return view;
	}

}
