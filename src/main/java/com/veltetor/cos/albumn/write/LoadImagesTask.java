/*
 * Decodes scaled previews of the activity's selected image and cover off the main thread, then
 * shows them in its image views. Both sizes come from the ds160 dimension: the photo is decoded
 * with that width and 3000, and the cover with that width for both. The image container is hidden
 * when neither one decodes.
 */
package com.veltetor.cos.albumn.write;

import android.graphics.Bitmap;
import android.view.View;

import com.veltetor.adk.core.util.BitmapUtils;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;
import com.veltetor.cos.R;
import com.veltetor.cos.a.ImageLayoutParams;

import java.io.File;

class LoadImagesTask extends BdAsyncTask<Void, Void, Void>
{	
	Bitmap photoBitmap;
	Bitmap coverBitmap;
	final WriteCosAlbumnActivity activity;
	
	LoadImagesTask(WriteCosAlbumnActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Void... params)
	{
		int width = this.activity.getResources().getDimensionPixelSize(R.dimen.ds160);
		this.photoBitmap = null;
		if(this.activity.selectedImage != null)	
		{
			this.photoBitmap = BitmapUtils.decodeScaledFileObject(
					new File(this.activity.selectedImage.getFilePath()),
					width, 3000);
		}
		this.coverBitmap = null;
		if(this.activity.selectedCoverImage != null)
		{
			this.coverBitmap = BitmapUtils.decodeScaledFileObject(
					new File(this.activity.selectedCoverImage.getFilePath()),
					width, width);
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		
		if(this.coverBitmap == null && this.photoBitmap == null)
			this.activity.selectedImagesContainer.setVisibility(View.GONE);
		else
		{
			this.activity.selectedImagesContainer.setVisibility(View.VISIBLE);
		}
		int width = this.activity.getResources().getDimensionPixelSize(R.dimen.ds160);
		if(this.photoBitmap != null)
		{
			// The photo view's layout is sized from the decoded width and height so that its shape
			// follows the bitmap; with no photo, the old layout stays.
			this.activity.imageView.setLayoutParams(ImageLayoutParams.createScaledParams(
					this.activity,width, this.photoBitmap.getWidth(), 
					this.photoBitmap.getHeight()));
		}
		
		this.activity.imageView.setImageBitmap(photoBitmap);
		this.activity.coverImageView.setImageBitmap(this.coverBitmap);
		// Dropping these references means the finished task no longer holds the bitmaps.
		this.photoBitmap = null;
		this.coverBitmap = null;
	}
}
