/*
 * Click listener for the navigation bar's right button; it opens the album writing screen from the
 * owner fragment's parent activity.
 */
package com.veltetor.cos.cosfeed;

import android.view.View;

import com.veltetor.cos.albumn.write.WriteCosAlbumnActivity;

class WriteAlbumnClickListener implements View.OnClickListener{
	final HomeFeedFragment owner;
	WriteAlbumnClickListener(HomeFeedFragment owner){
		this.owner = owner;
		
	}

	@Override
	public void onClick(View v) {
		WriteCosAlbumnActivity.start(owner.parentActivity);
		
	}
}
