/*
 * Builds one image view for each entry of the activity's images list. It reads that list live, so
 * getCount follows removals at once. Each page gets the activity as its long-click listener, and
 * that listener opens the delete dialog. Because getItemPosition returns POSITION_NONE, every
 * notifyDataSetChanged makes the pager drop all pages and rebuild them.
 */
package com.veltetor.cos.imageViewer;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltetor.adk.widget.TbImageView;

/**
 * One full-size image a page. Pages are rebuilt after a change, so a deleted image leaves at once.
 */
class ImagePagerAdapter extends PagerAdapter {
	final ImageViewerActivity activity;

	ImagePagerAdapter(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TbImageView imageView = new TbImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnLongClickListener(activity);
		// The image loads from the entry's imageUrl at this position, so a page always matches the
		// list order after a rebuild.
		imageView.loadImage(activity.images.get(position).imageUrl, 10, false);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The returned view is both the page key and the container child, which is why
		// isViewFromObject compares identities; it is removed first and reset after.
		container.removeView((View) object);
		((TbImageView) object).reset();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
