/*
 * Click handler that starts the single album submission by calling submit on its activity.
 */
package com.veltetor.cos.albumn.write;

import android.view.View;

class SingleAlbumnSubmitListener implements View.OnClickListener
{
	WriteSingleAlbumnActivity activity;
	
	SingleAlbumnSubmitListener(WriteSingleAlbumnActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.submit();
	}
}
