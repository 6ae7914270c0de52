/*
 * Forwards albumn status changes that carry an old action to the adapter, which swaps the text and
 * tag of the matching action button.
 */
package com.veltetor.cos.singleAlbumnDetail;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.AlbumnStatusChangedResponseMessage;

class AlbumnStatusChangedHandler extends CustomMessageListener {
	final SingleAlbumnDetailActivity activity;

	AlbumnStatusChangedHandler(SingleAlbumnDetailActivity activity,
			int customMsgType) {
		super(customMsgType);
		this.activity = activity;
	}

	@Override
	public void onMessage(CustomResponsedMessage<?> msg) {
		// The type is checked before casting; any other message is ignored.
		if (msg instanceof AlbumnStatusChangedResponseMessage) {
			AlbumnStatusChangedResponseMessage resMsg = (AlbumnStatusChangedResponseMessage) msg;
			if (resMsg.getData() != null) {
				if (resMsg.getData().oldAction != null) {
					// adapter is used without a null check, so it must exist by the time this
					// message arrives.
					activity.adapter.updateActionText(resMsg.getData());
				}
			}
		}
	}
}
