/*
 * Cancels the activity's requests when the delete loading dialog is dismissed by cancel.
 */
package com.veltetor.cos.cosdetail;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnCancelListener {
	final DeleteAlbumnTask task;
	
	DeleteCancelListener(DeleteAlbumnTask task){
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.activity.cancelRequests();
	}

}
