/*
 * Cancels the activity's requests when the upload loading dialog is cancelled.
 */
package com.veltetor.cos.cosdetail;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnCancelListener{
	final ImageUploadTask task;
	
	UploadCancelListener(ImageUploadTask task){
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.activity.cancelRequests();
	}

}
