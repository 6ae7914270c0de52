/*
 * Click handler that opens the photo album picker through PhotoUtil.pickFromAlbum; it accepts any
 * Activity, not one screen type.
 */
package com.veltetor.cos.albumn.write;

import android.app.Activity;
import android.view.View;

import com.veltetor.adk.core.util.PhotoUtil;

class CosPickAlbumnListener implements View.OnClickListener
{
	Activity activity;
	
	CosPickAlbumnListener(Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		PhotoUtil.pickFromAlbum(activity);
	}
}
