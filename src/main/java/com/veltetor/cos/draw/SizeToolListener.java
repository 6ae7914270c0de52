/*
 * Routes a click on any view to toggleTool(1) of the HandDrawView given at construction.
 */
package com.veltetor.cos.draw;

import android.view.View;

class SizeToolListener implements View.OnClickListener {

	final HandDrawView view;

	SizeToolListener(HandDrawView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Tool 1; ColorToolListener passes 0.
		view.toggleTool(1);
	}

}
