/*
 * Opens the album page when the comment list's title is clicked. The id and type are read from the
 * activity, reached through the response listener.
 */
package com.veltetor.cos.albumn.listComments;

import android.view.View;

import com.veltetor.adp.lib.convert.NumberConverter;
import com.veltetor.cos.cosdetail.CosAlbumnDetailActivity;
import com.veltetor.cos.singleAlbumnDetail.SingleAlbumnDetailActivity;

class AlbumnOpenClickListener implements View.OnClickListener {

	CommentsResponseListener owner;

	AlbumnOpenClickListener(CommentsResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// A non-numeric id parses to 0 and the click does nothing. A positive type selects the
		// single-album page; otherwise id "42" with type 0 opens CosAlbumnDetailActivity for 42.
		int aid = NumberConverter.toInt(owner.owner.albumnId, 0);
		if (aid > 0) {
			if (owner.owner.albumnType > 0) {
				SingleAlbumnDetailActivity.launch(owner.owner, aid, owner.owner.albumnType);
			} else {
				CosAlbumnDetailActivity.openAlbumn(owner.owner, aid);
			}
		}
	}
}
