/*
 * Click handler that starts the cos album submission by calling submit on the writing activity.
 */
package com.veltetor.cos.albumn.write;

import android.view.View;

class CosAlbumnSubmitListener implements View.OnClickListener
{
	WriteCosAlbumnActivity activity;
	
	CosAlbumnSubmitListener(WriteCosAlbumnActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.submit();
	}
}
