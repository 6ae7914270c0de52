/*
 * Makes and recycles the image views in the activity's pool for rich-text rendering. Each pool
 * callback calls a public helper: makeObject creates a configured TbImageView, and activateObject
 * reapplies its settings. passivateObject and destroyObject remove the drawables, tag, click
 * listener and TbImageView state.
 */
package com.veltetor.cos.albumn.listComments;

import android.widget.ImageView;

import com.veltetor.adk.widget.TbImageView;
import com.veltetor.adp.lib.pool.PoolObjectFactory;
import com.veltetor.cos.R;

class ImageViewPoolFactory implements PoolObjectFactory {

	AlbumnCommentsActivity owner;

	ImageViewPoolFactory(AlbumnCommentsActivity owner) {
		this.owner = owner;
	}

	@Override
	public Object activateObject(Object item) {
		return prepareView((ImageView) item);
	}

	@Override
	public Object makeObject() {
		return createView();
	}

	@Override
	public void destroyObject(Object item) {
		clearView((ImageView) item);
	}

	@Override
	public Object passivateObject(Object item) {
		return resetView((ImageView) item);
	}

	public ImageView createView() {
		TbImageView img = new TbImageView(owner);
		// The default background shows until an image is set. View-bounds adjustment and click
		// interception are turned off, the same settings prepareView restores.
		img.setDefaultBg(owner.getResources().getDrawable(R.color.pb_default_image_bg));
		img.setAdjustViewBounds(false);
		img.setInterceptOnClick(false);
		return img;
	}

	public void clearView(ImageView item) {
		// The same steps as resetView, except that nothing is returned.
		item.setBackgroundDrawable(null);
		item.setImageDrawable(null);
		item.setTag(null);
		item.setOnClickListener(null);
		if (item instanceof TbImageView) ((TbImageView) item).reset();
	}

	public ImageView prepareView(ImageView item) {
		// A plain ImageView passes through unchanged.
		if (item instanceof TbImageView) {
			TbImageView img = (TbImageView) item;
			img.setTag(null);
			img.setAdjustViewBounds(false);
			img.setInterceptOnClick(false);
		}
		return item;
	}

	public ImageView resetView(ImageView item) {
		item.setBackgroundDrawable(null);
		item.setImageDrawable(null);
		item.setTag(null);
		item.setOnClickListener(null);
		if (item instanceof TbImageView) ((TbImageView) item).reset();
		return item;
	}
}
