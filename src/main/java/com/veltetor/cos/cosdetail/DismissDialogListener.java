package com.veltetor.cos.cosdetail;

import com.veltetor.adk.core.dialog.DialogBuilder;
import com.veltetor.adk.core.dialog.OnDialogClickListener;

/**
 * Negative button of the delete dialog: it only dismisses the dialog.
 */
class DismissDialogListener implements OnDialogClickListener {
	final CosAlbumnDetailActivity activity;

	DismissDialogListener(CosAlbumnDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogBuilder dialogInterface) {
		dialogInterface.dismiss();
	}
}
