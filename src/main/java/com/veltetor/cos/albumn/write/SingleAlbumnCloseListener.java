/*
 * Click handler that closes the single album writing screen by calling its closeActivity method.
 */
package com.veltetor.cos.albumn.write;

import android.view.View;

class SingleAlbumnCloseListener implements View.OnClickListener
{
	WriteSingleAlbumnActivity activity;
	
	SingleAlbumnCloseListener(WriteSingleAlbumnActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.closeActivity();
	}
}
