/*
 * When the delete loading dialog is cancelled, asks the activity owning the task to cancel its
 * running tasks.
 */
package com.veltetor.cos.singleAlbumnDetail;

import android.content.DialogInterface;

class DeleteAlbumnCancelListener implements DialogInterface.OnCancelListener {
	final DeleteAlbumnTask task;

	DeleteAlbumnCancelListener(DeleteAlbumnTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.activity.cancelTasks();
	}
}
