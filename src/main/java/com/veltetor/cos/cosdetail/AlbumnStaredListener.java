/*
 * Applies a star or unstar result to the album in the detail activity. For a message with data
 * whose positive album id matches the current album, it toasts the server reply. Unless the reply
 * has an error, it also updates the stared flag and star count, and then it refreshes the action
 * labels.
 */
package com.veltetor.cos.cosdetail;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.AlbumnStaredResponseMessage;

class AlbumnStaredListener extends CustomMessageListener {
	final CosAlbumnDetailActivity activity;

	AlbumnStaredListener(CosAlbumnDetailActivity activity, int cmdId) {
		super(cmdId);
		this.activity = activity;
	}

	@Override
	public void onMessage(CustomResponsedMessage<?> responseMessage) {
		AlbumnStaredResponseMessage staredMessage = (AlbumnStaredResponseMessage) responseMessage;
		if (staredMessage.getData() != null && staredMessage.albumnId > 0 && staredMessage.albumnId == activity.currentAlbumnId) {
			activity.showServerToast(staredMessage.getData());
			if (!(activity.adapter == null || activity.adapter.getAlbumn() == null)) {
				if (!staredMessage.getData().hasError()) {
					activity.adapter.getAlbumn().stared = staredMessage.stared;
					if (staredMessage.stared) {
						activity.adapter.getAlbumn().starCount = activity.adapter.getAlbumn().starCount + 1;
					} else {
						// Unstarring never takes the count below zero; for example, a count of 0
						// stays 0.
						activity.adapter.getAlbumn().starCount = Math.max(activity.adapter.getAlbumn().starCount - 1, 0);
					}
				}
				activity.refreshActionLabels();
			}
		}
	}
}
