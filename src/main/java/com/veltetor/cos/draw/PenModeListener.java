package com.veltetor.cos.draw;

import android.view.View;

class PenModeListener implements View.OnClickListener {

	final HandDrawView view;

	PenModeListener(HandDrawView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Tool 0; EraserModeListener passes 1.
		view.toggleTool(0);
	}

}
