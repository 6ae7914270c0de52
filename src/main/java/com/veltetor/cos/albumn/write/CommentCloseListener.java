/*
 * Click handler that closes the comment-writing screen by calling its closeActivity method.
 */
package com.veltetor.cos.albumn.write;

import android.view.View;

class CommentCloseListener implements View.OnClickListener
{
	WriteCommentActivity activity;
	
	CommentCloseListener(WriteCommentActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.closeActivity();
	}
}
