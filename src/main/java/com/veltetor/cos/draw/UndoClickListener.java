/*
 * Undoes one step on the view's drawing canvas when a canvas exists and has something to undo;
 * otherwise the click is ignored.
 */
package com.veltetor.cos.draw;

import android.view.View;

class UndoClickListener implements View.OnClickListener {

    final HandDrawView view;

    UndoClickListener(HandDrawView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.canvas != null) {
            if (this.view.canvas.canUndo()) {
                this.view.canvas.undo();
            }
        }
    }

}
