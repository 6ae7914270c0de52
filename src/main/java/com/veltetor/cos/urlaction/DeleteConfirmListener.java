/*
 * Confirm-button handler for the delete dialog. It dismisses the dialog and starts a new
 * DeleteCommentTask for the stored id, reporting back through the owning DeleteCommentUrlAction.
 */
package com.veltetor.cos.urlaction;

import com.veltetor.adk.core.dialog.CustomAlertDialog;
import com.veltetor.adk.core.dialog.OnDialogClickListener;

class DeleteConfirmListener implements OnDialogClickListener {
	
	final DeleteCommentUrlAction owner;
	
	private final String commentId;
	
	DeleteConfirmListener(DeleteCommentUrlAction owner,String commentId){
		this.owner = owner;
		this.commentId = commentId;
	}

	@Override
	public void onClick(CustomAlertDialog dialog) {
		dialog.dismiss();
		new DeleteCommentTask(owner,commentId).execute(new Void[0]);
	}

}
