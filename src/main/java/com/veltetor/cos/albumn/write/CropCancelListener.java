/*
 * Click handler that leaves the crop screen with RESULT_CANCELED and no data, so the caller gets
 * no cropped file path.
 */
package com.veltetor.cos.albumn.write;

import android.app.Activity;
import android.view.View;

class CropCancelListener implements View.OnClickListener
{
	CropImageActivity activity;
	
	CropCancelListener(CropImageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}
}
