/*
 * Background task that decodes the writing activity's selected image and cover image from their
 * file paths into scaled bitmaps, then shows them in the activity's views. doInBackground fills
 * the two bitmap fields and onPostExecute reads and then clears them, so the fields only carry
 * data between the two phases of one run. The preview container is hidden when neither bitmap
 * could be decoded.
 */
package com.veltetor.cos.albumn.write;

import android.graphics.Bitmap;
import android.view.View;

import com.veltetor.adk.core.util.BitmapUtils;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;
import com.veltetor.cos.R;
import com.veltetor.cos.a.ImageLayoutParams;

import java.io.File;

class LoadCoverBitmapTask extends BdAsyncTask<Void, Void, Void> {
	final WriteSingleAlbumnActivity activity;
	Bitmap imageBitmap;
	Bitmap coverBitmap;

	LoadCoverBitmapTask(WriteSingleAlbumnActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		int width = activity.getResources().getDimensionPixelSize(R.dimen.ds160);
		imageBitmap = null;
		if (activity.selectedImage != null && activity.selectedImage.getFilePath() != null) {
			// The selected image is bounded by the ds160 width and 3000, while the cover below
			// uses the same width for both bounds.
			imageBitmap = BitmapUtils.decodeScaledFileObject(new File(activity.selectedImage.getFilePath()), width, 3000);
		}
		coverBitmap = null;
		if (activity.selectedCoverImage != null && activity.selectedCoverImage.getFilePath() != null) {
			coverBitmap = BitmapUtils.decodeScaledFileObject(new File(activity.selectedCoverImage.getFilePath()), width, width);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (coverBitmap == null && imageBitmap == null) {
			activity.selectedImagesContainer.setVisibility(View.GONE);
		} else {
			activity.selectedImagesContainer.setVisibility(View.VISIBLE);
		}
		int width = activity.getResources().getDimensionPixelSize(R.dimen.ds160);
		if (imageBitmap != null) {
			// Layout params are scaled from the decoded bitmap's own size; with no bitmap the old
			// params stay, but the image is still cleared below.
			activity.selectedImageView.setLayoutParams(ImageLayoutParams.createScaledParams(activity, width, imageBitmap.getWidth(), imageBitmap.getHeight()));
		}
		activity.selectedImageView.setImageBitmap(imageBitmap);
		activity.coverImageView.setImageBitmap(coverBitmap);

		// Dropping the references leaves the views as the only holders of the bitmaps after this
		// run.
		imageBitmap = null;
		coverBitmap = null;
	}

}
