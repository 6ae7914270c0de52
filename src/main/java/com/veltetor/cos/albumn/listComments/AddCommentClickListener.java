/*
 * Handles the navigation bar's add button by opening the comment writer for a new comment, not a
 * reply.
 */
package com.veltetor.cos.albumn.listComments;

import android.view.View;

class AddCommentClickListener implements View.OnClickListener {

	AlbumnCommentsActivity owner;

	AddCommentClickListener(AlbumnCommentsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.replyTo(null);
	}

}
