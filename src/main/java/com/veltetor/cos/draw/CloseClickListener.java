/*
 * Click handler that passes any click on the view it is attached to straight to the held
 * activity's closeActivity.
 */
package com.veltetor.cos.draw;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final HandDrawActivity activity;

	CloseClickListener(HandDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// do close
		activity.closeActivity();
	}
}
