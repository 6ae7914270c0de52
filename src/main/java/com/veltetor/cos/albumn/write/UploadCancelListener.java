/*
 * Cancel handler for the upload dialog; cancelling it calls cancelSubmit on the activity held by
 * the upload task.
 */
package com.veltetor.cos.albumn.write;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnCancelListener
{
	UploadCosAlbumnTask task;
	
	UploadCancelListener(UploadCosAlbumnTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		task.activity.cancelSubmit();		
	}
}
