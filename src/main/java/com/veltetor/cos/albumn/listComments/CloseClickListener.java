/*
 * Closes the comments activity when the navigation bar's back button is pressed.
 */
package com.veltetor.cos.albumn.listComments;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	AlbumnCommentsActivity owner;

	CloseClickListener(AlbumnCommentsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.closeActivity();
	}

}
