/*
 * Handles Cancel on the delete-album dialog. It only dismisses the dialog and leaves the album and
 * any tasks unchanged.
 */
package com.veltetor.cos.singleAlbumnDetail;

import com.veltetor.adk.core.dialog.CustomAlertDialog;
import com.veltetor.adk.core.dialog.OnDialogClickListener;

class DeleteDialogCancelListener implements OnDialogClickListener
{
    final SingleAlbumnDetailActivity activity;

    DeleteDialogCancelListener(SingleAlbumnDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(CustomAlertDialog dialog)
    {
        dialog.dismiss();
    }
}
