/*
 * Takes the color from the clicked swatch, stores it as the font color in the view's settings,
 * then refreshes the color panel.
 */
package com.veltetor.cos.draw;

import android.view.View;

class ColorPickListener implements View.OnClickListener {

	final HandDrawView view;

	ColorPickListener(HandDrawView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Only valid on a ColorBorderView; any other view type throws ClassCastException here.
		ColorBorderView cbv = (ColorBorderView) v;
		int color = cbv.getColor();
		this.view.settings.setFontColor(color);
		this.view.refreshColorPanel();
	}

}
