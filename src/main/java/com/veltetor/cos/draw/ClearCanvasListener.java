package com.veltetor.cos.draw;

import android.view.View;

class ClearCanvasListener implements View.OnClickListener {

	final HandDrawView view;

	ClearCanvasListener(HandDrawView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Opens the background dialog instead of clearing the canvas directly.
		this.view.activity.showBackgroundDialog();
	}

}
