/*
 * Listens for albumn-deleted messages and closes the detail page when the deleted albumn is the
 * one it shows.
 */
package com.veltetor.cos.singleAlbumnDetail;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.AlbumnDeletedResponseMessage;

class AlbumnDeletedHandler extends CustomMessageListener {
	final SingleAlbumnDetailActivity activity;

	AlbumnDeletedHandler(SingleAlbumnDetailActivity activity, int customMsgType) {
		super(customMsgType);
		this.activity = activity;
	}

	@Override
	public void onMessage(CustomResponsedMessage<?> msg) {
		AlbumnDeletedResponseMessage resMsg = (AlbumnDeletedResponseMessage) msg;
		int deletedAlbumId = resMsg.albumnId;
		// Negative ids never match, even when the activity's own albumnId is negative.
		if (deletedAlbumId >= 0 && deletedAlbumId == activity.albumnId) {
			activity.closeActivity();
		}
	}
}
