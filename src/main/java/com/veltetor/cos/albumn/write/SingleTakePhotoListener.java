/*
 * Click handler that stores a name made from the current time in milliseconds as the activity's
 * photoName, which the camera result lookup later reuses, then opens the camera.
 */
package com.veltetor.cos.albumn.write;

import android.view.View;

import com.veltetor.adk.core.util.PhotoUtil;

class SingleTakePhotoListener implements View.OnClickListener
{
	WriteSingleAlbumnActivity activity;
	
	SingleTakePhotoListener(WriteSingleAlbumnActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.photoName = String.valueOf(System.currentTimeMillis());
		PhotoUtil.takePhoto(activity,activity.photoName);
	}
}
