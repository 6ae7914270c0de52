/*
 * Dialog handler that starts a SaveBitmapTask with the watermark frame, which saves the drawing
 * and then closes the activity.
 */
package com.veltetor.cos.draw;

import android.content.DialogInterface;

class SaveWithWatermarkListener implements DialogInterface.OnClickListener {

	final HandDrawActivity activity;

	SaveWithWatermarkListener(HandDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do save with Watermark
		new SaveBitmapTask(this.activity, true).execute();
	}

}
