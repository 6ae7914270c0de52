/*
 * Dialog button handler that resets the activity's drawing, whichever button position was chosen.
 */
package com.veltetor.cos.draw;

import android.content.DialogInterface;

class ResetListener implements DialogInterface.OnClickListener {

	final HandDrawActivity activity;

	ResetListener(HandDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.resetDrawing();
	}

}
