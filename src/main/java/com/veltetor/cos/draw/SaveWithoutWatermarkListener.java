/*
 * Dialog handler that starts a SaveBitmapTask without the watermark, so the plain canvas bitmap is
 * written as the JPEG.
 */
package com.veltetor.cos.draw;

import android.content.DialogInterface;

class SaveWithoutWatermarkListener implements DialogInterface.OnClickListener {

	final HandDrawActivity activity;

	SaveWithoutWatermarkListener(HandDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do save without Watermark
		new SaveBitmapTask(this.activity, false).execute();
	}

}
