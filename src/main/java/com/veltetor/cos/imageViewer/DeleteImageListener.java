/*
 * One class serves both buttons of the delete dialog, told apart by the confirm flag; each button
 * closes the dialog, and only the confirming one starts the delete.
 */
package com.veltetor.cos.imageViewer;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.dialog.CustomAlertDialog;
import com.veltetor.adk.core.dialog.OnDialogClickListener;

/**
 * A button of the delete dialog: confirming deletes the image shown.
 */
class DeleteImageListener implements OnDialogClickListener {
	final ImageViewerActivity activity;
	private final boolean confirm;

	DeleteImageListener(ImageViewerActivity activity, boolean confirm) {
		this.activity = activity;
		this.confirm = confirm;
	}

	@Override
	public void onClick(CustomAlertDialog dialog) {
		// Dismissed for both buttons, so the cancel button needs no other step.
		dialog.dismiss();
		if (confirm) {
			activity.startOperation(CommandIds.DELETE_ALBUMN_IMAGE);
		}
	}
}
