/*
 * Positive-button handler for the album confirm dialog built in AlbumnSaveUrlAction.handle; it
 * keeps the view and parsed query until the user agrees.
 */
package com.veltetor.cos.urlaction;

import android.view.View;

import com.veltetor.adk.core.dialog.CustomAlertDialog;
import com.veltetor.adk.core.dialog.OnDialogClickListener;
import com.veltetor.adp.lib.util.UrlQuery;

class AlbumnSaveConfirmListener implements OnDialogClickListener {
	
	final AlbumnSaveUrlAction owner;
	
	private final View view;
	private final UrlQuery params;
	
	AlbumnSaveConfirmListener(AlbumnSaveUrlAction owner,View view,UrlQuery params){
		this.owner = owner;
		this.view = view;
		this.params = params;
	}

	@Override
	public void onClick(CustomAlertDialog dialog) {
		dialog.dismiss();
		// Passes every query key; sendOperation itself drops confirmMsg, so the prompt text is not
		// sent to the server.
		owner.sendOperation(view, params, params.keySet());
	}

}
