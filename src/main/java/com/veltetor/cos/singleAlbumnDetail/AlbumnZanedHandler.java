/*
 * Applies a like result to the open albumn. It shows the server message and, only the first time
 * on this page, raises zanCount on success and redraws.
 */
package com.veltetor.cos.singleAlbumnDetail;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.AlbumnZanedResponseMessage;

class AlbumnZanedHandler extends CustomMessageListener {
	final SingleAlbumnDetailActivity activity;

	AlbumnZanedHandler(SingleAlbumnDetailActivity activity, int customMsgType) {
		super(customMsgType);
		this.activity = activity;
	}

	@Override
	public void onMessage(CustomResponsedMessage<?> msg) {
		AlbumnZanedResponseMessage resMsg = (AlbumnZanedResponseMessage) msg;
		if (resMsg.getData() != null && resMsg.albumnId > 0) {
			if (resMsg.albumnId == activity.albumnId) {
				activity.showServerToast(resMsg.getData());
				// only the first like of this page updates the counter
				if (!activity.liked) {
					// liked is set even when the server reported an error, so a later successful
					// like on this page will not raise the counter.
					activity.liked = true;
					if (!resMsg.getData().hasError()) {
						// Only the albumn is null-checked here, not the adapter itself.
						if (activity.adapter.getAlbumn() != null) {
							activity.adapter.getAlbumn().zanCount++;
						}
					}
					activity.refreshViews();
				}
			}
		}
	}
}
