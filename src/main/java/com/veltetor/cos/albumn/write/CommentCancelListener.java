/*
 * Cancel handler for the sending dialog; cancelling it calls cancelSubmit on the activity held by
 * the comment task.
 */
package com.veltetor.cos.albumn.write;

import android.content.DialogInterface;

class CommentCancelListener implements DialogInterface.OnCancelListener
{
	CommentSubmitTask task;
	
	CommentCancelListener(CommentSubmitTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		task.activity.cancelSubmit();		
	}
}
