/*
 * Closes the album detail activity when the attached view is clicked.
 */
package com.veltetor.cos.cosdetail;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final CosAlbumnDetailActivity activity;
	
	BackClickListener(CosAlbumnDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}

}
