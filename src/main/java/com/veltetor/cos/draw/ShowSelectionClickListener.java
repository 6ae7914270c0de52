/*
 * Click handler that passes any click on its view to the activity, which then shows its sign
 * dialog.
 */
package com.veltetor.cos.draw;

import android.view.View;

class ShowSelectionClickListener implements View.OnClickListener {

	final HandDrawActivity activity;

	ShowSelectionClickListener(HandDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSignDialog();
	}
}
