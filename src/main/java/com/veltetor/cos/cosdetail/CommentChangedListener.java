/*
 * Keeps the detail activity's comment count in step with comment messages for the current album.
 * Action 0 adds one and action 1 removes one; other actions change nothing but still refresh the
 * labels.
 */
package com.veltetor.cos.cosdetail;

import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.message.CustomResponsedMessage;
import com.veltetor.cos.message.CommentChangedResponseMessage;

class CommentChangedListener extends CustomMessageListener {
	final CosAlbumnDetailActivity activity;

	CommentChangedListener(CosAlbumnDetailActivity activity, int cmdId) {
		super(cmdId);
		this.activity = activity;
	}

	@Override
	public void onMessage(CustomResponsedMessage<?> responseMessage) {
		if (responseMessage instanceof CommentChangedResponseMessage) {
			CommentChangedResponseMessage commentChanged = (CommentChangedResponseMessage) responseMessage;
			// The chain skips messages with no cell, messages for a different album, and messages
			// arriving before an album is loaded into the adapter.
			if (commentChanged.albumnId > 0 && commentChanged.getData() != null && commentChanged.getData().cell != null && activity.currentAlbumnId == commentChanged.albumnId && activity.adapter != null && activity.adapter.getAlbumn() != null) {
				if (commentChanged.getData().action == 0) {
					activity.adapter.getAlbumn().commentCount = activity.adapter.getAlbumn().commentCount + 1;
				} else if (commentChanged.getData().action == 1) {
					// The count is clamped at zero, so removing a comment from a count of 0 leaves
					// 0.
					activity.adapter.getAlbumn().commentCount = Math.max(activity.adapter.getAlbumn().commentCount - 1, 0);
				}
				activity.refreshActionLabels();
			}
		}
	}
}
