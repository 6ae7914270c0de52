/*
 * Reads the images, the album id and the permission flags from the start intent. It shows the
 * images through ImagePagerAdapter and keeps index equal to the page on screen. A cover click, or
 * a confirmed delete, runs one ImageOperationTask on the image at index. A successful reply comes
 * back through onOperationDone, which changes images or coverImageId and refreshes the title.
 * finish always puts index and the collected deleted ids into the result.
 */
package com.veltetor.cos.imageViewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.dialog.CustomAlertDialog;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adk.core.view.NavigationBar.ControlAlign;
import com.veltetor.adk.core.view.NavigationBar.ControlType;
import com.veltetor.cos.R;

import cos.data.pojo.ImageData;

import java.util.ArrayList;

/**
 * Pages through an album's images from the tapped one. The owner may set the cover and, with a
 * long press, delete an image. The result (request 12005) carries "index", the image shown last,
 * and "deleted_imgs", the ids of the images deleted here.
 */
public class ImageViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnLongClickListener {
	int albumnId;
	/**
	 * Shared with ImagePagerAdapter; a removal takes effect on screen only after
	 * adapter.notifyDataSetChanged.
	 */
	ArrayList<ImageData> images;
	private boolean isOwner;
	private boolean canSetCover;
	private boolean canDeleteImage;
	/**
	 * Compared with each image's imageId to mark the cover; it is 0 when the intent carries no
	 * cover id.
	 */
	long coverImageId;
	int index;
	/**
	 * Holds the ids in the order they were deleted, and it is returned by finish even when empty.
	 */
	ArrayList<Long> deletedImages = new ArrayList<Long>();
	private NavigationBar navigationBar;
	private TextView coverButton;
	ViewPager pager;
	ImagePagerAdapter adapter;
	/**
	 * At most one operation is kept: a new one cancels this one, and onDestroy cancels it too.
	 */
	private ImageOperationTask task;

	/**
	 * Starts for result with request code 12005; the caller later receives index and deleted_imgs
	 * from finish.
	 */
	public static void start(Activity activity, int albumnId, ArrayList<ImageData> images, boolean isOwner, boolean canSetCover, boolean canDeleteImage, long coverImageId, int index) {
		Intent intent = new Intent(activity, ImageViewerActivity.class);
		intent.putExtra("albumnId", albumnId);
		intent.putParcelableArrayListExtra("images", images);
		intent.putExtra("isOwner", isOwner);
		intent.putExtra("canSetCover", canSetCover);
		intent.putExtra("canDeleteImage", canDeleteImage);
		intent.putExtra("coverImageId", coverImageId);
		intent.putExtra("index", index);
		activity.startActivityForResult(intent, 12005);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		albumnId = getIntent().getIntExtra("albumnId", 0);
		images = getIntent().getParcelableArrayListExtra("images");
		if (images == null) {
			images = new ArrayList<ImageData>();
		}
		isOwner = getIntent().getBooleanExtra("isOwner", false);
		canSetCover = getIntent().getBooleanExtra("canSetCover", false);
		canDeleteImage = getIntent().getBooleanExtra("canDeleteImage", false);
		coverImageId = getIntent().getLongExtra("coverImageId", 0);
		// Clamped to 0..size-1. For example, 7 with 5 images gives 4, and -3 gives 0. With no
		// images, size-1 is -1 and max lifts it to 0.
		index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), images.size() - 1));

		setContentView(R.layout.cos_image_viewer_activity);
		navigationBar = (NavigationBar) findViewById(R.id.view_navigation_bar);
		navigationBar.addButton(ControlAlign.HORIZONTAL_LEFT, ControlType.BACK_BUTTON);
		// The cover button exists only for an owner who may set covers. Otherwise coverButton
		// stays null, and refreshTitle and onViewClickWithoutAction rely on that.
		if (isOwner && canSetCover) {
			coverButton = navigationBar.addTextButton(ControlAlign.HORIZONTAL_RIGHT, "设为封面", this);
		}
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new ImagePagerAdapter(this);
		pager.setAdapter(adapter);
		// index already holds this page, so the refreshTitle call below gives the first title.
		pager.setCurrentItem(index);
		pager.setOnPageChangeListener(this);
		refreshTitle();
	}

	@Override
	protected void onDestroy() {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("index", index);
		data.putExtra("deleted_imgs", deletedImages);
		setResult(RESULT_OK, data);
		super.finish();
	}

	void refreshTitle() {
		// The title is the 1-based position over the count; for example, index 2 of 5 images shows
		// 3/5.
		navigationBar.setTitleText((index + 1) + "/" + images.size());
		// index < size guards the empty list, where index is 0.
		if (coverButton != null && index < images.size()) {
			// When the shown image is the cover, the button reads 封面 and is disabled, so the same
			// cover can't be requested again.
			boolean isCover = images.get(index).imageId == coverImageId;
			coverButton.setText(isCover ? "封面" : "设为封面");
			coverButton.setEnabled(!isCover);
		}
	}

	void startOperation(String url) {
		// Does nothing when no image is left.
		if (index < images.size()) {
			if (task != null) {
				task.cancel(true);
			}
			// The image is taken now, so a swipe during the request doesn't change which image the
			// reply refers to.
			task = new ImageOperationTask(this, url, images.get(index));
			task.execute();
		}
	}

	/**
	 * Called once the server took the operation on the image.
	 */
	void onOperationDone(String url, ImageData image) {
		if (CommandIds.DELETE_ALBUMN_IMAGE.equals(url)) {
			// Removed by object, not by index, because the shown page may have moved since the
			// task started.
			images.remove(image);
			deletedImages.add(image.imageId);
			adapter.notifyDataSetChanged();
			if (images.isEmpty()) {
				closeActivity();
				return;
			}
			// index is read back from the pager after the rebuild instead of being kept, since the
			// current item may have shifted with the removal.
			index = pager.getCurrentItem();
		} else {
			// Only the local cover id changes; refreshTitle below then disables the button on this
			// image.
			coverImageId = image.imageId;
		}
		refreshTitle();
	}

	@Override
	public void onViewClickWithoutAction(View v) {
		if (v == coverButton) {
			startOperation(CommandIds.SET_ALBUMN_COVER);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false when deleting isn't allowed leaves the long press unhandled.
		if (isOwner && canDeleteImage) {
			CustomAlertDialog dialog = new CustomAlertDialog(this);
			dialog.setTitle("确认");
			dialog.setMessage("确实要删除这张图片吗？删除后无法恢复！");
			dialog.setPositiveButton("确认删除", new DeleteImageListener(this, true));
			dialog.setNegativeButton("取消", new DeleteImageListener(this, false));
			dialog.create().show();
			return true;
		}
		return false;
	}

	@Override
	public void onPageSelected(int position) {
		// Every swipe updates index, which startOperation and finish read.
		index = position;
		refreshTitle();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
