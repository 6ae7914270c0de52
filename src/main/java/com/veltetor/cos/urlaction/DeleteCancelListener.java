/*
 * Negative-button handler for the delete-comment dialog; it only dismisses the dialog, so no
 * delete request is made.
 */
package com.veltetor.cos.urlaction;

import com.veltetor.adk.core.dialog.CustomAlertDialog;
import com.veltetor.adk.core.dialog.OnDialogClickListener;

class DeleteCancelListener implements OnDialogClickListener {
	
	final DeleteCommentUrlAction owner;
	
	DeleteCancelListener(DeleteCommentUrlAction owner){
		this.owner = owner;
	}

	@Override
	public void onClick(CustomAlertDialog dialog) {
		dialog.dismiss();
	}

}
