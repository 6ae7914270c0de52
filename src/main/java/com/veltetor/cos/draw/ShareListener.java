package com.veltetor.cos.draw;

import android.view.View;

class ShareListener implements View.OnClickListener {

	final HandDrawView view;
	
	ShareListener(HandDrawView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Opens the clear dialog; no sharing happens here.
		this.view.activity.showClearDialog();
	}

}
