package com.veltetor.cos.singleAlbumnDetail;

import com.veltetor.adk.core.dialog.CommonDialog;
import com.veltetor.adk.core.dialog.DialogClickListener;

class DeleteDialogCancelListener implements DialogClickListener
{
    final SingleAlbumnDetailActivity activity;

    DeleteDialogCancelListener(SingleAlbumnDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Cancel only dismisses the dialog. The album stays and no delete message is sent.
     */
    @Override
    public void onDialogClick(CommonDialog dialog)
    {
        dialog.dismiss();
    }
}
