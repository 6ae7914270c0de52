/*
 * Routes a click through the given HandDrawView to its activity's showBackgroundDialog; the
 * clicked view itself is ignored.
 */
package com.veltetor.cos.draw;

import android.view.View;

class ShowBackgroundDialogListener implements View.OnClickListener {

	final HandDrawView view;

	ShowBackgroundDialogListener(HandDrawView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Opens the background dialog.
		this.view.activity.showBackgroundDialog();
	}

}
