/*
 * Closes the stared-albums activity when the navigation bar's back button is clicked.
 */
package com.veltetor.cos.usr.staredAlbumns;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final MyStaredCosAlbumnsActivity activity;

    BackButtonListener(MyStaredCosAlbumnsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
