/*
 * Click handler that names the next camera photo after the current time in milliseconds, stores
 * that name on the activity, then launches the camera with it.
 */
package com.veltetor.cos.albumn.write;

import android.view.View;

import com.veltetor.adk.core.util.PhotoUtil;

class CosTakePhotoListener implements View.OnClickListener
{
	WriteCosAlbumnActivity activity;
	
	CosTakePhotoListener(WriteCosAlbumnActivity activity)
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
