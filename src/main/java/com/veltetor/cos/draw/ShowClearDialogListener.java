/*
 * Routes a click through the given HandDrawView to its activity's showClearDialog; the clicked
 * view is ignored.
 */
package com.veltetor.cos.draw;

import android.view.View;

class ShowClearDialogListener implements View.OnClickListener {

	final HandDrawView view;
	
	ShowClearDialogListener(HandDrawView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Opens the clear dialog.
		this.view.activity.showClearDialog();
	}

}
