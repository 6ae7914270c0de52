/*
 * Opens the hand drawing page for the fragment's album type with request code 12009, which the
 * fragment's handleActivityResult matches to pass the drawn file on to the writing page.
 */
package com.veltetor.cos.singleAlbumnFeed;

import android.view.View;

import com.veltetor.cos.draw.HandDrawActivity;

class HandDrawClickListener implements View.OnClickListener {

    final SingleAlbumnFeedFragment fragment;

    HandDrawClickListener(SingleAlbumnFeedFragment singleAlbumnFeedFragment) {
        this.fragment = singleAlbumnFeedFragment;
    }

    @Override
    public void onClick(View view) {
        HandDrawActivity.start(this.fragment.parentActivity,
                12009,
                "fx_handdraw_" + this.fragment.albumnType + ".jpg");
    }

}
