/*
 * Message listener that closes the detail activity when a deleted-album message names the album id
 * it was opened with; negative ids never match.
 */
package com.veltetor.cos.cosdetail;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.AlbumnDeletedResponseMessage;

class AlbumnDeletedListener extends CustomMessageListener {
	final CosAlbumnDetailActivity activity;

	AlbumnDeletedListener(CosAlbumnDetailActivity activity, int cmdId) {
		super(cmdId);
		this.activity = activity;
	}

	@Override
	public void onMessage(CustomResponsedMessage<?> responseMessage) {
		// The cast fails with ClassCastException if another message type arrives on this command
		// id.
		AlbumnDeletedResponseMessage message = (AlbumnDeletedResponseMessage) responseMessage;
		if (message.albumnId >= 0 && message.albumnId == activity.linkAlbumnId) {
			activity.closeActivity();
		}
	}
}
