/*
 * Click handler that starts sending a comment by calling submit on the comment-writing activity.
 */
package com.veltetor.cos.albumn.write;

import android.view.View;

class CommentSubmitListener implements View.OnClickListener
{
	WriteCommentActivity activity;
	
	CommentSubmitListener(WriteCommentActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.submit();
	}
}
