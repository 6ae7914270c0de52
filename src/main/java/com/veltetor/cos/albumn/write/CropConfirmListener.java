/*
 * Click handler that saves the cropped part of the image to a new file and returns its path to the
 * caller.
 */
package com.veltetor.cos.albumn.write;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.veltetor.adp.lib.util.FileHelper;

class CropConfirmListener implements View.OnClickListener
{
	CropImageActivity activity;
	
	CropConfirmListener(CropImageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// The time in milliseconds gives each save a new name, for example 123_crop.jpg.
		String fileName = System.currentTimeMillis() + "_crop.jpg";
		
		Bitmap bitmap = this.activity.imageView.getCroppedBitmap(false);
		// With no cropped bitmap, or with a failed save, the screen stays open; only a saved path
		// ends it with RESULT_OK and CROP_IMAGE_FILE_PATH.
		if(bitmap != null)
		{
			String path = FileHelper.getInstance().saveImage(fileName, bitmap,80);
			
			if(path == null)
			{
				this.activity.showToast("裁剪失败！");
			}
			else
			{
				Intent intent = new Intent();
				intent.putExtra("CROP_IMAGE_FILE_PATH", path);
				this.activity.setResult(Activity.RESULT_OK, intent);
				this.activity.finish();
			}
		}
	}
}
