/*
 * Click handler that casts the clicked view to SizeCircleView, copies its font size into the
 * hand-draw view's settings, then refreshes the size panel.
 */
package com.veltetor.cos.draw;

import android.view.View;

class FontSizeClickListener implements View.OnClickListener {
    final HandDrawView handDrawView;

    FontSizeClickListener(HandDrawView handDrawView) {
        this.handDrawView = handDrawView;
    }

    @Override
    public void onClick(View v) {
        SizeCircleView sizeView = (SizeCircleView) v;
        this.handDrawView.settings.setFontSize(sizeView.getFontSize());
        this.handDrawView.refreshSizePanel();
    }
}
