/*
 * Passes album status changes to the detail adapter so it can update an action's text. Other
 * message types, and changes without data or an old action, are skipped.
 */
package com.veltetor.cos.cosdetail;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.AlbumnStatusChangedResponseMessage;

class AlbumnStatusChangedListener extends CustomMessageListener {
	final CosAlbumnDetailActivity activity;

	AlbumnStatusChangedListener(CosAlbumnDetailActivity activity, int cmdId) {
		super(cmdId);
		this.activity = activity;
	}

	@Override
	public void onMessage(CustomResponsedMessage<?> msg) {
		// The instanceof check turns messages of other types into a silent no-op rather than a
		// cast failure.
		if (msg instanceof AlbumnStatusChangedResponseMessage) {
			AlbumnStatusChangedResponseMessage statusChanged = (AlbumnStatusChangedResponseMessage) msg;
			if (statusChanged.getData() != null && statusChanged.getData().oldAction != null) {
				this.activity.adapter.updateActionText(statusChanged.getData());
			}
		}
	}
}
