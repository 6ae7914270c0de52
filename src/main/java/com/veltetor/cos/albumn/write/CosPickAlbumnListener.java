package com.veltetor.cos.albumn.write;

import android.view.View;

import com.veltetor.adk.core.util.PhotoHelper;

class CosPickAlbumnListener implements View.OnClickListener
{
	WriteCosAlbumnActivity activity;
	
	CosPickAlbumnListener(WriteCosAlbumnActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// Opens the gallery picker. The result comes back to the activity.
		PhotoHelper.pickFromAlbum(activity);
	}
}
