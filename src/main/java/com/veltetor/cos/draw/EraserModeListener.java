package com.veltetor.cos.draw;

import android.view.View;

class EraserModeListener implements View.OnClickListener {

	final HandDrawView view;

	EraserModeListener(HandDrawView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Tool 1; PenModeListener passes 0.
		view.toggleTool(1);
	}

}
