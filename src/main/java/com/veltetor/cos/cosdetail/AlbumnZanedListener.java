/*
 * Records a like on the current album once per activity. It sets the zaned flag and, if the server
 * reply has no error and an album is loaded, adds one to its like count before refreshing the
 * labels.
 */
package com.veltetor.cos.cosdetail;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.AlbumnZanedResponseMessage;

class AlbumnZanedListener extends CustomMessageListener {
	final CosAlbumnDetailActivity activity;

	AlbumnZanedListener(CosAlbumnDetailActivity activity, int cmdId) {
		super(cmdId);
		this.activity = activity;
	}

	@Override
	public void onMessage(CustomResponsedMessage<?> responseMessage) {
		AlbumnZanedResponseMessage zanedMessage = (AlbumnZanedResponseMessage) responseMessage;
		if (zanedMessage.getData() != null && zanedMessage.albumnId > 0 && zanedMessage.albumnId == activity.currentAlbumnId) {
			activity.showServerToast(zanedMessage.getData());
			// Later like messages are only toasted, because zaned is never cleared in this class,
			// so the count can grow at most once.
			if (!activity.zaned) {
				activity.zaned = true;
				if (!zanedMessage.getData().hasError() && activity.adapter.getAlbumn() != null) {
					activity.adapter.getAlbumn().zanCount++;
				}
				activity.refreshActionLabels();
			}
		}
	}
}
