/*
 * Redoes one step on the view's drawing canvas when a canvas exists and has something to redo;
 * otherwise the click is ignored.
 */
package com.veltetor.cos.draw;

import android.view.View;

class RedoClickListener implements View.OnClickListener {

    final HandDrawView view;

    RedoClickListener(HandDrawView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.canvas != null) {
            if (this.view.canvas.canRedo()) {
                this.view.canvas.redo();
            }
        }
    }

}
