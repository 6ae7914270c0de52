/*
 * Relays a cancel of the dialog it is set on to cancelSubmit of the activity held by the given
 * task.
 */
package com.veltetor.cos.albumn.write;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog hands off to the activity's cancelSubmit.
 */
class UploadAlbumnCancelListener implements DialogInterface.OnCancelListener {
	final UploadAlbumnTask task;

	UploadAlbumnCancelListener(UploadAlbumnTask task) {
		this.task = task;
	}

	public void onCancel(DialogInterface dialog) {
		task.activity.cancelSubmit();
	}
}
