/*
 * Click handler that closes the cos album writing screen through its closeActivity method.
 */
package com.veltetor.cos.albumn.write;

import android.view.View;

class CosAlbumnCloseListener implements View.OnClickListener
{
	WriteCosAlbumnActivity activity;
	
	CosAlbumnCloseListener(WriteCosAlbumnActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.closeActivity();
	}
}
