/*
 * Closes the album list when the navigation bar's back button is tapped.
 */
package com.veltetor.cos.usr.myAlbumns;

import android.view.View;

class AlbumnBackClickListener implements View.OnClickListener
{
	final MyCosAlbumnsActivity activity;

	AlbumnBackClickListener(MyCosAlbumnsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.closeActivity();
	}
}
