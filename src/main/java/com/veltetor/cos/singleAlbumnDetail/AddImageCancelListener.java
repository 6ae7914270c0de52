/*
 * Dialog cancel callback that asks the activity owning the upload task to cancel its running
 * tasks.
 */
package com.veltetor.cos.singleAlbumnDetail;

import android.content.DialogInterface;

class AddImageCancelListener implements DialogInterface.OnCancelListener {
	final AddImageTask task;

	AddImageCancelListener(AddImageTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.activity.cancelTasks();
	}
}
