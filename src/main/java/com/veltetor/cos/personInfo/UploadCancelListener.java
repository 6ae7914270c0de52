/*
 * Forwards cancellation of the upload's loading dialog to the owning fragment's cancelRequest,
 * reaching the fragment through the task.
 */
package com.veltetor.cos.personInfo;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnCancelListener {
    final PortraitUploadTask task;

    UploadCancelListener(PortraitUploadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.owner.cancelRequest();
    }

}
