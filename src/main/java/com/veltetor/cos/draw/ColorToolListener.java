/*
 * Routes a click on any view to toggleTool(0) of the HandDrawView given at construction.
 */
package com.veltetor.cos.draw;

import android.view.View;

class ColorToolListener implements View.OnClickListener {

	final HandDrawView view;

	ColorToolListener(HandDrawView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Tool 0; SizeToolListener passes 1.
		view.toggleTool(0);
	}

}
