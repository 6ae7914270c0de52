/*
 * Opens the writing page for the fragment's album type with no image path, unlike the hand-draw
 * result, which passes the drawn file's path.
 */
package com.veltetor.cos.singleAlbumnFeed;

import android.view.View;

import com.veltetor.cos.albumn.write.WriteSingleAlbumnActivity;

class WriteAlbumnClickListener implements View.OnClickListener {

    final SingleAlbumnFeedFragment fragment;

    WriteAlbumnClickListener(SingleAlbumnFeedFragment singleAlbumnFeedFragment) {
        this.fragment = singleAlbumnFeedFragment;
    }

    @Override
    public void onClick(View view) {
        WriteSingleAlbumnActivity.start(this.fragment.parentActivity, this.fragment.albumnType, null);
    }

}
