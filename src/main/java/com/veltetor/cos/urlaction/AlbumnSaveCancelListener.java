/*
 * Negative-button handler for the album operation confirm dialog; it only dismisses the dialog, so
 * no request is sent.
 */
package com.veltetor.cos.urlaction;

import com.veltetor.adk.core.dialog.CustomAlertDialog;
import com.veltetor.adk.core.dialog.OnDialogClickListener;

class AlbumnSaveCancelListener implements OnDialogClickListener {
	
	final AlbumnSaveUrlAction owner;
	
	AlbumnSaveCancelListener(AlbumnSaveUrlAction owner){
		this.owner = owner;
	}

	@Override
	public void onClick(CustomAlertDialog dialog) {
		dialog.dismiss();
	}

}
