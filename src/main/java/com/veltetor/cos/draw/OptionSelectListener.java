/*
 * Maps the chosen dialog item position to an activity action: 0 takes a photo, 1 picks from the
 * album, 2 refreshes the drawing. Other positions do nothing.
 */
package com.veltetor.cos.draw;

import android.content.DialogInterface;

class OptionSelectListener implements DialogInterface.OnClickListener {

	final HandDrawActivity activity;

	OptionSelectListener(HandDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			this.activity.takePhoto();
		} else if (which == 1) {
			this.activity.pickFromAlbum();
		} else if (which == 2) {
			this.activity.refreshDrawing();
		}
	}

}
