/*
 * Dialog button handler that only dismisses the dialog it is given; it serves as the delete
 * dialog's cancel button.
 */
package com.veltetor.cos.cosdetail;

import com.veltetor.adk.core.dialog.CustomAlertDialog;
import com.veltetor.adk.core.dialog.OnDialogClickListener;

class DismissDialogListener implements OnDialogClickListener {
	final CosAlbumnDetailActivity activity;

	DismissDialogListener(CosAlbumnDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(CustomAlertDialog dialog) {
		dialog.dismiss();
	}
}
