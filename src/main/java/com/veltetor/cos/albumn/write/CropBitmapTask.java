/*
 * Decodes the image at the crop activity's imagePath off the main thread and shows it in the crop
 * view. While the task runs, the progress bar is visible and the done button can't be clicked.
 * Finishing or cancelling hides the bar, re-enables the button and clears the activity's cropTask
 * reference.
 */
package com.veltetor.cos.albumn.write;

import android.graphics.Bitmap;
import android.view.View;

import com.veltetor.adp.lib.asyncTask.BdAsyncTask;
import com.veltetor.adp.lib.util.Logger;

class CropBitmapTask extends BdAsyncTask
{
	CropImageActivity activity;
	
	CropBitmapTask(CropImageActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	/**
	 * Any Throwable, out-of-memory errors included, is logged and turned into a null result, which
	 * onPostExecute shows as an empty image.
	 */
	protected Bitmap decodeBitmap(Object... params)
	{
		try
		{
			return com.veltetor.adk.core.util.BitmapUtils.decodeFile(
					this.activity.imagePath);
		}
		catch (Throwable e)
		{
			Logger.error(e.toString());
			return null;
		}
	}
	
	@Override
	protected void onPreExecute()
	{
		this.activity.progressBar.setVisibility(View.VISIBLE);
		this.activity.doneButton.setClickable(false);
	}
	
	@Override
	public void cancel()
	{
		this.activity.cropTask = null;
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.doneButton.setClickable(true);
		this.activity.doneButton.setEnabled(true);
		super.cancel(true);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		Bitmap bitmap = (Bitmap)result;
		super.onPostExecute(result);
		this.activity.cropTask = null;
		
		this.activity.bitmap = bitmap;
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.doneButton.setClickable(true);
		this.activity.doneButton.setEnabled(true);
		// A recycled bitmap can't be drawn, so it is handled like a failed decode.
		if(bitmap != null && !bitmap.isRecycled())
		{
			if(bitmap != null)
				this.activity.imageView.setImageBitmap(bitmap);
		}
		else
		{
			this.activity.imageView.setImageDrawable(null);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		return this.decodeBitmap(params);
	}
}
